/*
 * Supplies processor settings from an Android Context: the pinned certificate is opened by name
 * from the app assets, output goes to the cache directory, and the cookie manager is always
 * enabled.
 */
package com.zenbevio.httplib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import static com.unity3d.player.UnityPlayerActivity.adjustValue;

public class HttpRequestProcessorPropertiesAndroid implements
	IHttpRequestProcessorProperties
{
	private static final String TAG =
		HttpRequestProcessorPropertiesAndroid.class.getSimpleName();
	private final String mCertFile;
	private final Context mContext;

	public HttpRequestProcessorPropertiesAndroid(Context context, String certFile)
	{
		mContext = context;
		mCertFile = certFile;
	}

	@Override
    public InputStream getCertFile()
	{
		// An empty name means no pinning, so getSslContext returns null and default trust applies.
		if (Utils.isEmpty(mCertFile))
		{
			return null;
		}
		try
		{
			// The caller owns the returned stream. A missing asset is logged and gives null.
			return mContext.getAssets().open(mCertFile);
		}
		catch (IOException e)
		{
			Log.e(adjustValue("260419113C041610171D043D13010202160101023D13011102170607151E200005150A1B0A"),
				adjustValue("2B080E041E150E0A1C4E1F0E021B131500165450") + e.getMessage());
		}
		return null;
	}

	@Override
    public File getOutputDir()
	{
		return mContext.getCacheDir();
	}

	@Override
    public boolean isCookieManagerAvail()
	{
		return true;
	}
}
