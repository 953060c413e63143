/*
 * Turns the name-suggestion reply into a RequestListener call: the suggested user_name on success,
 * or a code and text on failure.
 */
package cn.egame.terminal.usersdk.logic;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.StringTubeListener;
import cn.egame.terminal.sdk.openapi.net.RequestListener;

import org.json.JSONObject;

/**
 * Reads the user-name suggestion {code, ext: {user_name}} and hands the name on.
 */
final class EgameNameListener implements StringTubeListener<JSONObject> {
  final RequestListener listener;

  EgameNameListener(RequestListener listener) {
    this.listener = listener;
  }

  @Override
  public JSONObject doInBackground(String reply) throws Exception {
    // A reply that is not a JSON object makes the JSONObject constructor throw here.
    return new JSONObject(reply);
  }

  @Override
  public void onSuccess(JSONObject json) {
    JSONObject ext = json.optJSONObject("ext");
    if (json.optInt("code") == 0 && ext != null) {
      listener.onSuccess(ext.optString("user_name"));
    } else {
      // A missing code reports the default error code, and a missing text gives an empty string;
      // code 0 with no ext is still a failure, reported as 0.
      listener.onFailed(json.optInt("code", ResponseKeys.defaultErrorCode), json.optString("text"));
    }
  }

  @Override
  public void onFailed(TubeException e) {
    listener.onFailed(ResponseKeys.defaultErrorCode, e.getMessage());
  }
}
