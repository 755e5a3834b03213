/*
 * Declares the voice engine's native entry points: four engine queries and actions, and the
 * IAndroidAudioBridge director methods. These let native code create, call and release a Java
 * bridge object. The static block calls a native method while the class loads, so the natives must
 * be bound before the class is first touched.
 */
package com.lanrodex.sdk.jni;

/**
 * Native entry points of the voice engine.
 */
public class androidsdkJNI {
  /**
   * The four vxa_ functions are what androidsdk's wrappers call.
   */
  public final static native boolean vxa_get_mobile_recording_conflicts_avoidance_enabled();
  public final static native boolean vxa_is_recording_audio();
  /**
   * Returns the route as an int, which androidsdk turns into a VxaRenderRoute.
   */
  public final static native int vxa_get_current_render_route();
  public final static native void vxa_recover_from_audio_interruption();
  /**
   * The native object is handled as a long pointer, and delete_IAndroidAudioBridge frees the
   * pointer new_IAndroidAudioBridge returned.
   */
  public final static native long new_IAndroidAudioBridge();
  public final static native void delete_IAndroidAudioBridge(long jarg1);
  /**
   * In each bridge method, jarg1 is the native pointer and jarg1_ is the Java object that owns it.
   */
  public final static native int IAndroidAudioBridge_getAndroidAPIVersion(long jarg1, IAndroidAudioBridge jarg1_);
  /**
   * The SwigExplicit variant calls the native base implementation directly instead of dispatching
   * to a Java override, which is how an override can reach the base behaviour without calling
   * itself again.
   */
  public final static native int IAndroidAudioBridge_getAndroidAPIVersionSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native boolean IAndroidAudioBridge_connectBluetoothSco(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native boolean IAndroidAudioBridge_connectBluetoothScoSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_disconnectBluetoothSco(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_disconnectBluetoothScoSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_setSpeakerphoneEnabled(long jarg1, IAndroidAudioBridge jarg1_, boolean jarg2);
  public final static native void IAndroidAudioBridge_setSpeakerphoneEnabledSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_, boolean jarg2);
  /**
   * Enum arguments such as the processing mode and the render route cross as ints.
   */
  public final static native void IAndroidAudioBridge_setAudioProcessingMode(long jarg1, IAndroidAudioBridge jarg1_, int jarg2);
  public final static native void IAndroidAudioBridge_setAudioProcessingModeSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_, int jarg2);
  public final static native boolean IAndroidAudioBridge_setCommunicationDevice(long jarg1, IAndroidAudioBridge jarg1_, int jarg2);
  public final static native boolean IAndroidAudioBridge_setCommunicationDeviceSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_, int jarg2);
  public final static native void IAndroidAudioBridge_registerAudioInterruptionListener(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_registerAudioInterruptionListenerSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_unregisterAudioInterruptionListener(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_unregisterAudioInterruptionListenerSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_registerAudioRouteChangeListeners(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_registerAudioRouteChangeListenersSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_unregisterAudioRouteChangeListeners(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_unregisterAudioRouteChangeListenersSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native int IAndroidAudioBridge_getCommunicationDevice(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native int IAndroidAudioBridge_getCommunicationDeviceSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_clearCommunicationDevice(long jarg1, IAndroidAudioBridge jarg1_);
  public final static native void IAndroidAudioBridge_clearCommunicationDeviceSwigExplicitIAndroidAudioBridge(long jarg1, IAndroidAudioBridge jarg1_);
  /**
   * Links a Java director object to its native pointer; mem_own says whether Java owns the native
   * memory, and weak_global whether the native side holds the Java object weakly.
   */
  public final static native void IAndroidAudioBridge_director_connect(IAndroidAudioBridge obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release moves ownership of the native memory to or from the Java object.
   */
  public final static native void IAndroidAudioBridge_change_ownership(IAndroidAudioBridge obj, long cptr, boolean take_or_release);

  private final static native void swig_module_init();
  static {
    // Runs once, when the class is initialised.
    swig_module_init();
  }
}
