package com.zenbevio.httplib;

import java.util.concurrent.Callable;

/**
 * Runs one request on a worker thread of HttpRequestProcessor's pool.
 */
final class HttpResponseCallable implements Callable<HttpResponse>
{
	private final HttpRequestProcessor mProcessor;
	private final HttpRequest mRequest;

	HttpResponseCallable(HttpRequestProcessor processor, HttpRequest request)
	{
		mProcessor = processor;
		mRequest = request;
	}

	@Override
	public HttpResponse call()
	{
		// Whatever this returns or throws is what the Future from the pool reports.
		return mProcessor.process_via_future(mRequest);
	}
}
