/*
 * Tests the HTTP library through the same directorJNI calls the native side makes. setUp sets the
 * properties, runs HttpLibInitializer.init() and opens a loopback ServerSocket that the tests
 * never answer from, so a request only shows up as a connection accepted by assertNothingSent. The
 * process helper returns the error code and the three out values in one array, and other tests
 * reach package-private HttpRequestProcessor.getProxy and Utils directly.
 */
package com.zenbevio.httplib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenbevio.httplib.jni.IHttpRequestProcessor;
import com.zenbevio.httplib.jni.IHttpUrl;
import com.zenbevio.httplib.jni.directorJNI;
import com.zenbevio.httplib.stubs.ShadowDirectorJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
public class HttpLibTest
{
	private ServerSocket mServer;
	private IHttpRequestProcessor mProcessor;

	@Before
	public void setUp() throws Exception
	{
		HttpRequestProcessorPropertiesHolder.setProperties(new HttpRequestProcessorPropertiesAndroid(
			RuntimeEnvironment.getApplication(), ""));
		HttpLibInitializer.init();
		mProcessor = ShadowDirectorJNI.getRequestProcessor();
		// Port 0 picks a free port, with a backlog of 50 on loopback only.
		mServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		// With a 300 ms timeout, accept() throws SocketTimeoutException, which is how
		// assertNothingSent proves that no request connected.
		mServer.setSoTimeout(300);
	}

	@After
	public void tearDown() throws Exception
	{
		mServer.close();
	}

	/** What the native side gets back from process: the error code, then the three out values. */
	private Object[] process(int token, String url, int requestType, int headerContainer)
	{
		// Starts at -1, so the test can see process write 0.
		final int[] responseCode = {-1};
		final byte[][] contentType = new byte[1][];
		final byte[][] content = new byte[1][];
		final int error = directorJNI.SwigDirector_IHttpRequestProcessor_process(mProcessor, token,
			url.getBytes(), "a=1".getBytes(), requestType, new byte[0], new byte[0], 0,
			"test-agent".getBytes(), headerContainer, responseCode, contentType, content);
		// Order: error code, response code, content type, content.
		return new Object[] {error, responseCode[0], contentType[0], content[0]};
	}

	private String serverUrl()
	{
		return "http://127.0.0.1:" + mServer.getLocalPort() + "/";
	}

	private void assertNothingSent() throws Exception
	{
		try
		{
			mServer.accept().close();
			fail("a request reached the server");
		}
		catch (SocketTimeoutException expected)
		{
		}
	}

	@Test
	public void initHandsBothAdaptersToTheNativeServices()
	{
		// init() hands both singleton adapters over, and the services return the same instances.
		assertSame(HttpUrlAdapter.getInstance(), ShadowDirectorJNI.getHttpUrl());
		assertSame(HttpRequestProcessorAdapter.getInstance(), mProcessor);
	}

	@Test
	public void urlEncodeAndDecodeGiveNullWhileTheCharsetNameIsHidden()
	{
		final IHttpUrl httpUrl = ShadowDirectorJNI.getHttpUrl();
		// Both calls are expected to return null, which HttpUrlAdapter passes on from HttpUrl.
		assertNull(directorJNI.SwigDirector_IHttpUrl_urlEncode(httpUrl, "a b_c".getBytes()));
		assertNull(directorJNI.SwigDirector_IHttpUrl_urlDecode(httpUrl, "a%20b".getBytes()));
	}

	@Test
	public void requestEndsIn10100BeforeSendingWhileTheMethodNameIsHidden() throws Exception
	{
		final int headers = directorJNI.SwigDirector_IHttpRequestProcessor_makeHeaderContainer(mProcessor);
		assertTrue(directorJNI.SwigDirector_IHttpRequestProcessor_setHeader(mProcessor, headers,
			"X-Test".getBytes(), "1".getBytes()));

		// Token 11, request type 1: the test expects error 10100, status 0, an empty content type
		// and null content, and no connection.
		final Object[] result = process(11, serverUrl(), 1, headers);
		assertEquals(10100, result[0]);
		assertEquals(0, result[1]);
		assertArrayEquals(new byte[0], (byte[]) result[2]);
		assertNull(result[3]);
		assertNothingSent();

		// The request took the container, so it can't be filled again.
		assertFalse(directorJNI.SwigDirector_IHttpRequestProcessor_setHeader(mProcessor, headers,
			"X-Test".getBytes(), "2".getBytes()));
	}

