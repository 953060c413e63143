/*
 * Checks a user name and password against a remote HTTPS endpoint and reports the outcome to a
 * CheckListener. Two local checks fail fast with fixed codes: an empty password, and a failed
 * HTTPS security check. Otherwise the credentials go as query parameters on a POST. doInBackground
 * parses the JSON reply into a result that onSuccess maps to the listener.
 */
package cn.egame.terminal.sdk.openapi.password;

import android.content.Context;
import android.text.TextUtils;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.StringTubeListener;
import cn.egame.terminal.net.utils.ParamsSplice;
import cn.egame.terminal.sdk.openapi.BaseAPI;
import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.sdk.openapi.keeper.OptKeeper;
import cn.egame.terminal.sdk.openapi.net.OpenAPITube;
import cn.egame.terminal.sdk.openapi.utils.NetworkUtils;

import org.json.JSONObject;

public class Checker {
	private String mUserName;
	private String mPassword;
	private Context mContext;

	/**
	 * Joins the HTTPS host with the path Open.UrlConfig returns for key 202.
	 */
	private String getCheckUrl() {
		return BaseAPI.getHttpsHost() + Open.UrlConfig.getCurrent(202);
	}

	public Checker(Context context, String userName, String password) {
		mPassword = password;
		mUserName = userName;
		mContext = context;
	}

	public void check(final CheckListener listener) {
		// A null or empty password fails with -5 before any network call. The user name is not
		// checked.
		if (TextUtils.isEmpty(mPassword)) {
			listener.onFailed(-5, "The password is null or empty.");
			return;
		}
		
		if(!NetworkUtils.isHttpsSecurity(mContext)) {
			listener.onFailed(-200002, "Security error.");
			return;
		}

		ParamsSplice p = new ParamsSplice();
		p.append("client_id", OptKeeper.getClientId(mContext));
		p.append("username", mUserName);
		p.append("password", mPassword);

		OpenAPITube.fetchPost(getCheckUrl() + p.toString(), new StringTubeListener<Integer>() {
			private String text = "password check failed!";
			private int code = 0;
			@Override
			public Integer doInBackground(String content) throws Exception {
				JSONObject jsonData = new JSONObject(content);
				// A missing top-level code defaults to -200001. Only a code of 0 leads into the
				// ext object, whose own code (default -206) becomes the result. For example,
				// {code:0, ext:{code:0}} ends in onSuccess.
				code = jsonData.optInt("code", -200001);
				if (code == 0) {
					JSONObject extData = jsonData.getJSONObject("ext");
					int retv = extData.optInt("code", -206);
					text = extData.optString("msg", "password check failed!");
					return retv;
				} 

				// For a nonzero top-level code, null tells onSuccess to report that code with the
				// server's text instead.
				text = jsonData.optString("text");
				return null;
			}

			@Override
			public void onSuccess(Integer result) {
				if (result == null) {
					listener.onFailed(code, text);
				}
				else if (result != 0) {
					listener.onFailed(result, text);
				} 
				else {
					listener.onSuccess();
				}
			}

			@Override
			public void onFailed(TubeException e) {
				// Transport failures reuse -200002, the same code as the security check, with the
				// exception's message as the reason.
				int internalCode = -200002;
				listener.onFailed(internalCode, e.getLocalizedMessage());
			}

		});
	}
}
