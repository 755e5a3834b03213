/*
 * Declares the native entry points behind the httplib JNI wrapper classes, plus the static
 * callbacks native code uses to reach Java objects. Wrapper methods call native functions with a
 * pointer and the Java object. The SwigDirector methods run the other way, invoking the matching
 * Java method on self so that subclass overrides execute. Loading the class runs swig_module_init
 * once.
 */
package com.zenbevio.httplib.jni;

public class directorJNI {
  /**
   * Called right after new_IHttpUrl; the wrapper constructor passes its ownership flag and true
   * for weak_global.
   */
  public final static native void IHttpUrl_director_connect(IHttpUrl obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Paired with the wrapper's swigCMemOwn update: true accompanies taking ownership, false
   * accompanies releasing it.
   */
  public final static native void IHttpUrl_change_ownership(IHttpUrl obj, long cptr, boolean take_or_release);
  public final static native long new_IHttpUrl();
  public final static native byte[] IHttpUrl_urlEncode(long jarg1, IHttpUrl jarg1_, byte[] jarg2);
  /**
   * The wrappers choose SwigExplicit variants when the Java object is a subclass.
   */
  public final static native byte[] IHttpUrl_urlEncodeSwigExplicitIHttpUrl(long jarg1, IHttpUrl jarg1_, byte[] jarg2);
  public final static native byte[] IHttpUrl_urlDecode(long jarg1, IHttpUrl jarg1_, byte[] jarg2);
  public final static native byte[] IHttpUrl_urlDecodeSwigExplicitIHttpUrl(long jarg1, IHttpUrl jarg1_, byte[] jarg2);
  /**
   * Reached only from IHttpUrl.delete while the wrapper owns the pointer.
   */
  public final static native void delete_IHttpUrl(long jarg1);
  public final static native void IHttpRequestProcessor_director_connect(IHttpRequestProcessor obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void IHttpRequestProcessor_change_ownership(IHttpRequestProcessor obj, long cptr, boolean take_or_release);
  public final static native long new_IHttpRequestProcessor();
  public final static native int IHttpRequestProcessor_makeHeaderContainer(long jarg1, IHttpRequestProcessor jarg1_);
  public final static native int IHttpRequestProcessor_makeHeaderContainerSwigExplicitIHttpRequestProcessor(long jarg1, IHttpRequestProcessor jarg1_);
  public final static native boolean IHttpRequestProcessor_setHeader(long jarg1, IHttpRequestProcessor jarg1_, int jarg2, byte[] jarg3, byte[] jarg4);
  public final static native boolean IHttpRequestProcessor_setHeaderSwigExplicitIHttpRequestProcessor(long jarg1, IHttpRequestProcessor jarg1_, int jarg2, byte[] jarg3, byte[] jarg4);
  /**
   * After the pointer and object pair, arguments follow the order of
   * IHttpRequestProcessor.process; the last three arrays carry results back.
   */
  public final static native int IHttpRequestProcessor_process(long jarg1, IHttpRequestProcessor jarg1_, int jarg2, byte[] jarg3, byte[] jarg4, int jarg5, byte[] jarg6, byte[] jarg7, int jarg8, byte[] jarg9, int jarg10, int[] jarg11, byte[][] jarg12, byte[][] jarg13);
  public final static native int IHttpRequestProcessor_processSwigExplicitIHttpRequestProcessor(long jarg1, IHttpRequestProcessor jarg1_, int jarg2, byte[] jarg3, byte[] jarg4, int jarg5, byte[] jarg6, byte[] jarg7, int jarg8, byte[] jarg9, int jarg10, int[] jarg11, byte[][] jarg12, byte[][] jarg13);
  public final static native boolean IHttpRequestProcessor_cancel(long jarg1, IHttpRequestProcessor jarg1_, int jarg2);
  public final static native boolean IHttpRequestProcessor_cancelSwigExplicitIHttpRequestProcessor(long jarg1, IHttpRequestProcessor jarg1_, int jarg2);
  public final static native boolean IHttpRequestProcessor_reuse(long jarg1, IHttpRequestProcessor jarg1_, int jarg2);
  public final static native boolean IHttpRequestProcessor_reuseSwigExplicitIHttpRequestProcessor(long jarg1, IHttpRequestProcessor jarg1_, int jarg2);
  public final static native void delete_IHttpRequestProcessor(long jarg1);
  /**
   * Each Java object travels alongside its pointer; getCPtr turns a null wrapper into pointer 0.
   */
  public final static native void Services_Initialize(long jarg1, IHttpUrl jarg1_, long jarg2, IHttpRequestProcessor jarg2_);
  public final static native long new_Services();
  public final static native void report_absent_initialization();

  /**
   * Invoked from native code; virtual dispatch on self picks any Java override of urlEncode.
   */
  public static byte[] SwigDirector_IHttpUrl_urlEncode(IHttpUrl self, byte[] raw) {
    return self.urlEncode(raw);
  }

  public static byte[] SwigDirector_IHttpUrl_urlDecode(IHttpUrl self, byte[] raw) {
    return self.urlDecode(raw);
  }

  /**
   * Native code reaches header-container creation here, so a subclass override decides the int
   * handle.
   */
  public static int SwigDirector_IHttpRequestProcessor_makeHeaderContainer(IHttpRequestProcessor self) {
    return self.makeHeaderContainer();
  }

  public static boolean SwigDirector_IHttpRequestProcessor_setHeader(IHttpRequestProcessor self, int headerContainer, byte[] key, byte[] value) {
    return self.setHeader(headerContainer, key, value);
  }

  /**
   * outResponseCode, outContentType and outContent are arrays that the implementation can fill to
   * pass results back to native code.
   */
  public static int SwigDirector_IHttpRequestProcessor_process(IHttpRequestProcessor self, int cancellationToken, byte[] url, byte[] paramsList, int requestType, byte[] body, byte[] httpProxyServer, int httpProxyPort, byte[] userAgent, int headerContainer, int[] outResponseCode, byte[][] outContentType, byte[][] outContent) {
    // The int returned by the override goes back to native code unchanged.
    return self.process(cancellationToken, url, paramsList, requestType, body, httpProxyServer, httpProxyPort, userAgent, headerContainer, outResponseCode, outContentType, outContent);
  }

  public static boolean SwigDirector_IHttpRequestProcessor_cancel(IHttpRequestProcessor self, int cancellationToken) {
    return self.cancel(cancellationToken);
  }

  public static boolean SwigDirector_IHttpRequestProcessor_reuse(IHttpRequestProcessor self, int cancellationToken) {
    return self.reuse(cancellationToken);
  }

  private final static native void swig_module_init();
  static {
    // Runs when the class is first initialized; the native library must already be loaded, or this
    // call throws UnsatisfiedLinkError.
    swig_module_init();
  }
}
