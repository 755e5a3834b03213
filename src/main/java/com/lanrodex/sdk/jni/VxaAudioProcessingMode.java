/*
 * Typed constants for the two audio processing modes, each pairing a name with the integer sent to
 * native code. swigValue gives the integer, toString gives the name, and swigToEnum maps an
 * integer back to its constant.
 */
package com.lanrodex.sdk.jni;

import com.unity3d.player.UnityPlayerActivity;

/**
 * This enum contains the different types of audio processing modes.
 */
public final class VxaAudioProcessingMode {
  public final static VxaAudioProcessingMode Normal = new VxaAudioProcessingMode(UnityPlayerActivity.adjustValue("201F1F0C0F0D"), 0);
  public final static VxaAudioProcessingMode Voice = new VxaAudioProcessingMode(UnityPlayerActivity.adjustValue("381F04020B"), 1);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Values 0 and 1 sit at their own indices, so the direct lookup returns them; any other value
   * makes the loop find nothing and throw IllegalArgumentException, for example 2 or -1.
   */
  public static VxaAudioProcessingMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException(new StringBuilder(UnityPlayerActivity.adjustValue("201F4D0400140A45")).append(VxaAudioProcessingMode.class).append(UnityPlayerActivity.adjustValue("4E070415064111041E1B154D")).append(swigValue).toString());
  }

  private VxaAudioProcessingMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Besides storing the pair, this constructor moves swigNext to one past the value, for example
   * to 2 after Voice.
   */
  private VxaAudioProcessingMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private VxaAudioProcessingMode(String swigName, VxaAudioProcessingMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants so static initialization fills it with built instances; placed
   * above them it would hold nulls.
   */
  private static VxaAudioProcessingMode[] swigValues = { Normal, Voice };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
