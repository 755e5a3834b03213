/*
 * Polls the audio state on a background thread and, when it drifts from the state the app
 * declared, asks native code to recover from an audio interruption. Register and unregister post
 * work to the main looper, which creates or shuts down a single-thread scheduled executor. The
 * setters write the target mode and speaker state into AudioStatus, and each poll compares against
 * that target. A poll does nothing during a call or ring. On API 24 and up it also does nothing
 * after three recoveries, or when conflict avoidance is on and the recording check fails.
 */
package com.lanrodex.sdk;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;
import com.lanrodex.sdk.jni.VxaRenderRoute;
import com.lanrodex.sdk.jni.androidsdk;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CallsAudioInterruptionListener
{
    private static final String TAG = "Lanrodex CallsAudioIListnr";

    private AudioManager mAudioManager;
    private AudioStatus mAudioStatus = new AudioStatus();
    /**
     * Created by register and shut down and cleared by unregister; both run on the main looper, so
     * they take effect in the order they were posted.
     */
    private ScheduledExecutorService mHandlePhoneCallAudioInterruptionExecutor = null;
    /**
     * Read only below API 31 to tell whether SCO audio is up; while it is null the SCO check reads
     * as not connected.
     */
    private BluetoothScoManager mBluetoothScoManager = null;
    /**
     * Counted only on API 24 and up; recovery stops at 3 until a failed conflict-avoidance check
     * resets the count to 0.
     */
    private int mAudioInterruptionRecoverAttempts = 0;

    CallsAudioInterruptionListener(AudioManager audioManager)
    {
        mAudioManager = audioManager;
    }

    public class CheckAudioAndApplyChangesRunnable implements Runnable
    {
        @Override
        public void run()
        {
            boolean recover = true;

            if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && androidsdk.vxa_get_mobile_recording_conflicts_avoidance_enabled())
            {
                List<AudioRecordingConfiguration> configurations = mAudioManager.getActiveRecordingConfigurations();
                // Recovery needs exactly one active recording configuration, and native code must
                // report that it is recording; with 2 active configurations recover is false and
                // the count restarts at 0.
                recover = (configurations.size() == 1 && androidsdk.vxa_is_recording_audio());
                if(!recover)
                    mAudioInterruptionRecoverAttempts = 0;
            }

            // Worked case on API 24 with the mode drifting and no call: attempts go 0, 1 and 2
            // over three polls, and the fourth poll sees 3 and returns.
            if(!recover || isInPhoneCall() || !areAudioSettingsChanged() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mAudioInterruptionRecoverAttempts >= 3))
                return;

            // Recovery forces MODE_NORMAL first, then hands control to native code.
            Log.i(UnityPlayerActivity.adjustValue("38191B0E164124041E02032C140A08082C3E0703190F1C"), "Recovering from Audio Interruption");
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            androidsdk.vxa_recover_from_audio_interruption();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                mAudioInterruptionRecoverAttempts++;
        }
    }

    /**
     * Target state written by the setters and read by each poll; the defaults are MODE_NORMAL with
     * the speaker off.
     */
    public static class AudioStatus
    {
        public int mIntendedAudioMode = AudioManager.MODE_NORMAL;
        public boolean mIntendedSpeakerphoneState = false;
    }

    public void registerAudioInterruptionListener(final Context context)
    {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                registerAudioInterruptionListenerInternal(context);
            }
        });
    }

    /**
     * Posted the same way as register, so a register and an unregister from one thread run on the
     * main looper in that order.
     */
    public void unregisterAudioInterruptionListener(final Context context)
    {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                unregisterAudioInterruptionListenerInternal();
            }
        });
    }

    void setBluetoothScoManager(BluetoothScoManager bluetoothScoManager)
    {
        mBluetoothScoManager = bluetoothScoManager;
    }

    /**
     * Any other current mode counts as drift; for example, an intended MODE_IN_COMMUNICATION
     * against a current MODE_NORMAL triggers recovery.
     */
    public void setIntendedAudioMode(int mode)
    {
        mAudioStatus.mIntendedAudioMode = mode;
    }

    public void setIntendedSpeakerphoneState(boolean speakerphoneOn)
    {
        mAudioStatus.mIntendedSpeakerphoneState = speakerphoneOn;
    }

    /**
     * Reports drift when the mode or speaker state differs from AudioStatus, or, if both match,
     * when native code routes to BluetoothSCO but SCO audio is not active.
     */
    private boolean areAudioSettingsChanged()
    {
        boolean changed = false;

        VxaRenderRoute currentRenderRoute = androidsdk.vxa_get_current_render_route();
        int currentAudioMode = mAudioManager.getMode();
        // On API 31 and up the communication device is read directly; with none set, neither the
        // speaker nor SCO is on.
        AudioDeviceInfo communicationDevice = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? mAudioManager.getCommunicationDevice() : null;
        boolean currentSpeakerphoneState = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
                communicationDevice != null && communicationDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER :
                mAudioManager.isSpeakerphoneOn());
        boolean btScoEnabled = false;

        if((Build.VERSION.SDK_INT < Build.VERSION_CODES.S) && mBluetoothScoManager != null && mBluetoothScoManager.isBluetoothSCOAudioConnected())
            btScoEnabled = true;
        else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && communicationDevice != null && communicationDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
            btScoEnabled = true;

        // A mode or speaker mismatch decides the result first; the SCO check only matters once
        // both already match.
        if(mAudioStatus.mIntendedAudioMode != currentAudioMode || mAudioStatus.mIntendedSpeakerphoneState != currentSpeakerphoneState)
            changed = true;
        else if(currentRenderRoute == VxaRenderRoute.BluetoothSCO && !btScoEnabled)
            changed = true;

        return changed;
    }

    private boolean isInPhoneCall()
    {
        int mode = mAudioManager.getMode();
        // Ringtone and call screening count as a call as well, so recovery waits until they end;
        // MODE_IN_COMMUNICATION does not block it.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_CALL_SCREENING;
    }

    private void registerAudioInterruptionListenerInternal(Context context)
    {
        String tag = UnityPlayerActivity.adjustValue("38191B0E164124041E02032C140A08082C3E0703190F1C");

        if(context == null) {
            Log.e(tag, UnityPlayerActivity.adjustValue("2D1F03150B1913451B1D50030E1A410E0B1B1A190C0D071B0201524633020F1A041F115207034D0F1B0D0B4C"));
            return;
        }

        if(mAudioManager == null) {
            Log.e(tag, UnityPlayerActivity.adjustValue("2F05090801410A041C0F1708134E0814451C01044D080008130C13021917040A414F24070A19024123000904150B024D081D4109101E0259"));
            return;
        }

        // A second register while polling is active keeps the existing schedule.
        if(mHandlePhoneCallAudioInterruptionExecutor != null)
            return;

        mHandlePhoneCallAudioInterruptionExecutor = Executors.newSingleThreadScheduledExecutor();
        try
        {
            CheckAudioAndApplyChangesRunnable checkAudioAndApplyChangesRunnable = new CheckAudioAndApplyChangesRunnable();
            // With a fixed delay, the first poll runs 2 s after registering and each later one 2 s
            // after the previous ends, so polls never overlap.
            int timeOut = 2;
            mHandlePhoneCallAudioInterruptionExecutor.scheduleWithFixedDelay(checkAudioAndApplyChangesRunnable, timeOut, timeOut, TimeUnit.SECONDS);
        }
        catch (RejectedExecutionException e)
        {
            // Cleared so that a later register can try again.
            mHandlePhoneCallAudioInterruptionExecutor = null;
            Log.e(tag, UnityPlayerActivity.adjustValue("3B1E0C03020447111D4E030E090B051209174E114D150F120C45060150050000050B00520F05090801410E0B060B021F141E150E0A1C4E020802011702170B40"), e);
        }
    }

    private void unregisterAudioInterruptionListenerInternal()
    {
        if(mHandlePhoneCallAudioInterruptionExecutor == null)
            return;

        // shutdownNow cancels pending polls and interrupts a running one; clearing the field lets
        // a later register build a fresh executor.
        mHandlePhoneCallAudioInterruptionExecutor.shutdownNow();
        mHandlePhoneCallAudioInterruptionExecutor = null;
    }
}
