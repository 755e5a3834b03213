/*
 * Java peer of a native request-processor object. The public constructor creates the native object
 * and connects it back to this instance. Each request method forwards to a native entry point, and
 * overriding these methods in a subclass lets native calls reach Java through directorJNI's
 * SwigDirector methods. The ownership flag decides whether delete frees the native object.
 */
package com.zenbevio.httplib.jni;

public class IHttpRequestProcessor {
  /**
   * Address of the native object; 0 once deleted.
   */
  private transient long swigCPtr;
  /**
   * True while this Java object is responsible for freeing the native object in delete.
   */
  protected transient boolean swigCMemOwn;
  
  protected IHttpRequestProcessor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IHttpRequestProcessor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized and idempotent: the pointer is zeroed after the first call, so later calls or
   * finalize do nothing. The native delete runs only when this side owns the object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        directorJNI.delete_IHttpRequestProcessor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public IHttpRequestProcessor() {
    this(directorJNI.new_IHttpRequestProcessor(), true);
    // Must follow native construction because it needs swigCPtr; it links the native object back
    // to this Java instance.
    directorJNI.IHttpRequestProcessor_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public int makeHeaderContainer() {
    // An exact instance takes the ordinary native call. For a subclass, the SwigExplicit entry is
    // used, so a super call from an override reaches the base native implementation instead of
    // looping back into Java.
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_makeHeaderContainer(swigCPtr, this) : directorJNI.IHttpRequestProcessor_makeHeaderContainerSwigExplicitIHttpRequestProcessor(swigCPtr, this);
  }
  
  public boolean setHeader(int headerContainer, byte[] key, byte[] value) {
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_setHeader(swigCPtr, this, headerContainer, key, value) : directorJNI.IHttpRequestProcessor_setHeaderSwigExplicitIHttpRequestProcessor(swigCPtr, this, headerContainer, key, value);
  }
  
  public int process(int cancellationToken, byte[] url, byte[] paramsList, int requestType, byte[] body, byte[] httpProxyServer, int httpProxyPort, byte[] userAgent, int headerContainer, int[] outResponseCode, byte[][] outContentType, byte[][] outContent) {
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_process(swigCPtr, this, cancellationToken, url, paramsList, requestType, body, httpProxyServer, httpProxyPort, userAgent, headerContainer, outResponseCode, outContentType, outContent) : directorJNI.IHttpRequestProcessor_processSwigExplicitIHttpRequestProcessor(swigCPtr, this, cancellationToken, url, paramsList, requestType, body, httpProxyServer, httpProxyPort, userAgent, headerContainer, outResponseCode, outContentType, outContent);
  }
  
  public boolean cancel(int cancellationToken) {
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_cancel(swigCPtr, this, cancellationToken) : directorJNI.IHttpRequestProcessor_cancelSwigExplicitIHttpRequestProcessor(swigCPtr, this, cancellationToken);
  }
  
  public boolean reuse(int cancellationToken) {
    return (getClass() == IHttpRequestProcessor.class) ? directorJNI.IHttpRequestProcessor_reuse(swigCPtr, this, cancellationToken) : directorJNI.IHttpRequestProcessor_reuseSwigExplicitIHttpRequestProcessor(swigCPtr, this, cancellationToken);
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes delete zero the pointer without freeing the native object.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    directorJNI.IHttpRequestProcessor_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    directorJNI.IHttpRequestProcessor_change_ownership(this, swigCPtr, true);
  }
}
