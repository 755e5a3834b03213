/*
 * Static helpers for closing several resources while swallowing close failures, copying a stream
 * in full or up to a byte limit, and null-or-empty tests.
 */
package com.zenbevio.httplib;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class Utils {
    private final static String TAG = "Httplib Utils";

    private Utils(){}

    static void close(Closeable... closeables) {
        for(Closeable closeable : closeables) {
            // Null entries are skipped, and a failing close is only logged, so the remaining
            // resources still get closed.
            if(closeable == null) continue;
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(UnityPlayerActivity.adjustValue("2604191102080545271A190112"), UnityPlayerActivity.adjustValue("2B080E041E150E0A1C4E1F0E021B131500165450") + e.getMessage());
            }
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int l;
        while ((l = in.read(buf)) > 0) out.write(buf, 0, l);
        out.flush();
    }

    static boolean copyNoMoreThan(InputStream in, OutputStream out, int maxLen) throws IOException {
        byte[] buf = new byte[4096];
        int len, count = 0;
        while ((len = in.read(buf)) > 0) {
            // Writes at most the bytes still allowed. For example, with maxLen 10 and a 4096-byte
            // read, 10 bytes are written, count becomes 4096, and false is returned before any
            // flush.
            out.write(buf, 0, Math.min(len, maxLen - count));
            count += len;
            if(count > maxLen) return false;
        }
        out.flush();

        return true;
    }

    static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    static boolean isEmpty(byte[] data) {
        // A one-byte array holding only a NUL byte also counts as empty.
        return data == null || data.length == 0 || (data.length == 1 && data[0] == '\0');
    }
}
