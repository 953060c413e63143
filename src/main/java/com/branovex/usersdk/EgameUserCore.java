/*
 * Login and account core that every EgameUser call lands on. It holds the listeners and the
 * context used to start activities. initSdk stores the context and fills static SdkConfig values
 * such as the application context, package info and channel code. It also starts the network and
 * log helpers. startLogin opens ContainerActivity. The login and real-name results come back as
 * MsgInfo posts on EventBus to onMessageEvent, which saves the account data, sets the FloatConfig
 * flags and calls the stored listener. The activity lifecycle methods keep
 * FloatConfig.sTopActivity and the floating view in step. checkAuthStatus chains two network
 * requests and reports result codes 101 to 104.
 */
package com.branovex.usersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.egame.terminal.net.FastTube;
import cn.egame.terminal.sdk.log.BaseLog;
import cn.egame.terminal.sdk.openapi.Open;
import cn.egame.terminal.usersdk.b.CheckResultListener;
import cn.egame.terminal.usersdk.b.ResultCallback;
import cn.egame.terminal.usersdk.floatview.FloatConfig;
import cn.egame.terminal.usersdk.floatview.FloatViewManagerNew;
import cn.egame.terminal.usersdk.floatview.FloatViewNew;
import cn.egame.terminal.usersdk.floatview.ServiceViewManagerNew;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.MiscEventKeys;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.network.ApiUrls;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.DialogUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.MsgInfo;
import cn.egame.terminal.usersdk.utils.ToastUtils;
import cn.egame.terminal.utils.Logger;

