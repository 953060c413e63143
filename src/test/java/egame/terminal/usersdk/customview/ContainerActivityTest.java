/*
 * Opens the login window activity against PlatformServer, which answers with JSON files written
 * into a temporary folder. Each test follows one opening path: notices paged in a popup, an update
 * offer, neither (landing on the code-login page), or a refused phone-state permission. setUp
 * starts the server and makes the version check answer with no update; each test writes its own
 * bulletin answer, and tearDown stops the server. Popups are separate activities. The test builds
 * each one from the recorded intent and hands its result back with returnResult.
 */
package egame.terminal.usersdk.customview;

import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.ui.page.login.VarifyCodeLoginFragment;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** J3: the login window's opening steps, each path a user can take. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    /**
     * Paths relative to the data folder; server.requests() records them with a leading slash.
     */
    static final String BULLETIN = "api/v2/egame/online_sdk/bulletin.json";
    static final String VERSION = "api/v2/mobile/game/check_version.json";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File data;
    PlatformServer server;

    @Before
    public void setUp() throws Exception {
        initSdk();
        data = tmp.getRoot();
        server = PlatformServer.start(data);
        // The version check answers with an empty list unless a test overwrites the file.
        answer(data, VERSION, "{\"code\":0,\"ext\":[]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String notice(int id, String title) {
        // The id appears in both the notice's id and its content, so the two pages can be told
        // apart.
        return "{\"url_type\":\"0\",\"message_title\":\"" + title + "\",\"message_id\":" + id
                + ",\"message_content\":\"<p>text " + id + "</p>\",\"end_time\":0,\"start_time\":\"0\"}";
    }

    /** Hands a popup's result back to the login window, as the system would. */
    static void returnResult(ContainerActivity a, PopupActivity p) {
        // Passes back the popup's own intent and result code, with a null data intent.
        shadowOf(a).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), null);
    }

    @Test
    public void noticesPagedThenConfirmed() throws Exception {
        answer(data, BULLETIN, "{\"code\":0,\"ext\":{\"request_time\":\"7\",\"list\":["
                + notice(1, "First") + "," + notice(2, "Second") + "]}}");
        final ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // Polls until a popup start has been recorded.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        final PopupActivity p = next(a, PopupActivity.class);
        // The notice popup is opened with type 100; the update test expects 106.
        assertEquals(100, p.getIntent().getIntExtra("type", 0));
        TextView title = view(p, "notice_title");
        assertEquals("First", title.getText().toString());
        // Plain loadData would read the style's '#' as the start of a fragment; the page gets it whole.
        WebView web = view(p, "notice_webview");
        // The style is appended after the notice content.
        assertEquals("<p>text 1</p><style>p {color:#FFFFFF;}</style>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // On the first notice the left arrow is invisible, and the right arrow moves on to the
        // second notice.
        assertEquals(View.INVISIBLE, view(p, "egame_user_mesgpush_leftarr").getVisibility());
        click(p, "egame_user_mesgpush_rightarr");
        assertEquals("Second", title.getText().toString());
        // Only the prefix is checked for the second notice's page.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>text 2</p><style>p {color:#"));
        click(p, "comfirm");
        waitFor(() -> p.isFinishing());
        // Confirming finishes the popup with result code 1000; once that result is returned, the
        // window shows code login.
        assertEquals(1000, shadowOf(p).getResultCode());
        returnResult(a, p);
        assertTrue(page(a) instanceof VarifyCodeLoginFragment);
    }

    @Test
    public void updateOfferedAndClosed() throws Exception {
        answer(data, BULLETIN, "{\"code\":0,\"ext\":{\"list\":[]}}");
        answer(data, VERSION, "{\"code\":0,\"ext\":[{\"new_game_info\":{\"version_name\":\"2.0\","
                + "\"download_url\":\"http://www.gamesite.example/g.apk\"}}]}");
        final ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        final PopupActivity p = next(a, PopupActivity.class);
        assertEquals(106, p.getIntent().getIntExtra("type", 0));
        click(p, "btn_close");
        // Closing the update popup finishes it at once, so no wait is needed before returning the
        // result.
        assertTrue(p.isFinishing());
        returnResult(a, p);
        assertTrue(page(a) instanceof VarifyCodeLoginFragment);
    }

    @Test
    public void noNoticeNoUpdateAndAnExpiredSessionLandOnCodeLogin() throws Exception {
        answer(data, BULLETIN, "{\"code\":0,\"ext\":{\"list\":[]}}");
        // Signs an account in so a token is saved, then removes that token from the server's
        // preferences, so the saved session is no longer valid.
        String token = AccountManager.getInstance(RuntimeEnvironment.getApplication())
                .signIn(StandInServer.create(null, "player01", "Abc12345")).getToken();
        RuntimeEnvironment.getApplication().getSharedPreferences("openapi_standin_server", 0).edit()
                .remove("token_" + token).commit();
        final ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        waitFor(() -> page(a) != null);
        assertTrue(page(a) instanceof VarifyCodeLoginFragment);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // Exactly two requests reach the server, the second being the version check, and no popup
        // is started: the expired session does not sign in on its own.
        assertEquals(2, server.requests().size());
        assertEquals("/" + VERSION, server.requests().get(1).path);
    }

    @Test
    public void permissionRefusedClosesTheWindow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // Both permission results come back denied, which shows the dialog.
        a.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED});
        // "开启" opens the settings; coming back still refused shows the dialog again.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive button's handling, which starts the settings screen for a result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(settings, 0, null);
        a.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED});
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Giving up on the dialog shows the failure toast and finishes the window; no request ever
        // reached the server.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限未开启，登录失败。", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertTrue(server.requests().isEmpty());
    }
}
