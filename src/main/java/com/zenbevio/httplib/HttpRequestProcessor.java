/*
 * Runs HTTP requests on a shared cached thread pool and turns each outcome into an HttpResponse
 * that holds either a status with a body or a library error code. process submits a callable task
 * for the request, records its Future under the caller's token, and blocks until the result
 * arrives. cancel flags a token and cancels its futures, and reuse clears the flag.
 * process_via_future sets up the connection with proxy, timeouts, user agent and optional
 * certificate pinning, and downloadData sends the request and reads a size-capped response. Every
 * read and write of the two token maps happens under the instance lock.
 */
package com.zenbevio.httplib;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

import static com.unity3d.player.UnityPlayerActivity.adjustValue;

final class HttpRequestProcessor
{
	private static final String TAG =
		HttpRequestProcessor.class.getSimpleName();
	/**
	 * getProxy builds a SOCKS proxy only when the parsed scheme equals one of these exactly, since
	 * List.contains compares with String.equals and so is case-sensitive; any other scheme gives
	 * an HTTP proxy.
	 */
	private static final String[] mSocksProxyServerSchemes = {
		adjustValue("1D1F0E0A1D54"),
		adjustValue("1D1F0E0A1D55"),
		"socks4a",
		"socks5h",
	};
	/**
	 * getContent rejects a response whose declared Content-Length exceeds this, and also one for
	 * which Utils.copyNoMoreThan fails at this limit.
	 */
	public static final int MAX_DATA_SIZE = 1 * 1024 * 1024; // 1 Mb

	public static final int MAX_UPLOAD_FILE_SIZE = 1 * 1024 * 1024; // 1 Mb

	/**
	 * Shared body for responses with status 400 or above, so the error stream is never read for
	 * them.
	 */
	private static final byte[] EMPTY_CONTENT = adjustValue("").getBytes();

	/**
	 * Created eagerly during class initialization, so the constructor and its properties lookup
	 * run the first time this class is touched.
	 */
	private static final HttpRequestProcessor sInstance =
		new HttpRequestProcessor();
	// Worker threads are unlimited and reused if possible
	private static ExecutorService sExecutorService =
		Executors.newCachedThreadPool();

	/**
	 * Built lazily by getSslContext and cleared by resetSslContext; null means not yet built or
	 * the last build failed, so the next HTTPS request tries again.
	 */
	private SSLContext mSslContext = null;
	// Value is a list of pending requests' futures for the key token
	private final Map<Integer, Set<Future<HttpResponse>>> mFutures =
		new HashMap<Integer, Set<Future<HttpResponse>>>();
	// Value is a crossing flag (in case cancel() is called before
	// this request is added to the mFutures
	private final Map<Integer, Boolean> mCancelled =
		new HashMap<Integer, Boolean>();

	/**
	 * Reads HttpRequestProcessorPropertiesHolder while the class initializes, because the
	 * singleton is built eagerly.
	 */
	private HttpRequestProcessor()
	{
		if (HttpRequestProcessorPropertiesHolder.getProperties()
			.isCookieManagerAvail())
		{
			// Installs a process-wide default CookieHandler, so every HttpURLConnection in the app
			// stores cookies and sends them back on later requests.
			setupCookieManager();
		}
	}

