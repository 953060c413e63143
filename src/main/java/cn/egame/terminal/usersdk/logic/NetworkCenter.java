/*
 * Starts the SDK's network requests and routes each response to its own listener class. Most
 * requests are built with the same TubeOptions and sent through FastTube.getJSON, while user name
 * lookup and real-name checks use OpenAPITube and AccountCheck. Two requests check local state
 * first. User info is served from the AccountUtils cache when its token matches
 * SdkConfig.accessToken, and the real-name check succeeds at once for a uid already stored as
 * verified. All methods are static, and results arrive only through the callbacks passed in, never
 * as return values.
 */
package cn.egame.terminal.usersdk.logic;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import cn.egame.terminal.net.FastTube;
import cn.egame.terminal.net.core.TubeOptions;
import cn.egame.terminal.net.core.post.KeyValuePostBody;
import cn.egame.terminal.sdk.openapi.BaseAPI;
import cn.egame.terminal.sdk.openapi.account.AccountCheck;
import cn.egame.terminal.sdk.openapi.net.OpenAPITube;
import cn.egame.terminal.sdk.openapi.net.RequestListener;
import cn.egame.terminal.usersdk.b.ResultCallback;
import cn.egame.terminal.usersdk.data.model.UserInfo;
import cn.egame.terminal.usersdk.floatview.FloatViewManagerNew.NewFloatInfoListener;
import cn.egame.terminal.usersdk.network.ApiUrls;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.dialog.ActivityDataListener;
import cn.egame.terminal.usersdk.ui.page.dialog.MessageListener;
import cn.egame.terminal.usersdk.ui.page.main.CouponListCallback;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

//无状态的获取网络数据 并缓存
public class NetworkCenter {

  public static String networkTag = "NetworkCenter";

  /**
   * 加载用户数据，先检查本地缓存
   * 
   * @param context
   * @param callback
   */
  public static void loadCachedUserInfo(Context context, final ResultCallback callback) {
    // The cache is tried first; a hit answers the callback at once, with no network call.
    UserInfo userInfo = getCachedUserInfo(context);
    if (userInfo != null) {
      CPLogger.cpI("sdkdev", "获得到本地缓存的用户信息");
      if (callback != null)
        callback.onSuccess(userInfo);
      return;
    }

    // On a miss, the data is fetched from the server. UserInfoListener checks the callback for
    // null, so a null callback is also allowed here.
    fetchUserInfo(context, callback);
  }

  /**
   * The cached user info, or null when there is none for this session.
   */
  public static UserInfo getCachedUserInfo(Context context) {
    String jsonUserInfo = AccountUtils.getAllUserInfo(context);

    if (!TextUtils.isEmpty(jsonUserInfo)) {
      try {
        JSONObject jsonObject = new JSONObject(jsonUserInfo);
        String token = jsonObject.getString("token");

        // The cached record is used only when its stored token matches the current access token.
        // handleUserInfo writes that token in when saving, so after a new login the cache misses
        // and the data is fetched again. A missing token or bad JSON also counts as no cache.
        if (SdkConfig.accessToken.equals(token)) {
          return new UserInfo(jsonObject);
        }
      } catch (Exception e1) {
        CPLogger.cpI("sdkdev", "获取缓存用户信息：" + e1.getMessage());
      }
    }
    return null;
  }

  /**
   * 从网路重新获取用户数据
   * 
   * @param context
   * @param callback
   */
  public static void fetchUserInfo(final Context context, final ResultCallback callback) {
    TubeOptions options =
        new TubeOptions.Builder().setHttpMethod(0).setSoTimeOut(10000)
            .setHeaders(SdkConfig.buildHeaderParams(context)).setReconnectionTimes(0).create();
    FastTube.getInstance().getJSON(ApiUrls.getUserInfoUrl(),
        options, new UserInfoListener(callback, context));
  }

  /**
   * 获取更新信息
   * 
   * @param context
   */
  public static void fetchAccountUpdates(Context context, boolean isInit,
      final MessageListener messageListener) {
    // With no network, the listener is told there are no messages and no request is made, so
    // messageListener must not be null.
    if (!CheckPhoneUtils.checkNet(context)) {
      messageListener.onNoMessages();
      return;
    }

    TubeOptions options =
        new TubeOptions.Builder()
            .setHttpMethod(0)
            .setSoTimeOut(10000)
            .setReconnectionTimes(0)
            .create();

    // The stored timestamp goes into the URL on both branches, so the server can filter by the
    // last time it was saved.
    String timeStamp = AccountUtils.getLastTimeStamp(context);

    String url;

    // isInit chooses the bulletin URL; otherwise the message URL is used, which also carries the
    // session key and channel code.
    if (isInit) {
      url = ApiUrls.buildBulletinUrl(timeStamp);
    } else {
      String channel;
      try {
        channel = SdkConfig.channelCode;
      } catch (Exception e2) {
        e2.printStackTrace();
        channel = "";
      }
      url =
          ApiUrls.buildMessageUrl(timeStamp, SdkConfig.sessionKey + "", channel);
    }
    FastTube
    .getInstance()
    .getJSON(url, options,
        new MessageFetchListener(context, isInit, messageListener));
  }

