/*
 * Loads the plug-in by class name through SDKManager onto a Robolectric activity, then drives it
 * with lifecycle calls and dispatch messages. The checks read what reaches the user SDK's static
 * config, the list of payments recorded by the pay class, and the plug-in's responses list.
 * dispatch returns "true" or "false" as a string. Answers come later as Response entries holding a
 * type, a status, keys and values. The static fields are reset in load, so values left by one test
 * can't satisfy another test's assertions.
 */
package com.k3k.sdk.egame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.answer;
import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.click;
import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.page;
import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.type;
import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.openapi.validatecode.TextCode;
import cn.egame.terminal.usersdk.ui.page.login.VarifyCodeLoginFragment;
import cn.egame.terminal.usersdk.floatview.FloatConfig;
import cn.egame.terminal.usersdk.network.SdkConfig;

import com.k3k.sdk.base.SDKBase;
import com.k3k.sdk.base.SDKManager;

import egame.terminal.usersdk.customview.ContainerActivity;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** J17: the plug-in driven by the host framework stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SDKEgameTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Activity game;
    SDKBase sdk;

    @Before
    public void load() throws Exception {
        // These statics keep their values across tests run in the same process, so they are
        // cleared before each load.
        EgamePay.payments.clear();
        SdkConfig.context = null;
        FloatConfig.sTopActivity = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Before this, the context and top activity are null. After load and onCreate, the first
        // test finds the context set, the channel code "10000000" and the game as top activity.
        sdk = SDKManager.load(game, SDKEgame.class.getName());
        sdk.onCreate();
    }

    @Test
    public void lifecycleReachesUserSdk() {
        assertNotNull(SdkConfig.context);
        assertEquals("10000000", SdkConfig.channelCode);
        assertSame(game, FloatConfig.sTopActivity);
        sdk.onPause();
        // Clearing the top activity between pause and resume proves that onResume sets it again,
        // rather than the old value lingering.
        FloatConfig.sTopActivity = null;
        sdk.onResume();
        assertSame(game, FloatConfig.sTopActivity);
        // onDestroy clears the top activity back to null.
        sdk.onDestroy();
        assertNull(FloatConfig.sTopActivity);
    }

    @Test
    public void loginMessageOpensWindowAndLoginReachesHost() throws Exception {
        // The permission is granted first; ContainerActivityTest shows that refusing it closes the
        // login window.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Empty bulletin and version answers mean no notice or update popup comes before the
        // code-login page.
        answer(tmp.getRoot(), "api/v2/egame/online_sdk/bulletin.json", "{\"code\":0,\"ext\":{\"list\":[]}}");
        answer(tmp.getRoot(), "api/v2/mobile/game/check_version.json", "{\"code\":0,\"ext\":[]}");
        PlatformServer server = PlatformServer.start(tmp.getRoot());
        try {
            // The login message only starts an activity; the test builds the login window itself
            // from the recorded intent.
            assertEquals("true", sdk.dispatch(SDKBase.TYPE_LOGIN, new JSONObject()));
            Intent window = shadowOf(game).getNextStartedActivity();
            final ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class, window).setup().get();
            waitFor(() -> page(a) instanceof VarifyCodeLoginFragment);
            final String phone = "13912345678";
            type(a, "et_phone", phone);
            click(a, "btn_get_varify_code");
            // The code sent for the number is read back through TextCode and typed in, as a user
            // would.
            waitFor(() -> TextCode.getSentCode(phone) != null);
            type(a, "et_varify_code", TextCode.getSentCode(phone));
            click(a, "bt_login");
            // Waits until the plug-in has posted its answer to the host.
            waitFor(() -> !sdk.responses.isEmpty());
        } finally {
            server.stop();
        }
        // A successful login answers with a single key, whose value is a non-empty string.
        SDKBase.Response answer = sdk.responses.get(0);
        assertEquals(SDKBase.TYPE_LOGIN, answer.type);
        assertEquals(Constants.LOGIN_SUCCESS, answer.status);
        assertArrayEquals(new String[]{Constants.KEY_REQ_LOGIN_PARAM1}, answer.keys);
        assertFalse(((String) answer.values[0]).isEmpty());
        // Only the return values of logout and switch are checked; both are accepted.
        assertEquals("true", sdk.dispatch(SDKBase.TYPE_LOGOUT, new JSONObject()));
        assertEquals("true", sdk.dispatch(SDKBase.TYPE_SWITCH, new JSONObject()));
    }

    @Test
    public void payMessageReachesBillingWhichAnswersUnpaid() throws Exception {
        JSONObject msg = payMessage();
        assertEquals("true", sdk.dispatch(SDKBase.TYPE_PAY, msg));
        // Billing receives a string map: the price 600 arrives as "600", and cpParams is the last
        // 18 characters of the 24-character order id ("123456" dropped).
        HashMap<String, String> paid = EgamePay.payments.get(0);
        assertEquals("600", paid.get("toolsPrice"));
        assertEquals("789012345678901234", paid.get("cpParams"));
        // Runs the main looper's posted work so billing's answer reaches the responses list.
        shadowOf(Looper.getMainLooper()).idle();
        SDKBase.Response answer = sdk.responses.get(0);
        assertEquals(SDKBase.TYPE_PAY, answer.type);
        // No payment completes in this test, so the answer is PAY_FAIL with only the error key.
        assertEquals(Constants.PAY_FAIL, answer.status);
        assertArrayEquals(new String[]{Constants.KEY_REQ_PAY_ERROR}, answer.keys);
    }

    @Test
    public void payMessageMissingKeyIsSkipped() throws Exception {
        JSONObject msg = payMessage();
        // A missing price and a mid that is not a number both make dispatch return "false". Even
        // after idling, nothing reaches billing and no response is posted.
        msg.remove(Constants.KEY_RESP_PAY_PRICE);
        assertEquals("false", sdk.dispatch(SDKBase.TYPE_PAY, msg));
        msg = payMessage().put(Constants.KEY_RESP_PAY_MID, "not a number");
        assertEquals("false", sdk.dispatch(SDKBase.TYPE_PAY, msg));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, EgamePay.payments.size());
        assertEquals(0, sdk.responses.size());
    }

    /**
     * A valid pay message, with mid and price as numbers and the rest as strings; tests remove or
     * replace one key to break it.
     */
    static JSONObject payMessage() throws Exception {
        return new JSONObject()
                .put(Constants.KEY_RESP_PAY_ACCOUNTID, "acc1")
                .put(Constants.KEY_RESP_PAY_ORDERID, "123456789012345678901234")
                .put(Constants.KEY_RESP_PAY_MID, 7)
                .put(Constants.KEY_RESP_PAY_SERIALNO, "s1")
                .put(Constants.KEY_RESP_PAY_BOXNAME, "gold")
                .put(Constants.KEY_RESP_PAY_BOXDESC, "a box of gold")
                .put(Constants.KEY_RESP_PAY_PRICE, 600)
                .put(Constants.KEY_RESP_PAY_PARAM1, "p1");
    }
}