	/**
	 * Type codes 0 and 3 send no body and codes 1 and 2 send one. Any other code returns error
	 * 10001 before anything goes on the wire. After sending, a status of 400 or more returns the
	 * shared body, oversized content gives 10005, any other status besides 200 keeps the content
	 * but drops the MIME type, and 200 keeps both.
	 */
	private HttpResponse downloadData(HttpURLConnection urlConnection,
		HttpRequest request) throws IOException
	{
		// Caller headers go first, so the Connection value set for types 0 and 3 replaces any
		// caller value. Content-Type is added only when the caller did not set one.
		for (final Map.Entry<String, String> entry: request.mHeaders.entrySet())
		{
			urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
		}

		switch (request.mRequestType)
		{
		case 0:
			urlConnection.setRequestMethod(adjustValue("293539"));
			urlConnection.setRequestProperty("Connection",
				adjustValue("0D1C02120B"));
			break;
		case 2:
		case 1:
			// Types 1 and 2 share the body handling and differ only in the method string.
			if (request.mRequestType == 1)
			{
				urlConnection.setRequestMethod(adjustValue("3E3F3E35"));
			}
			else
			{
				urlConnection.setRequestMethod(adjustValue("3E2539"));
			}

			final String contentTypeKey = adjustValue(
				"2D1F03150B0F134826170008");

			final String body;
			// With an empty body and no caller content type, the params list is sent under a
			// default type. If the body is empty but the caller did set a content type, the empty
			// mBody is sent and mParamsList is ignored.
			if (Utils.isEmpty(request.mBody)
				&& !request.mHeaders.containsKey(contentTypeKey))
			{
				urlConnection.setRequestProperty(contentTypeKey,
					adjustValue("0F001D0D070206111B011E4219431610125F08" +
						"1F1F0C4314150917001302050B05"));
				body = request.mParamsList;
			}
			else
			{
				if (!request.mHeaders.containsKey(contentTypeKey))
				{
					urlConnection.setRequestProperty(contentTypeKey,
						adjustValue("1A15151541190A09"));
				}
				body = request.mBody;
			}
			
			// The streaming length must be the encoded byte count
			final byte[] bodyBytes = body.getBytes();
			urlConnection.setDoOutput(true);
			// For example, the body "é" is one char but two bytes under Android's UTF-8 default
			// charset, so the declared length is 2.
			urlConnection.setFixedLengthStreamingMode(bodyBytes.length);

			BufferedOutputStream wr = null;
			OutputStream os = null;
			try
			{
				os = urlConnection.getOutputStream();
				wr = new BufferedOutputStream(os);
				wr.write(bodyBytes);
			}
			finally
			{
				Utils.close(wr, os);
			}
			break;
		case 3:
			urlConnection.setRequestMethod(adjustValue("2A3521243A24"));
			urlConnection.setRequestProperty("Connection",
				adjustValue("0D1C02120B"));
			break;
		default:
			return new HttpResponse(10001);
		}

		// getResponseCode completes the exchange and follows redirects enabled in
		// process_via_future; for bodiless types this is when the request is actually sent.
		int responseCode = urlConnection.getResponseCode();
		// HttpURLConnection.getInputStream throws for these statuses, so the body is not read.
		if (responseCode >= 400)
		{
			// HTTP error
			return new HttpResponse(responseCode, EMPTY_CONTENT);
		}

		final byte[] content = getContent(urlConnection);
		// null means the response broke the MAX_DATA_SIZE limit and the connection was dropped.
		if (content == null)
		{
			return new HttpResponse(10005);
		}
		
		final String mime = urlConnection.getContentType();

		// A success such as 204, or a 3xx that was not followed, keeps its content but no MIME
		// type.
		if (HttpURLConnection.HTTP_OK != responseCode)
		{
			return new HttpResponse(responseCode, content);
		}
		return new HttpResponse(responseCode, mime, content);
	}

	/**
	 * Returns the whole body, or null after disconnecting when the size limit is hit. An unknown
	 * length comes back as -1, which passes the first check and leaves the copy limit as the only
	 * guard.
	 */
	private byte[] getContent(HttpURLConnection urlConnection)
		throws IOException {
		InputStream inputStream = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
		try
		{
			inputStream = urlConnection.getInputStream();
			bis = new BufferedInputStream(inputStream);
			baos = new ByteArrayOutputStream();
			final int contentLength = urlConnection.getContentLength();

			// We count the Content-Length' value as more trusted than the real
			// response down by a stream
			if (contentLength > HttpRequestProcessor.MAX_DATA_SIZE)
			{
				urlConnection.disconnect();
				return null;
			}

			if (!Utils.copyNoMoreThan(bis, baos,
				HttpRequestProcessor.MAX_DATA_SIZE))
			{
				urlConnection.disconnect();
				return null;
			}
			return baos.toByteArray();
		}
		finally
		{
			Utils.close(baos);
			Utils.close(bis, inputStream);
		}
	}

	public static HttpRequestProcessor getInstance()
	{
		return sInstance;
	}

