/*
 * Java handle for a native services object. Its static Initialize hands a URL helper and a request
 * processor to native code, each passed both as a native pointer and as a Java object.
 */
package com.zenbevio.httplib.jni;

import com.unity3d.player.UnityPlayerActivity;

public class Services {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected Services(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(Services obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Owned instances cannot be freed from Java. Ownership is cleared before the throw, so a
        // second delete just zeroes the pointer.
        throw new UnsupportedOperationException(UnityPlayerActivity.adjustValue("2D5B46410A041411001B13190E1C41030A171D50030E1A410F04040B501D140C0D0E06520F130E041D12"));
      }
      swigCPtr = 0;
    }
  }
  
  public Services() {
    this(directorJNI.new_Services(), true);
  }
  
  public static void Initialize(IHttpUrl httpUrl, IHttpRequestProcessor requestProcessor) {
    directorJNI.Services_Initialize(IHttpUrl.getCPtr(httpUrl), httpUrl, IHttpRequestProcessor.getCPtr(requestProcessor), requestProcessor);
  }
  
}
