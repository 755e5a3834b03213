/*
 * Tests that the audio bridge's calls reach the Robolectric AudioManager, and that
 * CallsAudioInterruptionListener's poll recovers from drift only when it should. setUp binds the
 * singleton bridge to the app Context, gives it three communication devices and resets the engine
 * state reported by ShadowAndroidsdkJNI. Most listener tests build their own unregistered listener
 * and run one poll synchronously, then read the change in the recovery count. The drift test
 * instead relies on the registered listener's timed poll, so tearDown unregisters it to keep it
 * from running into later tests.
 */
package com.lanrodex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.lanrodex.sdk.jni.IAndroidAudioBridge;
import com.lanrodex.sdk.jni.VxaAudioProcessingMode;
import com.lanrodex.sdk.jni.VxaRenderRoute;
import com.lanrodex.sdk.stubs.ShadowAndroidsdkJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AndroidAudioBridgeTest
{
    private AudioManager mAudioManager;
    private ShadowAudioManager mShadowAudioManager;
    private IAndroidAudioBridge mBridge;

    @Before
    public void setUp()
    {
        Context context = RuntimeEnvironment.getApplication();
        AndroidAudioBridge.getInstance().setContext(context);
        // The first test asserts that this is the same object as AndroidAudioBridge.getInstance().
        mBridge = ShadowAndroidsdkJNI.getBridge();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mShadowAudioManager = shadowOf(mAudioManager);
        // On API 35 setCommunicationDevice can only pick from this list, which has no HDMI device.
        mShadowAudioManager.setAvailableCommunicationDevices(Arrays.asList(
                device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER),
                device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
                device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)));
        // With conflicts avoidance off and the engine rendering to the speakerphone, only a test
        // that changes one of them sees recording limits or a route mismatch.
        ShadowAndroidsdkJNI.setConflictsAvoidanceEnabled(false);
        ShadowAndroidsdkJNI.setRenderRoute(VxaRenderRoute.Speakerphone);
    }

    @After
    public void tearDown()
    {
        // Stops the registered poll so that it can't add recoveries during a later test.
        mBridge.unregisterAudioInterruptionListener();
        idleMainLooper();
    }

    private static AudioDeviceInfo device(int type)
    {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    /**
     * Waits up to 50 × 100 ms, about 5 s, and returns the count even if it is still short, so the
     * caller's assertEquals shows the real value.
     */
    private static int awaitRecoveries(int atLeast) throws InterruptedException
    {
        for (int i = 0; i < 50 && ShadowAndroidsdkJNI.getRecoveries() < atLeast; i++)
            Thread.sleep(100);
        return ShadowAndroidsdkJNI.getRecoveries();
    }

    @Test
    public void bridgeCallsReachTheAudioManager()
    {
        assertSame(AndroidAudioBridge.getInstance(), mBridge);
        // 35 is the Robolectric SDK level, so every bridge branch here is the API 31 one.
        assertEquals(35, mBridge.getAndroidAPIVersion());

        mBridge.setAudioProcessingMode(VxaAudioProcessingMode.Voice);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, mAudioManager.getMode());
        mBridge.setAudioProcessingMode(VxaAudioProcessingMode.Normal);
        assertEquals(AudioManager.MODE_NORMAL, mAudioManager.getMode());

        mBridge.setSpeakerphoneEnabled(true);
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, mAudioManager.getCommunicationDevice().getType());
        mBridge.setSpeakerphoneEnabled(false);
        // Disabling clears the device only because the speaker was the communication device.
        assertNull(mAudioManager.getCommunicationDevice());

        assertTrue(mBridge.setCommunicationDevice(VxaRenderRoute.Earpiece));
        assertSame(VxaRenderRoute.Earpiece, mBridge.getCommunicationDevice());
        mBridge.setSpeakerphoneEnabled(false);
        assertSame(VxaRenderRoute.Earpiece, mBridge.getCommunicationDevice());
        // No available device maps to HDMI, so nothing is set.
        assertFalse(mBridge.setCommunicationDevice(VxaRenderRoute.HDMI));
        assertFalse(mBridge.setCommunicationDevice(VxaRenderRoute.Unknown));
        mBridge.clearCommunicationDevice();
        assertSame(VxaRenderRoute.Unknown, mBridge.getCommunicationDevice());

        assertTrue(mBridge.connectBluetoothSco());
        assertTrue(mAudioManager.isBluetoothScoOn());
        mBridge.disconnectBluetoothSco();
        assertFalse(mAudioManager.isBluetoothScoOn());
    }

    @Test
    public void driftIsRecoveredByThePollUntilUnregistered() throws Exception
    {
        // Records the normal mode with the speakerphone on as the state the listener should keep.
        mBridge.setAudioProcessingMode(VxaAudioProcessingMode.Normal);
        mBridge.setSpeakerphoneEnabled(true);
        mBridge.registerAudioInterruptionListener();
        idleMainLooper();
        int before = ShadowAndroidsdkJNI.getRecoveries();

        // The drift to communication mode should be undone by the poll, restoring MODE_NORMAL with
        // exactly one recovery.
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        assertEquals(before + 1, awaitRecoveries(before + 1));
        assertEquals(AudioManager.MODE_NORMAL, mAudioManager.getMode());

        mBridge.unregisterAudioInterruptionListener();
        idleMainLooper();
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // 2.5 s covers a poll interval, so the unchanged count and mode show that no poll ran
        // after unregistering.
        Thread.sleep(2500);
        assertEquals(before + 1, ShadowAndroidsdkJNI.getRecoveries());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, mAudioManager.getMode());
    }

    /** One poll of a listener that intends the normal mode on the earpiece; true if it recovered. */
    private boolean pollRecovers(CallsAudioInterruptionListener listener)
    {
        int before = ShadowAndroidsdkJNI.getRecoveries();
        // CheckAudioAndApplyChangesRunnable is an inner class, so it is created through the
        // listener and run once on this thread.
        listener.new CheckAudioAndApplyChangesRunnable().run();
        return ShadowAndroidsdkJNI.getRecoveries() > before;
    }

    private CallsAudioInterruptionListener listenerOnEarpiece()
    {
        // The earpiece goes onto the shared AudioManager, and the new listener has no recorded
        // intent of its own.
        mBridge.setCommunicationDevice(VxaRenderRoute.Earpiece);
        CallsAudioInterruptionListener listener = new CallsAudioInterruptionListener(mAudioManager);
        listener.setBluetoothScoManager(new BluetoothScoManager(mAudioManager));
        return listener;
    }

    @Test
    public void noRecoveryInACallOrRing()
    {
        CallsAudioInterruptionListener listener = listenerOnEarpiece();
        // In-call and ringtone modes give no recovery, and the mode is left as it was.
        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        assertFalse(pollRecovers(listener));
        mAudioManager.setMode(AudioManager.MODE_RINGTONE);
        assertFalse(pollRecovers(listener));
        assertEquals(AudioManager.MODE_RINGTONE, mAudioManager.getMode());
    }

    @Test
    public void recoveryOnlyWhenSomethingDrifted()
    {
        CallsAudioInterruptionListener listener = listenerOnEarpiece();
        assertFalse(pollRecovers(listener));

        // The intent says speakerphone while the earpiece is the device, so the poll recovers.
        listener.setIntendedSpeakerphoneState(true);
        assertTrue(pollRecovers(listener));
        listener.setIntendedSpeakerphoneState(false);

        // The engine renders to Bluetooth SCO while SCO isn't the communication device.
        ShadowAndroidsdkJNI.setRenderRoute(VxaRenderRoute.BluetoothSCO);
        assertTrue(pollRecovers(listener));
        // With SCO as the communication device, the engine's SCO route matches and nothing is
        // recovered.
        mBridge.setCommunicationDevice(VxaRenderRoute.BluetoothSCO);
        assertFalse(pollRecovers(listener));
        // With no communication device at all, SCO counts as off.
        mBridge.clearCommunicationDevice();
        assertTrue(pollRecovers(listener));
    }

    @Test
    public void atMostThreeRecoveriesPerConflictingRecording()
    {
        CallsAudioInterruptionListener listener = listenerOnEarpiece();
        // A conflicting recording needs avoidance on, the engine recording, and an active
        // VOICE_COMMUNICATION recording config.
        ShadowAndroidsdkJNI.setConflictsAvoidanceEnabled(true);
        ShadowAndroidsdkJNI.setRecordingAudio(true);
        mShadowAudioManager.setActiveRecordingConfigurations(Collections.singletonList(
                mShadowAudioManager.createActiveRecordingConfiguration(
                        MediaRecorder.AudioSource.VOICE_COMMUNICATION, 1, "com.privero.android")), false);

        // Each of the first three drifts is recovered, and the fourth is not.
        for (int i = 0; i < 3; i++)
        {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            assertTrue(pollRecovers(listener));
        }
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        assertFalse(pollRecovers(listener));

        // The recording ends: no recovery, and the count starts again.
        mShadowAudioManager.setActiveRecordingConfigurations(Collections.emptyList(), false);
        assertFalse(pollRecovers(listener));
        mShadowAudioManager.setActiveRecordingConfigurations(Collections.singletonList(
                mShadowAudioManager.createActiveRecordingConfiguration(
                        MediaRecorder.AudioSource.VOICE_COMMUNICATION, 1, "com.privero.android")), false);
        // After the recording ended and a new one started, the limit applies afresh and the poll
        // recovers again.
        assertTrue(pollRecovers(listener));
    }

    @Test
    public void renderRouteFromNativeValue()
    {
        // Native value -1 maps to Unknown and 1 maps to BluetoothSCO.
        assertSame(VxaRenderRoute.Unknown, VxaRenderRoute.swigToEnum(-1));
        assertSame(VxaRenderRoute.BluetoothSCO, VxaRenderRoute.swigToEnum(1));
        assertThrows(IllegalArgumentException.class, () -> VxaRenderRoute.swigToEnum(9));
    }
}