import egame.terminal.usersdk.customview.ContainerActivity;
import egame.terminal.usersdk.customview.PopupActivity;
import egame.terminal.usersdk.customview.UserInfoDetailActivity;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EgameUserCore {
    /**
     * Used to start activities and save account data. Set by initSdk and startLogin, and replaced
     * with the application context when that activity is destroyed.
     */
    Context mContext;
    private static EgameUserCore instance;
    private CallBackListener mCallBackListener;
    private String mAuthCode;
    private String mCahceToken;
    private String mUid;
    /**
     * Only the listener from the latest checkAuthStatus call receives type 12 events.
     */
    private UserAuthStatusListener mAuthListener;
    /**
     * Keyed by the activity's hashCode. In this class, entries are only removed, in onDestroy.
     */
    public HashMap<Integer, FloatViewNew> floatMap = new HashMap<Integer, FloatViewNew>();

    public static EgameUserCore getInstance() {
        if (instance == null) {
            instance = new EgameUserCore();
            // Registering right after creation lets onMessageEvent receive MsgInfo posts. It
            // happens once, because instance is non-null from then on.
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    private EgameUserCore() {
    }

    public void startLogin(Activity context, String clientId, CallBackListener callBackListener) {
        // Null or empty arguments keep the values from an earlier call instead of clearing them.
        if (context != null) {
            this.mContext = context;
        }
        if (!TextUtils.isEmpty(clientId)) {
            SdkConfig.clientId = clientId;

        }
        if (callBackListener != null) {
            this.mCallBackListener = callBackListener;
        }
        AccountUtils.saveCpClientId(mContext, SdkConfig.clientId);
        //点击登陆调用的地方
        Intent loginIntent;
        loginIntent = new Intent(mContext, ContainerActivity.class);
        // mContext may be an application context, after initSdk or onDestroy. A non-activity
        // context needs this flag to start an activity.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(loginIntent);

    }

    public void onResume(Activity activity) {
        // Set before the login check, so the latest resumed activity is recorded even while the
        // view stays hidden.
        FloatConfig.sTopActivity = activity;
        if (FloatConfig.isShowFloat && FloatConfig.hasLogin) {
            Log.i("UserSdkLog", activity.toString() + " ===onResume");
            ServiceViewManagerNew.HandleshowFloatView(activity, 500);
        }
    }

    public void onPause(Activity activity) {
        Log.i("UserSdkLog", activity.toString() + " ===onPause");
        ServiceViewManagerNew.HandleRemoveFloatView(activity, 0);

    }

    public void onCreate(Activity activity) {
        FloatConfig.sTopActivity = activity;
        FloatViewManagerNew.getInstance().addFloatView(activity);
        Log.i("UserSdkLog", activity.toString() + " ===onCreate");

    }

    public void onDestroy(Activity context) {
        Log.i("UserSdkLog", context.toString() + " ===onDestroy");
        ServiceViewManagerNew.HandleRemoveFloatView(context, 0);
        floatMap.remove(context.hashCode());
        // Cleared only if this activity is still the top one, so a newer activity recorded by its
        // own onCreate or onResume is kept.
        if (FloatConfig.sTopActivity == context) {
            FloatConfig.sTopActivity = null;
        }
        // The destroyed activity is not kept; the application context serves the later calls.
        if (mContext == context) {
            mContext = context.getApplicationContext();
        }
    }

    public void callPluginActivity(Context context, int childId) {
        // The generic click is always logged. The childId is then matched against the resource ids
        // named egame_rb_account, egame_rb_gift and egame_rb_activity, looked up in
        // SdkConfig.context, so initSdk must have run. For example, the gift button logs
        // clickFloatview and then clickFloatviewTipGift. An id that matches none logs only the
        // generic event.
        EventLogger.logEvent(context, EventKeys.clickFloatview);
        Intent intentActivity = new Intent(context, UserInfoDetailActivity.class);
        if (childId == FindRUtil.getId("egame_rb_account", SdkConfig.context)) {  //account
            EventLogger.logEvent(context, EventKeys.clickFloatviewTipAccount);
        } else if (childId == FindRUtil.getId("egame_rb_gift", SdkConfig.context)) {//gift
            EventLogger.logEvent(context, EventKeys.clickFloatviewTipGift);
        } else if (childId == FindRUtil.getId("egame_rb_activity", SdkConfig.context)) { //activity
            EventLogger.logEvent(context, EventKeys.clickFloatviewTipActivity);
        }
        intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The detail screen gets the tapped id, whatever it is.
        intentActivity.putExtra("childId", childId);
        context.startActivity(intentActivity);

    }

    public void checkAuthStatus(final UserAuthStatusListener authListener) {
        // Stored before the token check, so later type 12 events go to this listener too.
        this.mAuthListener = authListener;
        EventLogger.logEvent(mContext, MiscEventKeys.feeCheckAuthStatus, null);
        if (TextUtils.isEmpty(SdkConfig.accessToken)) {
            // 101: 未登录
            authListener.onUnAuthed(101);
            return;
        }
        DialogUtils.getInstance().showProgress(mContext);
        checkAuth(new CheckResultListener() {
            @Override
            public void onCheckResult(String token, int result) {
                // The dialog is dismissed for every result code before the listener runs.
                DialogUtils.getInstance().dismissProgress();
                // Only 104 counts as authed. 102 and 103 both go to onUnAuthed with that code.
                if (result == 104) {
                    authListener.onAuthed(token);
                } else {
                    authListener.onUnAuthed(result);
                }
            }

        });
    }

    public String getToken() {
        // The value is returned even when empty. The log line is the only sign of a logged-out
        // state.
        if (TextUtils.isEmpty(SdkConfig.accessToken)) {
            CPLogger.cpI("UserSdkLog", "getToken not login");
        }
        return SdkConfig.accessToken;
    }

    public String getUid() {
        if (TextUtils.isEmpty(SdkConfig.sessionKey)) {
            CPLogger.cpI("UserSdkLog", "getUid not login");
        }
        return SdkConfig.sessionKey;
    }

    // 结果码: 102 未通过校验, 103 请求失败, 104 校验通过或无需校验
    void checkAuth(final CheckResultListener listener) {
        // The first request decides whether a real-name check is needed. A result that equals
        // Boolean true triggers the second request. Any other result reports 104 without checking.
        // For example, true followed by a false real-name answer gives 102 and opens
        // PopupActivity. A failure of either request gives 103.
        NetworkCenter.fetchGiftConfig(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result.equals(true)) {
                    NetworkCenter.checkRealNameAuth(mContext, SdkConfig.accessToken, SdkConfig.sessionKey, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // Unboxes the result as a Boolean. The listener hears 102 before the
                            // popup is launched.
                            if (!(boolean) result) {
                                listener.onCheckResult(SdkConfig.accessToken, 102);

                                Intent intent = new Intent(mContext, PopupActivity.class);
                                intent.putExtra("type", 102);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } else {
                                listener.onCheckResult(SdkConfig.accessToken, 104);
                            }
                        }

                        @Override
                        public void onFailed() {
                            listener.onCheckResult(SdkConfig.accessToken, 103);
                        }
                    });
                } else {
                    listener.onCheckResult(SdkConfig.accessToken, 104);
                }
            }

            @Override
            public void onFailed() {
                listener.onCheckResult(SdkConfig.accessToken, 103);
            }
        });
    }


    @Subscriber
    public void onMessageEvent(MsgInfo msg) {
        if (msg.type == 10 && msg.bundle != null) {
            mAuthCode = msg.bundle.getString("authCode");
            mCahceToken = msg.bundle.getString("token");
            mUid = msg.bundle.getString("uid");
            // These flags let the next onResume show the floating view.
            FloatConfig.isShowFloat = true;
            FloatConfig.hasLogin = true;
            AccountUtils.saveUid(mContext, mUid);
            AccountUtils.saveToken(mContext, mCahceToken);
            AccountUtils.saveCpClientId(mContext, SdkConfig.clientId);
            // The login listener gets the auth code, not the token. The token and uid are only
            // saved.
            mCallBackListener.onSuccess(mAuthCode);
        } else if (msg.type == 11 && msg.bundle != null) {
            // A missing key gives 0, the Bundle.getInt default. The key here is code, while type
            // 12 uses errorCode.
            int errorCode = msg.bundle.getInt("code");
            mCallBackListener.onFailed(errorCode);
        } else if (msg.type == 12 && msg.bundle != null) {
            // A missing status reads as false, so it is reported as not authed.
            boolean isAuthed = msg.bundle.getBoolean("status");
            String token = msg.bundle.getString("token");
            if (isAuthed) {
                EventLogger.logEvent(mContext, MiscEventKeys.feeCheckAuthSuccess, null);
                mAuthListener.onAuthed(token);
            } else {
                EventLogger.logEvent(mContext, MiscEventKeys.feeCheckAuthFailed, null);
                int errorCode = msg.bundle.getInt("errorCode");
                mAuthListener.onUnAuthed(errorCode);
            }
        }
    }

    public void initSdk(Context context) {
        this.mContext = context;
        // The application context is kept so that resource lookups, toasts and later calls outlive
        // the activity passed in.
        SdkConfig.context = context.getApplicationContext();

        Logger.setDebuggable(false);
        Open.init(context, "YOUR_APP_ID", "YOUR_APP_CODE");
        Open.setServerAddress(ApiUrls.openHost);
        BaseLog.setHostUrl(ApiUrls.openHost);
        Logger.setDebuggable(false);
        FastTube.getInstance().init();
        AccountUtils.initHosts();
        ToastUtils.getInstance(SdkConfig.context);
        String currentPkgName = context.getPackageName();
        try {
            // On failure the stack trace is only printed, and SdkConfig.packageInfo keeps whatever
            // it held before.
            SdkConfig.packageInfo = context.getPackageManager().getPackageInfo(
                    currentPkgName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // An absent or non-int EGAME_CHANNEL reads as 0, which is replaced by the default.
                // For example, no entry gives getInt 0, then "0", then "10000000". A value of 5
                // stays "5".
                SdkConfig.channelCode = String.valueOf(appInfo.metaData
                        .getInt("EGAME_CHANNEL"));
                if (TextUtils.isEmpty(SdkConfig.channelCode) || "0".equals(SdkConfig.channelCode)) {
                    SdkConfig.channelCode = "10000000";
                }
            } else {
                SdkConfig.channelCode = "10000000";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure channelCode is left unchanged.
            CPLogger.cpI("UserSdkLog", "get meta info failed");
        }
    }

    public void startActivityWithMode(Activity context, int type) {
        // Only null blocks the call. An empty token still opens the screen, unlike the isEmpty
        // checks elsewhere.
        if (SdkConfig.accessToken == null) {
            ToastUtils.showShortToast("请您先登录");
            return;
        }
        Intent intentActivity = new Intent(context, UserInfoDetailActivity.class);
        intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (type) {

            // Type 1 selects the gift tab and type 2 the help tab, by resource id looked up in
            // SdkConfig.context.
            case 1:
                intentActivity.putExtra("childId", FindRUtil.getId("egame_rb_gift", SdkConfig.context));
                break;
            case 2:
                intentActivity.putExtra("childId", FindRUtil.getId("egame_rb_help", SdkConfig.context));
                break;
        }
        context.startActivity(intentActivity);
    }
}
