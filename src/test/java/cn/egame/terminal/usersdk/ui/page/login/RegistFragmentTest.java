/*
 * Walks the register page of the login window through each way to register and checks the result
 * as the game and the saved accounts see it. openRegister first writes the JSON answers a test
 * needs into a temporary folder, starts PlatformServer on it, opens the window and taps register
 * on the SMS-code page; tearDown stops that server. Sent codes and already-taken accounts come
 * from StandInServer, while PlatformServer answers the phone-format, password-check and
 * suggested-name calls. loggedInAs waits for the game's auth code, then reads the first saved
 * account.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.Button;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.network.SdkConfig;

import egame.terminal.usersdk.customview.ContainerActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** J7: the three ways to register, each through the real page and logging in after. */
@RunWith(RobolectricTestRunner.class)
public class RegistFragmentTest {
    static final String PHONE = "13700137000";
    /**
     * A new folder for each test, so one test's answers never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    Game game = new Game();
    /**
     * Null until openRegister runs; tearDown checks for that.
     */
    PlatformServer server;
    ContainerActivity a;

    /** Starts the platform stand-in and the login window, then taps "register" on its first page. */
    void openRegister(String... pathsAndAnswers) throws Exception {
        // Arguments come in pairs: index i is a path under the folder and i+1 its JSON; an odd
        // count throws ArrayIndexOutOfBoundsException on the last path.
        for (int i = 0; i < pathsAndAnswers.length; i += 2) {
            answer(data.getRoot(), pathsAndAnswers[i], pathsAndAnswers[i + 1]);
        }
        // The answers are written before the server starts on the folder.
        server = PlatformServer.start(data.getRoot());
        a = startLogin(game);
        // Register is tapped from the SMS-code page, the window's first page here.
        waitFor(() -> page(a) instanceof VarifyCodeLoginFragment);
        click(a, "bt_register");
        assertTrue(page(a) instanceof RegistFragment);
    }

    @Before
    public void setUp() {
        initSdk();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    void loggedInAs(String phone, String userName) throws Exception {
        waitFor(() -> game.authCode != null);
        assertTrue(a.isFinishing());
        // The first saved account is the one the register just logged in.
        AccountManager.AccountInfo account = AccountManager.getInstance(app).queryAccounts().get(0);
        assertEquals(phone, account.getPhone());
        assertEquals(userName, account.getUserName());
        // The saved uid equals SdkConfig.sessionKey as the SDK holds it after the login.
        assertEquals(SdkConfig.sessionKey, account.getUid());
    }

    void getCode(String phone) {
        type(a, "egame_et_register_phone", phone);
        click(a, "bt_get_varify_code");
    }

    /**
     * Path of the phone-format check; an answer with valid True lets the code request go on.
     */
    static final String PHONE_OK = "api/v1/user/valid/phone/format.json";

    @Test
    public void phoneCodeAndPasswordRegisterLogsIn() throws Exception {
        openRegister(PHONE_OK, "{\"code\":0,\"ext\":{\"valid\":\"True\"}}");
        getCode(PHONE);
        Button b = view(a, "bt_get_varify_code");
        // The countdown text on the button shows that the code request succeeded.
        waitFor(() -> b.getText().toString().endsWith("s后重新发送"));
        // StandInServer keeps the code it sent to each phone, so the real one is typed.
        type(a, "egame_et_varify", StandInServer.sentCode(PHONE));
        type(a, "egame_et_register_password", "Abcd1234");
        click(a, "bt_register_no_card");
        // A phone register leaves the user name empty.
        loggedInAs(PHONE, "");
    }

    @Test
    public void phoneRegisterRefusesTakenPhoneWrongCodeAndEmptyCode() throws Exception {
        StandInServer.create("13700137001", null, "Abcd1234");
        openRegister(PHONE_OK, "{\"code\":0,\"ext\":{\"valid\":\"True\"}}");
        getCode("13700137001");
        waitFor(() -> "手机号已存在".equals(toastText()));
        // A taken phone is refused before any code is sent.
        assertNull(StandInServer.sentCode("13700137001"));

        getCode(PHONE);
        waitFor(() -> StandInServer.sentCode(PHONE) != null);
        type(a, "egame_et_register_password", "Abcd1234");
        click(a, "bt_register_no_card");
        // An empty code is caught on the page; toastText idles first, so the toast can be read
        // without waiting.
        assertEquals("请输入验证码", toastText());
        String code = StandInServer.sentCode(PHONE);
        // Six zeros, or six ones when the real code is six zeros, so the typed code is always
        // wrong.
        type(a, "egame_et_varify", code.equals("000000") ? "111111" : "000000");
        click(a, "bt_register_no_card");
        waitFor(() -> "验证码错误".equals(toastText()));
        // The refused register created no account.
        assertNull(StandInServer.find(PHONE));
        assertFalse(a.isFinishing());
    }

    /** With a SIM, one tap sends the register SMS once the platform has passed the password. */
    @Test
    public void oneKeySmsRegisterLogsIn() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A subscriber id and a line number let the page offer the one-tap register with card; the
        // line number becomes the account's phone.
        shadowOf(tm).setSubscriberId("460001234567890");
        shadowOf(tm).setLine1Number("+86" + PHONE);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        openRegister("api/v1/user/password/check.json", "{\"code\":0,\"ext\":{\"code\":0}}");
        assertTrue(view(a, "bt_register_with_card") != null);
        type(a, "egame_et_register_password", "Abcd1234");
        click(a, "bt_register_with_card");
        loggedInAs(PHONE, "");
        // The password typed is the one the check request carried.
        assertEquals("Abcd1234", server.requests().stream()
                .filter(r -> r.path.endsWith("/password/check.json")).findFirst().get().param("password"));
    }