	/**
	 * On first use, builds an SSLContext whose trust store holds only the certificate from the
	 * properties, so HTTPS servers must chain to it. Returns null without caching when no
	 * certificate stream is configured. On any listed exception it logs and returns null, and a
	 * later call retries.
	 */
	private SSLContext getSslContext()
	{
		final String errorMessage = adjustValue("2B080E041E150E0A1C4E1F0E021B" +
			"131500165450");

		if (mSslContext == null)
		{
			InputStream inputStream = null;
			BufferedInputStream bis = null;
			try
			{
				inputStream =
					HttpRequestProcessorPropertiesHolder.getProperties()
						.getCertFile();
				if (inputStream == null)
				{
					return null;
				}
				bis = new BufferedInputStream(inputStream);
				final CertificateFactory cf =
					CertificateFactory.getInstance(adjustValue("365E585157"));
				final Certificate ca = cf.generateCertificate(bis);

				final KeyStore keyStore =
					KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading from a null stream makes an empty store, so the entry added next is the
				// only trusted certificate.
				keyStore.load(null, null);
				keyStore.setCertificateEntry(adjustValue("0D11"), ca);

				final TrustManagerFactory tmf =
					TrustManagerFactory.getInstance(
						TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(keyStore);

				final SSLContext context =
					SSLContext.getInstance(adjustValue("3A3C3E"));
				// Null key managers mean no client certificate is presented, and a null
				// SecureRandom selects the default source.
				context.init(null, tmf.getTrustManagers(), null);
				// Cached only after every step succeeds, so a bad certificate is retried on each
				// HTTPS request.
				mSslContext = context;
			}
			catch (IOException | KeyManagementException |
				NoSuchAlgorithmException | CertificateException |
				KeyStoreException e)
			{
				Log.e(adjustValue("260419113C041610171D043D1301020216010102"),
					errorMessage + e.getMessage());
			} finally {
				Utils.close(bis, inputStream);
			}
		}
		return mSslContext;
	}

	/**
	 * A token with no entry counts as not cancelled; callers hold the instance lock.
	 */
	private boolean isCancelled(int token)
	{
		final Boolean val = mCancelled.get(token);
		return (val != null && val);
	}

	private static void setupCookieManager()
	{
		CookieManager cookieManager = new CookieManager();
		CookieHandler.setDefault(cookieManager);
	}

	// CANCELS ALL PENDING REQUESTS ASSOCIATED WITH TOKEN
	public void cancel(int token)
	{
		synchronized (this)
		{
			// The flag is set even when nothing is pending, so any later process call with this
			// token returns 5001 at once until reuse clears it.
			mCancelled.put(token, true);
			if (mFutures.get(token) != null)
			{
				for (Future<HttpResponse> f: mFutures.get(token))
				{
					// Passing true interrupts a running worker; the thread blocked in future.get
					// then gets CancellationException and returns 5001.
					f.cancel(true);
				}
			}
		}
	}

	/**
	 * Returns NO_PROXY for an empty server or a URI syntax error. A server string without a
	 * scheme, such as "proxy.local", gets a default scheme prefixed before the host is taken. The
	 * port always comes from mHttpProxyPort.
	 */
	Proxy getProxy(HttpRequest request)
	{
		Proxy resultProxy = Proxy.NO_PROXY;
		if (!Utils.isEmpty(request.mHttpProxyServer))
		{
			try
			{
				final String defaultProtocol = adjustValue("06041911544E48");
				URI proxyUri = new URI(request.mHttpProxyServer);
				if (Utils.isEmpty(proxyUri.getScheme()))
				{
					proxyUri = new URI(defaultProtocol + request.mHttpProxyServer);
				}
				InetSocketAddress proxyAddress =
					new InetSocketAddress(proxyUri.getHost(), request.mHttpProxyPort);
				String proxyProtocol = proxyUri.getScheme();
				if (Arrays.asList(mSocksProxyServerSchemes).contains(proxyProtocol))
				{
					resultProxy = new Proxy(Proxy.Type.SOCKS, proxyAddress);
				}
				else
				{
					resultProxy = new Proxy(Proxy.Type.HTTP, proxyAddress);
				}
			}
			catch (URISyntaxException e)
			{
				Log.e(adjustValue("260419113C041610171D043D1301020216010102"),
					adjustValue("2B080E041E150E0A1C4E1F0E021B131500165450") + e.getMessage());
			}
		}
		return resultProxy;
	}

	/**
	 * Blocks the caller until the task ends. It returns 5001 if the token was cancelled before
	 * submission or after completion, or if the wait was interrupted or cancelled. It returns
	 * 10050 if the task threw.
	 */
	public HttpResponse process(int token, HttpRequest request)
	{
		final Future<HttpResponse> future;
		synchronized (this)
		{
			// The flag check and the registration share one lock with cancel. A cancel either
			// lands before, so its flag is seen here, or after, so it finds this future and
			// cancels it.
			if (isCancelled(token))
			{
				return new HttpResponse(5001);
			}
			future = sExecutorService.submit(
				new HttpResponseCallable(this, request));
			if (mFutures.get(token) == null)
			{
				mFutures.put(token, new HashSet<Future<HttpResponse>>());
			}
			mFutures.get(token).add(future);
		}
		try
		{
			final HttpResponse result =  future.get();
			// Checked again so that a cancel arriving after the task finished still discards its
			// result.
			synchronized (this)
			{
				// Asked to cancel
				if (isCancelled(token))
				{
					return new HttpResponse(5001);
				}
			}
			return result;
		}
		catch (InterruptedException e)
		{
			Log.e(adjustValue("260419113C041610171D043D1301020216010102"),
				adjustValue("2B080E041E150E0A1C4E1F0E021B131500165450") + e.getMessage());
			return new HttpResponse(5001);
		}
		catch (CancellationException e)
		{
			Log.e(adjustValue("260419113C041610171D043D1301020216010102"),
				adjustValue("2B080E041E150E0A1C4E1F0E021B131500165450") + e.getMessage());
			return new HttpResponse(5001);
		}
		catch (ExecutionException e)
		{
			Log.e(adjustValue("260419113C041610171D043D1301020216010102"),
				adjustValue("2B080E041E150E0A1C4E1F0E021B131500165450") + e.getMessage());
			return new HttpResponse(10050);
		}
		finally
		{
			synchronized (this)
			{
				// The set always exists here because it was created before submission under the
				// same lock.
				mFutures.get(token).remove(future);
			}
		}
	}

	/**
	 * Runs one request on the calling thread and maps failures to codes: 10003 for a non-HTTP URL
	 * such as file:, 10006 for an unknown host, 10011 for a malformed URL, 10077 for TLS handshake
	 * or peer errors, 10028 for timeouts, 10012 for EOF and 10100 for refused connections. Other
	 * IO errors give 10100, or 10077 when their message matches the pattern.
	 */
	public HttpResponse process_via_future(HttpRequest request)
	{
		final String errorMessage = adjustValue("2B080E041E150E0A1C4E1F0E021B" +
			"131500165450");
		HttpURLConnection urlConnection = null;
		try
		{
			final URL url = new URL(request.mUrl);
			// Proxy.NO_PROXY makes a direct connection and bypasses system proxy settings.
			final URLConnection connection = url.openConnection(getProxy(request));
			if (!(connection instanceof HttpURLConnection))
			{
				return new HttpResponse(10003);
			}
			urlConnection = (HttpURLConnection) connection;
			urlConnection.setConnectTimeout(request.mConnectionTimeout);
			urlConnection.setReadTimeout(request.mReadTimeout);
			// HttpURLConnection follows redirects only within the same protocol, so an
			// http-to-https redirect comes back as a 3xx.
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setRequestProperty(adjustValue("3B030813432000001C1A"), request.mUserAgent);

			if (urlConnection instanceof HttpsURLConnection)
			{
				final HttpsURLConnection httpsUrlConnection =
					(HttpsURLConnection) urlConnection;

				final SSLContext sslContext = getSslContext();
				// With no configured certificate, the platform's default trust applies.
				if (sslContext != null)
				{
					httpsUrlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
				}
			}

			return downloadData(urlConnection, request);
		}
		catch (UnknownHostException e)
		{
			return new HttpResponse(10006);
		}
		catch (MalformedURLException e)
		{
			Log.e(TAG, errorMessage + e.getMessage());
			return new HttpResponse(10011);
		}
		catch (SSLHandshakeException e)
		{
			Log.e(TAG, errorMessage + e.getMessage());
			return new HttpResponse(10077);
		}
		catch (SSLPeerUnverifiedException e)
		{
			Log.e(TAG, errorMessage + e.getMessage());
			return new HttpResponse(10077);
		}
		catch (SocketTimeoutException e)
		{
			Log.e(TAG, errorMessage + e.getMessage());
			return new HttpResponse(10028);
		}
		catch (EOFException e)
		{
			Log.e(TAG, adjustValue("2B3F2B241602021506071F034101020410001C1" +
				"5095B4E") + e.getMessage());
			return new HttpResponse(10012);
		}
		catch (ConnectException e)
		{
			Log.e(TAG, adjustValue("2D1F030F0B0213200A0D151D15070E09451D0D1318" +
				"131C04035F52") + e.getMessage());
			return new HttpResponse(10100);
		}
		catch (IOException e)
		{
			Log.e(TAG, adjustValue("273F28190D0417111B011E4D0E0D021217000B14574" +
				"1") + e.getMessage());
			final String ioExceptionMessage = e.getMessage();
			if (ioExceptionMessage != null)
			{
				final String ioExceptionRegex = adjustValue("303802121A0F060817" +
					"4E57434B49411004014E1E02154E1702171B081908054A");
				// Pattern.matches needs the whole message to match, not just a substring.
				final boolean sslException = Pattern.matches(ioExceptionRegex,
					ioExceptionMessage);
				if (sslException)
				{
					return new HttpResponse(10077);
				}
			}
			return new HttpResponse(10100);
		}
	}

	/**
	 * Forces getSslContext to rebuild from the properties on the next HTTPS request.
	 */
	void resetSslContext()
	{
		mSslContext = null;
	}

	/**
	 * Clears only the cancel flag; futures already cancelled stay cancelled.
	 */
	public void reuse(int token)
	{
		synchronized (this)
		{
			mCancelled.remove(token);
		}
	}
}
