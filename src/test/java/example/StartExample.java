/*
 * Two runnable demos of the login path, each starting a PlatformServer on the data() folder and
 * stopping it in finally. In game() an Activity calls EgameUser directly; in plugin() a plain
 * Activity loads the SDK by class name through SDKManager and sends it a login message. Both then
 * take the login window's intent from the game's started-activity queue, build it with open(),
 * print it and save a PNG through show(), and log in with an SMS code in logIn(). The results are
 * only printed, except for the waits that end each flow.
 */
package example;

import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.page;
import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.view;
import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.validatecode.TextCode;

import com.branovex.usersdk.CallBackListener;
import com.branovex.usersdk.EgameUser;
import com.k3k.sdk.base.SDKBase;
import com.k3k.sdk.base.SDKManager;

import egame.terminal.usersdk.customview.ContainerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.PlatformServer;

/**
 * The start: a game under Robolectric that adds the SDK, opens its login window and logs in with
 * an SMS code, with the stand-in servers answering from src/test/resources/example (or the folder
 * given as -Dexample.data=DIR). Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /** The game's part: what a game writes to use the SDK. */
    public static class Game extends Activity implements CallBackListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs during setup() in game(), so the SDK starts with the game activity itself.
            EgameUser.initSdk(this);
            EgameUser.onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            EgameUser.onResume(this);
        }

        /**
         * Printed only; game() checks nothing beyond logIn's wait for the window to close.
         */
        @Override
        public void onSuccess(String authCode) {
            System.out.println("game: logged in, authCode " + authCode);
        }

        @Override
        public void onFailed(int code) {
            System.out.println("game: login failed, code " + code);
        }
    }

    @Test
    public void game() throws Exception {
        PlatformServer server = PlatformServer.start(data());
        try {
            // Granted before the activity is built, so SDK code run from onCreate during setup()
            // already has the permission.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            Game game = Robolectric.buildActivity(Game.class).setup().get();
            // Starting the login only queues an intent on the game; open() builds the window from
            // it.
            EgameUser.startLogin(game, "example-client", game);
            ContainerActivity window = open(game);
            show(window, "start-login.png");
            logIn(window);
        } finally {
            server.stop();
        }
    }

    @Test
    public void plugin() throws Exception {
        PlatformServer server = PlatformServer.start(data());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            // The class is named as a string, so the plugin is reached only through the SDKBase
            // interface.
            SDKBase sdk = SDKManager.load(game, "com.k3k.sdk.egame.SDKEgame");
            sdk.onCreate();
            sdk.onResume();
            System.out.println("host: login message answers " + sdk.dispatch(SDKBase.TYPE_LOGIN, new JSONObject()));
            ContainerActivity window = open(game);
            show(window, "start-plugin-login.png");
            logIn(window);
            // The plugin's answer to the host comes some time after the window closes; the first
            // recorded response is the login result.
            waitFor(() -> !sdk.responses.isEmpty());
            SDKBase.Response r = sdk.responses.get(0);
            System.out.println("host: response type " + r.type + ", status " + r.status + ", "
                    + r.keys[0] + "=" + r.values[0]);
        } finally {
            server.stop();
        }
    }

    static File data() {
        // A relative path resolves against the working directory, normally the project root under
        // mvn.
        return new File(System.getProperty("example.data", "src/test/resources/example"));
    }

    static ContainerActivity open(Activity game) throws Exception {
        // Robolectric does not launch started activities itself; this consumes the queued intent,
        // and it must be the login window's.
        Intent i = shadowOf(game).getNextStartedActivity();
        ContainerActivity window = Robolectric.buildActivity(ContainerActivity.class, i).setup().get();
        // Waits until the window shows its first fragment, so show() and logIn() find its views.
        waitFor(() -> page(window) != null);
        return window;
    }

    /** A player logs in with an SMS code: the stand-in sign-in service "sends" it. */
    static void logIn(ContainerActivity w) throws Exception {
        String phone = "13912345678";
        ((TextView) view(w, "et_phone")).setText(phone);
        view(w, "btn_get_varify_code").performClick();
        waitFor(() -> TextCode.getSentCode(phone) != null);
        ((TextView) view(w, "et_varify_code")).setText(TextCode.getSentCode(phone));
        view(w, "bt_login").performClick();
        // The window finishing is the sign the login went through; a wrong code would leave this
        // wait unfinished.
        waitFor(() -> w.isFinishing());
    }

    /** Prints the screen reached (activity, fragment, visible texts) and writes it as a PNG. */
    static void show(FragmentActivity a, String png) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("screen: " + a.getClass().getSimpleName() + " / " + page(a).getClass().getSimpleName());
        texts(root);
        // Sized from the decor view, so the window must already be laid out: createBitmap throws
        // on a width or height of 0. NATIVE graphics mode makes draw() produce real pixels.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // Written under target relative to the working directory; mkdirs creates it if the build
        // has not yet.
        File out = new File("target", png);
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            // The quality 100 does not matter for PNG, which is lossless.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("picture: " + out.getPath());
    }

    static void texts(View v) {
        // A view not shown skips its whole subtree, so hidden pages and fields are not printed.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field prints its hint in brackets, e.g. an empty phone box prints its hint
            // rather than a blank line; a null hint prints "(null)".
            String s = t.getText().length() > 0 ? t.getText().toString() : "(" + t.getHint() + ")";
            System.out.println("  " + s.replace('\n', ' '));
        }
        // Not else: a TextView that is not a ViewGroup ends here, while groups walk their children
        // in order, depth first.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
