/*
 * Typed constants for the ten audio output routes shared with native code, each pairing a name
 * with an integer from -1 to 8. swigValue supplies the integer to native calls such as
 * setCommunicationDevice, and swigToEnum turns native results back into constants. Because
 * swigToEnum always returns the shared instances, callers can compare by reference, as the
 * interruption listener does with BluetoothSCO.
 */
package com.lanrodex.sdk.jni;

import com.unity3d.player.UnityPlayerActivity;

/**
 * An enum for types of render routes
 */
public final class VxaRenderRoute {
  /**
   * Unknown is the only negative value, so only the scan in swigToEnum can return it; the direct
   * lookup rejects negative input.
   */
  public final static VxaRenderRoute Unknown = new VxaRenderRoute(UnityPlayerActivity.adjustValue("3B1E060F011609"), -1);
  public final static VxaRenderRoute Speakerphone = new VxaRenderRoute(UnityPlayerActivity.adjustValue("3D000800050415151A011E08"), 0);
  public final static VxaRenderRoute BluetoothSCO = new VxaRenderRoute(UnityPlayerActivity.adjustValue("2C1C18041A0E08111A3D3322"), 1);
  public final static VxaRenderRoute BLEHeadset = new VxaRenderRoute(UnityPlayerActivity.adjustValue("2C3C28290B000316171A"), 2);
  public final static VxaRenderRoute BLEHeadphone = new VxaRenderRoute(UnityPlayerActivity.adjustValue("2C3C28290B0003151A011E08"), 3);
  public final static VxaRenderRoute BluetoothA2DP = new VxaRenderRoute(UnityPlayerActivity.adjustValue("2C1C18041A0E08111A2F422931"), 4);
  public final static VxaRenderRoute Wired = new VxaRenderRoute(UnityPlayerActivity.adjustValue("39191F040A"), 5);
  public final static VxaRenderRoute Earpiece = new VxaRenderRoute(UnityPlayerActivity.adjustValue("2B111F1107040400"), 6);
  public final static VxaRenderRoute USB = new VxaRenderRoute(UnityPlayerActivity.adjustValue("3B232F"), 7);
  public final static VxaRenderRoute HDMI = new VxaRenderRoute(UnityPlayerActivity.adjustValue("26342028"), 8);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Values are shifted by one against their array positions, so the fast path fails for every
   * value and the loop finds the match; for example 1 reads index 1 (Speakerphone, 0), then the
   * scan returns BluetoothSCO; -1 is found at index 0. Values below -1 and above 8 throw.
   */
  public static VxaRenderRoute swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached for any integer outside -1 to 8; the message carries the class and the rejected
    // value.
    throw new IllegalArgumentException(new StringBuilder(UnityPlayerActivity.adjustValue("201F4D0400140A45")).append(VxaRenderRoute.class).append(UnityPlayerActivity.adjustValue("4E070415064111041E1B154D")).append(swigValue).toString());
  }

  private VxaRenderRoute(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant uses this constructor; it also moves swigNext to one past the value, for
   * example to 8 after USB (7).
   */
  private VxaRenderRoute(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private VxaRenderRoute(String swigName, VxaRenderRoute swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants so the array holds built instances; its order is what
   * swigToEnum's direct index lookup reads.
   */
  private static VxaRenderRoute[] swigValues = { Unknown, Speakerphone, BluetoothSCO, BLEHeadset, BLEHeadphone, BluetoothA2DP, Wired, Earpiece, USB, HDMI };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
