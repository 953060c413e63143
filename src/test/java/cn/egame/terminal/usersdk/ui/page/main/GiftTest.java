/*
 * Drives the gift tab of the user centre under Robolectric. Each test writes JSON answers into the
 * server's data folder with put, opens the centre on the gift tab through openGifts, then clicks
 * rows and buttons and waits for the replies from worker threads to reach the adapters. gift, list
 * and claim build the three answer shapes, so a test picks a case by changing one field, such as
 * type 1 for a random-get row or is_expired 1 for an overdue code. openGifts must run before back,
 * because it sets the activity and centre fields that back and the page lookups use. A put placed
 * just before a click sets the answer that click gets, as the retry test shows by writing the list
 * only after the first load has failed.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import egame.terminal.usersdk.customview.PopupActivity;
import egame.terminal.usersdk.customview.UserInfoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: the gift list with load-more, claim and random-get, the detail page and the deposit box. */
public class GiftTest extends UserCentreTestBase {
    /**
     * These are the paths of the answer files inside the data folder. DETAIL also appears inside
     * each gift's gift_detail_url, so the detail page fetches the same file the test writes.
     */
    static final String LIST = "api/v2/mobile/gift/list_game_gift.json";
    static final String GET = "api/v2/mobile/gift/get_gift.json";
    static final String DETAIL = "api/v2/mobile/gift/gift_detail.json";
    static final String MY = "api/v2/mobile/gift/my_gift.json";

    /**
     * Builds one gift object. type picks the row kind: the tests use 0 for a claim row, 1 for a
     * random-get row and 2 in the deposit box. code fills gift_activation_code and expired sets
     * is_expired. gift_percent 0.456 is what the rows show as 剩余46%, and gift_pick_count 3 is the
     * number a random-get row starts from.
     */
    static String gift(int id, int type, String code, int expired) {
        return "{\"gift_id\":" + id + ",\"type\":" + type + ",\"gift_name\":\"礼包" + id + "\",\"gift_percent\":0.456,"
                + "\"gift_desc\":\"内容" + id + "\",\"gift_activation_code\":\"" + code + "\",\"is_expired\":" + expired
                + ",\"gift_pick_count\":3,\"gift_obtain_period\":\"2026-12-31\",\"gift_exchange_period\":\"2027-01-31\","
                + "\"gift_introduction\":\"进入游戏兑换\",\"gift_detail_url\":\"https://api.service.example/" + DETAIL
                + "?gift_id=" + id + "\"}";
    }

    /**
     * Wraps the gifts in a list answer, with total sent as a string. The first test sends a total
     * of 20 with 18 rows so that exactly one more page remains.
     */
    static String list(int total, String... gifts) {
        return "{\"code\":0,\"ext\":{\"main\":{\"total\":\"" + total + "\",\"content\":{\"gift_list\":["
                + String.join(",", gifts) + "]}}}}";
    }

    /**
     * Builds a get_gift answer. The outer code is 0, and the result code, type and activation code
     * sit under result_info. The tests pass 0 as the result code for a successful claim.
     */
    static String claim(int code, int type, String activationCode) {
        return "{\"code\":0,\"ext\":{\"result_info\":{\"type\":" + type + ",\"code\":" + code
                + ",\"activation_code\":\"" + activationCode + "\"}}}";
    }

    private UserInfoDetailActivity a;
    private Fragment centre;

    /**
     * Logs in, opens the centre in mode 1 (the gift tab) and keeps the activity and centre for
     * back and page. It then waits until the first load leaves exactly rows items in the adapter.
     * With rows at 0, the wait holds as soon as the adapter is empty.
     */
    private GiftListFragment openGifts(int rows) throws Exception {
        login();
        a = openCentre(1);
        centre = centre(a);
        GiftListFragment f = (GiftListFragment) page(centre);
        waitUntil(() -> f.adapter.getCount() == rows);
        return f;
    }

