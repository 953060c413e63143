/*
 * Starts the login screen with an account already signed in, so it opens on FastLoginFragment, and
 * checks where each of its actions leads. setUp writes the user info answer before the server
 * starts. It then waits until the page shows the nickname from that answer, so every test begins
 * on a loaded fast login page. The helpers come from LoginTests.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.network.SdkConfig;

import egame.terminal.usersdk.customview.ContainerActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** J6: fast login with the saved account. */
@RunWith(RobolectricTestRunner.class)
public class FastLoginFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    PlatformServer server;
    Game game = new Game();
    ContainerActivity a;

    @Before
    public void setUp() throws Exception {
        initSdk();
        File data = tmp.getRoot();
        answer(data, "api/v1/user/info.json", "{\"code\":0,\"ext\":[{\"name\":\"player01\",\"nickname\":\"Neko\","
                + "\"phone\":\"\",\"head_url\":\"\",\"is_phone_bind\":1}]}");
        server = PlatformServer.start(data);
        // Signing in stores the account, and that stored account is what makes the login screen
        // choose the fast login page.
        AccountManager.getInstance(RuntimeEnvironment.getApplication())
                .signIn(StandInServer.create(null, "player01", "Abc12345"));
        a = startLogin(game);
        waitFor(() -> page(a) instanceof FastLoginFragment && "Neko".equals(text("tv_nickname")));
        assertEquals("player01", text("tv_username"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    String text(String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    @Test
    public void enterGameLogsInAndCloses() throws Exception {
        click(a, "egame_bt_go_into_game");
        // The progress panel shows straight after the click, before the answer arrives.
        assertEquals(View.VISIBLE, view(a, "ll_login_progress").getVisibility());
        waitFor(() -> game.authCode != null);
        assertEquals(View.VISIBLE, view(a, "ll_login_success").getVisibility());
        assertEquals(View.GONE, view(a, "ll_logining").getVisibility());
        assertFalse(a.isFinishing());
        // The screen stays open after success until two seconds of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changeAccountGoesToCodeLogin() {
        click(a, "tv_change_account");
        assertTrue(page(a) instanceof VarifyCodeLoginFragment);
    }

    @Test
    public void expiredSessionFallsBackToPasswordLogin() throws Exception {
        // Removing the server's saved entry for the current access token makes the session
        // unknown, so fast login fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("openapi_standin_server", Context.MODE_PRIVATE)
                .edit().remove("token_" + SdkConfig.accessToken).commit();
        click(a, "egame_bt_go_into_game");
        waitFor(() -> page(a) instanceof LoginFragment);
        // The failure moves to the password page with a toast, and the game receives code -260.
        assertEquals("快速登录失败，请手动登录", toastText());
        assertEquals(Integer.valueOf(-260), game.failed);
    }
}
