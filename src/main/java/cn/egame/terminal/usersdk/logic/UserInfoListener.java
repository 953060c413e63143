/*
 * Handles the user info response for NetworkCenter.fetchUserInfo and keeps the cache that
 * NetworkCenter.getCachedUserInfo reads. Each element of "ext" is stamped with the current
 * SdkConfig.accessToken, turned into a UserInfo and saved through AccountUtils and AccountCache
 * before the callback hears of it. Because of that stamp, the cache is valid only for the token
 * that was current when the data was saved.
 */
package cn.egame.terminal.usersdk.logic;

import android.content.Context;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.sdk.openapi.keeper.AccountCache;
import cn.egame.terminal.usersdk.b.ResultCallback;
import cn.egame.terminal.usersdk.data.model.UserInfo;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.CPLogger;

import org.json.JSONArray;
import org.json.JSONObject;

final class UserInfoListener implements JSONTubeListener {

  final ResultCallback callback;

  final Context context;

  UserInfoListener(ResultCallback callback, Context context) {
    this.callback = callback;
    this.context = context;
  }

  @Override
  public Object doInBackground(Object response) {

    JSONObject jsonObject = (JSONObject) response;

    return parseResponse(jsonObject);
  }

  @Override
  public void onSuccess(Object response) {
    JSONObject jsonObject = (JSONObject) response;
    handleUserInfo(jsonObject);
  }

  @Override
  public void onFailed(TubeException e) {
    CPLogger.cpI("sdkdev", "获取用户信息：" + e.getMessage());
    if (callback != null)
      callback.onFailed();
  }

  public void handleUserInfo(JSONObject response) {
    // optInt returns 0 when "code" is missing, so a response without a code takes the success
    // branch; getJSONArray then throws if "ext" is also missing, and the catch reports onFailed.
    if (response.optInt("code") == 0) {
      try {
        JSONArray jsonArray = response.getJSONArray("ext");
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsonObject = jsonArray.optJSONObject(i);
          // This token is what getCachedUserInfo compares against SdkConfig.accessToken, so it
          // must be written before the record is saved.
          jsonObject.put("token", SdkConfig.accessToken);

          UserInfo userInfo = new UserInfo(jsonObject);

          AccountUtils.saveUserUrl(context, userInfo.phone, userInfo.headUrl);

          // Each element overwrites the saved record, so with several elements the last one stays
          // cached.
          AccountUtils.saveAllUserInfo(context, jsonObject.toString());

          AccountCache.setBindPhone(context,userInfo.phoneBound);
          
          // onSuccess fires once per element, so an empty "ext" array calls neither onSuccess nor
          // onFailed, and two elements call onSuccess twice.
          if (callback != null)
            callback.onSuccess(userInfo);
        }
      } catch (Exception e) {
        e.printStackTrace();
        if (callback != null)
          callback.onFailed();
      }
    } else {
      if (callback != null)
        callback.onFailed();
    }
  }

  public JSONObject parseResponse(JSONObject response) {
    return response;
  }

}
