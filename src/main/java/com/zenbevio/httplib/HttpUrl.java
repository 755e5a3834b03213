/*
 * Wraps the JDK's URLDecoder and URLEncoder behind one shared instance. The charset name comes
 * from UnityPlayerActivity.adjustValue, and encoding applies further substitutions afterwards. If
 * the charset is rejected, both methods log the error and return null instead of throwing.
 */
package com.zenbevio.httplib;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

final class HttpUrl {
    private final static String TAG = "httplib HttpUrl";
    /**
     * Built during class initialization, so getInstance needs no locking and always returns this
     * same object.
     */
    private final static HttpUrl instance = new HttpUrl();

    private HttpUrl() {}

    public static HttpUrl getInstance() { return instance; }

    public String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, UnityPlayerActivity.adjustValue("3B242B4C56"));
        } catch (UnsupportedEncodingException e) {
            Log.e(UnityPlayerActivity.adjustValue("06041911020805453A1A041D341C0D"), UnityPlayerActivity.adjustValue("2B080E041E150E0A1C4E1F0E021B131500165450") + e.getMessage());
            // Null is the only failure signal, so callers must check for it before using the
            // result.
            return null;
        }
    }

    /**
     * Encodes first, then runs four regex replaceAll passes in order, each mapping a pattern from
     * adjustValue to a fixed percent escape; each pass sees the output of the previous ones.
     */
    public String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, UnityPlayerActivity.adjustValue("3B242B4C56"))
                    .replaceAll(UnityPlayerActivity.adjustValue("325B"), "%20" )
                    .replaceAll(UnityPlayerActivity.adjustValue("43"), "%2D" )
                    .replaceAll(UnityPlayerActivity.adjustValue("325E"), "%2E" )
                    .replaceAll(UnityPlayerActivity.adjustValue("31"), "%5F" );
        } catch (UnsupportedEncodingException e) {
            Log.e(UnityPlayerActivity.adjustValue("06041911020805453A1A041D341C0D"), UnityPlayerActivity.adjustValue("2B080E041E150E0A1C4E1F0E021B131500165450") + e.getMessage());
            return null;
        }
    }
}
