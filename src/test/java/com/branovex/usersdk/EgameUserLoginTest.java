/*
 * Follows one login path from end to end. startLogin registers the game's listener and starts the
 * login window; LoginUtils.loginWithOauth is then called directly on a bare BaseFragmentActivity,
 * for accounts created just before each call. After each login the main looper is idled, and the
 * results are checked: the game listener must hear the same code as the page listener, the session
 * must be stored, and the next started activity shows which tip follows. The listener fields keep
 * their last values across the three logins in the test.
 */
package com.branovex.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.auth.Oauth2AccessToken;
import cn.egame.terminal.sdk.openapi.keeper.AccountCache;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.floatview.FloatConfig;
import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.utils.AccountUtils;

import egame.terminal.usersdk.customview.ContainerActivity;
import egame.terminal.usersdk.customview.PopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2: startLogin opens the login window; a login there reaches the game's listener. */
@RunWith(RobolectricTestRunner.class)
public class EgameUserLoginTest {
    /**
     * Holds the auth code the game's listener received.
     */
    String heard;
    /**
     * Holds the last failure code sent to the game's listener; it stays 0 until a failure arrives.
     */
    int failedCode;
    /**
     * Holds the auth code the page's own listener received, which is compared with heard.
     */
    String pageCode;

    @Test
    public void loginReachesGameAndKeepsSession() {
        Application app = RuntimeEnvironment.getApplication();
        EgameUser.initSdk(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        EgameUser.startLogin(game, "client9", new CallBackListener() {
            public void onSuccess(String authCode) {
                heard = authCode;
            }

            public void onFailed(int code) {
                failedCode = code;
            }
        });
        // The login window is read from the application's started activities.
        Intent window = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), window.getComponent().getClassName());

        // Creates the account the next login uses, with no phone number.
        StandInServer.create(null, "player01", "abc123");
        BaseFragmentActivity page = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        EmptySsoListener pageListener = new EmptySsoListener() {
            @Override
            public void onSuccess(String authCode) {
                pageCode = authCode;
            }
        };
        // Runs the login directly. The idle that follows delivers the results posted to the main
        // thread.
        LoginUtils.loginWithOauth(page, "player01", "abc123", "", null, pageListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(heard);
        assertEquals(pageCode, heard);
        // The stored root token must match what EgameUser reports and what AccountUtils and
        // AccountManager hold, and FloatConfig must record the login.
        Oauth2AccessToken token = AccountCache.getRootToken(app);
        assertEquals(token.getToken(), EgameUser.getToken());
        assertEquals(token.getUid(), EgameUser.getUid());
        assertEquals(token.getUid(), AccountUtils.getAccountUid(app));
        assertNotNull(AccountManager.getInstance(app).getAccountByUid(token.getUid()));
        assertTrue(FloatConfig.hasLogin);
        // "abc123" fails the register password rule: the weak-password tip follows
        assertEquals(PopupActivity.TYPE_MODIFY_PWD_TIP,
                shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));

        // With a wrong password, the game listener must get failure code -206.
        LoginUtils.loginWithOauth(page, "player01", "wrong1", "", null, pageListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-206, failedCode);

        // a strong password on an account with no phone bound: the bind-phone tip
        StandInServer.create(null, "player02", "Abcdef12");
        // The bind-phone tip is read as the next started activity, since the earlier weak-password
        // tip has already been taken off the queue.
        LoginUtils.loginWithOauth(page, "player02", "Abcdef12", "", null, pageListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PopupActivity.TYPE_PHONE_BIND,
                shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));
    }
}
