package com.zenbevio.httplib;

import java.io.File;
import java.io.InputStream;

/**
 * What the app tells HttpRequestProcessor about its platform.
 */
public interface IHttpRequestProcessorProperties
{
	/**
	 * BackEndExample and the tests supply HttpRequestProcessorPropertiesAndroid for these.
	 */
	InputStream getCertFile();

	File getOutputDir();

	boolean isCookieManagerAvail();
}
