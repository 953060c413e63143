/*
 * Runs NetworkCenter's fetch calls against a local PlatformServer, which answers each path from a
 * JSON file written under the temporary folder, and then reads what the listeners hand back. Every
 * listener appends to one shared list, and await(n) idles the main looper until the n-th entry
 * exists. Assertions must therefore ask for entries in the order the calls were made. last(path)
 * finds the newest recorded request to a path, so the tests can check the token, user id or header
 * a call sent.
 */
package cn.egame.terminal.usersdk.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.b.ResultCallback;
import cn.egame.terminal.usersdk.data.model.Message;
import cn.egame.terminal.usersdk.data.model.PriceInfo;
import cn.egame.terminal.usersdk.data.model.UserInfo;
import cn.egame.terminal.usersdk.network.ApiUrls;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.dialog.MessageListener;
import cn.egame.terminal.usersdk.ui.page.main.CouponListCallback;
import cn.egame.terminal.usersdk.utils.AccountUtils;

import com.branovex.usersdk.EgameUser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** NetworkCenter's requests reach the platform stand-in and its listeners read the answers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCenterTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private PlatformServer server;
    private Application app;
    /**
     * Answers are kept in arrival order. The coupon callback adds two entries, the list and then
     * the total, so one coupon load moves the next index by two.
     */
    private final List<Object> got = new ArrayList<Object>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EgameUser.initSdk(app);
        // These are the token, session key and client id the requests are expected to carry; 10001
        // comes back below as user_id.
        SdkConfig.accessToken = "tk1";
        SdkConfig.sessionKey = "10001";
        SdkConfig.clientId = "client9";
        // The server is started over the same folder that answer() writes into, so files written
        // later in a test are still served.
        server = PlatformServer.start(data.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void answer(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        // This creates the nested folders named by the path; without them the write fails.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits for the n-th answer, idling the main looper where the listeners run. */
    private Object await(int n) throws Exception {
        // The test fails after ten seconds, so a callback that never fires ends the test instead
        // of hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (got.size() < n) {
            if (System.currentTimeMillis() > deadline) {
                fail("no answer " + n);
            }
            Thread.sleep(20);
            // Listeners are delivered on the main looper, which Robolectric only advances when it
            // is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get(n - 1);
    }

    private PlatformServer.Request last(String path) {
        PlatformServer.Request found = null;
        for (PlatformServer.Request r : server.requests()) {
            // The loop does not break, so it keeps the last match: repeated calls to one path
            // yield the newest request, and null means the path was never requested.
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    private final ResultCallback result = new ResultCallback() {
        public void onSuccess(Object o) {
            got.add(o);
        }

        // A failure is recorded as the string failed, so it takes a slot just as a result would.
        public void onFailed() {
            got.add("failed");
        }
    };

    private final CouponListCallback coupons = new CouponListCallback() {
        public void onCouponsLoaded(List<PriceInfo> list, int total) {
            got.add(list);
            got.add(total);
        }

        public void onLoadFailed() {
            got.add("failed");
        }
    };

    @Test
    @SuppressWarnings("unchecked")
    public void requestsReachPlatformAndAnswersAreRead() throws Exception {
        // Only the path of the school letter URL is checked, so the host may differ.
        assertEquals("/api/v1/user/info/school/letter.json", java.net.URI.create(ApiUrls.schoolLetterUrl).getPath());
        answer("api/v2/egame/online_sdk/float_chamber_last_info.json",
                "{\"code\":0,\"ext\":{\"activityId\":3,\"couponId\":2,\"giftId\":7}}");
        // The answer's ext object reaches the listener as a map of its integer fields.
        NetworkCenter.fetchFloatInfo(app, ids -> got.add(ids));
        Map<String, Integer> ids = (Map<String, Integer>) await(1);
        assertEquals(Integer.valueOf(7), ids.get("giftId"));
        assertEquals(Integer.valueOf(3), ids.get("activityId"));
        assertEquals("tk1", last("/api/v2/egame/online_sdk/float_chamber_last_info.json").param("access_token"));

        answer("api/v1/user/coupon/list_coupon_info.json", "{\"code\":0,\"ext\":{\"total\":5,\"list\":["
                + "{\"coupon\":{\"couponType\":1,\"parValue\":1000,\"requiredValue\":5000,\"couponId\":11,"
                + "\"couponDesc\":\"all games\"},\"userCoupon\":{\"heldCount\":2}}]}}");
        NetworkCenter.fetchMainPageData(app, coupons);
        PriceInfo coupon = ((List<PriceInfo>) await(2)).get(0);
        assertEquals(5, await(3));
        // The yuan values are the cent fields divided by 100: parValue 1000 gives priceYuan 10,
        // and requiredValue 5000 gives discountYuan 50.
        assertEquals(10, coupon.priceYuan);
        assertEquals(50, coupon.discountYuan);
        assertEquals("all games", coupon.label);

        // login notices: those the user turned off today stay away; the request time is kept
        answer("api/v2/egame/online_sdk/show_message.json", "{\"code\":0,\"ext\":{\"request_time\":\"1700\","
                + "\"list\":[{\"url_type\":\"0\",\"message_title\":\"a\",\"message_id\":5},"
                + "{\"url_type\":\"0\",\"message_title\":\"b\",\"message_id\":7}]}}");
        // Message 5 is stored as ignored together with today's date, so only message 7 of the two
        // in the answer should reach the listener.
        AccountUtils.saveIgnoreMessage(app, "5;");
        AccountUtils.saveIgnoreDate(app, NetworkCenter.todayDate());
        NetworkCenter.fetchAccountUpdates(app, false, new MessageListener() {
            public void onMessagesLoaded(List<Message> messages) {
                got.add(messages);
            }

            public void onNoMessages() {
                got.add("none");
            }
        });
        List<Message> messages = (List<Message>) await(4);
        assertEquals(1, messages.size());
        assertEquals(7, messages.get(0).getMessage_id());
        assertEquals("1700", AccountUtils.getLastTimeStamp(app));
        // The session key is sent as the user_id parameter.
        assertEquals("10001", last("/api/v2/egame/online_sdk/show_message.json").param("user_id"));

        answer("api/v1/user/disposable/auth_popup_switch.json", "{\"code\":0,\"ext\":{\"auth_popup_switch\":true}}");
        NetworkCenter.fetchGiftConfig(result);
        // fetchGiftConfig hands the auth_popup_switch boolean to onSuccess.
        assertEquals(true, await(5));

        answer("api/v1/user/info.json", "{\"code\":0,\"ext\":[{\"id\":10001,\"nickname\":\"nick\",\"phone\":\"13800000000\"}]}");
        NetworkCenter.loadCachedUserInfo(app, result);
        assertEquals("nick", ((UserInfo) await(6)).nickname);
        // The access token for this request travels inside a header named param.
        assertTrue(last("/api/v1/user/info.json").headers.get("param").contains("access_token=tk1"));
        // the cached answer serves the next call without a request
        int sent = server.requests().size();
        NetworkCenter.loadCachedUserInfo(app, result);
        assertEquals("nick", ((UserInfo) await(7)).nickname);
        // The request count is unchanged, which shows the second load sent nothing to the server.
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void failedAnswersReachTheFailureCallbacks() throws Exception {
        // a non-zero code of the version check must not leave its caller waiting
        answer("api/v2/mobile/game/check_version.json", "{\"code\":1,\"ext\":[]}");
        // The package list is posted as a form body with a packages field; the method and body are
        // checked below.
        NetworkCenter.uploadPackageInfo("a.game", 7, result);
        assertEquals("failed", await(1));
        PlatformServer.Request check = last("/api/v2/mobile/game/check_version.json");
        assertEquals("POST", check.method);
        assertTrue(check.body.contains("packages="));

        // No coupon answer file exists in this test's folder, so the load fails and onLoadFailed
        // adds a single failed entry.
        NetworkCenter.fetchMainPageData(app, coupons);
        assertEquals("failed", await(2));

        // real-name status from the sign-in service; a verified uid is kept for the next check
        JSONObject acct = StandInServer.create("13800000009", null, "Abcdef12");
        // The saved account carries an id card number, and checkRealNameAuth answers true for it.
        acct.put("idCard", "11010119900307001X");
        StandInServer.save(acct);
        NetworkCenter.checkRealNameAuth(app, StandInServer.newToken(acct), acct.optString("uid"), result);
        assertEquals(true, await(3));
        assertTrue(AccountUtils.getRealNameAuthUids(app).contains(acct.optString("uid")));
        // An unknown token with a uid that has no account ends in onFailed.
        NetworkCenter.checkRealNameAuth(app, "unknown", "20002", result);
        assertEquals("failed", await(4));
    }
}
