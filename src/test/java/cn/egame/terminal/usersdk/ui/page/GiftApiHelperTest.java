/*
 * Logs in, opens the user centre, then claims a gift repeatedly while changing the file that
 * answers the get_gift path. Each claim checks the code GiftApiHelper passes to the callback and
 * the toast it shows. claim() clears the previous result and toasts before each request and then
 * waits for either one, because some answers produce only a toast and others a code.
 */
package cn.egame.terminal.usersdk.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.io.File;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.usersdk.data.model.RedeemResult;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.main.UserCentreTestBase;

import egame.terminal.usersdk.customview.UserInfoDetailActivity;

import org.junit.Test;

/** J12's error paths: the answers GiftApiHelper gives to the platform's claim codes and failures. */
public class GiftApiHelperTest extends UserCentreTestBase {
    private static final String GET = "api/v2/mobile/gift/get_gift.json";
    /**
     * A one-element array lets the anonymous callback write the result: null means no callback
     * came, and 0 means success.
     */
    private final Integer[] result = new Integer[1];
    private UserInfoDetailActivity a;

    private final GiftActionCallback callback = new GiftActionCallback() {
        @Override
        public void onSuccess(RedeemResult r) {
            result[0] = 0;
        }

        @Override
        public void onError(int code) {
            result[0] = code;
        }
    };

    /** Claims once with the server answering body; returns the callback's code (null: none). */
    private Integer claim(String body) throws Exception {
        if (body == null) {
            // Without the file the server has no answer for the path, so the request itself fails.
            new File(data.getRoot(), GET).delete();
        } else {
            put(GET, body);
        }
        result[0] = null;
        resetToasts();
        GiftApiHelper.requestGift(a, 3, 1, callback);
        waitUntil(() -> result[0] != null || latestToast() != null);
        return result[0];
    }

    private static String answer(int code) {
        // Wraps a claim code in a successful envelope: outer code 0, with result_info of type 1
        // carrying the given code.
        return "{\"code\":0,\"ext\":{\"result_info\":{\"type\":1,\"code\":" + code + "}}}";
    }

    @Test
    public void claimErrorAnswers() throws Exception {
        login();
        a = start(new Intent(game, UserInfoDetailActivity.class));
        int[] codes = {-16, -15, -14, -13, -12};
        String[] toasts = {"egame_random_get_outdate", "egame_gift_got", "egame_get_none_num", "egame_get_outdate",
            "egame_random_get_frequently"};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(Integer.valueOf(codes[i]), claim(answer(codes[i])));
            assertEquals(str(toasts[i]), latestToast());
        }
        // An unlisted claim code such as 9 gives -1 and no toast.
        assertEquals(Integer.valueOf(-1), claim(answer(9)));
        assertNull(latestToast());
        // A non-zero outer code and a missing ext both map to -10, with the network error toast.
        assertEquals(Integer.valueOf(-10), claim("{\"code\":5}"));
        assertEquals(str("egame_name_network_error"), latestToast());
        assertEquals(Integer.valueOf(-10), claim("{\"code\":0}")); // an answer without ext
        assertEquals(str("egame_name_network_error"), latestToast());

        // -17 (and -11) drop the stored account, so the next claim stops at the account check.
        assertEquals(Integer.valueOf(-17), claim(answer(-17)));
        assertEquals(str("egame_gift_random_get_fail"), latestToast());
        assertNull(AccountManager.getInstance(a).getAccountByUid(SdkConfig.sessionKey));
        // Once the account is gone, a claim shows egame_none_imsi, calls no callback and sends
        // nothing; the unchanged request count proves the last part.
        int sent = server.requests().size();
        assertNull(claim(answer(0)));
        assertEquals(str("egame_none_imsi"), latestToast());
        assertEquals(sent, server.requests().size());

        // A failed request only shows a toast.
        login();
        assertNull(claim(null));
        assertEquals("网络异常！", latestToast());
    }
}
