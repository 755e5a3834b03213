package com.zenbevio.httplib.stubs;

import com.zenbevio.httplib.jni.IHttpRequestProcessor;
import com.zenbevio.httplib.jni.IHttpUrl;
import com.zenbevio.httplib.jni.directorJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native http library, which can't be had here: a Robolectric shadow of the
 * directorJNI natives that the Java side calls. It hands out fresh handles and keeps what
 * Services_Initialize is handed, so that whoever takes the native side's place reaches it through
 * directorJNI.SwigDirector_*.
 */
@Implements(directorJNI.class)
public class ShadowDirectorJNI
{
	private static final AtomicLong sLastHandle = new AtomicLong();
	private static IHttpUrl sHttpUrl = null;
	private static IHttpRequestProcessor sRequestProcessor = null;

	@Implementation
	protected static void swig_module_init() {}

	@Implementation
	protected static long new_IHttpUrl()
	{
		return sLastHandle.incrementAndGet();
	}

	@Implementation
	protected static long new_IHttpRequestProcessor()
	{
		return sLastHandle.incrementAndGet();
	}

	/**
	 * Does nothing here, unlike SWIG's director_connect, which links obj to the native director at
	 * cptr.
	 */
	@Implementation
	protected static void IHttpUrl_director_connect(IHttpUrl obj, long cptr,
		boolean mem_own, boolean weak_global) {}

	@Implementation
	protected static void IHttpRequestProcessor_director_connect(
		IHttpRequestProcessor obj, long cptr, boolean mem_own, boolean weak_global) {}

	@Implementation
	protected static void Services_Initialize(long httpUrlPtr, IHttpUrl httpUrl,
		long requestProcessorPtr, IHttpRequestProcessor requestProcessor)
	{
		sHttpUrl = httpUrl;
		sRequestProcessor = requestProcessor;
	}

	public static IHttpUrl getHttpUrl()
	{
		return sHttpUrl;
	}

	public static IHttpRequestProcessor getRequestProcessor()
	{
		return sRequestProcessor;
	}
}