    /**
     * Reads the text of a child view that is found by its resource name.
     */
    private static String text(View root, String id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    /**
     * Sends a back key-down straight to the activity, then idles so the fragment pop finishes
     * before the next assertion.
     */
    private void back() {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Two pages through the list footer; a claim and a random-get from the rows; the code popup copies. */
    @Test
    public void listPagesClaimAndRandomGet() throws Exception {
        // Makes eighteen first-page gifts with ids 1 to 18. Only id 2 gets type 1, so row 1 is the
        // random-get row used at the end of the test.
        String[] first = new String[18];
        for (int i = 0; i < 18; i++) {
            first[i] = gift(i + 1, i == 1 ? 1 : 0, "", 0);
        }
        put(LIST, list(20, first));
        // The second page goes in a file with .2 inserted before .json and holds ids 19 and 20.
        // The load-more request must be answered from it for the count to reach 20.
        put(LIST.replace(".json", ".2.json"), list(20, gift(19, 0, "", 0), gift(20, 0, "", 0)));
        GiftListFragment f = openGifts(18);

        // listView's own adapter wraps f.adapter together with the footer, so its last position is
        // the load-more footer rather than a gift.
        ListAdapter withFooter = f.listView.getAdapter();
        click(withFooter.getView(withFooter.getCount() - 1, null, f.listView));
        waitUntil(() -> f.adapter.getCount() == 20);
        // Once all 20 rows are in, the test expects the no-more-data toast.
        assertEquals("已经没有数据啦", latestToast());

        View row = f.adapter.getView(0, null, f.listView);
        assertEquals("礼包1", text(row, "tv_gift_name"));
        assertEquals("剩余46%", text(row, "tv_percent"));
        // The claim answer must be in place before the click that sends the request.
        put(GET, claim(0, 0, "CODE-1"));
        click(view(row, "bt_option"));
        // Looked up again from the same row view, whose button the claim later relabels and
        // disables.
        Button option = view(row, "bt_option");
        waitUntil(() -> "已领号".equals(option.getText().toString()));
        assertFalse(option.isEnabled());
        // A successful claim starts PopupActivity with type 105 and with the code in the
        // activeCode extra.
        Intent popup = shadowOf(a).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(105, popup.getIntExtra("type", 0));
        assertEquals("CODE-1", popup.getStringExtra("activeCode"));

        // Runs the popup on its own so that its first fragment's confirm button can be clicked.
        // That click copies the code and finishes the popup.
        PopupActivity p = Robolectric.buildActivity(PopupActivity.class, popup).setup().get();
        idle();
        click(view(p.getSupportFragmentManager().getFragments().get(0), "sure_btn"));
        assertEquals("CODE-1", clipboard());
        assertTrue(p.isFinishing());

        View random = f.adapter.getView(1, null, f.listView);
        // The random-get row starts from gift_pick_count 3 and must show 4 after a successful
        // random-get, so the count goes up by one.
        assertEquals("3", text(random, "tv_radom_num"));
        put(GET, claim(0, 1, "RAND-2"));
        click(view(random, "bt_option"));
        waitUntil(() -> "4".equals(text(random, "tv_radom_num")));
        // The last request the server saw must be the get for gift 2 with type 1.
        assertTrue(server.requests().get(server.requests().size() - 1).query.contains("gift_id=2&type=1"));
    }

    /** The detail page claims the gift, shows and copies the code, and the list row follows. */
    @Test
    public void detailClaimUpdatesList() throws Exception {
        put(LIST, list(1, gift(1, 0, "", 0)));
        // This game info replaces the closing brace of the gift object, so gift_detail also
        // carries game_base_info with an icon URL.
        String game = ",\"game_base_info\":{\"game_icon\":\"https://api.service.example/icon.png\"}}";
        put(DETAIL, "{\"code\":0,\"ext\":{\"gift_detail\":" + gift(1, 0, "", 0).replaceFirst("}$", game) + "}}");
        // An empty file answers the icon request, so the image load has a reply.
        put("icon.png", "");
        GiftListFragment f = openGifts(1);
        click(f.adapter.getView(0, null, f.listView));
        // Clicking the row pushes the detail page into the centre, where page now finds it.
        Fragment detail = page(centre);
        waitUntil(() -> view(detail, "scroll").getVisibility() == View.VISIBLE);
        assertEquals("礼包1", text(detail.getView(), "game_gift_name"));
        assertEquals("剩余46%", text(detail.getView(), "egame_gift_item_remain_textView"));
        assertEquals("进入游戏兑换", text(detail.getView(), "egame_giftdetail_usemethd"));
        // Before a claim, the activation-code area is hidden.
        assertEquals(View.GONE, view(detail, "rl_activate_code").getVisibility());
        // The icon is fetched in the background, so the test waits until the server has seen that
        // request.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.equals("/icon.png")));

        put(GET, claim(0, 0, "CODE-9"));
        click(view(detail, "btn_get_num"));
        waitUntil(() -> "已领号".equals(text(detail.getView(), "btn_get_num")));
        assertFalse(view(detail, "btn_get_num").isEnabled());
        assertTrue(view(detail, "tv_activate_code").isShown());
        assertEquals("CODE-9", text(detail.getView(), "tv_activate_code"));
        click(view(detail, "btn_copy_activate_code"));
        assertEquals("CODE-9", clipboard());

        // Back leaves the detail page. The list fragment must be the same instance, and its row
        // must now show the claimed label.
        back();
        assertTrue(page(centre) == f);
        assertEquals("已领号", text(f.adapter.getView(0, null, f.listView), "bt_option"));
    }

    /** The deposit box: got list with copy and its detail (expired code), then the random-got tab. */
    @Test
    public void depositBox() throws Exception {
        put(LIST, list(1, gift(1, 0, "", 0)));
        // The my-gift answer holds one gift of type 2 with code MY-5 and is_expired 1. The detail
        // answer repeats that gift, so the detail page sees an overdue code.
        put(MY, list(1, gift(5, 2, "MY-5", 1)));
        put(DETAIL, "{\"code\":0,\"ext\":{\"gift_detail\":" + gift(5, 2, "MY-5", 1) + "}}");
        GiftListFragment f = openGifts(1);
        // tv_option on the gift list opens the deposit box, whose first child page is the got
        // list.
        click(view(f, "tv_option"));
        Fragment box = page(centre);
        assertTrue(box instanceof DepositBoxFragment);
        GiftGotListFragment got = (GiftGotListFragment) page(box);
        waitUntil(() -> got.adapter.getCount() == 1);
        View row = got.adapter.getView(0, null, got.listView);
        assertEquals("MY-5", text(row, "tv_activate_code"));
        // The row shows gift_exchange_period from the answer.
        assertEquals("2027-01-31", text(row, "tv_convertibility_period"));
        click(view(row, "btn_copy_activate_code"));
        assertEquals("MY-5", clipboard());

        // Clicking the row opens the detail page in the centre, not inside the box, and the detail
        // request carries gift_id=5.
        click(row);
        Fragment detail = page(centre);
        waitUntil(() -> view(detail, "scroll").getVisibility() == View.VISIBLE);
        assertTrue(server.requests().get(server.requests().size() - 1).query.contains("gift_id=5"));
        assertFalse(view(detail, "btn_get_num").isEnabled());
        Button copy = view(detail, "btn_copy_activate_code");
        // With is_expired 1, the copy button shows the egame_over_due string and is disabled, and
        // the get button is disabled as well.
        assertEquals(str("egame_over_due"), copy.getText().toString());
        assertFalse(copy.isEnabled());

        back();
        assertTrue(page(centre) == box);
        // The random-got tab reads the same MY answer, so it also lists one row.
        click(view(box, "rb_random_got"));
        GiftRandomGetListFragment random = (GiftRandomGetListFragment) page(box);
        waitUntil(() -> random.adapter.getCount() == 1);
        View randomRow = random.adapter.getView(0, null, random.listView);
        assertEquals("淘到的号不一定能兑换，请尽快使用", text(randomRow, "tv_content"));
        click(randomRow);
        // A random-got row opens the same GiftDetailFragment type.
        assertTrue(page(centre) instanceof GiftDetailFragment);
    }

    /** A failed list offers a retry; an empty answer says there is nothing to claim. */
    @Test
    public void listFailureRetryAndEmpty() throws Exception {
        // No list file has been written, so the first load fails and the page shows the retry
        // text.
        GiftListFragment f = openGifts(0);
        waitUntil(() -> "网络异常，请点击重试".equals(text(f.getView(), "tv_no_data")));
        // Writing an empty list with total 0 before tapping the no-data area makes the retry
        // return no gifts. That switches the text to the nothing-to-claim message.
        put(LIST, list(0));
        click(view(f, "ll_no_data"));
        waitUntil(() -> "没有可领取的礼包，下次早点来吧".equals(text(f.getView(), "tv_no_data")));
    }
}
