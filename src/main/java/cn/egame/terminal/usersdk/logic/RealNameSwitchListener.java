/*
 * Passes the server's auth_popup_switch flag to a ResultCallback, or calls onFailed on a nonzero
 * code, a missing ext or a transport failure.
 */
package cn.egame.terminal.usersdk.logic;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.b.ResultCallback;

import org.json.JSONObject;

/**
 * Reads the auth popup switch {code, ext: {auth_popup_switch: boolean}}: true means the real name
 * is checked before payment.
 */
final class RealNameSwitchListener implements JSONTubeListener {
  final ResultCallback callback;

  RealNameSwitchListener(ResultCallback callback) {
    this.callback = callback;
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
      // A missing auth_popup_switch reads as false. callback is called without a null check here,
      // so it must be non-null.
      callback.onSuccess(ext.optBoolean("auth_popup_switch"));
    } else {
      callback.onFailed();
    }
  }

  @Override
  public void onFailed(TubeException e) {
    callback.onFailed();
  }
}
