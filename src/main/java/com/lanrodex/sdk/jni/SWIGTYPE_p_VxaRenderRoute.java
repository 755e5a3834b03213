/*
 * Holds a raw native pointer for a VxaRenderRoute; getCPtr returns 0 for null, and the constructor
 * ignores its flag.
 */
package com.lanrodex.sdk.jni;

public class SWIGTYPE_p_VxaRenderRoute {
  private transient long swigCPtr;
  
  protected SWIGTYPE_p_VxaRenderRoute(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  protected SWIGTYPE_p_VxaRenderRoute() {
    swigCPtr = 0;
  }
  
  protected static long getCPtr(SWIGTYPE_p_VxaRenderRoute obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
