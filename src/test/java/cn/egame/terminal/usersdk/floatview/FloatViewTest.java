/*
 * Tests the float button end to end on a Robolectric EgameUserActivity: login makes it appear on
 * resume, and taps, drags, timers and tip ids change it. Setup resets the manager singleton and
 * the static flags. Helpers log in through EventBus, advance the main looper, draw frames for the
 * scroll animation and dispatch touches. Time moves two ways: idle advances the paused main
 * looper, while waitReal sleeps so the real-time timers can fire.
 */
package cn.egame.terminal.usersdk.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.MsgInfo;

import com.branovex.usersdk.CallBackListener;
import com.branovex.usersdk.EgameUser;
import com.branovex.usersdk.EgameUserCore;

import egame.terminal.usersdk.customview.EgameUserActivity;
import egame.terminal.usersdk.customview.UserInfoDetailActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

/** J16: the float button over a game activity that extends EgameUserActivity. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    private Application app;
    private ActivityController<EgameUserActivity> game;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The manager is a process-wide singleton holding the first activity's views.
        Field instance = FloatViewManagerNew.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // floatMap, hasLogin and isShowFloat are static, so each test resets them before building
        // the activity.
        EgameUserCore.getInstance().floatMap.clear();
        FloatConfig.hasLogin = false;
        FloatConfig.isShowFloat = true;
        EgameUser.initSdk(app);
        // setup runs create, start and resume, so the button already exists in floatMap but is not
        // yet shown.
        game = Robolectric.buildActivity(EgameUserActivity.class).setup();
    }

    private void login() {
        EgameUser.startLogin(game.get(), "client", new CallBackListener() {
            public void onSuccess(String authCode) {
            }

            public void onFailed(int code) {
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("authCode", "ac1");
        bundle.putString("token", "t1");
        bundle.putString("uid", "9");
        // Posts code 10 with authCode, token and uid on the default EventBus to finish the login
        // started above.
        EventBus.getDefault().post(new MsgInfo(10, bundle));
        // Clears activities started during login, so getNextStartedActivity later sees only what
        // the button opens.
        shadowOf(app).clearNextStartedActivities();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the button's Scroller run: the window is not drawn here, so each frame draws it. */
    private static void frames(View fv, long ms) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Example: 1000 ms gives 63 steps of 16 ms, t = 0 to 992, each followed by one draw.
        for (long t = 0; t < ms; t += 16) {
            idle(16);
            fv.draw(canvas);
        }
    }

    /** The hide countdown and the tip's dismissal run on java.util.Timer threads. */
    private static void waitReal(long ms) throws InterruptedException {
        Thread.sleep(ms);
        idle(100);
    }

    private FloatViewNew resumeAfterLogin() {
        login();
        // Pause and resume let the activity see the logged-in state, and 600 ms covers the delayed
        // show.
        game.pause().resume();
        idle(600);
        // Buttons are keyed by the activity's hashCode.
        return EgameUserCore.getInstance().floatMap.get(game.get().hashCode());
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant with no meta state, and the event is
        // recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static int imageRes(View fv) {
        ImageView iv = (ImageView) fv.findViewById(FindRUtil.getId("fv_iv", SdkConfig.context));
        // Compares the resource id the drawable was created from, not the image itself.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsAfterLoginOnResumeAndGoesOnPause() {
        FloatViewNew fv = EgameUserCore.getInstance().floatMap.get(game.get().hashCode());
        idle(600);
        // Before login the button exists in floatMap but stays detached.
        assertFalse("no button before login", fv.isAttachedToWindow());

        fv = resumeAfterLogin();
        assertTrue(fv.isAttachedToWindow());
        assertEquals(FindRUtil.getDrawable("egame_floatview_logo", app), imageRes(fv));

        game.pause();
        assertFalse(fv.isAttachedToWindow());
        game.resume();
        idle(600);
        assertTrue(fv.isAttachedToWindow());
        // Destroy detaches the button and removes its floatMap entry.
        game.pause().stop().destroy();
        assertFalse(fv.isAttachedToWindow());
        assertNull(EgameUserCore.getInstance().floatMap.get(game.get().hashCode()));
    }

    @Test
    public void tapOpensUserCentreAndIdleHidesHalf() throws Exception {
        FloatViewNew fv = resumeAfterLogin();
        touch(fv, MotionEvent.ACTION_DOWN, 10, 10);
        touch(fv, MotionEvent.ACTION_UP, 10, 10);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), started.getComponent().getClassName());
        // A plain tap puts childId 0 in the Intent.
        assertEquals(0, started.getIntExtra("childId", -1));

        // 3300 ms of real time lets the hide countdown fire, and the frames then run the slide.
        waitReal(3300);
        frames(fv, 1000);
        assertEquals(FindRUtil.getDrawable("egame_floatview_logo_hide", app), imageRes(fv));
        // Example: a 60-pixel-wide button ends at x = -30, half off the left edge.
        assertEquals(-fv.getViewWidth() / 2, FloatViewManagerNew.getInstance().getParams().x);

        // a tap on the half-hidden button brings it back, and opens nothing
        touch(fv, MotionEvent.ACTION_DOWN, 30, 10);
        touch(fv, MotionEvent.ACTION_UP, 30, 10);
        frames(fv, 1000);
        assertEquals(0, FloatViewManagerNew.getInstance().getParams().x);
        assertEquals(FindRUtil.getDrawable("egame_floatview_logo", app), imageRes(fv));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dragSnapsToNearerSideAndDropOnStripHides() {
        FloatViewNew fv = resumeAfterLogin();
        int width = game.get().getWindowManager().getDefaultDisplay().getWidth();
        int height = game.get().getWindowManager().getDefaultDisplay().getHeight();
        touch(fv, MotionEvent.ACTION_DOWN, 10, 10);
        touch(fv, MotionEvent.ACTION_MOVE, width * 2 / 3, 60);
        touch(fv, MotionEvent.ACTION_UP, width * 2 / 3, 60);
        frames(fv, 1000);
        // Dropped at two thirds of the width, nearer the right, it snaps to x = width - viewWidth,
        // for example 480 - 60 = 420, and that x is saved.
        assertEquals(width - fv.getViewWidth(), FloatViewManagerNew.getInstance().getParams().x);
        assertEquals(width - fv.getViewWidth(), AccountUtils.getLastX(app, ""), 0.5f);

        // dragged into the lower half, the hide strip shows; dropped on it, the button goes
        FloatViewForHide strip = FloatViewManagerNew.getInstance().getHideView();
        touch(fv, MotionEvent.ACTION_DOWN, 10, 10);
        touch(fv, MotionEvent.ACTION_MOVE, width - 40, height * 2 / 3);
        idle(100);
        assertTrue(strip.isAttachedToWindow());
        // Reaching the bottom edge clears isShowFloat during the move, before the finger lifts.
        touch(fv, MotionEvent.ACTION_MOVE, width - 40, height);
        assertFalse(FloatConfig.isShowFloat);
        touch(fv, MotionEvent.ACTION_UP, width - 40, height);
        idle(100);
        assertFalse(strip.isAttachedToWindow());
        assertFalse(fv.isAttachedToWindow());
        game.pause().resume();
        idle(600);
        assertFalse("hidden until the next login", fv.isAttachedToWindow());
        // fv, the same object as before, is attached again after the next login.
        resumeAfterLogin();
        assertTrue(fv.isAttachedToWindow());
    }

    @Test
    public void newIdsShowRedDotAndTipThatOpensTheTab() throws Exception {
        // A saved giftId of 5 against a tip-map giftId of 6 is the new-id case; activityId and
        // couponId are 0.
        AccountUtils.saveGiftId(app, 5);
        Map<String, Integer> ids = new HashMap<String, Integer>();
        ids.put("activityId", 0);
        ids.put("couponId", 0);
        ids.put("giftId", 6);
        FloatViewManagerNew.getInstance().mFloatTipIdMap = ids;
        FloatViewNew fv = resumeAfterLogin();
        // 1100 ms covers the delay before the red dot and the tip appear.
        idle(1100);
        View dot = fv.findViewById(FindRUtil.getId("red_dot", app));
        assertEquals(View.VISIBLE, dot.getVisibility());
        PopupWindow tip = FloatViewManagerNew.getInstance().mPopupWindowTip;
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        tip.getContentView().performClick();
        assertFalse(tip.isShowing());
        Intent started = shadowOf(app).getNextStartedActivity();
        // The tip for a gift id opens the tab whose id is egame_rb_gift.
        assertEquals(FindRUtil.getId("egame_rb_gift", app), started.getIntExtra("childId", -1));

        // the tip goes by itself after its time
        game.pause().resume();
        idle(1700);
        // Read again from the manager after resume instead of reusing the dismissed window.
        tip = FloatViewManagerNew.getInstance().mPopupWindowTip;
        assertTrue(tip.isShowing());
        // 8300 ms of real time outlasts the tip's own timer.
        waitReal(8300);
        assertFalse(tip.isShowing());
    }
}
