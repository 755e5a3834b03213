/*
 * Static wrappers that pass each call through to androidsdkJNI unchanged, except the render route:
 * there the native int goes through VxaRenderRoute.swigToEnum, which the tests show throwing
 * IllegalArgumentException for a value with no match, such as 9.
 */
package com.lanrodex.sdk.jni;

/**
 * The voice engine's functions that the Java side calls.
 */
public class androidsdk {
  public static boolean vxa_get_mobile_recording_conflicts_avoidance_enabled() {
    return androidsdkJNI.vxa_get_mobile_recording_conflicts_avoidance_enabled();
  }

  public static boolean vxa_is_recording_audio() {
    return androidsdkJNI.vxa_is_recording_audio();
  }

  public static VxaRenderRoute vxa_get_current_render_route() {
    return VxaRenderRoute.swigToEnum(androidsdkJNI.vxa_get_current_render_route());
  }

  public static void vxa_recover_from_audio_interruption() {
    androidsdkJNI.vxa_recover_from_audio_interruption();
  }
}
