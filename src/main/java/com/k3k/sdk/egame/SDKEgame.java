/*
 * Connects the Egame user and payment SDKs to the SDKBase message framework. The host's JSON
 * requests reach the handle methods. Login and pay start asynchronous SDK calls and return "true"
 * at once, and the real result comes later from SDK listeners through sendLoginResponse or
 * sendPayResponse. onCreate initializes both SDKs with mContext, the same context that the
 * lifecycle forwarding, login and pay use. Logout and account switching only return "true".
 */
package com.k3k.sdk.egame;

import android.content.Intent;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.branovex.usersdk.CallBackListener;
import com.branovex.usersdk.EgameUser;
import com.k3k.sdk.base.SDKBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKEgame extends SDKBase {
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	/*启动*/
	@Override
	public void onCreate(){
		super.onCreate();
		EgameUser.initSdk(mContext);
		EgameUser.onCreate(mContext);
		EgamePay.init(mContext);
	}

	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
	}

	@Override
	public void onStop(){
		super.onStop();
	}

	@Override
	public void onRestart(){
		super.onRestart();
	}

	@Override
	public void onPause(){
		super.onPause();
		// Pause, resume and destroy are passed to EgameUser after the base class has handled them.
		EgameUser.onPause(mContext);
	}

	@Override
	public void onResume(){
		super.onResume();
		EgameUser.onResume(mContext);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		EgameUser.onDestroy(mContext);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/*登录*/
	@Override
	protected String handleLogin(JSONObject msg)  {
		try {
			// The login result arrives later through the listener in login(), so this returns
			// "true" once the request starts, even if starting it threw.
			login();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "true";
	}
	
	/*登出*/
	@Override
	protected String handleLogout(JSONObject msg) {
		try {
			// Neither logout nor switchUser does any SDK work, and both return "true".
			return logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "false";
	}

	/*切换帐号*/
	@Override
	protected String handleSwitch(JSONObject msg){
		try {
			return switchUser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "false";
	}

	/*支付*/
	@Override
	protected String handlePay(JSONObject msg) {
		// A missing key, or a non-integer mid or price, throws JSONException. Payment is then
		// skipped and "false" is returned.
		try {
			String accountId = msg.getString(Constants.KEY_RESP_PAY_ACCOUNTID);
			String orderId = msg.getString(Constants.KEY_RESP_PAY_ORDERID);
			int mid = msg.getInt(Constants.KEY_RESP_PAY_MID);
			String serialno = msg.getString(Constants.KEY_RESP_PAY_SERIALNO);
			String boxname = msg.getString(Constants.KEY_RESP_PAY_BOXNAME);
			String boxdesc = msg.getString(Constants.KEY_RESP_PAY_BOXDESC);
			int price = msg.getInt(Constants.KEY_RESP_PAY_PRICE);
			String param1 = msg.getString(Constants.KEY_RESP_PAY_PARAM1);
			String param2 = msg.getString(Constants.KEY_RESP_PAY_PARAM1);
			String param3 = msg.getString(Constants.KEY_RESP_PAY_PARAM1);

			pay(orderId, boxname,boxdesc,price,serialno);
		} catch (JSONException e) {
			e.printStackTrace();
			return "false";
		}
		return "true";
	}

	public boolean sendLoginResponse(String status, String[] keys, Object[] values) {
		// Login outcomes pass 1 as the first sendResponse argument and pay outcomes pass 4. The
		// status is one of the Constants codes.
		return sendResponse(1, status, keys, values);
	}

	public boolean sendPayResponse(String status, String[] keys, Object[] values) {
		return sendResponse(4, status, keys, values);
	}

	private static String getClientId(final String packageName)
	{

      // Picks the Egame client id from the application package. A package not listed keeps
      // CLIENT_ID, and the last listed package maps to the same value.
      String clientId = CLIENT_ID;

      if (packageName.equals("com.examplestudio.srddz.android.egame")) {

        clientId = "YOUR_CLIENT_ID_SRDDZ";
      }
      else if (packageName.equals("com.examplestudio.mmsrddz.android.egame")) {

        clientId = "YOUR_CLIENT_ID_MMSRDDZ";
		}
		else if (packageName.equals("com.examplestudio.mmddz.android.egame")) {

        clientId = "YOUR_CLIENT_ID_MMDDZ";
		}
		else if (packageName.equals("com.examplestudio.hlsrddz.android.egame")) {

        clientId = "YOUR_CLIENT_ID";
      }

		return clientId;
	}

	private String login() {
		final String clientId = getClientId(mContext.getPackageName());

		// This call returns at once. The listener later sends LOGIN_SUCCESS or LOGIN_FAIL to the
		// host, and the failure code is not passed on.
		EgameUser.startLogin(mContext, clientId, new CallBackListener() {
			
			@Override
			public void onSuccess(String data) {
				// Success reports back with the raw SDK data under req_login_param1.
				String[] keys = new String[]{
						Constants.KEY_REQ_LOGIN_PARAM1,
				};

				Object[] values = new Object[]{
						data,
				};
				sendLoginResponse(String.valueOf(Constants.LOGIN_SUCCESS),keys,values);
			}
			
			@Override
			public void onFailed(int code) {
				sendLoginResponse(Constants.LOGIN_FAIL, new String[0], new Object[0]);
			}
		});
		return "true";
	}
	
	private void pay(String orderId,String name,String desc,int price,String serialno) {
		String cpParam;
		// A 24-character order id loses its first six characters, so "ABCDEF" followed by 18
		// characters becomes just those 18. Ids of any other length pass unchanged.
		if (24 == orderId.length())
		{
			cpParam = orderId.substring(6, orderId.length()); // 去掉cpOrderId的前6位
		}
		else
		{
			cpParam = orderId;
		}
		// The price goes out as its decimal string, so 600 becomes "600", under toolsPrice next to
		// cpParams.
		String toolsPrice = Integer.toString(price);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("toolsPrice", toolsPrice);
		params.put("cpParams", cpParam);

		// Each outcome is sent to the host as a pay response; failure carries its error code.
		EgamePay.pay(mContext, params, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				sendPayResponse(Constants.PAY_SUCCESS, new String[0], new Object[0]);
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				// 支付失败回调，请在此处写自己的逻辑
				Log.d("GameMainActivity", errorInt+"");
				System.out.println("```````````````login```````````````");
				System.out.println(errorInt);
				System.out.println("```````````````login```````````````");
				sendPayResponse(Constants.PAY_FAIL, new String[]{Constants.KEY_REQ_PAY_ERROR}, new Object[]{errorInt});
			}

			@Override
			public void payCancel(Map<String, String> params) {
				// 支付取消回调，请在此处写自己的逻辑
				Log.d("GameMainActivity", "1");
				System.out.println("```````````````login```````````````");
				System.out.println("1");
				System.out.println("```````````````login```````````````");
				sendPayResponse(Constants.PAY_FAIL, new String[0], new Object[0]);
			}
		});
		
	}
	
	private String logout() {
		return "true";
	}
	
	private String switchUser(){
		return "true";
	}

	@Override
	protected String getName() {
		// This name also selects the configuration section that Constants reads the app id and key
		// from.
		return Constants.SDK_NAME;
	}
	
}
