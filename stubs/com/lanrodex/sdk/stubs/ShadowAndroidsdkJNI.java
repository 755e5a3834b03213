package com.lanrodex.sdk.stubs;

import com.lanrodex.sdk.jni.IAndroidAudioBridge;
import com.lanrodex.sdk.jni.VxaRenderRoute;
import com.lanrodex.sdk.jni.androidsdkJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native voice engine, which can't be had here: a Robolectric shadow of the
 * androidsdkJNI natives that the Java side calls. It keeps the bridge that director_connect hands
 * it, answers the engine's state from its own fields (set by a test or the example), and counts
 * the recoveries that it is asked for.
 */
@Implements(androidsdkJNI.class)
public class ShadowAndroidsdkJNI
{
    private static final AtomicLong sLastHandle = new AtomicLong();
    private static final AtomicInteger sRecoveries = new AtomicInteger();
    private static volatile IAndroidAudioBridge sBridge = null;
    private static volatile boolean sConflictsAvoidanceEnabled = false;
    private static volatile boolean sRecordingAudio = false;
    private static volatile VxaRenderRoute sRenderRoute = VxaRenderRoute.Speakerphone;

    @Implementation
    protected static void swig_module_init() {}

    @Implementation
    protected static long new_IAndroidAudioBridge()
    {
        return sLastHandle.incrementAndGet();
    }

    @Implementation
    protected static void IAndroidAudioBridge_director_connect(IAndroidAudioBridge obj, long cptr,
            boolean mem_own, boolean weak_global)
    {
        // Keeps obj and ignores cptr, mem_own and weak_global, unlike SWIG's director_connect,
        // which links obj to the native director at cptr.
        sBridge = obj;
    }

    @Implementation
    protected static boolean vxa_get_mobile_recording_conflicts_avoidance_enabled()
    {
        return sConflictsAvoidanceEnabled;
    }

    @Implementation
    protected static boolean vxa_is_recording_audio()
    {
        return sRecordingAudio;
    }

    @Implementation
    protected static int vxa_get_current_render_route()
    {
        return sRenderRoute.swigValue();
    }

    @Implementation
    protected static void vxa_recover_from_audio_interruption()
    {
        sRecoveries.incrementAndGet();
    }

    public static IAndroidAudioBridge getBridge()
    {
        return sBridge;
    }

    public static void setConflictsAvoidanceEnabled(boolean enabled)
    {
        sConflictsAvoidanceEnabled = enabled;
    }

    public static void setRecordingAudio(boolean recording)
    {
        sRecordingAudio = recording;
    }

    public static void setRenderRoute(VxaRenderRoute renderRoute)
    {
        sRenderRoute = renderRoute;
    }

    public static int getRecoveries()
    {
        return sRecoveries.get();
    }
}
