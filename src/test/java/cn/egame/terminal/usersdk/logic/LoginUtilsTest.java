/*
 * Drives LoginUtils.showLoginError three times after the SDK is initialised and reads the latest
 * toast after each call, so the calls and assertions must stay in this order: each assertion sees
 * only the toast from the call just before it.
 */
package cn.egame.terminal.usersdk.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.egame.terminal.usersdk.utils.FindRUtil;

import com.branovex.usersdk.EgameUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The default login error toast: the service's JSON text, the plain detail, or the code. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    private static String toast() {
        // Toasts are posted to the main looper, so idling it first makes the newest one exist. Its
        // text is found by the toast_text id, resolved through FindRUtil, because the toast uses
        // the SDK's layout rather than a bare TextView.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(
                FindRUtil.getId("toast_text", RuntimeEnvironment.getApplication()))).getText().toString();
    }

    @Test
    public void showLoginErrorTellsTheServiceText() {
        EgameUser.initSdk(RuntimeEnvironment.getApplication());
        LoginUtils.showLoginError(-206, "{\"code\":-206,\"text\":\"wrong password\"}");
        assertEquals("wrong password", toast());
        LoginUtils.showLoginError(-5, "plain detail");
        assertEquals("plain detail", toast());
        // An empty detail falls back to the code, so -7 gives 登录失败(-7).
        LoginUtils.showLoginError(-7, "");
        assertEquals("登录失败(-7)", toast());
    }
}
