/*
 * Static entry point that rejects missing arguments and forwards each call to the EgameUserCore
 * singleton. The host calls initSdk first, then startLogin to open the login screen. It also calls
 * the lifecycle methods from its activities so the core can add, show and remove the floating
 * view. The protected methods are token, uid, real-name check and extra screens. They forward
 * without any argument checks.
 */
package com.branovex.usersdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class EgameUser implements EgameKeep {

    /**
     * 初始化SDK
     */
    public static void initSdk(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
        }
        // The core stores this context and keeps its application context in SdkConfig, which later
        // resource lookups and toasts use.
        EgameUserCore.getInstance().initSdk(context);
    }


    /**
     * cp调用登录页面
     *
     * @param activity cp当前的activity,自己获取
     * @param clientId 具体的clientId,自己查找
     */
    public static void startLogin(Activity activity, String clientId, CallBackListener listener) {
        // The listener is not checked. The core ignores a null listener and keeps whichever one an
        // earlier call stored.
        if (activity == null || TextUtils.isEmpty(clientId)) {
            throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
        }
        EgameUserCore.getInstance().startLogin(activity, clientId, listener);
    }

    /**
     * onResume生命周期函数,登录后在此显示悬浮窗
     *
     * @param activity cp当前的activity,自己获取
     */
    public static void onResume(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
        }
        // The floating view is shown only after a login success event has set the FloatConfig
        // flags. Before that, this just records the activity as the top one.
        EgameUserCore.getInstance().onResume(activity);
    }

    /**
     * onDestroy生命周期函数,必须调用,否则会发生内存泄露
     *
     * @param activity cp当前的activity,自己获取
     */
    public static void onDestroy(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
        }
        // Besides removing the view, the core drops its reference to this activity by switching to
        // the application context.
        EgameUserCore.getInstance().onDestroy(activity);
    }

    /**
     * onPause生命周期函数,必须调用,否则悬浮窗不能自己清除
     *
     * @param activity cp当前的activity,自己获取
     */
    public static void onPause(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
        }
        // Removal runs whether or not the user is logged in.
        EgameUserCore.getInstance().onPause(activity);
    }

    /**
     * onCreate生命周期函数,必须调用,否则悬浮窗不能自己显示
     *
     * @param activity cp当前的activity,自己获取
     */
    public static void onCreate(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
        }
        // Records the activity as the top one and attaches the floating view, which onResume later
        // shows.
        EgameUserCore.getInstance().onCreate(activity);
    }

    /**
     * 实名校验接口,authCheckResultListener为回调接口
     *
     * @param authCheckResultListener 实名校验结果回调,成功和失败需要进行不同方式处理
     *                                <p/>
     *                                --成功返回accessToken
     *                                --失败返回错误码
     */
    protected static void checkAuthState(UserAuthStatusListener authCheckResultListener) {
        // With no access token the listener gets 101 at once. Otherwise it gets the result after
        // the network check, as 104 with the token or as 102 or 103.
        EgameUserCore.getInstance().checkAuthStatus(authCheckResultListener);
    }

    /**
     * 获取授权金,在用户login成功后,调用该接口会返回字符串的授权金.
     *
     * @return 返回<accessToken>.未登录则返回null或空字符串
     */
    protected static String getToken() {
        // Returns the shared SdkConfig value as is. An empty value is only logged, never replaced.
        return EgameUserCore.getInstance().getToken();
    }

    /**
     * 获取用户id,在用户login成功后,调用该接口会返回字符串的uid.
     *
     * @return 返回<sessionKey>.未登录则返回null或空字符串
     */
    protected static String getUid() {
        return EgameUserCore.getInstance().getUid();
    }

    /**
     * 显示一些自定义界面接口
     * <p/>
     * 礼包界面            1
     * 帮助界面            2
     *
     * @param type 界面类型
     */
    protected static void startActivityWithMode(Activity activity, int type) {
        // A null token shows a toast and opens nothing. Any type other than 1 or 2 opens the
        // detail screen with no childId extra.
        EgameUserCore.getInstance().startActivityWithMode(activity, type);
    }




}
