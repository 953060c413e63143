/*
 * Robolectric tests of the popups the login window opens after a password login, each run against
 * a PlatformServer started on a fresh temporary folder and driven through the LoginTests helpers.
 * setUp calls initSdk before starting the server and tearDown stops it, so no server outlives its
 * test. Each test creates a StandInServer account whose details lead to one popup type, logs in,
 * and uses popup() to find and open that popup, then follows its buttons: muting login notices for
 * the day, the phone-bind form, and the weak-password page that ends in a fresh login window.
 */
package egame.terminal.usersdk.customview;

import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import cn.egame.terminal.sdk.openapi.keeper.AccountCache;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.data.model.Message;
import cn.egame.terminal.usersdk.floatview.FloatConfig;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.ui.page.dialog.BindPhoneFragment;
import cn.egame.terminal.usersdk.ui.page.dialog.MessageListener;
import cn.egame.terminal.usersdk.ui.page.login.LoginTests.Game;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** J8: the popups after a login. */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    /**
     * The rule deletes the folder after each test; its root is both where PlatformServer.start
     * reads from and where answer() puts the canned replies for the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File data;
    PlatformServer server;
    Game game = new Game();

    @Before
    public void setUp() throws Exception {
        initSdk();
        data = tmp.getRoot();
        server = PlatformServer.start(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the login window to start the popup of this type, and opens it. */
    static PopupActivity popup(Activity a, int type) throws Exception {
        // Only peeks the head of the queue: intents whose "type" extra differs (a missing extra
        // counts as 0) are consumed and dropped, while a match is left in place and ends the wait.
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(a).peekNextStartedActivity()) != null
                    && i.getIntExtra("type", 0) != type) {
                shadowOf(a).getNextStartedActivity();
            }
            return i != null;
        });
        // The match is still at the head of the queue because the loop peeked it, so next() gets
        // the popup's own intent and not an earlier one.
        return next(a, PopupActivity.class);
    }

    @Test
    public void loginNoticesCanBeTurnedOffForToday() throws Exception {
        // One notice is served from show_message, so the login has something to show in the notice
        // popup.
        answer(data, "api/v2/egame/online_sdk/show_message.json", "{\"code\":0,\"ext\":{\"list\":[{\"url_type\":\"0\","
                + "\"message_title\":\"Event\",\"message_id\":5,\"message_content\":\"Hi\",\"end_time\":0,\"start_time\":\"0\"}]}}");
        // The account has a phone number but no name, and it logs in by that number.
        StandInServer.create("13900139000", null, "Abc12345");
        ContainerActivity a = passwordLogin(game, "13900139000", "Abc12345");
        PopupActivity p = popup(a, PopupActivity.TYPE_LOGIN_NOTICE);
        // a notice keeps its end time through a parcel, as between processes
        Message sent = p.getIntent().<Message>getParcelableArrayListExtra("list").get(0);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel before reading; without it createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        assertEquals(sent.getEnd_time(), Message.CREATOR.createFromParcel(parcel).getEnd_time());
        CheckBox box = view(p, "egame_mesgpush_cb");
        assertEquals(View.VISIBLE, box.getVisibility());
        // Ticking the box before confirming is what should stop this notice for the rest of the
        // day.
        box.setChecked(true);
        click(p, "comfirm");
        assertTrue(p.isFinishing());
        // A one-element array so the anonymous listener can set a flag the waitFor lambda can
        // read.
        final boolean[] none = {false};
        // After the tick a second fetch must end in onNoMessages; onMessagesLoaded leaves the flag
        // false, so the wait would not finish.
        NetworkCenter.fetchAccountUpdates(p, false, new MessageListener() {
            @Override
            public void onMessagesLoaded(List<Message> list) {
            }

            @Override
            public void onNoMessages() {
                none[0] = true;
            }
        });
        waitFor(() -> none[0]);
    }

    @Test
    public void bindPhoneTipLeadsToTheBindForm() throws Exception {
        // No phone number is given, which is what leads this login to the phone-bind tip.
        StandInServer.create(null, "player01", "Abc12345");
        ContainerActivity a = passwordLogin(game, "player01", "Abc12345");
        PopupActivity p = popup(a, PopupActivity.TYPE_PHONE_BIND);
        click(p, "sure_btn");
        assertTrue(page(p) instanceof BindPhoneFragment);
        type(p, "phone", "13700137000");
        type(p, "varify", "123456");
        click(p, "confirm"); // no code asked for yet
        assertEquals("请先获取验证码", toastText());
        click(p, "bt_get_varify_code");
        waitFor(() -> StandInServer.sentCode("13700137000") != null);
        type(p, "varify", StandInServer.sentCode("13700137000"));
        click(p, "confirm");
        // The bind goes through in the background; the test waits until the cached account is
        // marked as bound (1).
        waitFor(() -> AccountCache.getBindPhone(p) == 1);
        // The same button id on the success screen closes the popup.
        click(p, "sure_btn");
        assertTrue(p.isFinishing());
    }

    @Test
    public void weakPasswordTipLeadsToSecurityPageThenBackToLogin() throws Exception {
        // "abc123" is the short letters-and-digits password that should bring up the
        // modify-password tip.
        StandInServer.create("13900139001", "player02", "abc123");
        ContainerActivity a = passwordLogin(game, "player02", "abc123");
        PopupActivity p = popup(a, PopupActivity.TYPE_MODIFY_PWD_TIP);
        click(p, "sure_btn");
        EgameBrowserActivity b = next(p, EgameBrowserActivity.class);
        WebView web = view(b, "am_webview1");
        // Plays the page asking to close with token_failed, as the page's script would, through
        // the browser's WebViewClient.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://close?data=token_failed");
        waitFor(() -> p.isFinishing());
        assertTrue(b.isFinishing());
        // A failed token must log the player out and bring back the login window on the game's
        // screen.
        assertFalse(FloatConfig.hasLogin);
        assertNotNull(next(gameScreen, ContainerActivity.class));
    }
}
