/*
 * Handles the response to the version check request that NetworkCenter.uploadPackageInfo posts. It
 * passes the JSON through unchanged in doInBackground. onSuccess then pulls the "new_game_info"
 * object from the first "ext" element and wraps it in a VersionInfo for the callback. A network
 * failure shows a short toast before it reports failure, while a bad response only reports
 * failure. Every path ends in exactly one callback call.
 */
package cn.egame.terminal.usersdk.logic;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.b.ResultCallback;
import cn.egame.terminal.usersdk.data.model.VersionInfo;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class GameUpdateListener implements JSONTubeListener {
  final ResultCallback callback;

  GameUpdateListener(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public Object doInBackground(Object response) {
    JSONObject jsonObject = (JSONObject) response;

    // The background step does no work; the response object is returned as is.
    return parseResponse(jsonObject);
  }

  @Override
  public void onSuccess(Object response) {
      JSONObject jsonObject = (JSONObject) response;

      handleGameUpdate(jsonObject);
  }

  @Override
  public void onFailed(TubeException e) {
      // A network failure is the only path that shows a toast; parse and code failures in
      // handleGameUpdate stay silent.
      ToastUtils.showShortToast("网络异常！");
      callback.onFailed();
  }

  public void handleGameUpdate(JSONObject response) {
    try {
      // getInt and getJSONArray throw when the field is missing, which lands in the catch and
      // reports onFailed. An empty ext array or a non-zero code also reports onFailed.
      if (response.getInt("code") == 0) {
        JSONArray jsonArray = response.getJSONArray("ext");
        if(jsonArray.length()>0){
          // If the first element is not a JSON object, optJSONObject(0) returns null and the
          // chained call throws a NullPointerException, which the catch turns into onFailed. A
          // missing "new_game_info" yields null, which goes to VersionInfo as it is.
          JSONObject newGameJSON = jsonArray.optJSONObject(0).optJSONObject("new_game_info");
          VersionInfo versionInfo = new VersionInfo(newGameJSON);
          callback.onSuccess(versionInfo);
        }else{
          callback.onFailed();
        }
      } else {
        callback.onFailed();
      }
    } catch (Exception e) {
      callback.onFailed();
    }
  }


  /**
   * The response is returned untouched; any background parsing would have to change this method.
   */
  public JSONObject parseResponse(JSONObject response) {
    return response;
  }

}
