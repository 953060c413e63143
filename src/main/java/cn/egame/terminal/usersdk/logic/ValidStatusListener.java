/*
 * Hands a RequestListener the server's valid string for a phone number, or a code and text when
 * the reply or the request fails.
 */
package cn.egame.terminal.usersdk.logic;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.sdk.openapi.net.RequestListener;

import org.json.JSONObject;

/**
 * Reads the phone-format answer {code, ext: {valid: "True"|"False"}}; "False" means the number
 * cannot register.
 */
final class ValidStatusListener implements JSONTubeListener {
  final RequestListener listener;

  ValidStatusListener(RequestListener listener) {
    this.listener = listener;
  }

  @Override
  public Object doInBackground(Object response) {
    return response;
  }

  @Override
  public void onSuccess(Object response) {
    JSONObject json = (JSONObject) response;
    JSONObject ext = json.optJSONObject("ext");
    if (json.optInt("code") == 0 && ext != null) {
      // A missing valid field is reported as "False", so an incomplete reply counts as not
      // registrable.
      listener.onSuccess(ext.optString("valid", "False"));
    } else {
      // A missing code maps to the default error code; code 0 with no ext reports 0 as the failure
      // code.
      listener.onFailed(json.optInt("code", ResponseKeys.defaultErrorCode), json.optString("text"));
    }
  }

  @Override
  public void onFailed(TubeException e) {
    listener.onFailed(ResponseKeys.defaultErrorCode, e.getMessage());
  }
}
