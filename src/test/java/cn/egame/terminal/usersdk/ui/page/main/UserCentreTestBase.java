/*
 * Shared set-up for the user-centre tests under Robolectric. Before each test it starts a
 * PlatformServer on a temporary folder, builds a plain Activity as the game and runs the SDK's
 * init and lifecycle calls on it; after each test it stops the server. Subclasses write answers
 * with put, sign in with login, open the centre with openCentre, and then work on fragments
 * through page, view and click. Network answers arrive on worker threads, so a check that follows
 * a request goes through waitUntil. A check after a plain click only needs the idle that click
 * already does.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.auth.Oauth2AccessToken;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import com.branovex.usersdk.EgameUser;
import com.branovex.usersdk.EgameUserCore;

import egame.terminal.usersdk.customview.UserInfoDetailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.PlatformServer;

/**
 * What the user-centre tests share: a game activity that set the SDK up, the platform stand-in
 * answering from a temporary folder, and an account signed in through the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UserCentreTestBase {
    /**
     * A fresh folder for each test holds the answer files, so no answer carries over between
     * tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected PlatformServer server;
    protected Activity game;

    @Before
    public void startSdk() throws Exception {
        // The server starts first, on the same folder that put writes to.
        server = PlatformServer.start(data.getRoot());
        game = Robolectric.setupActivity(Activity.class);
        EgameUser.initSdk(game);
        // onCreate and onResume follow initSdk, in the order a game activity would call them.
        EgameUser.onCreate(game);
        EgameUser.onResume(game);
        // ToastUtils keeps its first context and skips a repeated text for 2.5 s, across tests too.
        ReflectionHelpers.setStaticField(ToastUtils.class, "mContext", SdkConfig.context);
        ReflectionHelpers.setStaticField(ToastUtils.class, "mLastTime", 0L);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs a new account in as LoginUtils does after a login. */
    protected void login() {
        // Creates an account whose phone number is 138 followed by the clock's nanoseconds modulo
        // 100000000, so the number changes from call to call. The account is then signed in
        // through AccountManager.
        JSONObject acct = StandInServer.create("138" + System.nanoTime() % 100000000, null, "abc12345");
        Oauth2AccessToken token = AccountManager.getInstance(game).signIn(acct);
        // The token and uid go into SdkConfig and loggedIn is set. The not-logged-in test shows
        // that clearing accessToken is enough to block the centre.
        SdkConfig.accessToken = token.getToken();
        SdkConfig.sessionKey = token.getUid();
        SdkConfig.loggedIn = true;
    }

    /**
     * Writes an answer file under the data folder, first creating the parent folders for nested
     * paths such as the api/v2 ones.
     */
    protected void put(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the user centre the way the game does (1 gift, 2 help). */
    protected UserInfoDetailActivity openCentre(int mode) {
        // The SDK starts the activity from the game activity. The game's shadow hands back that
        // intent, and start builds it.
        EgameUserCore.getInstance().startActivityWithMode(game, mode);
        return start(shadowOf(game).getNextStartedActivity());
    }

    protected UserInfoDetailActivity start(Intent intent) {
        // Fails the test if the SDK started any activity other than the user centre.
        assertEquals(UserInfoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume. The idle after it lets the first fragment
        // transactions finish.
        UserInfoDetailActivity a = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup().get();
        idle();
        return a;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers come from worker threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls for at most ten seconds. Each round idles the looper, tests the condition, fails
        // once the deadline has passed, and otherwise sleeps 20 ms so worker threads can post
        // their results.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** The child page now shown by a container fragment (the last one not hidden). */
    protected static Fragment page(Fragment parent) {
        // Walks the whole child list and keeps the last fragment that is added and not hidden. If
        // several qualify, the latest in the manager's list wins; if none qualify, the result is
        // null.
        Fragment shown = null;
        List<Fragment> list = parent.getChildFragmentManager().getFragments();
        for (Fragment f : list) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                shown = f;
            }
        }
        return shown;
    }

    protected static Fragment centre(UserInfoDetailActivity a) {
        // The centre fragment is found by its tag in the activity's fragment manager.
        return a.getSupportFragmentManager().findFragmentByTag("UserInfoDetailFragment");
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(View root, String id) {
        // Ids are resolved by name through FindRUtil against the SDK context, so tests name views
        // the way the layouts do.
        return (T) root.findViewById(FindRUtil.getId(id, SdkConfig.context));
    }

    protected static <T extends View> T view(Fragment f, String id) {
        return view(f.getView(), id);
    }

    protected static void click(View v) {
        // performClick runs the click listener synchronously, and idle then runs anything the
        // listener posted.
        v.performClick();
        idle();
    }

    /** Forgets the toasts shown so far, and ToastUtils' memory of its last text. */
    protected static void resetToasts() {
        // Clears Robolectric's toast record and resets mLastTime, so a repeated text is shown
        // again.
        ShadowToast.reset();
        ReflectionHelpers.setStaticField(ToastUtils.class, "mLastTime", 0L);
    }

    protected static String latestToast() {
        // Idles first so that a posted toast is shown before it is read. The text comes from the
        // toast_text view in the toast's own layout, and null means no toast was shown.
        idle();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) view(t.getView(), "toast_text")).getText().toString();
    }

    protected static String str(String name) {
        // Reads an SDK string by its resource name.
        return SdkConfig.context.getString(FindRUtil.getString(name, SdkConfig.context));
    }

    protected static String clipboard() {
        ClipboardManager cm = (ClipboardManager) SdkConfig.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the current primary clip as text.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