    /** A password the platform refuses gets its message; SEND_SMS refused leads to the phone-code form. */
    @Test
    public void oneKeyRegisterRefusedPasswordAndSmsPermission() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId("460001234567890");
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // The check answers code -206 with its own msg, which the page shows as a toast unchanged.
        openRegister("api/v1/user/password/check.json",
                "{\"code\":0,\"ext\":{\"code\":-206,\"msg\":\"密码过于简单\"}}");
        type(a, "egame_et_register_password", "Abcd1234");
        click(a, "bt_register_with_card");
        waitFor(() -> "密码过于简单".equals(toastText()));

        // SEND_SMS is revoked and the tap repeated; the refusal is then delivered by hand with
        // request code 101.
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        click(a, "bt_register_with_card");
        a.onRequestPermissionsResult(101, new String[] {Manifest.permission.SEND_SMS},
                new int[] {PackageManager.PERMISSION_DENIED});
        // Called only to idle the main looper, so the switch to the phone-code form runs.
        page(a);
        // The no-card button being present means the phone-code form is showing.
        assertTrue(view(a, "bt_register_no_card") != null);
        assertNull(game.authCode);
    }

    @Test
    public void userNameRegisterWithSuggestedNameLogsIn() throws Exception {
        // The suggested name from this answer fills the name box once the user-name form opens.
        openRegister("api/v1/user/info/get_user_name.json", "{\"code\":0,\"ext\":{\"user_name\":\"egame_4242\"}}");
        click(a, "rb_username_register");
        waitFor(() -> "egame_4242".equals(((android.widget.TextView) view(a, "et_input_name")).getText().toString()));
        type(a, "egame_et_register_password", "Abcd1234");
        click(a, "bt_register_username");
        loggedInAs("", "egame_4242");
    }

    @Test
    public void userNameRegisterRefusesTakenAndEmptyName() throws Exception {
        // An existing user name that the register must refuse.
        StandInServer.create(null, "taken_name", "Abcd1234");
        // No answers are written: the server starts on an empty folder.
        openRegister();
        click(a, "rb_username_register");
        type(a, "egame_et_register_password", "Abcd1234");
        type(a, "et_input_name", "");
        click(a, "bt_register_username");
        // An empty name is refused on the page before any request.
        assertEquals("请输入正确的用户名", toastText());
        type(a, "et_input_name", "taken_name");
        click(a, "bt_register_username");
        waitFor(() -> "该用户已注册".equals(toastText()));
        assertFalse(a.isFinishing());
        assertNull(game.authCode);
    }
}
