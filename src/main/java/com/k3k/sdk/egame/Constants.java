/*
 * Holds the string constants the Egame adapter shares: status codes sent back to the host, JSON
 * key names for login and pay messages, and the app id and key read from the SDK configuration.
 * Login and pay both use "0" for success and "1" for failure.
 */
package com.k3k.sdk.egame;

import com.k3k.sdk.base.SDKManager;

public class Constants {
	public static final String SDK_APP_ID="YOUR_APP_ID";
	public static final String SDK_APP_KEY="YOUR_APP_KEY";
	public static final String SDK_NAME="Egame";

	//支付状态
	public static final String PAY_SUCCESS = "0";
	public static final String PAY_FAIL = "1";

	//登录状态
	public static final String LOGIN_SUCCESS = "0";
	public static final String LOGIN_FAIL = "1";

	//SDK应用ID
	public static final String APP_ID = SDKManager.getConfig(SDK_NAME, Constants.KEY_APP_ID, null);
	public static final String APP_KEY = SDKManager.getConfig(SDK_NAME, Constants.KEY_APP_KEY, null);

	//登录以及切换帐号字段
	public static final String KEY_SWITCH_USER = "switchUser";
	public static final String KEY_APP_ID = "AppId";
	public static final String KEY_APP_KEY = "AppKey";

	public static final String KEY_REQ_LOGIN_PARAM1 = "req_login_param1";
	public static final String KEY_REQ_LOGIN_PARAM2 = "req_login_param2";
	public static final String KEY_REQ_LOGIN_PARAM3 = "req_login_param3";
	public static final String KEY_REQ_LOGIN_PARAM4 = "req_login_param4";
	public static final String KEY_REQ_LOGIN_PARAM5 = "req_login_param5";

	public static final String KEY_RESP_LOGIN_PARAM1 = "resp_login_param1";
	public static final String KEY_RESP_LOGIN_PARAM2 = "resp_login_param2";

	//支付字段
	public static final String KEY_REQ_PAY_PARAM1 = "req_pay_param1";
	public static final String KEY_REQ_PAY_PARAM2 = "req_pay_param2";
	public static final String KEY_REQ_PAY_ERROR = "errorCode";

	/**
	 * These are the keys handlePay reads from the host's pay request, and mid and price must hold
	 * integers.
	 */
	public static final String KEY_RESP_PAY_ACCOUNTID = "resp_pay_accountId";
	public static final String KEY_RESP_PAY_ORDERID = "resp_pay_orderId";
	public static final String KEY_RESP_PAY_MID = "resp_pay_mid";
	public static final String KEY_RESP_PAY_SERIALNO = "resp_pay_serialno";
	public static final String KEY_RESP_PAY_BOXNAME = "resp_pay_boxName";
	public static final String KEY_RESP_PAY_BOXDESC = "resp_pay_boxDesc";
	public static final String KEY_RESP_PAY_PRICE = "resp_pay_price";
	public static final String KEY_RESP_PAY_PARAM1 = "resp_pay_param1";
	public static final String KEY_RESP_PAY_PARAM2 = "resp_pay_param2";
	public static final String KEY_RESP_PAY_PARAM3 = "resp_pay_param3";

}
