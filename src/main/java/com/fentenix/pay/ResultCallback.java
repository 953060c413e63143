/*
 * Turns a PayManager outcome into a Handler message for the page that submitted it. Both paths
 * first close FlowController's loading dialog, then choose a result code from the page type and
 * the outcome. They post a message whose arg1 is that code and whose obj is an error string or the
 * parsed PageResponse.
 */
package com.fentenix.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.SdkContext;
import com.fentenix.http.PayCallback;
import com.fentenix.page.PageResponse;
import com.fentenix.ui.resource.UiStrings;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultCallback implements PayCallback {

    /**
     * Compared with cardno, cardinfo and verifycode; any other value leaves the code at 0.
     */
    final String pageType;
    final Handler handler;

    ResultCallback(String pageType, Handler handler) {
        this.pageType = pageType;
        this.handler = handler;
    }

    @Override
    public final void onError(JSONObject json) {
        FlowController.dismissProgress();
        int code = 0;
        if (pageType.equals("cardno")) {
            code = 20111;
        } else if (pageType.equals("cardinfo")) {
            code = 20211;
        } else if (pageType.equals("verifycode")) {
            code = 20311;
        }

        String errorMsg = "";
        try {
            // A missing ErrorMsg throws here and leaves the message empty, which the fallback
            // below then fills.
            errorMsg = json.getString("ErrorMsg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // PayManager's generic error has an empty ErrorMsg, so the offline and no-reply cases show
        // the localized network message.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = UiStrings.getString(SdkContext.getInstance().getContext(), "pay_network_unconnent");
        }

        Message message = Message.obtain();
        message.arg1 = code;
        message.obj = errorMsg;
        handler.sendMessage(message);
    }

    @Override
    public final void onPostExeute(JSONObject json) {
        FlowController.dismissProgress();
        int code = 0;
        // retCode 0 selects the page's success code, for example 20110 for cardno; any other value
        // selects its failure code, for example 20113.
        PageResponse pageResponse = (PageResponse) PageResponse.create(PageResponse.class, json);
        if (pageResponse.getHeader().retCode == 0) {
            if (pageType.equals("cardno")) {
                code = 20110;
            } else if (pageType.equals("cardinfo")) {
                code = 20210;
            } else if (pageType.equals("verifycode")) {
                code = 20310;
            }
        } else {
            if (pageType.equals("cardno")) {
                code = 20113;
            } else if (pageType.equals("cardinfo")) {
                code = 20212;
            } else if (pageType.equals("verifycode")) {
                code = 20312;
            }
        }

        Message message = Message.obtain();
        message.arg1 = code;
        message.obj = pageResponse;
        handler.sendMessage(message);
    }

    @Override
    public final void dismissPD() {
    }

    @Override
    public final void onPreExecute() {
    }
}
