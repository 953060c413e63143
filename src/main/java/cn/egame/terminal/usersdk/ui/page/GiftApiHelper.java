/*
 * Runs the gift claim request and its follow-up. requestGift checks for a stored account, shows a
 * progress dialog, and sends through FastTube the request built by buildUrl and buildHeaders.
 * GiftResponseListener then closes the progress and calls handleResult, which turns the result
 * code into a callback call plus a popup or toast. copyToClipboard and replaceGift serve the gift
 * list adapters.
 */
package cn.egame.terminal.usersdk.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;

import cn.egame.terminal.net.FastTube;
import cn.egame.terminal.net.core.TubeOptions;
import cn.egame.terminal.net.utils.ParamsSplice;
import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.data.model.RedeemResult;
import cn.egame.terminal.usersdk.network.ApiUrls;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import egame.terminal.usersdk.customview.PopupActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftApiHelper {

    /**
     * 构建headers
     *
     * @param context context
     * @return map
     */
    public static Map<String, String> buildHeaders(Activity context) {
        // If an exception is thrown midway, the map comes back with only the entries put before
        // it, for example param without req_log.
        Map<String, String> headers = null;
        // Read outside the try, so a failure here is not caught and logged like the rest.
        String imsi = CheckPhoneUtils.getImsiWithoutCache(context);
        try {
            headers = new HashMap<String, String>();
            ParamsSplice param = new ParamsSplice();
            param.append("access_token", SdkConfig.accessToken);
            param.append("client_id", SdkConfig.clientId);
            param.append("sdk_client_id", "SDK_CLIENT_ID_PLACEHOLDER");
            param.append("vc", 313);
            param.append("imsi", imsi);
            headers.put("param", param.toString());

            ParamsSplice params = new ParamsSplice();
            params.append("imsi", imsi);
            // If no account matches SdkConfig.sessionKey, getUserName is called on null, the catch
            // logs the error and req_log is left out.
            params.append("msisdn", AccountManager.getInstance(context).getAccountByUid(SdkConfig.sessionKey).getUserName());
            headers.put("req_log", params.toString());

        } catch (Exception e) {
            CPLogger.cpE("getHeaderParamsMap", e.toString());
        }
        return headers;
    }

    /**
     * 请求礼品
     */
    public static void requestGift(final Activity context, final int giftId, final int giftType, final GiftActionCallback callback) {
        // Without an account only the toast appears: there is no progress dialog, no request and
        // no callback call.
        if (checkAccount(context, giftType)) {
            ((BaseFragmentActivity) context).showProgress("正在获取");
            TubeOptions options = new TubeOptions.Builder()
                    .setHttpMethod(0)
                    .setHeaders(buildHeaders(context))
                    .setSoTimeOut(10000)
                    .setReconnectionTimes(0)
                    .create();
            // GiftResponseListener dismisses the progress shown above on each path it handles:
            // success, nonzero code, unreadable body and request failure.
            FastTube.getInstance().getJSON(buildUrl(giftId, giftType), options, new GiftResponseListener(context, giftType, callback, giftId));
        }
    }

    /**
     * 构建URL
     */
    public static String buildUrl(int giftId, int giftType) {
        ParamsSplice params = new ParamsSplice();
        params.append("gift_id", giftId);
        params.append("type", giftType);
        // The spliced gift_id and type are appended to the base URL as they are, and no separator
        // is added here.
        return ApiUrls.getGetGiftUrl() + params.toString();
    }

    /**
     * 处理礼品返回结果
     */
    static void handleResult(Activity activity, int giftType, RedeemResult result, GiftActionCallback callback, int giftId) {
        // Each listed code passes itself to onError and shows its own toast. Unlisted codes become
        // -1 with no toast.
        switch (result.code) {
            case 0: {
                // The caller is told before PopupActivity starts, and the popup gets the
                // activation code under activeCode.
                callback.onSuccess(result);
                Intent intent = new Intent(activity, PopupActivity.class);
                intent.putExtra("activeCode", result.activationCode);
                intent.putExtra("type", PopupActivity.TYPE_GET_GIFT_CODE_SUCC);
                activity.startActivity(intent);
                break;
            }
            // -17 and -11 are handled alike: besides the toast, the stored account for
            // SdkConfig.sessionKey is deleted.
            case -17: {
                callback.onError(-17);
                AccountManager.getInstance(activity).deleteAccountByUid(SdkConfig.sessionKey);
                ToastUtils.showShortToast(FindRUtil.getString("egame_gift_random_get_fail",activity));
                break;
            }
            case -11: {
                callback.onError(-11);
                AccountManager.getInstance(activity).deleteAccountByUid(SdkConfig.sessionKey);
                ToastUtils.showShortToast(FindRUtil.getString("egame_gift_random_get_fail",activity));
                break;
            }
            case -16: {
                callback.onError(-16);
                ToastUtils.showShortToast(FindRUtil.getString("egame_random_get_outdate",activity));
                break;
            }
            case -15: {
                callback.onError(-15);
                ToastUtils.showShortToast(FindRUtil.getString("egame_gift_got",activity));
                break;
            }
            case -14: {
                callback.onError(-14);
                ToastUtils.showShortToast(FindRUtil.getString("egame_get_none_num",activity));
                break;
            }
            case -13: {
                callback.onError(-13);
                ToastUtils.showShortToast(FindRUtil.getString("egame_get_outdate",activity));
                break;
            }
            case -12: {
                callback.onError(-12);
                ToastUtils.showShortToast(FindRUtil.getString("egame_random_get_frequently",activity));
                break;
            }
            // For any other code, callers see only -1, never the server's own value.
            default: {
                callback.onError(-1);
            }
        }

    }

    /**
     * 检查用户账户信息
     */
    private static boolean checkAccount(Activity context, int giftType) {
        if (null == AccountManager.getInstance(context).getAccountByUid(SdkConfig.sessionKey)) {
            ToastUtils.showShortToast(FindRUtil.getString("egame_none_imsi",context));
            return false;
        }
        return true;
    }

    /**
     * 拷贝到剪切板
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text-only clipboard manager and replaces whatever text was there.
        clipboardManager.setText(text);
    }

    /** The gift lists take a gift the detail page posts: the row with the same id is replaced. */
    public static void replaceGift(List<GiftInfo> gifts, GiftInfo gift) {
        // Every matching index is replaced, not only the first. For ids [3, 5, 5] and a gift with
        // id 5, positions 1 and 2 are both set to that same object. If nothing matches, the list
        // is unchanged and nothing is appended.
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).giftId == gift.giftId) {
                gifts.set(i, gift);
            }
        }
    }
}
