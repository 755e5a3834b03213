/*
 * A single bridge instance must get setContext before it is used. That call builds an
 * AudioManager, a BluetoothScoManager and a CallsAudioInterruptionListener, and gives the listener
 * the same SCO manager. Most overrides branch on the API level: from API 31 (S) they work through
 * AudioManager communication devices, below it through the speakerphone flag and Bluetooth SCO.
 * setSpeakerphoneEnabled and setAudioProcessingMode also record the requested state in the
 * listener, so the listener has a reference when it checks for drift. getRenderRoute turns device
 * types into VxaRenderRoute values for both setting and reading the device.
 */
package com.lanrodex.sdk;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.lanrodex.sdk.jni.IAndroidAudioBridge;
import com.lanrodex.sdk.jni.VxaAudioProcessingMode;
import com.lanrodex.sdk.jni.VxaRenderRoute;

/**
 * Carries out the native engine's audio calls through the AudioManager of the Context that the app
 * hands in.
 */
public final class AndroidAudioBridge extends IAndroidAudioBridge
{
    /**
     * Built eagerly, with every field null until setContext, so any override other than
     * getAndroidAPIVersion needs setContext first.
     */
    private static final AndroidAudioBridge sInstance = new AndroidAudioBridge();

    private Context mContext;
    private AudioManager mAudioManager;
    private BluetoothScoManager mBluetoothScoManager;
    private CallsAudioInterruptionListener mCallsAudioInterruptionListener;

    private AndroidAudioBridge() {}

    public static AndroidAudioBridge getInstance()
    {
        return sInstance;
    }

    /**
     * Each call builds new helpers, and intended states recorded earlier stay with the listener
     * this replaces.
     */
    public void setContext(Context context)
    {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mBluetoothScoManager = new BluetoothScoManager(mAudioManager);
        mCallsAudioInterruptionListener = new CallsAudioInterruptionListener(mAudioManager);
        // Both the bridge and the listener then ask the same manager whether SCO is on.
        mCallsAudioInterruptionListener.setBluetoothScoManager(mBluetoothScoManager);
    }

    @Override
    public int getAndroidAPIVersion()
    {
        // Under Robolectric in the tests this is 35, so the API 31 branches below are the ones
        // taken.
        return Build.VERSION.SDK_INT;
    }

    @Override
    public boolean connectBluetoothSco()
    {
        return mBluetoothScoManager.startBluetoothSco();
    }

    @Override
    public void disconnectBluetoothSco()
    {
        mBluetoothScoManager.stopBluetoothSco();
    }

    @Override
    public void setSpeakerphoneEnabled(boolean enabled)
    {
        // From API 31 CallsAudioInterruptionListener reads the speakerphone from the communication
        // device, so there it is set through that device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            mAudioManager.setSpeakerphoneOn(enabled);
        else if (enabled)
            setCommunicationDevice(VxaRenderRoute.Speakerphone);
        else if (getCommunicationDevice() == VxaRenderRoute.Speakerphone)
            clearCommunicationDevice();
        // The requested state is recorded even when nothing changed: disabling while the earpiece
        // is the device leaves the earpiece in place, as the test shows.
        mCallsAudioInterruptionListener.setIntendedSpeakerphoneState(enabled);
    }

    @Override
    public void setAudioProcessingMode(VxaAudioProcessingMode audioProcessingMode)
    {
        // Voice gives MODE_IN_COMMUNICATION, and every other value gives MODE_NORMAL.
        int mode = (audioProcessingMode == VxaAudioProcessingMode.Voice) ?
                AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
        mAudioManager.setMode(mode);
        // The listener keeps this mode as the one to restore if the mode drifts.
        mCallsAudioInterruptionListener.setIntendedAudioMode(mode);
    }

    /**
     * Below API 31 only the speakerphone, the earpiece and Bluetooth SCO can be chosen.
     */
    @Override
    public boolean setCommunicationDevice(VxaRenderRoute renderRoute)
    {
        // Below API 31 the speakerphone flag goes on only for Speakerphone, so any other route
        // turns it off. Only Speakerphone and Earpiece give true, while BluetoothSCO gives the
        // result of starting SCO.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        {
            mAudioManager.setSpeakerphoneOn(renderRoute == VxaRenderRoute.Speakerphone);
            if (renderRoute == VxaRenderRoute.BluetoothSCO)
                return connectBluetoothSco();
            return renderRoute == VxaRenderRoute.Speakerphone || renderRoute == VxaRenderRoute.Earpiece;
        }
        // getRenderRoute maps every unlisted device type to Unknown, so without this check an
        // Unknown request would pick the first such device.
        if (renderRoute == VxaRenderRoute.Unknown)
            return false;
        // The first available device whose type maps to the route is chosen. With speaker,
        // earpiece and SCO available, HDMI matches nothing and the call returns false.
        for (AudioDeviceInfo device : mAudioManager.getAvailableCommunicationDevices())
        {
            if (getRenderRoute(device.getType()) == renderRoute)
                return mAudioManager.setCommunicationDevice(device);
        }
        return false;
    }

    @Override
    public VxaRenderRoute getCommunicationDevice()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            AudioDeviceInfo device = mAudioManager.getCommunicationDevice();
            // No communication device means Unknown, which is what a read gives after
            // clearCommunicationDevice on API 31 and up.
            return (device == null) ? VxaRenderRoute.Unknown : getRenderRoute(device.getType());
        }
        // Below API 31, SCO being on wins over the speakerphone flag, and with the speakerphone
        // off the earpiece is assumed.
        if (mBluetoothScoManager.isBluetoothSCOAudioConnected())
            return VxaRenderRoute.BluetoothSCO;
        return mAudioManager.isSpeakerphoneOn() ? VxaRenderRoute.Speakerphone : VxaRenderRoute.Earpiece;
    }

    @Override
    public void clearCommunicationDevice()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            // The return keeps API 31 and up away from the older path, which turns off the
            // speakerphone flag and stops SCO.
            mAudioManager.clearCommunicationDevice();
            return;
        }
        mAudioManager.setSpeakerphoneOn(false);
        disconnectBluetoothSco();
    }

    @Override
    public void registerAudioInterruptionListener()
    {
        // The listener needs the Context stored by setContext.
        mCallsAudioInterruptionListener.registerAudioInterruptionListener(mContext);
    }

    @Override
    public void unregisterAudioInterruptionListener()
    {
        mCallsAudioInterruptionListener.unregisterAudioInterruptionListener(mContext);
    }

    /**
     * The wired and USB routes each cover two device types, and any type not listed maps to
     * Unknown.
     */
    private static VxaRenderRoute getRenderRoute(int deviceType)
    {
        switch (deviceType)
        {
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return VxaRenderRoute.Speakerphone;
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                return VxaRenderRoute.BluetoothSCO;
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                return VxaRenderRoute.BLEHeadset;
            case AudioDeviceInfo.TYPE_BLE_SPEAKER:
                return VxaRenderRoute.BLEHeadphone;
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                return VxaRenderRoute.BluetoothA2DP;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                return VxaRenderRoute.Wired;
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return VxaRenderRoute.Earpiece;
            case AudioDeviceInfo.TYPE_USB_HEADSET:
            case AudioDeviceInfo.TYPE_USB_DEVICE:
                return VxaRenderRoute.USB;
            case AudioDeviceInfo.TYPE_HDMI:
                return VxaRenderRoute.HDMI;
            default:
                return VxaRenderRoute.Unknown;
        }
    }
}
