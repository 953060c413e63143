/*
 * Drives the password page of the login window under Robolectric: each test opens a fresh window
 * through passwordPage, types into views found by resource name, and idles the main looper until
 * the Game listener hears an auth code or a toast shows. setUp sets up the SDK and registers
 * player01 with StandInServer before every test, so the good-password cases log in against that
 * account. The tests cover a plain login, the saved-account drop-down, a wrong password leading
 * into the picture code, the input tips, and the find-password, QQ and SMS-code links.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.sdk.openapi.validatecode.GraphCode;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.view.LineLinearLayout;
import cn.egame.terminal.usersdk.utils.AccountUtils;

import egame.terminal.usersdk.customview.ContainerActivity;
import egame.terminal.usersdk.customview.EgameBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J5: password login. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    /**
     * A new Game per test; its authCode stays null until the listener's onSuccess runs, and that
     * field is what the waits poll.
     */
    Game game = new Game();
    ContainerActivity a;

    @Before
    public void setUp() {
        initSdk();
        // The account the good-password cases log in with, created before any window opens.
        StandInServer.create(null, "player01", "Abc12345");
    }

    @Test
    public void passwordLoginReachesTheGame() throws Exception {
        a = passwordPage(game);
        // The name row's line takes the attributes a layout file gives it.
        assertTrue(new LineLinearLayout(a, Robolectric.buildAttributeSet()
                .addAttribute(egame.terminal.usersdk.R.attr.isHideLine, "true").build()).isHideLine);
        login(a, "player01", "Abc12345");
        // The answer comes from a worker thread, so waitFor idles the main looper and polls every
        // 20 ms for up to 15 s instead of asserting at once.
        waitFor(() -> game.authCode != null);
        assertTrue(a.isFinishing());
        // The saved entry begins with the name, a colon, the session's access token and an @, with
        // more after it.
        assertTrue(AccountUtils.getUserNameList(a).startsWith("player01:" + SdkConfig.accessToken + "@"));
    }

    @Test
    public void savedAccountsDeletedOrPickedFromTheDropDown() throws Exception {
        // Two accounts are signed in before the window opens, so the drop-down shows two rows, one
        // of them with only a phone.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).signIn(StandInServer.create("13900139000", null, "x"));
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).signIn(StandInServer.find("player01"));
        a = passwordPage(game);
        click(a, "btn_egame_show_accounts");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView().findViewById(id(a, "lv_accounts"));
        // Rows only exist as child views after a measure and layout; without them getChildAt
        // returns null.
        layout(list);
        assertEquals(2, list.getCount());
        // Row 1's name is kept because row 0 is deleted next, and the row left over must be the
        // one picked.
        String kept = ((TextView) list.getChildAt(1).findViewById(id(a, "tv_account"))).getText().toString();
        list.getChildAt(0).findViewById(id(a, "bt_delete")).performClick();
        layout(list);
        // Deleting a row removes the saved account itself, leaving one.
        assertEquals(1, AccountManager.getInstance(a).queryAccounts().size());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Runs what the item click posted to the main looper before the popup and form are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShowing());
        assertEquals(kept, viewText("et_input_name"));
        // A picked account fills the password box with this fixed text, and the login below still
        // succeeds with it.
        assertEquals("QAZWSXEDC", viewText("et_input_password"));
        click(a, "egame_login");
        waitFor(() -> game.authCode != null);
        assertTrue(a.isFinishing());
    }

    String viewText(String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    /**
     * Measures and lays out at exactly 600 by 800 so adapter rows become children; called again
     * after a delete to rebuild them.
     */
    static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
    }

    @Test
    public void wrongPasswordThenImageCodeWrongThenRight() throws Exception {
        a = passwordPage(game);
        login(a, "player01", "Wrong123");
        // The first wrong password only toasts; the picture code has not appeared yet.
        waitFor(() -> "密码错误".equals(toastText()));
        login(a, "player01", "Abc12345");
        // The second attempt is correct but not let through: the page shows the picture-code row,
        // and the game hears nothing.
        waitFor(() -> view(a, "ll_varify").getVisibility() == View.VISIBLE && view(a, "egame_login").isEnabled());
        assertNull(game.authCode);
        LoginFragment page = (LoginFragment) page(a);
        page.refreshGraphCode();
        // A refresh whose picture fetch fails must leave the login button usable.
        new GraphCodeListener(page).onFailed("network error"); // a picture fetch that failed
        assertTrue(view(a, "egame_login").isEnabled());
        String shown = GraphCode.getLastCode();
        // Types a code sure to be wrong: 0000, or 1111 when 0000 is the code shown.
        type(a, "egame_et_varify", shown.equals("0000") ? "1111" : "0000");
        click(a, "egame_login");
        // A wrong code makes the page fetch a new picture and clear the box, so the wait is for
        // GraphCode's last code to change.
        waitFor(() -> !shown.equals(GraphCode.getLastCode()) && view(a, "egame_login").isEnabled());
        assertEquals("", viewText("egame_et_varify"));
        type(a, "egame_et_varify", GraphCode.getLastCode());
        click(a, "egame_login");
        waitFor(() -> game.authCode != null);
    }

    @Test
    public void emptyNameOrShortPasswordGetTips() throws Exception {
        a = passwordPage(game);
        login(a, "", "Abc12345");
        assertEquals("请输入正确的用户名", toastText());
        login(a, "player01", "12");
        assertEquals("密码必须为6-20个数字或字母", toastText());
    }

    @Test
    public void findPasswordBringsTheAccountBackAndLinksOpen() throws Exception {
        a = passwordPage(game);
        click(a, "egame_find_password");
        // Peeked before next() removes it from the queue, so the result can be delivered against
        // this same request.
        Intent find = shadowOf(a).peekNextStartedActivityForResult().intent;
        EgameBrowserActivity b = next(a, EgameBrowserActivity.class);
        WebView web = view(b, "am_webview1");
        // The close bridge URL carries the account name in data, which becomes the browser's
        // result.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://close?data=player02");
        shadowOf(a).receiveResult(find, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertEquals("player02", viewText("et_input_name"));
        click(a, "egame_qq");
        // The QQ link starts an activity on an mqqwpa URI.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("mqqwpa://"));
        click(a, "egame_varifycode_login");
        assertTrue(page(a) instanceof VarifyCodeLoginFragment);
    }
}
