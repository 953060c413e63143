/*
 * Opens the user centre on its activity tab and follows the tab through failure, retry, a filled
 * list and an empty list. The advert list is served from a JSON file that adverts() rewrites
 * between steps. The view helpers resolve ids by name through FindRUtil. await() polls with the
 * main looper idled until a condition holds, because loading finishes on that looper. The retry
 * tap and the tab switch each lead to a fresh load, so changing the file between them changes what
 * the tab shows.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import com.branovex.usersdk.EgameUser;

import egame.terminal.usersdk.customview.EgameBrowserActivity;
import egame.terminal.usersdk.customview.UserInfoDetailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** J13: the user centre's activity tab lists the channel adverts and opens one in the browser. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTabTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    PlatformServer server;
    Activity centre;

    @Before
    public void setUp() {
        // A plain activity plays the game; the SDK is initialised and resumed with it before the
        // user centre opens.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        EgameUser.initSdk(game);
        EgameUser.onResume(game);
        SdkConfig.accessToken = "tk1";
        server = PlatformServer.start(data.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Wraps ext in a code-0 answer at the channel content path; ext is the advert array.
     */
    void adverts(String ext) throws Exception {
        File f = new File(data.getRoot(), "api/v2/egame/online_sdk/channel/content.json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"code\":0,\"ext\":" + ext + "}").getBytes(StandardCharsets.UTF_8));
    }

    View view(String id) {
        return centre.findViewById(FindRUtil.getId(id, SdkConfig.context));
    }

    String noData() {
        return ((TextView) view("tv_no_data")).getText().toString();
    }

    void await(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to ten seconds; the final assertTrue fails the test if the
        // condition never held.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsAdvertsOpensOneAndRetries() throws Exception {
        // The childId extra carries the id of the activity tab's radio button, so the centre opens
        // on that tab.
        centre = Robolectric.buildActivity(UserInfoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class)
                        .putExtra("childId", FindRUtil.getId("egame_rb_activity", SdkConfig.context)))
                .setup().get();
        // no answer from the server: the failure text, a tap on it tries again
        await(() -> "网络异常，请点击重试".equals(noData()));
        // While the failure text shows, the list stays hidden.
        assertEquals(View.GONE, view("activity_list").getVisibility());
        // The first advert's img_url ends in img/a7.png. Writing that file lets the server answer
        // the image request that is checked below.
        File png = new File(data.getRoot(), "img/a7.png");
        png.getParentFile().mkdirs();
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        adverts("[{\"advert_id\":\"7\",\"title\":\"新春活动\",\"link_url\":\"http://www.gamesite.example/a7\","
                + "\"img_url\":\"https://api.service.example/img/a7.png\"},"
                + "{\"advert_id\":\"8\",\"title\":\"周末礼包\",\"link_url\":\"http://www.gamesite.example/a8\"}]");
        // Tapping the no-data area retries the load, now with the advert file in place.
        view("ll_no_data").performClick();
        ListView list = (ListView) view("activity_list");
        await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view("data_loading_view").getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // The image is fetched from the server, so its path shows up in the request log.
        await(() -> server.requests().toString().contains("/img/a7.png"));
        // Row 1 is the second advert, which has no img_url.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("周末礼包", ((TextView) row.findViewById(
                FindRUtil.getId("activity_title", SdkConfig.context))).getText().toString());

        // A row click starts EgameBrowserActivity with the advert's link_url as the url extra.
        list.performItemClick(row, 1, 1);
        Intent browser = shadowOf(centre).getNextStartedActivity();
        assertEquals(EgameBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://www.gamesite.example/a8", browser.getStringExtra("url"));

        // an empty list: the tab says there is nothing yet
        adverts("[]");
        // Going to the help tab and back loads the activity tab again, and this time it gets the
        // empty array.
        view("egame_rb_help").performClick();
        view("egame_rb_activity").performClick();
        await(() -> "精彩活动，敬请期待".equals(noData()));
        assertEquals(View.GONE, view("activity_list").getVisibility());
    }
}
