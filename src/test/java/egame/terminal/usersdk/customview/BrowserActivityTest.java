package egame.terminal.usersdk.customview;

import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.floatview.FloatConfig;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.login.FastLoginFragment;
import cn.egame.terminal.usersdk.ui.page.login.LoginTests;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import com.branovex.usersdk.EgameUser;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.PlatformServer;

/** J15: the in-app browser, its bridge calls from the page and the page's JS dialogs. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    EgameBrowserActivity browser;
    WebView web;
    ShadowWebView engine;

    @Before
    public void setUp() {
        // The SDK is set up before the activity is built; the view lookups below resolve ids by
        // name against SdkConfig.context.
        EgameUser.initSdk(RuntimeEnvironment.getApplication());
        browser = Robolectric.buildActivity(EgameBrowserActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), EgameBrowserActivity.class)
                .putExtra("url", "http://portal.example/a")).setup().get();
        web = (WebView) view("am_webview1");
        engine = shadowOf(web);
        // Seeds history with the opening URL, so later navigation has an entry behind it to go
        // back to.
        engine.pushEntryToHistory(engine.getLastLoadedUrl());
    }

    View view(String id) {
        // Resolves ids by resource name at run time, not through R constants.
        return browser.findViewById(FindRUtil.getId(id, SdkConfig.context));
    }

    /** The page follows a link, as the engine would: ask the client, load, keep history, finish. */
    void follow(String url) {
        // false means the client lets the engine load the link itself, unlike bridge URLs, for
        // which it returns true.
        assertFalse(engine.getWebViewClient().shouldOverrideUrlLoading(web, url));
        web.loadUrl(url);
        engine.pushEntryToHistory(url);
        loaded();
    }

    void loaded() {
        engine.getWebViewClient().onPageFinished(web, web.getUrl());
    }

    void press(int button) {
        // The button must be visible before it is clicked, so a dialog that hides it fails here;
        // idling then runs the click's posted handling.
        assertEquals(View.VISIBLE, dialog().getButton(button).getVisibility());
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean bridge(String url) {
        // Returns whether the client took the URL over; bridge answers are read back as the
        // shadow's last loaded URL.
        return engine.getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void loadsTitlesAndNavigates() {
        assertEquals("http://portal.example/a", engine.getLastLoadedUrl());
        engine.getWebChromeClient().onReceivedTitle(web, "Page A");
        assertEquals("Page A", browser.titleView.getText().toString());

        engine.getWebChromeClient().onProgressChanged(web, 40);
        // At progress 40 the button is tagged stop. Clicking it swaps the tag to refresh, and
        // clicking again reloads exactly once.
        assertEquals("stop", browser.stopOrRefreshButton.getTag());
        browser.stopOrRefreshButton.performClick();
        assertEquals("refresh", browser.stopOrRefreshButton.getTag());
        browser.stopOrRefreshButton.performClick();
        assertEquals(1, engine.getReloadInvocations());
        engine.getWebChromeClient().onProgressChanged(web, 100);
        // At 100 the progress bar is gone and the button stays on refresh.
        assertEquals(View.GONE, browser.progressBar.getVisibility());
        assertEquals("refresh", browser.stopOrRefreshButton.getTag());

        follow("http://portal.example/b");
        // Once the followed page finishes, both homeUrl and the title become the new URL,
        // replacing the received title.
        assertEquals("http://portal.example/b", browser.homeUrl);
        assertEquals("http://portal.example/b", browser.titleView.getText().toString());
        // There is no forward history yet, so the forward button has no listener; after going back
        // and finishing a load, its click reaches goForward.
        assertFalse(browser.goForwardButton.hasOnClickListeners());
        browser.goBackButton.performClick();
        assertEquals(1, engine.getGoBackInvocations());
        loaded();
        browser.goForwardButton.performClick();
        assertEquals(1, engine.getGoForwardInvocations());

        // The back key also goes back in history; this is the second goBack.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, engine.getGoBackInvocations());
        browser.titleView.performClick(); // no history left: the title closes the browser
        assertTrue(browser.isFinishing());

        // Without a url extra, the browser loads the default portal address with "?p=3g".
        EgameBrowserActivity home = Robolectric.buildActivity(EgameBrowserActivity.class).setup().get();
        assertEquals("http://portal.example/?p=3g", shadowOf((WebView) home.findViewById(
                FindRUtil.getId("am_webview1", SdkConfig.context))).getLastLoadedUrl());
    }

    @Test
    public void bridgeCloseAndUserCalls() {
        // getUserToken answers with SdkConfig.accessToken and getUserUid with
        // SdkConfig.sessionKey, each passed as a quoted string to the named callback.
        SdkConfig.accessToken = "tk123";
        assertTrue(bridge("jsbridge://user?data=getUserToken&callback=got"));
        assertEquals("javascript:got(\"tk123\")", engine.getLastLoadedUrl());
        SdkConfig.sessionKey = "10001";
        bridge("jsbridge://user?data=getUserUid&callback=got");
        assertEquals("javascript:got(\"10001\")", engine.getLastLoadedUrl());

        // close with an account name finishes the browser with FINISH_FIND_PWD and puts the
        // account in the result intent as "account".
        assertTrue(bridge("jsbridge://close?data=player01"));
        assertTrue(browser.isFinishing());
        assertEquals(EgameBrowserActivity.FINISH_FIND_PWD, shadowOf(browser).getResultCode());
        assertEquals("player01", shadowOf(browser).getResultIntent().getStringExtra("account"));

        // Builds a new browser, since the previous one is already finishing.
        setUp();
        // token_failed shows this toast and finishes with FINISH_RESET_PWD.
        bridge("jsbridge://close?data=token_failed");
        assertEquals("密码修改成功，请您重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(EgameBrowserActivity.FINISH_RESET_PWD, shadowOf(browser).getResultCode());

        // close with no data, and close with user_back, both finish with result code 0.
        for (String url : new String[] {"jsbridge://close", "jsbridge://close?data=user_back"}) {
            setUp();
            bridge(url);
            assertTrue(browser.isFinishing());
            assertEquals(0, shadowOf(browser).getResultCode());
        }
    }

    /** The page asks whether a player is signed in, has the SDK's login window opened, gets the avatar. */
    @Test
    public void bridgeLoginAndUserIcon() throws Exception {
        // PlatformServer serves this file's JSON; the nickname is shown on the login page and the
        // head_url is returned by getUserIcon.
        File data = tmp.getRoot();
        answer(data, "api/v1/user/info.json", "{\"code\":0,\"ext\":[{\"name\":\"player01\",\"nickname\":\"Neko\","
                + "\"head_url\":\"https://img.example/neko.png\"}]}");
        PlatformServer server = PlatformServer.start(data);
        try {
            initSdk();
            FloatConfig.hasLogin = false; // a new game: nobody has signed in yet
            bridge("jsbridge://user?data=hasLogin&callback=got");
            assertEquals("javascript:got(\"false\")", engine.getLastLoadedUrl());
            // Creates the account, which passwordLogin then uses to sign the game in; after that,
            // hasLogin answers "true".
            StandInServer.create(null, "player01", "Abc12345");
            Game game = new Game();
            passwordLogin(game, "player01", "Abc12345");
            bridge("jsbridge://user?data=hasLogin&callback=got");
            assertEquals("javascript:got(\"true\")", engine.getLastLoadedUrl());

            // authCode is cleared so the wait below only sees a login started from the page.
            game.authCode = null;
            bridge("jsbridge://user?data=login&callback=done");
            // The login bridge call starts the login window from the game's screen; next builds it
            // from that intent.
            ContainerActivity login = next(gameScreen, ContainerActivity.class);
            // Waits for the fast-login page showing the nickname taken from the user info.
            waitFor(() -> page(login) instanceof FastLoginFragment && "Neko".equals(
                    ((TextView) LoginTests.view(login, "tv_nickname")).getText().toString()));
            click(login, "egame_bt_go_into_game");
            waitFor(() -> game.authCode != null);
            // Once the game holds an auth code, the page's done callback gets "true".
            assertEquals("javascript:done(\"true\")", engine.getLastLoadedUrl());
            bridge("jsbridge://user?data=getUserIcon&callback=icon");
            // The avatar URL is JSON-escaped, so each '/' reaches the page as "\/".
            assertEquals("javascript:icon(\"https:\\/\\/img.example\\/neko.png\")", engine.getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void pageDialogsAnswerThePage() {
        // The receiver does nothing; each result is read back from its JsResult after the dialog
        // is answered.
        JsResult.ResultReceiver none = r -> { };
        JsResult alert = new JsResult(none);
        engine.getWebChromeClient().onJsAlert(web, "", "hello", alert);
        assertTrue(dialog().isShowing());
        // An alert shows a dialog and counts as confirmed at once, with no button pressed.
        assertTrue(alert.getResult());

        JsResult yes = new JsResult(none);
        engine.getWebChromeClient().onJsConfirm(web, "", "sure?", yes);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(yes.getResult());
        JsResult no = new JsResult(none);
        engine.getWebChromeClient().onJsConfirm(web, "", "sure?", no);
        // The confirm dialog cancels through its neutral button, which gives false.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(no.getResult());

        JsPromptResult prompt = new JsPromptResult(none);
        engine.getWebChromeClient().onJsPrompt(web, "", "name?", "x", prompt);
        // The prompt's dialog view is an EditText; its text, not the default "x", becomes the
        // result.
        EditText input = (EditText) shadowOf(dialog()).getView();
        input.setText("Li");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Li", prompt.getStringResult());
    }
}
