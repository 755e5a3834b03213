package com.zenbevio.httplib;

/**
 * Holds the properties that the app hands in before the first request.
 */
public final class HttpRequestProcessorPropertiesHolder
{
	/**
	 * Null until setProperties runs. Each later call replaces the value for every reader.
	 */
	private static IHttpRequestProcessorProperties sProperties = null;

	private HttpRequestProcessorPropertiesHolder() {}

	public static void setProperties(IHttpRequestProcessorProperties properties)
	{
		sProperties = properties;
	}

	public static IHttpRequestProcessorProperties getProperties()
	{
		return sProperties;
	}
}
