package com.zenbevio.httplib;

import java.util.HashMap;

/**
 * One request as HttpRequestProcessorAdapter fills it in for HttpRequestProcessor.
 */
final class HttpRequest
{
	/**
	 * The fields are package-private and set directly. HttpLibTest fills in only the proxy fields.
	 */
	String mUrl;
	String mParamsList;
	int mRequestType;
	String mBody;
	String mHttpProxyServer;
	int mHttpProxyPort;
	String mUserAgent;
	HashMap<String, String> mHeaders;
	// Nothing sets the timeouts, so every request uses these (milliseconds).
	int mConnectionTimeout = 30000;
	int mReadTimeout = 30000;
}
