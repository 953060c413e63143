/*
 * Bridges the browser activity's WebView to JavaScript handlers and keeps its toolbar in step with
 * navigation. The constructor registers a "close" handler and the user handler the page calls for
 * login and account data. Page loads then update the activity's homeUrl, progress bar,
 * stop/refresh, back and forward buttons, and title.
 */
package egame.terminal.usersdk.customview;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.egame.terminal.sdk.jsbridge.core.EGWebViewClient;
import cn.egame.terminal.sdk.jsbridge.handler.UserJSHandler;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

class BrowserWebViewClient extends EGWebViewClient {

    final EgameBrowserActivity activity;

    public BrowserWebViewClient(EgameBrowserActivity activity,WebView webView) {
        super(webView);
        this.activity= activity;

        registerHandler("close", new CloseJsHandler(this,activity));

        registerHandler(new UserJSHandler(new BrowserUserHandler(this,activity)));

        enableLogging();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The base bridge client decides first; false means the WebView will load the URL
            // itself, so that URL becomes homeUrl and the progress bar is shown again.
            Boolean shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
            if (!shouldOverrideUrlLoading) {
                activity.homeUrl = url;
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            return shouldOverrideUrlLoading;
        }catch (Exception e){
            // Any exception from the base client is swallowed, and returning false lets the
            // WebView load the URL normally.
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        activity.stopOrRefreshButton.setBackgroundResource(FindRUtil.getDrawable("egame_ico_bottombar_refresh_normal",
                SdkConfig.context));
        activity.stopOrRefreshButton.setTag("refresh");

        // Back and forward get the activity as click listener only while history allows; otherwise
        // the listener is removed, so taps do nothing and the greyed icon shows.
        if (activity.webView.canGoBack()) {
            activity.goBackButton.setOnClickListener(activity);
            activity.goBackButton
                    .setBackgroundResource(FindRUtil.getDrawable("egame_browser_bottom_goback_selector",
                            SdkConfig.context));
        } else {
            activity.goBackButton.setOnClickListener(null);
            activity.goBackButton
                    .setBackgroundResource(FindRUtil.getDrawable("egame_ico_bottombar_back_unpress",
                            SdkConfig.context));
        }
        if (activity.webView.canGoForward()) {
            activity.goForwardButton.setOnClickListener(activity);
            activity.goForwardButton
                    .setBackgroundResource(FindRUtil.getDrawable("egame_browser_bottom_goforward_selector",
                            SdkConfig.context));
        } else {
            activity.goForwardButton.setOnClickListener(null);
            activity.goForwardButton
                    .setBackgroundResource(FindRUtil.getDrawable("egame_ico_bottombar_next_unpress",
                            SdkConfig.context));
        }

        activity.webView.requestFocus();

        // The title is read here only on API levels above 18, and an empty title is skipped so the
        // one set by onReceivedTitle stays.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String title = activity.webView.getTitle();
            if(!TextUtils.isEmpty(title)){
                activity.titleView.setText(title);
            }
        }
    }
}
