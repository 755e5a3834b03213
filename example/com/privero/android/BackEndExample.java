/*
 * Runs the host's side of the voice and HTTP libraries end to end under Robolectric. It hands the
 * app Context and HTTP properties to the libraries, gives the fake AudioManager a device list, and
 * then plays the native side: the HTTP adapters are called through directorJNI against a loopback
 * HttpServer, and the audio bridge is called through ShadowAndroidsdkJNI. The order matches the
 * tests: properties are set before HttpLibInitializer.init(), and setContext runs before any
 * bridge call, because the bridge's helpers exist only after setContext. Each step prints its
 * result instead of checking it.
 */
package com.privero.android;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.lanrodex.sdk.AndroidAudioBridge;
import com.lanrodex.sdk.jni.IAndroidAudioBridge;
import com.lanrodex.sdk.jni.VxaAudioProcessingMode;
import com.lanrodex.sdk.stubs.ShadowAndroidsdkJNI;
import com.sun.net.httpserver.HttpServer;
import com.zenbevio.httplib.HttpLibInitializer;
import com.zenbevio.httplib.HttpRequestProcessorPropertiesAndroid;
import com.zenbevio.httplib.HttpRequestProcessorPropertiesHolder;
import com.zenbevio.httplib.jni.IHttpRequestProcessor;
import com.zenbevio.httplib.jni.IHttpUrl;
import com.zenbevio.httplib.jni.directorJNI;
import com.zenbevio.httplib.stubs.ShadowDirectorJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The start: does the host's part (the app, the device and the native side) under Robolectric and
 * prints each call and what came back. Not a test: it asserts nothing, and the test command
 * doesn't run it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackEndExample
{
    @Test
    public void run() throws Exception
    {
        // The app
        Context context = RuntimeEnvironment.getApplication();
        // The properties go into the static holder before init(), in the same order
        // HttpLibTest.setUp uses.
        HttpRequestProcessorPropertiesHolder.setProperties(
                new HttpRequestProcessorPropertiesAndroid(context, ""));
        HttpLibInitializer.init();
        // This must come before the audio section, because the bridge's AudioManager and helpers
        // are built in setContext.
        AndroidAudioBridge.getInstance().setContext(context);
        System.out.println("app: properties handed in, HttpLibInitializer.init(), AndroidAudioBridge.setContext()");

        // The device
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // From API 31 the bridge's setCommunicationDevice only picks from this list, so the
        // speakerphone request below needs the built-in speaker to be in it.
        shadowOf(audioManager).setAvailableCommunicationDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()));
        System.out.println("device: speaker, earpiece and Bluetooth SCO available");

        // The native side: HTTP
        IHttpUrl httpUrl = ShadowDirectorJNI.getHttpUrl();
        IHttpRequestProcessor processor = ShadowDirectorJNI.getRequestProcessor();
        System.out.println("native: Services got " + httpUrl.getClass().getSimpleName()
                + " and " + processor.getClass().getSimpleName());
        // text() turns a null result into the word null, and HttpLibTest expects null from
        // urlEncode here.
        System.out.println("native: urlEncode(\"a b\") -> "
                + text(directorJNI.SwigDirector_IHttpUrl_urlEncode(httpUrl, "a b".getBytes())));

        // The handler runs on the server's own thread, so the count is atomic to be read safely
        // from this one.
        final AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below to build the URL, and
        // backlog 0 asks for the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request is counted, whatever its path, and gets a 200 with the five-byte body
        // hello.
        server.createContext("/", exchange -> {
            served.incrementAndGet();
            byte[] body = "hello".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // The returned id names a header container that setHeader fills and that process takes
        // over; HttpLibTest shows it can't be filled again after a request.
        int headers = directorJNI.SwigDirector_IHttpRequestProcessor_makeHeaderContainer(processor);
        System.out.println("native: makeHeaderContainer() -> " + headers);
        System.out.println("native: setHeader(" + headers + ", X-Example: 1) -> "
                + directorJNI.SwigDirector_IHttpRequestProcessor_setHeader(processor, headers,
                        "X-Example".getBytes(), "1".getBytes()));
        // For a request like this one, HttpLibTest expects error 10100 and no traffic, which the
        // served count printed next reflects.
        request(processor, 1, url, headers);
        System.out.println("server: requests received: " + served.get());
        // Cancelling token 2 before its request makes the next process call return 5001, as
        // cancelStopsEveryRequestOfTheTokenUntilReuse checks.
        System.out.println("native: cancel(2) -> "
                + directorJNI.SwigDirector_IHttpRequestProcessor_cancel(processor, 2));
        // A header container of 0 means no headers, as the tests also pass.
        request(processor, 2, url, 0);
        // Stops the server at once, with no grace period for open exchanges.
        server.stop(0);

        // The native side: audio
        IAndroidAudioBridge bridge = ShadowAndroidsdkJNI.getBridge();
        System.out.println("native: getAndroidAPIVersion() -> " + bridge.getAndroidAPIVersion());
        // Voice maps to MODE_IN_COMMUNICATION, and the listener records it as the intended mode.
        bridge.setAudioProcessingMode(VxaAudioProcessingMode.Voice);
        System.out.println("native: setAudioProcessingMode(Voice) -> audio mode " + audioManager.getMode());
        // On API 31 and up this picks the built-in speaker from the list set above, so the printed
        // type is TYPE_BUILTIN_SPEAKER.
        bridge.setSpeakerphoneEnabled(true);
        System.out.println("native: setSpeakerphoneEnabled(true) -> communication device type "
                + audioManager.getCommunicationDevice().getType());
        bridge.registerAudioInterruptionListener();
        // Runs whatever the registration posted to the main looper.
        idleMainLooper();
        System.out.println("native: registerAudioInterruptionListener()");

        // Leaving the intended mode lets the listener's poll detect a drift and call for a
        // recovery.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        System.out.println("device: audio mode drifts to " + audioManager.getMode());
        // 2.5 s is longer than the 2 s poll, so at least one poll should see the drift before the
        // count is printed.
        Thread.sleep(2500);
        System.out.println("native: recoveries after the 2 s poll: " + ShadowAndroidsdkJNI.getRecoveries());
        // The listener is unregistered here, as the test's tearDown also does, so the poll doesn't
        // outlive this run.
        bridge.unregisterAudioInterruptionListener();
        idleMainLooper();
        System.out.println("native: unregisterAudioInterruptionListener()");
    }

    /**
     * The one-element arrays are out parameters that process fills. The other request arguments
     * are left empty or zero, and the user agent is example.
     */
    private static void request(IHttpRequestProcessor processor, int token, String url, int headers)
    {
        int[] responseCode = new int[1];
        byte[][] contentType = new byte[1][];
        byte[][] content = new byte[1][];
        int error = directorJNI.SwigDirector_IHttpRequestProcessor_process(processor, token,
                url.getBytes(), new byte[0], 0, new byte[0], new byte[0], 0,
                "example".getBytes(), headers, responseCode, contentType, content);
        System.out.println("native: process(token " + token + ", GET " + url + ") -> error " + error
                + ", status " + responseCode[0] + ", content type \"" + text(contentType[0])
                + "\", content " + text(content[0]));
    }

    /**
     * Decodes with the platform default charset, and null becomes the text null.
     */
    private static String text(byte[] bytes)
    {
        return (bytes == null) ? "null" : new String(bytes);
    }
}
