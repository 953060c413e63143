/*
 * Covers the SMS-code page, the first page a new login window shows: setUp opens the window
 * through startLogin and waits for that page before each test. getCode types the phone, asks for a
 * code and waits until the button counts down and is disabled; tests then type the code
 * StandInServer sent to that number, or a wrong one.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.network.SdkConfig;

import com.branovex.usersdk.EgameUserCore;

import egame.terminal.usersdk.customview.ContainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4: SMS-code login, the default page of the login window. */
@RunWith(RobolectricTestRunner.class)
public class VarifyCodeLoginFragmentTest {
    static final String PHONE = "13800138000";
    Game game = new Game();
    ContainerActivity a;

    @Before
    public void setUp() throws Exception {
        initSdk();
        a = startLogin(game);
        waitFor(() -> page(a) instanceof VarifyCodeLoginFragment);
    }

    void getCode() throws Exception {
        type(a, "et_phone", PHONE);
        click(a, "btn_get_varify_code");
        Button b = view(a, "btn_get_varify_code");
        // The countdown text appears once the send succeeded, and the button stays disabled while
        // it runs.
        waitFor(() -> b.getText().toString().endsWith("s后重新发送"));
        assertFalse(b.isEnabled());
    }

    @Test
    public void codeLoginReachesTheGame() throws Exception {
        getCode();
        type(a, "et_varify_code", StandInServer.sentCode(PHONE));
        click(a, "bt_login");
        waitFor(() -> game.authCode != null);
        assertTrue(a.isFinishing());
        // After the login the SDK core holds the session's access token and a uid.
        assertEquals(SdkConfig.accessToken, EgameUserCore.getInstance().getToken());
        assertNotNull(EgameUserCore.getInstance().getUid());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        getCode();
        String code = StandInServer.sentCode(PHONE);
        // 000000, or 111111 when the real code is 000000, so the typed code is always wrong.
        type(a, "et_varify_code", code.equals("000000") ? "111111" : "000000");
        click(a, "bt_login");
        waitFor(() -> "验证码错误".equals(toastText()));
        assertFalse(a.isFinishing());
        assertNull(game.authCode);
    }

    @Test
    public void badPhoneOrEmptyCodeGetTips() throws Exception {
        type(a, "et_phone", "12345");
        click(a, "btn_get_varify_code");
        // A 5-digit phone is refused on the page before any request.
        assertEquals("请输入正确的手机号", toastText());
        type(a, "et_phone", PHONE);
        click(a, "bt_login");
        assertEquals("请输入验证码", toastText());
        // Neither tip sent a code to the valid phone.
        assertNull(StandInServer.sentCode(PHONE));
    }
}
