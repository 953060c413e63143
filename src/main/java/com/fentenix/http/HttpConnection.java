/*
 * Sends JSON request bodies as HTTP POSTs and returns the response text, optionally through a
 * proxy. request builds the target URL from the API name and an optional proxy, then hands it to
 * doPost. doPost sets timeouts and headers, executes the call, unzips a gzip body and shuts the
 * client down. Failures come back as small JSON error objects rather than exceptions. A network
 * exception also starts two background reachability probes through PingTask.
 */
package com.fentenix.http;

import android.text.TextUtils;

import com.fentenix.network.proxy.NetworkProxy.ProxyConfig;
import com.fentenix.utils.Analytics;
import com.fentenix.utils.Constants;
import com.fentenix.utils.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {

	private static final String tag = "a";

	/**
	 * Client, request and response are reassigned on every doPost call; PayManager creates a new
	 * HttpConnection for each request.
	 */
	private HttpClient client = null;

	private HttpPost post = null;

	private HttpResponse response = null;

	/**
	 * Set at the start of doPost and read in its finally block to log the elapsed milliseconds.
	 */
	long startTime = 0;

	/**
	 * Returns the body of a 200 response, a RetCode -2 JSON string for any other status, or a
	 * RetCode -1 JSON string if anything throws.
	 */
	private String doPost(String url, String entity, String onlineHost) {
		startTime = System.currentTimeMillis();
		String responseBody = null;
		post = new HttpPost(url);
		HttpParams params = new BasicHttpParams();
		params.setParameter("charset", "UTF-8");
		// Connect timeout is 15 s and socket read timeout is 30 s, so a stalled read fails after
		// 30 s and lands in the catch block.
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		client = new DefaultHttpClient(params);
		if (!TextUtils.isEmpty(url)) {
			// Only URLs containing this path get a retry handler, which allows up to three
			// retries, including requests that were already sent.
			if (url.indexOf("/c/beg") != -1) {
				DefaultHttpRequestRetryHandler requestRetryHandler = new DefaultHttpRequestRetryHandler(3, true);
				((AbstractHttpClient) client).setHttpRequestRetryHandler(requestRetryHandler);
			}
		}

		try {
			// Set only when request routes through a proxy, and carries the target's real host and
			// port.
			if (onlineHost != null && onlineHost.length() > 0) {
				post.addHeader("x-online-host", onlineHost);
			}
			post.addHeader("Content-Type", "application/json");
			post.addHeader("charset", "UTF-8");

			post.setHeader("Accept-Encoding", "gzip, deflate");
			post.setEntity(new StringEntity(entity, "UTF-8"));
			if (Constants.DEBUG) {
				post.setHeader("fentenix-secret", "no");
			}

			response = client.execute(post);
			Logger.debug("httpResponse code:" + response.getStatusLine().getStatusCode());

			// Any status other than 200 skips body reading entirely.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				Header[] contentEncodingHeaders = response.getHeaders("Content-Encoding");
				if (contentEncodingHeaders != null) {
					boolean gzip = false;
					for (Header contentEncodingHeader : contentEncodingHeaders) {
						// The first header equal to gzip, ignoring case, selects decompression;
						// any other encoding falls through to plain reading.
						if (contentEncodingHeader.getValue().equalsIgnoreCase("gzip")) {
							gzip = true;
							break;
						}
					}

					if (gzip) {
						// 如果是GZIP压缩
						InputStream in = response.getEntity().getContent();

						Logger.debug("  .......... gzip  解压 .......... :");
						// Decoded as UTF-8 in 4096-character chunks until read returns -1.
						GZIPInputStream gzin = new GZIPInputStream(new BufferedInputStream(in));
						InputStreamReader reader = new InputStreamReader(gzin, "UTF-8");

						StringBuffer buffer = new StringBuffer();
						int len;
						char[] data = new char[4096];
						while ((len = reader.read(data)) != -1) {
							buffer.append(data, 0, len);
						}
						reader.close();
						responseBody = buffer.toString();
					} else {
						// 正常的返回数据
						responseBody = EntityUtils.toString(response.getEntity());
					}
				}

			} else {

				// Returning here still runs the finally block, so the client is shut down and the
				// time is logged.
				return systemErrorJson().toString();

			}
		} catch (Exception e) {

			// The exception message is reported as an analytics event before the reply is replaced
			// by the network-error JSON.
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("msg", e.getMessage());
			Analytics.onEvent("http_exception", data);

			Logger.error("HttpConnection.doPost() Exception " + e.getMessage());
			e.printStackTrace();
			// The reply becomes the RetCode -1 JSON; each ping below runs on its own thread, so
			// this method returns without waiting for them.
			responseBody = networkErrorJson().toString();

			// 请求失败时探测网络连通性
			pingUrl("http://www.baidu.com");
			pingUrl("http://probe.paysdk.example:34000/test/");

		} finally {
			Logger.debug("PaySdk time ：" + (System.currentTimeMillis() - startTime));
			// The body has already been copied into a string, so closing the connections here does
			// not cut off the caller's data.
			client.getConnectionManager().shutdown();
		}
		return responseBody;
	}

	/**
	 * Built fresh on each call; returns null only if put throws JSONException.
	 */
	private static JSONObject systemErrorJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("RetCode", -2);
			json.put("ErrorMsg", "系统异常，请稍后重试。");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Starts a new thread per call, and PingTask only logs the outcome of the probe.
	 */
	private void pingUrl(final String url) {
		new Thread(new PingTask(this, url)).start();
	}

	private static JSONObject networkErrorJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("RetCode", -1);
			json.put("ErrorMsg", "网络连接失败，请检查网络");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Maps the API name to a host and path, optionally rewrites the URL for a proxy, and returns
	 * doPost's text. It returns null for an empty reply, an unparsable host or an exception.
	 */
	public final String request(final String apiName, String data, ProxyConfig proxy) throws IOException {
		String _apiName = apiName;
		String host = "http://api.paysdk.example:9991";
		// oneclickpay, in any letter case, goes to a separate host under the path abs; any other
		// name is appended to the default host unchanged.
		if (apiName.equalsIgnoreCase("oneclickpay")) {
			_apiName = "abs";
			host = "http://quick.paysdk.example:3100/";

		}

		URI sourceURL;
		try {
			sourceURL = new URI(host);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		}

		String actHost = host;
		String onlineHost = null;
		if (proxy == null) {
			actHost = host;
		} else {
			// With a proxy, the URL keeps the original path but uses the proxy host, and
			// onlineHost records the original host and port. For the oneclickpay host the path is
			// /, so the URL becomes the proxy host followed by /abs.
			actHost = "http://" + proxy.getHost() + sourceURL.getPath();
			onlineHost = sourceURL.getHost() + ":" + sourceURL.getPort();
		}

		String url = actHost + _apiName;
		Logger.info("url : " + url);

		// Both checks run outside the try block, so a malformed URL reaches the caller as an
		// IllegalArgumentException instead of a null return.
		if (url.indexOf("://") == -1)
			throw new IllegalArgumentException(url + " is not an right http url,no '://'");
		if (!url.startsWith("http"))
			throw new IllegalArgumentException(url + " is not an right http url,no \"http\"");

		String httpResponse = null;
		try {

			Logger.info("请求数据enc：" + data);

			httpResponse = doPost(actHost + _apiName, data, onlineHost);

			Logger.info("应答响应enc：" + httpResponse);

			// Empty text is treated like no response and returned as null.
			if (httpResponse == null || httpResponse.equals(""))
				return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return httpResponse;
	}
}