  /**
   * The current time is formatted with zero-padded year, month and day, in the device's default
   * time zone.
   */
  static String todayDate() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }


  public static void checkPhoneNumber(String phoneNumber, RequestListener listener) {
    // An empty or non-global number is answered at once with onSuccess("False"), not onFailed, so
    // callers must treat that string as the invalid result. No request is sent.
    if (TextUtils.isEmpty(phoneNumber) || !PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
      listener.onSuccess("False");
      return;
    }

    TubeOptions options =
        new TubeOptions.Builder().setHttpMethod(0).setSoTimeOut(10000)
            .setReconnectionTimes(0).create();
    // Valid numbers go to the server, and ValidStatusListener delivers its answer to the same
    // listener.
    FastTube.getInstance().getJSON(ApiUrls.buildPhoneFormatUrl(phoneNumber),
        options, new ValidStatusListener(listener));
  }

  // 用户名登陆时候，使用用户id查找用户名
  public static void fetchUserName(String userId, RequestListener requestListener) {
    // The user id is appended to the query string as it is, without URL encoding, and the request
    // goes through OpenAPITube, not FastTube.
    String url =
        BaseAPI.getHttpsHost() + "/api/v1/user/info/get_user_name.json?fromer="+userId;
    OpenAPITube.fetchGet(url, new EgameNameListener(requestListener));
  }

  /**
   * 获取公告活动
   * 
   * @param activityDataListener
   */
  public static void fetchNotice(final ActivityDataListener activityDataListener) {
    TubeOptions options =
        new TubeOptions.Builder().setHttpMethod(0).setSoTimeOut(10000)
            .setReconnectionTimes(0).create();
    FastTube.getInstance().getJSON(ApiUrls.buildChannelContentUrl(),
        options, new ContentListListener(activityDataListener));
  }

  /**
   * 获取浮标数据
   * 
   * @param context
   * @param listener
   */
  public static void fetchFloatInfo(Context context, final NewFloatInfoListener listener) {
    TubeOptions options =
        new TubeOptions.Builder().setHttpMethod(0).setSoTimeOut(10000)
            .setReconnectionTimes(0).create();
    FastTube.getInstance().getJSON(ApiUrls.buildFloatChamberUrl(),
        options, new FloatChamberListener(listener));
  }

  public static void fetchMainPageData(final Context context, final CouponListCallback callback) {

    TubeOptions options =
        new TubeOptions.Builder().setHttpMethod(0).setSoTimeOut(10000)
            .setReconnectionTimes(0).create();
    FastTube.getInstance().getJSON(ApiUrls.buildCouponListUrl(),
        options, new CouponListListener(context, callback));
  }

  public static void checkRealNameAuth(final Context context, String serverId, final String uid,
      final ResultCallback callback2) {
    // The stored verified uids are joined by '&'. For example, "101&205" with uid "205" reports
    // onSuccess(true) without a request.
    String uids = AccountUtils.getRealNameAuthUids(context);
    String[] uidsArray = uids.split("&");
    if (uidsArray != null && uidsArray.length > 0) {
      for (String tmpUid : uidsArray) {
        if (uid.equals(tmpUid)) {
          if (callback2 != null) {
            callback2.onSuccess(true);
            return;
          }
        }
      }
    }

    // When no uid matches and there is no network, callback2.onFailed is called, so a null
    // callback2 is not allowed on this path.
    if (!CheckPhoneUtils.checkNet(context)) {
      callback2.onFailed();
      return;
    }

    // The raw uid list travels with the uid to RealAuthStatusListener together with the context
    // and callback.
    AccountCheck.checkRealAuthStatus(serverId, new RealAuthStatusListener(uid,
        uids, context, callback2));
  }

  public static void fetchGiftConfig(final ResultCallback callback) {
    TubeOptions options =
        new TubeOptions.Builder().setHttpMethod(0).setSoTimeOut(10000)
            .setReconnectionTimes(0).create();
    // The gift config request reads the real-name popup switch URL, and RealNameSwitchListener
    // handles the response.
    FastTube.getInstance().getJSON(ApiUrls.buildAuthPopupSwitchUrl(),
        options, new RealNameSwitchListener(callback));
  }


  public static void uploadPackageInfo(String packageName,
      int versionCode,final ResultCallback callback) {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    try {
      // The JSON array is built by hand, so package "a.b" with version 3 gives [{"a.b":3}]. The
      // package name goes in as it is, without escaping.
      sb.append("{\"" + packageName + "\":" + versionCode + "}");
    } catch (Exception e) {
    }
    sb.append("]");

    HashMap<String, String> params = new HashMap<String, String>();
    params.put("packages", sb.toString());
    KeyValuePostBody postBody = new KeyValuePostBody(params);
    // Unlike the other requests, this one is a form-encoded POST. Its body has a single field,
    // "packages", and its headers come from buildBaseHeaderParams.
    postBody.setContentType("application/x-www-form-urlencoded");
    TubeOptions options =
        new TubeOptions.Builder().setHttpMethod(1).setSoTimeOut(10000)
            .setHeaders(SdkConfig.buildBaseHeaderParams()).setPostBody(postBody).setReconnectionTimes(0)
            .create();
    // The response goes to GameUpdateListener, which turns it into a VersionInfo or a failure for
    // the callback.
    FastTube.getInstance().getJSON(ApiUrls.buildCheckVersionUrl(), options, new GameUpdateListener(callback));

  }

}
