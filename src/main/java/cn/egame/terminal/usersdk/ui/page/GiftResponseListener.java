/*
 * Receives the network answer to requestGift for one gift and turns it into one of three outcomes.
 * A parsed RedeemResult goes to GiftApiHelper.handleResult, a bad code or unreadable body becomes
 * a -10 error through reportFailure, and a request failure only shows a toast. Each of these paths
 * dismisses the progress dialog that requestGift showed.
 */
package cn.egame.terminal.usersdk.ui.page;

import android.app.Activity;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.data.model.RedeemResult;
import cn.egame.terminal.usersdk.data.model.RedeemResultParser;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.RequestKeys;
import cn.egame.terminal.usersdk.logic.ResponseKeys;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Handles the gift response. giftType and giftId are passed on to handleResult as they came.
 */
final class GiftResponseListener implements JSONTubeListener {
    final Activity activity;
    final int giftType;
    final GiftActionCallback callback;
    final int giftId;

    GiftResponseListener(Activity context, int giftType, GiftActionCallback callback, int giftId) {
        this.activity = context;
        this.giftType = giftType;
        this.callback = callback;
        this.giftId = giftId;
    }

    @Override
    public Object doInBackground(Object o) {
        // parseBody returns the body unchanged, so nothing is parsed here.
        return parseBody((JSONObject) o);
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((JSONObject) o);
    }

    /**
     * Only the toast is shown and the callback is not called, so a caller waiting on it hears
     * nothing.
     */
    @Override
    public void onFailed(TubeException e) {
        ((BaseFragmentActivity) activity).dismissProgress();
        ToastUtils.showShortToast("网络异常！");
    }

    public JSONObject parseBody(JSONObject body) {
        return body;
    }

    public void handleResponse(JSONObject body) {
        try {
            // A missing or non-integer code makes getInt throw, and control goes to the catch
            // below.
            int code = body.getInt("code");
            if (code == 0) {
                // optJSONObject gives null for a missing key. A body without ext therefore throws
                // on the next line and goes to the catch, and a missing result_info reaches the
                // parser as null.
                JSONObject ext = body.optJSONObject("ext");
                JSONObject resultInfo = ext.optJSONObject("result_info");
                RedeemResult result = RedeemResultParser.parseRedeemResult(resultInfo);
                ((BaseFragmentActivity) activity).dismissProgress();
                if (giftType == 0) {
                    // The logged value is result.code, the code inside result_info, not the outer
                    // code, which is 0 here. A giftType other than 0 or 1 logs nothing.
                    EventLogger.logEventWithIntKey(activity, RequestKeys.requestGetGift, 0, "" + result.code);
                } else if (giftType == 1) {
                    EventLogger.logEventWithIntKey(activity, RequestKeys.requestRandomgetGift, 0, "" + result.code);
                }
                // This call is inside the try as well, so an exception from handleResult or from
                // the callback is also logged and reported with -10.
                GiftApiHelper.handleResult(activity, giftType, result, callback, giftId);
            } else {
                if (giftType == 0) {
                    EventLogger.logEventWithIntKey(activity, RequestKeys.requestGetGift, ResponseKeys.defaultErrorCode, "code != 0");
                } else if (giftType == 1) {
                    EventLogger.logEventWithIntKey(activity, RequestKeys.requestRandomgetGift, ResponseKeys.defaultErrorCode, "code != 0");
                }
                reportFailure();
            }
        } catch (Exception e) {
            // An answer that cannot be read is reported as a nonzero server code is.
            if (giftType == 0) {
                EventLogger.logEventWithIntKey(activity, RequestKeys.requestGetGift, ResponseKeys.defaultErrorCode, e.getMessage());
            } else if (giftType == 1) {
                EventLogger.logEventWithIntKey(activity, RequestKeys.requestRandomgetGift, ResponseKeys.defaultErrorCode, e.getMessage());
            }
            e.printStackTrace();
            reportFailure();
        }
    }

    private void reportFailure() {
        // handleResult never passes -10, so a caller can tell a failed or unreadable answer from a
        // refused claim.
        callback.onError(-10);
        ((BaseFragmentActivity) activity).dismissProgress();
        ToastUtils.showShortToast(FindRUtil.getString("egame_name_network_error",activity));
    }
}
