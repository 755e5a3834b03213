/*
 * Uses the same native-peer pattern as IHttpRequestProcessor, here for byte-array URL encoding and
 * decoding. Construction creates and connects a native object, the two methods forward to native
 * entry points, and ownership flags control freeing.
 */
package com.zenbevio.httplib.jni;

public class IHttpUrl {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IHttpUrl(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IHttpUrl obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native object only when owned, then zeroes the pointer, so repeated calls are
   * harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        directorJNI.delete_IHttpUrl(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IHttpUrl() {
    this(directorJNI.new_IHttpUrl(), true);
    directorJNI.IHttpUrl_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public byte[] urlEncode(byte[] data) {
    // For subclasses the call goes through the SwigExplicit entry, so calling super from an
    // override does not re-enter the Java override.
    return (getClass() == IHttpUrl.class) ? directorJNI.IHttpUrl_urlEncode(swigCPtr, this, data) : directorJNI.IHttpUrl_urlEncodeSwigExplicitIHttpUrl(swigCPtr, this, data);
  }
  
  public byte[] urlDecode(byte[] data) {
    return (getClass() == IHttpUrl.class) ? directorJNI.IHttpUrl_urlDecode(swigCPtr, this, data) : directorJNI.IHttpUrl_urlDecodeSwigExplicitIHttpUrl(swigCPtr, this, data);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    directorJNI.IHttpUrl_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    directorJNI.IHttpUrl_change_ownership(this, swigCPtr, true);
  }
}
