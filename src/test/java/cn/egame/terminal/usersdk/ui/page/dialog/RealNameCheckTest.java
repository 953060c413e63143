/*
 * Walks EgameUserCore.checkAuthStatus through each of its answers, then through the real-name form
 * in PopupActivity. check() resets the two result fields and polls the main looper until onAuthed
 * gives a token or onUnAuthed gives a code. Each check must therefore come after the state it is
 * meant to see is set: the token, the popup switch file or the form result. The popups are built
 * by hand from the intents recorded on the game activity, because Robolectric only records started
 * activities.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import com.branovex.usersdk.EgameUser;
import com.branovex.usersdk.EgameUserCore;
import com.branovex.usersdk.UserAuthStatusListener;

import egame.terminal.usersdk.customview.PopupActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** J9: the real-name check before payment, its popup 102 and the real-name form. */
@RunWith(RobolectricTestRunner.class)
public class RealNameCheckTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    PlatformServer server;
    Activity game;
    /**
     * Holds the token handed to onAuthed; it is null while none has come.
     */
    String authed;
    /**
     * Holds the code handed to onUnAuthed; 0 means none yet, and the polling loop relies on that.
     */
    int unAuthed;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        EgameUser.initSdk(game);
        server = PlatformServer.start(data.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void popupSwitch(String json) throws Exception {
        File f = new File(data.getRoot(), "api/v1/user/disposable/auth_popup_switch.json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    void login() {
        // Creates an account by user name and makes its new token and uid the SDK's current
        // session.
        JSONObject acct = StandInServer.create(null, "player01", "Abcdef12");
        SdkConfig.accessToken = StandInServer.newToken(acct);
        SdkConfig.sessionKey = acct.optString("uid");
    }

    void check() throws Exception {
        authed = null;
        unAuthed = 0;
        EgameUserCore.getInstance().checkAuthStatus(new UserAuthStatusListener() {
            public void onAuthed(String token) {
                authed = token;
            }

            public void onUnAuthed(int code) {
                unAuthed = code;
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        // Stops on the first answer or after ten seconds. It does not fail on timeout, so the
        // assertion that follows reports a missing answer.
        while (authed == null && unAuthed == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static View view(Activity a, String id) {
        return a.findViewById(FindRUtil.getId(id, SdkConfig.context));
    }

    static String toast() {
        View v = ShadowToast.getLatestToast().getView();
        // The latest toast may be a bare TextView, or the SDK's layout holding a toast_text view.
        TextView t = v instanceof TextView ? (TextView) v
                : (TextView) v.findViewById(FindRUtil.getId("toast_text", SdkConfig.context));
        return t.getText().toString();
    }

    void submit(Activity popup, String name, String id) {
        ((EditText) view(popup, "name")).setText(name);
        ((EditText) view(popup, "card_ID")).setText(id);
        view(popup, "comfirm").performClick();
        // Idling runs the confirm handler's main-looper work before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // one test: the check's progress dialog is a process-wide singleton
    @Test
    public void checkAnswersEachStateAndTheFormVerifies() throws Exception {
        // Without a token, the check answers 101.
        SdkConfig.accessToken = null;
        check();
        assertEquals(101, unAuthed);

        login();
        check(); // no switch answer from the server
        assertEquals(103, unAuthed);

        popupSwitch("{\"code\":0,\"ext\":{\"auth_popup_switch\":false}}");
        check();
        // With the switch off, onAuthed gets the current token and no popup is started.
        assertEquals(SdkConfig.accessToken, authed);
        assertNull(shadowOf(game).getNextStartedActivity());

        popupSwitch("{\"code\":0,\"ext\":{\"auth_popup_switch\":true}}");
        check();
        // With the switch on, the check answers 102 and records an intent for the tip popup.
        assertEquals(102, unAuthed);
        Intent tip = shadowOf(game).getNextStartedActivity();
        assertEquals(PopupActivity.TYPE_REAL_NAME_AUTH_TIP, tip.getIntExtra("type", 0));

        Activity popup = Robolectric.buildActivity(PopupActivity.class, tip).setup().get();
        assertEquals(popup.getString(FindRUtil.getString("egame_real_auth_tip", popup)),
                ((TextView) view(popup, "second_content")).getText().toString());
        // The tip's confirm turns the same popup into the form that is filled below.
        view(popup, "sure_btn").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the form: format checks first, then the service's answer
        submit(popup, "", "11010519491231002X");
        assertEquals("请填写真实姓名", toast());
        submit(popup, "张三", "1101");
        assertEquals("请填写真实有效身份证号", toast());
        // This number differs from the accepted one only in its last character, and it is refused.
        submit(popup, "张三", "110105194912310021");
        assertEquals("请输入正确的身份证号", toast());
        EditText id = (EditText) view(popup, "card_ID");
        // A lowercase x is turned into X as the field is set.
        id.setText("11010519491231002x");
        assertEquals("11010519491231002X", id.getText().toString());
        submit(popup, "张三", "11010519491231002X");

        // type 5: its confirm hands the token to the game
        assertEquals(popup.getString(FindRUtil.getString("egame_real_auth_success_tip", popup)),
                ((TextView) view(popup, "second_content")).getText().toString());
        view(popup, "sure_btn").performClick();
        assertEquals(SdkConfig.accessToken, authed);
        assertTrue(popup.isFinishing());

        // With the switch still on, a check after the form succeeded answers onAuthed instead of
        // 102.
        check();
        assertEquals(SdkConfig.accessToken, authed);

        // the form again (popup 103): the service says it is done already
        Activity form = Robolectric.buildActivity(PopupActivity.class,
                new Intent(game, PopupActivity.class).putExtra("type", 103)).setup().get();
        submit(form, "张三", "11010519491231002X");
        assertEquals("您已实名认证，无需再次认证", toast());
        assertEquals(View.VISIBLE, view(form, "btn_egame_delete_input").getVisibility());
        // The delete button shown on the form empties the name field.
        view(form, "btn_egame_delete_input").performClick();
        assertEquals("", ((EditText) view(form, "name")).getText().toString());
        view(form, "btn_close").performClick();
        assertTrue(form.isFinishing());

        // a check from the next game activity shows its progress on that activity, not the finished one
        game.finish();
        // The check's progress dialog must bind to the newest initialised activity; the dialog's
        // context wraps that activity.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        EgameUser.initSdk(next);
        check();
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
