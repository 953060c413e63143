package cn.egame.terminal.usersdk.logic;

import android.content.Context;

import cn.egame.terminal.sdk.openapi.net.RequestListener;
import cn.egame.terminal.usersdk.b.ResultCallback;
import cn.egame.terminal.usersdk.utils.AccountUtils;

/**
 * Reads the real-name status ("True" verified, "False" not). A verified uid joins the stored
 * "&"-joined list, so the next check answers without a request.
 */
final class RealAuthStatusListener implements RequestListener {
  final String uid;
  final String uids;
  final Context context;
  final ResultCallback callback;

  RealAuthStatusListener(String uid, String uids, Context context, ResultCallback callback) {
    this.uid = uid;
    this.uids = uids;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onSuccess(String result) {
    boolean authed = "True".equals(result);
    if (authed) {
      AccountUtils.saveRealNameAuthUids(context, uids + "&" + uid);
    }
    if (callback != null)
      callback.onSuccess(authed);
  }

  @Override
  public void onFailed(int code, String detail) {
    if (callback != null)
      callback.onFailed();
  }
}
