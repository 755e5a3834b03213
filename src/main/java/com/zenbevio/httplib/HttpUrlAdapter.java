package com.zenbevio.httplib;

import com.zenbevio.httplib.jni.IHttpUrl;

/**
 * Bridges native byte-array calls to HttpUrl; a null from HttpUrl is passed on as null.
 */
public final class HttpUrlAdapter extends IHttpUrl
{
	private static final HttpUrlAdapter sInstance = new HttpUrlAdapter();

	private HttpUrlAdapter() {}

	public static HttpUrlAdapter getInstance()
	{
		return sInstance;
	}

	@Override
	public byte[] urlEncode(byte[] data)
	{
		// new String and getBytes both use the platform default charset. A null data array throws
		// here instead of being passed on.
		return getBytes(HttpUrl.getInstance().urlEncode(new String(data)));
	}

	@Override
	public byte[] urlDecode(byte[] data)
	{
		return getBytes(HttpUrl.getInstance().urlDecode(new String(data)));
	}

	private static byte[] getBytes(String text)
	{
		return (text == null) ? null : text.getBytes();
	}
}
