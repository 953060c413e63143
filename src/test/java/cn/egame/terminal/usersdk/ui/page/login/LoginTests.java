package cn.egame.terminal.usersdk.ui.page.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import android.widget.Toast;

import cn.egame.terminal.usersdk.utils.ToastUtils;

import com.branovex.usersdk.CallBackListener;
import com.branovex.usersdk.EgameUser;

import egame.terminal.usersdk.customview.ContainerActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the login-window tests share: the SDK set up, waiting on the network, finding views. */
public class LoginTests {

    public static void initSdk() {
        EgameUser.initSdk(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try {
            // ToastUtils skips a text shown in the last 2.5 s, also one of an earlier test.
            Field last = ToastUtils.class.getDeclaredField("mContent");
            last.setAccessible(true);
            last.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest toast: ToastUtils' and the input tips' toasts carry a view. */
    public static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        if (!(v instanceof TextView)) {
            v = v.findViewById(v.getResources().getIdentifier("toast_text", "id", v.getContext().getPackageName()));
        }
        return ((TextView) v).getText().toString();
    }

    /** The game's screen that opened the last login window. */
    public static Activity gameScreen;

    /** Plays the game: opens the login window through EgameUser.startLogin, as a game does. */
    public static ContainerActivity startLogin(CallBackListener listener) {
        gameScreen = Robolectric.buildActivity(Activity.class).setup().get();
        EgameUser.startLogin(gameScreen, "client-1", listener);
        return next(gameScreen, ContainerActivity.class);
    }

    /** Opens a login window and goes to its password page from whichever page it shows. */
    public static ContainerActivity passwordPage(Game game) throws Exception {
        ContainerActivity a = startLogin(game);
        waitFor(() -> page(a) instanceof VarifyCodeLoginFragment || page(a) instanceof FastLoginFragment);
        if (page(a) instanceof FastLoginFragment) {
            click(a, "tv_change_account");
        }
        click(a, "bt_username_login");
        return a;
    }

    public static void login(Activity a, String user, String password) {
        type(a, "et_input_name", user);
        type(a, "et_input_password", password);
        click(a, "egame_login");
    }

    /** Logs in on the password page of a new login window; answers once the game heard the result. */
    public static ContainerActivity passwordLogin(Game game, String user, String password) throws Exception {
        ContainerActivity a = passwordPage(game);
        login(a, user, password);
        waitFor(() -> game.authCode != null || game.failed != null);
        return a;
    }

    /** The game's side of a login: what its listener heard. */
    public static class Game implements CallBackListener {
        public String authCode;
        public Integer failed;

        @Override
        public void onSuccess(String authCode) {
            this.authCode = authCode;
        }

        @Override
        public void onFailed(int code) {
            failed = code;
        }
    }

    /** Writes one answer of the platform stand-in: path like "api/v1/user/info.json". */
    public static void answer(File dataDir, String path, String json) throws Exception {
        File f = new File(dataDir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Idles the main looper until c holds (network answers arrive from worker threads). */
    public static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static Fragment page(FragmentActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(id(a, "fl_container"));
    }

    public static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    public static <T extends View> T view(Activity a, String name) {
        return (T) a.findViewById(id(a, name));
    }

    public static void type(Activity a, String name, String text) {
        ((TextView) view(a, name)).setText(text);
    }

    public static void click(Activity a, String name) {
        view(a, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that a launches next (for result or not), resumed. */
    public static <T extends Activity> T next(Activity a, Class<T> type) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("next activity: " + i);
        }
        shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
