/*
 * Sends payment requests on background AsyncTasks and delivers decoded replies to PayCallback
 * instances on the main thread. Each submit method wraps its request under the name oneclickpay
 * and starts a ConnectTask. The task checks connectivity, posts through HttpConnection and picks a
 * direct or proxied route. It then Base64-decodes and decrypts the reply, checks its signature and
 * parses the JSON. The route that first worked is kept in a field shared by all tasks of the
 * single instance, and onPostExecute calls onPostExeute with a result, or onError with the stored
 * or a generic error.
 */
package com.fentenix.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.fentenix.SdkContext;
import com.fentenix.core.net.NetworkChecker;
import com.fentenix.http.HttpConnection;
import com.fentenix.http.PayCallback;
import com.fentenix.interfaces.Cryptor.RSAConfig;
import com.fentenix.network.proxy.NetworkProxy.ProxyConfig;
import com.fentenix.network.proxy.NetworkProxy.ProxyMode;
import com.fentenix.pay.model.PayRequestSSOLogin;
import com.fentenix.pay.CardInfoRequest;
import com.fentenix.pay.CardNoRequest;
import com.fentenix.pay.PayRequestBase;
import com.fentenix.pay.VerifyCodeRequest;
import com.fentenix.utils.CryptoUtil;
import com.fentenix.utils.HashUtil;
import com.fentenix.utils.Logger;
import com.fentenix.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
	private static final String tag = "a";

	/**
	 * Created eagerly, so getInstance always returns this same object.
	 */
	private static PayManager instance = new PayManager();

	/**
	 * Starts as NeverTry and is set to Direct or ViaProxy by the first request that gets a
	 * non-null reply; later tasks use that route without trying the other.
	 */
	private ProxyMode proxyMode = ProxyMode.NeverTry;

	private PayManager() {

	}

	public static synchronized PayManager getInstance() {
		return instance;
	}

	/**
	 * Carries one request through a ConnectTask: the inputs are set on creation, result or error
	 * is filled in the background, and onPostExecute reads them.
	 */
	static final class PayRequest {
		public String apiName;
		public PayRequestBase requestData; // 请求body
		public PayCallback callback; // 请求回调
		public JSONObject result; // 解析的json结果
		public JSONObject error; // 错误信息
		public int retryCount = 0;

		public PayRequest(String apiName, PayRequestBase requestData, PayCallback callback) {
			this.apiName = apiName;
			this.requestData = requestData;
			this.callback = callback;
		}
	}

	final class ConnectTask extends AsyncTask {
		private PayRequest request;
		/**
		 * Set on the main thread in onPreExecute, before doInBackground reads it.
		 */
		private boolean netConnected = false;

		public ConnectTask(PayRequest request) {
			this.request = request;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return sendRequest();
		}

		private Void sendRequest() {
			// When offline, result and error both stay null, so onPostExecute reports the generic
			// RetCode -1 error with an empty message.
			if (!netConnected) return null;

			try {
				HttpConnection con = new HttpConnection();
				final String apiName = this.request.apiName;
				final String content = this.request.requestData.buildContent();

				String httpResponse = null;
				lastRequestTime = System.currentTimeMillis();
				// 首次请求先直连，失败时再尝试代理，并记住成功的方式
				switch (proxyMode) {
				case Direct:
					httpResponse = con.request(apiName, content, null);
					break;
				case ViaProxy:
					httpResponse = con.request(apiName, content, ProxyConfig.defaultProxy);
					break;
				case NeverTry:
					// The first try is direct; only a null reply, with NetworkChecker allowing it,
					// triggers one proxied retry.
					httpResponse = con.request(apiName, content, null);
					if (httpResponse != null) {
						proxyMode = ProxyMode.Direct;
					} else if (NetworkChecker.shouldUseProxy()) {
							httpResponse = con.request(apiName, content, ProxyConfig.defaultProxy);
							if (httpResponse != null) {
								proxyMode = ProxyMode.ViaProxy;
							}

					}
					break;
				}

				JSONObject errorJson;
				if (!TextUtils.isEmpty(httpResponse)) {
					Logger.info("doInBackground()有响应数据,http resp=" + httpResponse);
					final JSONObject json = new JSONObject(httpResponse);
					// A reply without data is passed on as the error if it carries RetCode, as
					// HttpConnection's -1 and -2 objects do. Otherwise it ends in the generic
					// error.
					if (!json.has("data")) {
						if (json.has("RetCode")) {
							Logger.info("resp:src" + json.toString());
							this.request.error = json;
						}
						return null;
					} else {
						// The payload is decoded, decrypted with the CryptoUtil key and read as
						// signature#content.
						final byte[] enc = Base64.decode((String) json.get("data"), Base64.NO_WRAP);
						final byte[] response = CryptoUtil.decrypt(enc, CryptoUtil.getKey().getBytes());

						final String resp = new String(response);
						// 格式为 "签名#内容"
						final int startIndex = resp.indexOf('#', 0);
						if (resp.substring(0, startIndex).equalsIgnoreCase(HashUtil.hash(resp.substring(startIndex + 1)))) {
							Logger.info("resp:src" + resp.substring(startIndex + 1));
							final JSONObject jsonFinal = new JSONObject(resp.substring(startIndex + 1));
							// A body carrying the public key is stored in SharedPreferences.
							// Neither result nor error is set, so the callback then receives
							// onError with the generic error.
							if (jsonFinal.has("Body") && jsonFinal.getJSONObject("Body").has(RSAConfig.PUBLIC_KEY_abs)) {
								final JSONObject body = jsonFinal.getJSONObject("Body");
								final String abs = (String) body.get(RSAConfig.PUBLIC_KEY_abs);
								final String num = (String) body.get(RSAConfig.PUBLIC_KEY_NUM);

								final SharedPreferences.Editor editor = SdkContext.getInstance().getContext().getSharedPreferences(RSAConfig.PUBLIC_KEY_FILE,
										Context.MODE_PRIVATE).edit();
								editor.putString(RSAConfig.PUBLIC_KEY_abs, abs);
								editor.putString(RSAConfig.PUBLIC_KEY_NUM, num);
								// commit writes synchronously, which is acceptable here because
								// this runs on the background thread.
								editor.commit();
								return null;
							} else {
								try {
									if (jsonFinal.has(PayRequestSSOLogin.p_RetCode)
											&& jsonFinal.has(PayRequestSSOLogin.p_RetMsg)) {
										final Integer retCode = (Integer) jsonFinal.get(PayRequestSSOLogin.p_RetCode);
										final Object retMsg = jsonFinal.get(PayRequestSSOLogin.p_RetMsg);
										if (retMsg != null && retCode != null && retCode == 0) {
											Map<String, String> data = new HashMap<String, String>();
											data.put("msg", retMsg + "");
											data.put("code", System.currentTimeMillis() - lastRequestTime + "");
										}
									}
								} catch (JSONException je) {
								}
								// Any other verified body becomes the result, whatever its
								// RetCode.
								this.request.result = jsonFinal;
								return null;
							}
						} else {
							// A signature mismatch yields RetCode 102.
							errorJson = new JSONObject();
							errorJson.put("RetCode", 102);
							errorJson.put("ErrorMsg", "消息签名验证错误");
						}
					}
				} else {
					Logger.error("doInBackground() --- no response!!");
					this.request.result = null;
					errorJson = errorJson();
				}

				this.request.error = errorJson;

			} catch (Exception e) {
				// Any exception, including JSON parsing or decryption failures, clears the result
				// and stores the generic error.
				this.request.result = null;

				JSONObject errorJson = errorJson();
				this.request.error = errorJson;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			Logger.info("netConnect = " + netConnected);

			// Runs on the main thread; a result takes priority over an error.
			if (request != null && request.callback != null) {
				if (request.result != null) {
					try {
						request.callback.onPostExeute(request.result);
					} catch (Exception e) {
						e.printStackTrace();
						request.callback.onError(errorJson());
					}
				} else if (request.error != null) {
					request.callback.onError(request.error);
				} else {
					request.result = null;
					request.callback.onError(errorJson());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Checked on the main thread before the background work starts.
			netConnected = NetworkUtil.isConnected(SdkContext.getInstance().getContext());
		}

		/**
		 * RetCode -1 with an empty message; ResultCallback replaces an empty message with a
		 * localized network string.
		 */
		private JSONObject errorJson() {
			JSONObject json = null;
			try {
				json = new JSONObject();
				json.put("RetCode", -1);
				json.put("ErrorMsg", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
	}

	/**
	 * All three submit methods use the API name oneclickpay, which HttpConnection sends to its
	 * separate host under abs; each call starts its own task.
	 */
	public final void submitCardNo(CardNoRequest request, PayCallback callback) {
		PayRequest payreq = new PayRequest("oneclickpay", request, callback);
		new ConnectTask(payreq).execute();
	}

	public final void submitCardInfo(CardInfoRequest request, PayCallback callback) {
		PayRequest payreq = new PayRequest("oneclickpay", request, callback);
		new ConnectTask(payreq).execute();
	}

	public final void submitVerifyCode(VerifyCodeRequest request, PayCallback callback) {
		PayRequest payreq = new PayRequest("oneclickpay", request, callback);
		new ConnectTask(payreq).execute();
	}

	/**
	 * Written by each ConnectTask just before it sends its request.
	 */
	public long lastRequestTime;
}
