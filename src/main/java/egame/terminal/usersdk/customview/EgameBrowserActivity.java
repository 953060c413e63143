/*
 * Shows a full-screen WebView with its own title, progress bar and toolbar controls. The page
 * comes from the "url" extra, or from the default homeUrl when that extra is missing or empty.
 * Tapping the title or pressing back steps back through the history and closes the activity once
 * no earlier page is left. A refresh/stop button toggles between reloading and stopping. The
 * finish button closes with result 1203, and a file pick returning under request code 1234 is
 * handed to the pending upload callback.
 */
package egame.terminal.usersdk.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import com.branovex.usersdk.EgameKeep;

public class EgameBrowserActivity extends Activity implements View.OnClickListener, EgameKeep {
    WebView webView = null;
    TextView titleView;
    ImageView goBackButton;
    ImageView goForwardButton;
    ImageView stopOrRefreshButton;
    ProgressBar progressBar;
    private BrowserWebViewClient webViewClient;
    final Activity activity = this;
    String homeUrl = "http://portal.example/?p=3g";
    private ValueCallback<Uri> uploadCallback;
    /**
     * Points to this activity once onCreate has run; it is null before that.
     */
    public EgameBrowserActivity instance;
    private View finishButton;
    /**
     * These codes are read by the login screens. ContainerActivity compares result codes with
     * FINISH_RESET_PWD and request codes with FINISH_FIND_PWD, and UserInfoDetailActivity compares
     * result codes with FINISH_RESET_PWD.
     */
    public static final int FINISH_RESET_PWD = 1000;
    public static final int FINISH_FIND_PWD = 2000;
    public static final String ACCOUNT = "account";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which initViews calls later in
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, // 去除状态栏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle bundle = getIntent().getExtras();
        this.instance = this;
        if (bundle != null) {
            String url = bundle.getString("url");
            if (url != null && !"".equals(url)) {
                homeUrl = url;
            }
        }
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1234) {
            if (uploadCallback == null) {
                return;
            }

            // A cancelled pick or a missing intent still answers the callback, with null; clearing
            // the field afterwards means each callback receives exactly one value.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();

            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        setContentView(FindRUtil.getLayout("egame_user_sdk_browser",this));
        // The bottom bar is hidden, and the WebView is laid out again to fill the parent below the
        // "head" view with zero margins.
        findViewById(FindRUtil.getId("bottom",SdkConfig.context)).setVisibility(View.GONE);
        webView = findViewById(FindRUtil
                .getId("am_webview1",SdkConfig.context));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.addRule(RelativeLayout.BELOW, FindRUtil
                .getId("head",SdkConfig.context));
        webView.setLayoutParams(layoutParams);
        webView.setOnTouchListener(new WebViewTouchListener(this));
        titleView = findViewById(FindRUtil
                .getId("egame_activity_titiletv",SdkConfig.context));
        finishButton = findViewById(FindRUtil.getId("egame_activity_finish",SdkConfig.context));
        finishButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        finishButton.setVisibility(View.GONE);
        goBackButton = findViewById(FindRUtil
                .getId("goback",SdkConfig.context));

        goForwardButton = findViewById(FindRUtil
                .getId("goforwrad",SdkConfig.context));
        stopOrRefreshButton = findViewById(FindRUtil.getId("ivStopOrRefresh",SdkConfig.context));
        stopOrRefreshButton.setOnClickListener(this);
        // The tag holds the toggle state read in onClick; starting as "refresh" makes the first
        // tap reload.
        stopOrRefreshButton.setTag("refresh");
        progressBar = findViewById(FindRUtil
                .getId("WebViewProgress",SdkConfig.context));
        progressBar.setMax(100);
        // JavaScript and DOM storage are enabled before any page loads. Downloads, chrome events
        // and navigation are delegated to the Browser* helpers, and homeUrl loads last so every
        // listener is already attached.
        setJavaScript(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setDownloadListener(new BrowserDownloadListener(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webViewClient = new BrowserWebViewClient(this, webView);
        webViewClient.enableLogging();
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(homeUrl);

    }

    public void setBlockImage(boolean block) {
        webView.getSettings().setBlockNetworkImage(block);
    }

    public void setCacheMode(boolean useCache) {
        WebSettings settings = webView.getSettings();
        // True serves cached copies even when stale and uses the network only on a miss; false
        // always bypasses the cache.
        if (useCache) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setJavaScript(boolean enable) {
        webView.getSettings().setJavaScriptEnabled(enable);
    }

    public void onClick(View view) {
        // Tapping the title acts as back: it steps back in the history when possible and otherwise
        // closes without setting a result.
        if (view == titleView) {

            if (webView.canGoBack()) {
                progressBar.setVisibility(View.VISIBLE);
                webView.goBack();
            } else
                finish();
        } else if (view == stopOrRefreshButton) {
            // Each tap flips the tag and the icon with it. A refresh tap reloads and arms stop; a
            // stop tap halts loading and arms refresh.
            if ("refresh" == stopOrRefreshButton.getTag()) {
                stopOrRefreshButton
                        .setBackgroundResource(FindRUtil
                                .getDrawable("egame_ico_bottombar_cancel_normal",SdkConfig.context));
                progressBar.setVisibility(View.VISIBLE);
                webView.reload();
                stopOrRefreshButton.setTag("stop");
            } else {
                stopOrRefreshButton
                        .setBackgroundResource(FindRUtil
                                .getDrawable("egame_ico_bottombar_refresh_normal",SdkConfig.context));
                progressBar.setVisibility(View.VISIBLE);
                webView.stopLoading();
                stopOrRefreshButton.setTag("refresh");
            }
        } else if (view == goBackButton) {
            if (webView.canGoBack()) {
                progressBar.setVisibility(View.VISIBLE);
                webView.goBack();
            }
        } else if (view == goForwardButton) {
            if (webView.canGoForward()) {
                progressBar.setVisibility(View.VISIBLE);
                webView.goForward();
            }
        } else if (view == finishButton) {
            // 1203 is the result code the caller receives when the user closes through this
            // button.
            setResult(1203);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns true, so none reaches the default handling; back walks the history and
        // closes only when no earlier page exists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                progressBar.setVisibility(View.VISIBLE);
                webView.goBack();
            } else
                finish();
            return true;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
