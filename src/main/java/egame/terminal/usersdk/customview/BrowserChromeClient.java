/*
 * Shows a page's JavaScript alert, confirm and prompt calls as native dialogs, and mirrors load
 * progress and page title into the browser activity's progress bar, stop/refresh button and title
 * view. Each dialog hands its JsResult to small listener objects that answer the page. A key
 * listener that swallows every key stops the back key from dismissing the dialog. Progress below
 * 100 shows the stop icon; reaching 100 hides the bar and shows refresh, which onPageFinished in
 * the web client also sets.
 */
package egame.terminal.usersdk.customview;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

@SuppressWarnings("deprecation")
public class BrowserChromeClient extends WebChromeClient{

    private final EgameBrowserActivity activity;

    public BrowserChromeClient(EgameBrowserActivity activity) {
        this.activity= activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
        dialog.setTitle("测试").setMessage(message).setPositiveButton(
                "确定", null);

        dialog.setOnKeyListener(new JsAlertKeyListener(this));
        // 禁止响应按back键的事件
        dialog.setCancelable(false);
        dialog.create().show();

        // The alert is answered at once, before the user taps anything, so the page's script goes
        // on while the dialog is still showing.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
        dialog.setTitle("").setMessage(message)
                .setPositiveButton("确定",
                        new JsConfirmOkClickListener(this,result)).setNeutralButton("取消",
                new JsConfirmCancelClickListener(this,result));

        // Answers cancel if the dialog is cancelled without a button, so the script waiting on
        // confirm is not left without a reply.
        dialog.setOnCancelListener(new JsConfirmCancelListener(this,result));

        dialog.setOnKeyListener(new JsConfirmKeyListener(this));

        dialog.create().show();

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
        dialog.setTitle("").setMessage(message);

        final EditText input = new EditText(view.getContext());
        input.setSingleLine();
        // The prompt's default value is pre-filled, and OK sends whatever the field holds at that
        // moment.
        input.setText(defaultValue);
        dialog.setView(input);
        dialog.setPositiveButton("确定",
                new JsPromptOkClickListener(this,result, input)).setNeutralButton(
                "取消", new JsPromptCancelClickListener(this,result));

        dialog.setOnCancelListener(new JsPromptCancelListener(this,result));

        dialog.setOnKeyListener(new JsPromptKeyListener(this));

        dialog.create().show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // WebView reports 0 to 100, and multiplying by 100 gives 0 to 10000; for example, 45
        // becomes 4500.
        activity.instance.setProgress(newProgress * 100);

        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.stopOrRefreshButton
                    .setBackgroundResource(FindRUtil.getDrawable("egame_ico_bottombar_refresh_normal",
                            SdkConfig.context));
            activity.stopOrRefreshButton.setTag("refresh");
        } else {
            activity.stopOrRefreshButton
                    .setBackgroundResource(FindRUtil.getDrawable("egame_ico_bottombar_cancel_normal",
                            SdkConfig.context));
            // The tag string records which icon the button is showing.
            activity.stopOrRefreshButton.setTag("stop");
        }

        // The bar takes the WebView's own current progress rather than newProgress.
        activity.progressBar.setProgress(activity.webView.getProgress());
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleView.setText(title);
    }

}
