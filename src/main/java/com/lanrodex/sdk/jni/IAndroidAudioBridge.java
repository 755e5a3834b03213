package com.lanrodex.sdk.jni;

/**
 * The public interface class for audio calls on Android.
 */
public class IAndroidAudioBridge {
  /**
   * Address of the native object; 0 once deleted or never set.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object on delete.
   */
  protected transient boolean swigCMemOwn;
  
  protected IAndroidAudioBridge(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Yields 0 for null so native code receives a null pointer.
   */
  protected static long getCPtr(IAndroidAudioBridge obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Finalization frees native memory if delete was never called; delete is idempotent, so calling
   * both is harmless.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native object once, only if owned, then zeroes the pointer so later calls do nothing
   * here.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        androidsdkJNI.delete_IAndroidAudioBridge(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IAndroidAudioBridge() {
    // Connects the native director to this Java object so native calls can reach overridden
    // methods.
    this(androidsdkJNI.new_IAndroidAudioBridge(), true);
    androidsdkJNI.IAndroidAudioBridge_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

/**
 * Get the current Android API version.
 * \return Android API version of the running device
 */

  public int getAndroidAPIVersion() {
    // Each method calls the native implementation directly only for this exact class; for
    // subclasses it calls the explicit base version, which avoids the director calling back into
    // the override endlessly.
    return (getClass() == IAndroidAudioBridge.class) ? androidsdkJNI.IAndroidAudioBridge_getAndroidAPIVersion(swigCPtr, this) : androidsdkJNI.IAndroidAudioBridge_getAndroidAPIVersionSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

/**
 * Connect to bluetooth sco that supports voice communication
 */

  public boolean connectBluetoothSco() {
    return (getClass() == IAndroidAudioBridge.class) ? androidsdkJNI.IAndroidAudioBridge_connectBluetoothSco(swigCPtr, this) : androidsdkJNI.IAndroidAudioBridge_connectBluetoothScoSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

/**
 * Disconnect from bluetooth sco that supports voice communication
 */

  public void disconnectBluetoothSco() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_disconnectBluetoothSco(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_disconnectBluetoothScoSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

/**
 * Set whether the audio output should go to the speakerphone.
 * \param enabled  Whether to enable the speakerphone.
 */

  public void setSpeakerphoneEnabled(boolean enabled) {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_setSpeakerphoneEnabled(swigCPtr, this, enabled); else androidsdkJNI.IAndroidAudioBridge_setSpeakerphoneEnabledSwigExplicitIAndroidAudioBridge(swigCPtr, this, enabled);
  }

/**
 * Set the audio processing mode
 * \param audioProcessingMode The desired \ref VxaAudioProcessingMode.
*/

  public void setAudioProcessingMode(VxaAudioProcessingMode audioProcessingMode) {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_setAudioProcessingMode(swigCPtr, this, audioProcessingMode.swigValue()); else androidsdkJNI.IAndroidAudioBridge_setAudioProcessingModeSwigExplicitIAndroidAudioBridge(swigCPtr, this, audioProcessingMode.swigValue());
  }

/**
 * Set the audio device used for voice communication.
 * \param renderRoute   Render route type you want to set
 */

  public boolean setCommunicationDevice(VxaRenderRoute renderRoute) {
    return (getClass() == IAndroidAudioBridge.class) ? androidsdkJNI.IAndroidAudioBridge_setCommunicationDevice(swigCPtr, this, renderRoute.swigValue()) : androidsdkJNI.IAndroidAudioBridge_setCommunicationDeviceSwigExplicitIAndroidAudioBridge(swigCPtr, this, renderRoute.swigValue());
  }

/**
 * Start listening for audio interruptions
 */

  public void registerAudioInterruptionListener() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_registerAudioInterruptionListener(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_registerAudioInterruptionListenerSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

/**
 * Stop listening for audio interruptions
 */

  public void unregisterAudioInterruptionListener() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_unregisterAudioInterruptionListener(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_unregisterAudioInterruptionListenerSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

/**
 * Start listening for audio route changes
 */

  public void registerAudioRouteChangeListeners() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_registerAudioRouteChangeListeners(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_registerAudioRouteChangeListenersSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

/**
 * Stop listening for audio route changes
 */

  public void unregisterAudioRouteChangeListeners() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_unregisterAudioRouteChangeListeners(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_unregisterAudioRouteChangeListenersSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

/**
 * Get the current communication device.
 * \return             The current communication \ref VxaRenderRoute.
 */

  public VxaRenderRoute getCommunicationDevice() {
    return VxaRenderRoute.swigToEnum((getClass() == IAndroidAudioBridge.class) ? androidsdkJNI.IAndroidAudioBridge_getCommunicationDevice(swigCPtr, this) : androidsdkJNI.IAndroidAudioBridge_getCommunicationDeviceSwigExplicitIAndroidAudioBridge(swigCPtr, this));
  }

/**
 * Clear the current communication device.
 */

  public void clearCommunicationDevice() {
    if (getClass() == IAndroidAudioBridge.class) androidsdkJNI.IAndroidAudioBridge_clearCommunicationDevice(swigCPtr, this); else androidsdkJNI.IAndroidAudioBridge_clearCommunicationDeviceSwigExplicitIAndroidAudioBridge(swigCPtr, this);
  }

  /**
   * Native code becomes responsible for freeing the object; delete then only clears the pointer.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    androidsdkJNI.IAndroidAudioBridge_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    androidsdkJNI.IAndroidAudioBridge_change_ownership(this, swigCPtr, true);
  }

  /**
   * Called on disconnect from native code; ownership is dropped first so delete does not free the
   * native object again.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
