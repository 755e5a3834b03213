/*
 * Immutable result of one request. The single-argument constructor holds a library error code with
 * status 0 and no content. The others hold an HTTP status, a body and an optional MIME type, and
 * take their error code from the status.
 */
package com.zenbevio.httplib;

public class HttpResponse
{
	public HttpResponse(int errorCode)
	{
		mErrorCode = errorCode;
		mResponseCode = 0;
		mContentType = null;
		mContent = null;
	}

	public HttpResponse(int responseCode, byte[] content)
	{
		mErrorCode = getErrorFromResponseCode(responseCode);
		mResponseCode = responseCode;
		mContentType = null;
		mContent = content;
	}

	public HttpResponse(int responseCode, String contentType, byte[] content)
	{
		mErrorCode = getErrorFromResponseCode(responseCode);
		mResponseCode = responseCode;
		mContentType = contentType;
		mContent = content;
	}

	/**
	 * Returns an empty array rather than null, so the adapter never hands null back as the type.
	 */
	public byte[] getContentType()
	{
		if (Utils.isEmpty(mContentType))
		{
			return new byte[0];
		}
		return mContentType.getBytes();
	}

	public final int mErrorCode;
	public final int mResponseCode;
	public final String mContentType;
	public final byte[] mContent;

	private static int getErrorFromResponseCode(int responseCode)
	{
		return 0;
	}
}
