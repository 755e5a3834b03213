package com.lanrodex.sdk;

import android.media.AudioManager;

/**
 * Starts and stops Bluetooth SCO audio for the bridge, and tells CallsAudioInterruptionListener
 * whether it is on.
 */
class BluetoothScoManager
{
    private final AudioManager mAudioManager;

    BluetoothScoManager(AudioManager audioManager)
    {
        mAudioManager = audioManager;
    }

    boolean startBluetoothSco()
    {
        // The result is whatever isBluetoothScoOn() reads straight after these two calls.
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        return isBluetoothSCOAudioConnected();
    }

    void stopBluetoothSco()
    {
        // This is the reverse of startBluetoothSco: the SCO flag goes off before SCO is stopped.
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
    }

    /**
     * Both the bridge and the listener ask here, so they agree on whether SCO is on.
     */
    boolean isBluetoothSCOAudioConnected()
    {
        return mAudioManager.isBluetoothScoOn();
    }
}
