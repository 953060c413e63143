/*
 * Drives the card-payment screens through static state shared by all callers. openPage records the
 * callback and page ID, parses the page JSON and starts the screen activity that matches the
 * parsed PageID. The submit methods show a loading dialog and send the page's data through
 * PayManager. The outcome later reaches a Handler through ResultCallback or CardInfoCallback. The
 * dialog, callback and page ID are single static fields, so a new flow overwrites the previous
 * one.
 */
package com.fentenix.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.fentenix.SdkContext;
import com.fentenix.fastpay.callback.FastPayCallback;
import com.fentenix.fastpay.ui.InputBankCarMoreInfoActivity;
import com.fentenix.fastpay.ui.InputBankCarNoActivity;
import com.fentenix.fastpay.ui.VerificationCodeActivity;
import com.fentenix.pay.JsonBinder;
import com.fentenix.element.PageElement;
import com.fentenix.page.PageResponse;
import com.fentenix.pay.CardInfoRequest;
import com.fentenix.pay.CardNoRequest;
import com.fentenix.ui.widget.CommonDialog;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlowController {

    /**
     * Holds only the dialog from the latest showProgress call; dismissProgress closes that dialog
     * and clears the reference.
     */
    private static ProgressDialog progressDialog;

    public static FastPayCallback callback;

    /**
     * Set by openPage and attached to every later submit request.
     */
    public static String pageId;

    public static int codeCardNo = 1;
    public static int codeCardInfo = 2;
    public static int codeVerifyCode = 3;
    public static int codeNetwork = 4;
    public static int codeError = 5;

    public static int pageCode;

    /**
     * Returns null if the JSON is malformed or lacks PageID; ElementList and ElementNameList are
     * optional and leave their fields unset when absent.
     */
    private static PageResponse parsePage(String json) {
        PageResponse pageResponse = new PageResponse();
        try {
            JSONObject pageJson = new JSONObject(json);
            pageResponse.pageId = pageJson.getString("PageID");

            if (pageJson.has("ElementList")) {
                pageResponse.elements = (PageElement[]) JsonBinder.parseArray(PageElement.class, "ElementList", pageJson);
            }

            if (pageJson.has("ElementNameList")) {
                JSONArray namesJson = pageJson.getJSONArray("ElementNameList");
                ArrayList<String> elementNames = new ArrayList<String>();
                for (int i = 0; i < namesJson.length(); i++) {
                    // Each entry is stored through toString, so a number becomes its decimal text.
                    elementNames.add(namesJson.get(i).toString());
                }
                pageResponse.elementNames = elementNames;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return pageResponse;
    }

    public static void dismissProgress() {
        Logger.info("---this is dismiss prograss---");
        // A dialog that is no longer showing stays referenced, and a second call does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showProgress(Activity activity) {
        Logger.info("---this is show prograss---");
        // Overwrites the static reference without closing any dialog already shown.
        progressDialog = new IPayLoadingDialog(activity);
        progressDialog.show();
    }

    public static void showPageLoading(Activity activity, Handler handler) {
        FlowController.showProgress(activity);
        PageLoader pageLoader = new PageLoader(activity);
        // Shows the dialog first, then starts the page load with a callback bound to the given
        // handler and activity.
        pageLoader.load(new PageLoadCallback(handler, activity));
    }

    public static void showMessage(Activity activity, String message) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNeutralButton("确定", new DialogClickListener());
        builder.show();
        builder.setPositiveButton_bg(activity, "fentenix_ui_confirm_disable");
    }

    public static void openPage(Activity activity, String pageId, String pageJson, FastPayCallback callback) {
        // Callback and page ID are stored before any check, so even a call that fails below
        // replaces the previous flow's values.
        FlowController.callback = callback;
        FlowController.pageId = pageId;
        SdkContext.getInstance().setActivity(activity);
        // With no callback, nothing is opened and no failure can be reported.
        if (callback == null)
            return;
        if (TextUtils.isEmpty(pageJson)) {
            callback.onFailed();
        } else {
            if (TextUtils.isEmpty(pageId)) {
                callback.onFailed();
                return;
            }
            // Dispatch below uses the PageID from the JSON, not the pageId argument.
            PageResponse pageResponse = parsePage(pageJson);
            if (pageResponse == null) {
                callback.onFailed();
                return;
            }

            // Each screen gets the parsed page under its own extra key (cardno, cardinfo or
            // verify) plus rootActivity set to true. Any other PageID opens nothing and calls no
            // callback method.
            if (pageResponse.pageId.equals("cardno")) {
                Intent intent = new Intent(activity, InputBankCarNoActivity.class);
                intent.putExtra("cardno", pageResponse);
                intent.putExtra("rootActivity", true);
                activity.startActivity(intent);
            } else if (pageResponse.pageId.equals("cardinfo")) {
                Intent intent = new Intent(activity, InputBankCarMoreInfoActivity.class);
                intent.putExtra("cardinfo", pageResponse);
                intent.putExtra("rootActivity", true);
                activity.startActivity(intent);
            } else if (pageResponse.pageId.equals("verifycode")) {
                Intent intent = new Intent(activity, VerificationCodeActivity.class);
                intent.putExtra("verify", pageResponse);
                intent.putExtra("rootActivity", true);
                activity.startActivity(intent);
            }
        }
    }

    public static void submitElements(Activity activity, String apiName, PageElement[] elements, Handler handler) {
        // apiName becomes both the request's name and ResultCallback's page type, and that page
        // type selects the result codes sent to the handler.
        CardNoRequest request = new CardNoRequest(apiName, elements);
        request.setPageId(pageId);
        FlowController.showProgress(activity);
        PayManager.getInstance().submitCardNo(request, new ResultCallback(apiName, handler));
    }

    public static void submitVerify(Activity activity, Handler handler) {
        CardInfoRequest request = new CardInfoRequest();
        request.setPageId(pageId);
        FlowController.showProgress(activity);
        // Sent through submitCardInfo, with CardInfoCallback receiving the outcome.
        PayManager.getInstance().submitCardInfo(request, new CardInfoCallback(handler));
    }
}
