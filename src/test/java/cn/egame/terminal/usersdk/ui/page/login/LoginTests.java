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

import com.branovex.usersdk.EgameUser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the login-window tests share: the SDK set up, waiting on the network, finding views. */
public class LoginTests {

    public static void initSdk() {
        EgameUser.initSdk(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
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
