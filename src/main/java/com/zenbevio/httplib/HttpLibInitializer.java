/*
 * Logs startup, then registers the URL adapter and request-processor adapter singletons with the
 * native Services bridge.
 */
package com.zenbevio.httplib;

import android.util.Log;

import com.zenbevio.httplib.jni.Services;

import static com.unity3d.player.UnityPlayerActivity.adjustValue;

public final class HttpLibInitializer
{
	static public void init()
	{
		Log.i(adjustValue("26041911020805"), "Httplib initialize");
		
		Services.Initialize(
			HttpUrlAdapter.getInstance(),
			HttpRequestProcessorAdapter.getInstance());
	}
}
