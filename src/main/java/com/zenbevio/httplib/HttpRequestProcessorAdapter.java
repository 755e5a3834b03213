/*
 * Bridges the native IHttpRequestProcessor calls to HttpRequestProcessor, turning byte arrays into
 * Strings and results into one-element output arrays. Headers are built first: makeHeaderContainer
 * hands out a new id, setHeader fills that container, and process consumes and removes it, so each
 * container serves one request. cancel and reuse pass the token through to the processor.
 */
package com.zenbevio.httplib;

import android.util.Log;

import com.zenbevio.httplib.jni.IHttpRequestProcessor;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import static com.unity3d.player.UnityPlayerActivity.adjustValue;

public final class HttpRequestProcessorAdapter extends IHttpRequestProcessor
{
	private static final String TAG =
		HttpRequestProcessorAdapter.class.getSimpleName();

	private static final HttpRequestProcessorAdapter sInstance =
		new HttpRequestProcessorAdapter();

	/**
	 * Starts at 1 and only grows under the method lock, so an id is never handed out twice.
	 */
	private int mNextHeaderContainerId = 1;
	private ConcurrentHashMap<Integer, HashMap<String, String>>
		mHeaderContainers =
			new ConcurrentHashMap<Integer, HashMap<String, String>>();

	private HttpRequestProcessorAdapter() {}

	public static HttpRequestProcessorAdapter getInstance()
	{
		return sInstance;
	}

	@Override
	public boolean cancel(int cancellationToken)
	{
		HttpRequestProcessor.getInstance().cancel(cancellationToken);
		return true;
	}

	@Override
	public synchronized int makeHeaderContainer()
	{
		final int headerContainer = mNextHeaderContainerId;
		mNextHeaderContainerId++;
		mHeaderContainers.put(headerContainer, new HashMap<String, String>());
		return headerContainer;
	}

	@Override
	public int process(int cancellationToken, byte[] url, byte[] paramsList,
		int requestType, byte[] body, byte[] httpProxyServer,
		int httpProxyPort, byte[] userAgent, int headerContainer,
		int[] outResponseCode, byte[][] outContentType, byte[][] outContent)
	{
		HttpRequest request = new HttpRequest();
		// Each new String(byte[]) decodes with the platform default charset.
		request.mUrl = new String(url);
		request.mParamsList = new String(paramsList);
		request.mRequestType = requestType;
		request.mBody = new String(body);
		request.mHttpProxyServer = new String(httpProxyServer);
		request.mHttpProxyPort = httpProxyPort;
		request.mUserAgent = new String(userAgent);

		// An id never made, or already used, falls back to an empty header map, and the request
		// still runs.
		if (mHeaderContainers.containsKey(headerContainer))
		{
			request.mHeaders = mHeaderContainers.get(headerContainer);
			//We SHOULD remove the header holder here.
			//Otherwise it will be added to the mHeaderContainers forever
			mHeaderContainers.remove(headerContainer);
		}
		else
		{
			Log.i(adjustValue("260419113C041610171D043D13010202160101022C050F11130000"),
				"Sending an empty HTTP header map");
			request.mHeaders = new HashMap<String, String>();
		}
		
		final HttpResponse httpResponse =
			HttpRequestProcessor.getInstance().process(cancellationToken,
				request);
		// Each output array must have at least one slot. mContent may be null for error-only
		// responses.
		outResponseCode[0] = httpResponse.mResponseCode;
		// getContentType never returns null; with no kept MIME type it returns an empty array.
		outContentType[0] = httpResponse.getContentType();
		outContent[0] = httpResponse.mContent;

		return httpResponse.mErrorCode;
	}

	@Override
	public boolean reuse(int cancellationToken)
	{
		HttpRequestProcessor.getInstance().reuse(cancellationToken);
		return true;
	}

	@Override
	public boolean setHeader(int headerContainer, byte[] key, byte[] value)
	{
		if (mHeaderContainers.containsKey(headerContainer))
		{
			mHeaderContainers.get(headerContainer).put(new String(key), new String(value));
			return true;
		}
		else
		{
			return false;
		}
	}
}