	@Test
	public void headerContainersMadeAtOnceGetTheirOwnIds() throws Exception
	{
		final int first = directorJNI.SwigDirector_IHttpRequestProcessor_makeHeaderContainer(mProcessor);
		final Thread[] threads = new Thread[4];
		for (int i = 0; i < threads.length; i++)
		{
			threads[i] = new Thread(() -> {
				for (int j = 0; j < 20000; j++)
					directorJNI.SwigDirector_IHttpRequestProcessor_makeHeaderContainer(mProcessor);
			});
			threads[i].start();
		}
		for (final Thread thread: threads)
			thread.join();
		// The ids are consecutive: first, then 80,000 from the threads, then one more, so any id
		// lost under contention would make the last one smaller than first + 80001.
		assertEquals(first + 4 * 20000 + 1,
			directorJNI.SwigDirector_IHttpRequestProcessor_makeHeaderContainer(mProcessor));
	}

	@Test
	public void requestErrorsBeforeAnyTraffic() throws Exception
	{
		// Request type 9 gives 10001, a file URL 10003 and a URL without a scheme 10011, all
		// without a connection.
		assertEquals(10001, process(12, serverUrl(), 9, 0)[0]);
		assertEquals(10003, process(12, "file:///tmp/", 0, 0)[0]);
		assertEquals(10011, process(12, "127.0.0.1/no-scheme", 0, 0)[0]);
		assertNothingSent();
	}

	@Test
	public void cancelStopsEveryRequestOfTheTokenUntilReuse() throws Exception
	{
		// Cancelling token 13 fails its requests of both type 0 and type 3 with 5001, while token
		// 14 still reaches 10100.
		assertTrue(directorJNI.SwigDirector_IHttpRequestProcessor_cancel(mProcessor, 13));
		assertEquals(5001, process(13, serverUrl(), 0, 0)[0]);
		assertEquals(5001, process(13, serverUrl(), 3, 0)[0]);
		assertEquals(10100, process(14, serverUrl(), 0, 0)[0]);

		// reuse lifts the cancel, so token 13 goes back to 10100.
		assertTrue(directorJNI.SwigDirector_IHttpRequestProcessor_reuse(mProcessor, 13));
		assertEquals(10100, process(13, serverUrl(), 0, 0)[0]);
	}

	private static Proxy proxyFor(String server)
	{
		final HttpRequest request = new HttpRequest();
		request.mHttpProxyServer = server;
		request.mHttpProxyPort = 8080;
		return HttpRequestProcessor.getInstance().getProxy(request);
	}

	@Test
	public void proxyComesFromTheServerScheme()
	{
		final InetSocketAddress address = new InetSocketAddress("127.0.0.1", 8080);
		// An empty server gives NO_PROXY, an http scheme an HTTP proxy and socks5h a SOCKS proxy;
		// a server string containing a space also gives NO_PROXY.
		assertSame(Proxy.NO_PROXY, proxyFor(""));
		assertEquals(new Proxy(Proxy.Type.HTTP, address), proxyFor("http://127.0.0.1"));
		assertEquals(new Proxy(Proxy.Type.SOCKS, address), proxyFor("socks5h://127.0.0.1"));
		assertSame(Proxy.NO_PROXY, proxyFor("http://127.0.0.1/a b"));
	}

	@Test
	public void copyNoMoreThanStopsPastTheLimit() throws Exception
	{
		final byte[] data = new byte[5000];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A limit equal to the length copies all 5000 bytes and returns true, while a limit of
		// 4999 stops at exactly 4999 bytes and returns false.
		assertTrue(Utils.copyNoMoreThan(new ByteArrayInputStream(data), out, 5000));
		assertEquals(5000, out.size());

		out = new ByteArrayOutputStream();
		assertFalse(Utils.copyNoMoreThan(new ByteArrayInputStream(data), out, 4999));
		assertEquals(4999, out.size());
	}

	@Test
	public void loneNulIsEmpty()
	{
		// A single zero byte counts as empty, but two zero bytes don't.
		assertTrue(Utils.isEmpty(new byte[] {0}));
		assertFalse(Utils.isEmpty(new byte[] {0, 0}));
	}
}
