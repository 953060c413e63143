/*
 * Static helpers that show and remove the FloatViewNew of each activity on the main thread. The
 * badge is found in EgameUserCore's floatMap by activity.hashCode(). Showing stores the status bar
 * height, sets up window params through FloatViewManagerNew, restores the badge position, adds the
 * badge to the activity's WindowManager and then sets the red dot from pending tips. Shows are
 * posted with the activity as the token, so HandleRemoveFloatView can drop a queued show before
 * removing the view at once.
 */
package cn.egame.terminal.usersdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;

import cn.egame.terminal.usersdk.utils.CPLogger;

import com.branovex.usersdk.EgameUserCore;

import java.util.HashMap;
import java.util.Map;

public class ServiceViewManagerNew {
    private static ServiceViewManagerNew viewManager;

    public enum FloatViewStatue {
        ;
    }

    public static String TAG = "SVM";
    private final static int FLOATVIEW_HIDE = 1;
    private final static int FLOATVIEW_SHOWING = 2;
    private final static int FLOATVIEW_SHOWED = 3;


    public static volatile boolean ISSHOWMAINVIEW;
    private static FloatViewNew sFloatView;
    private static Map<Context, FloatViewNew> floatViews = new HashMap<Context, FloatViewNew>();
    /**
     * Bound to the main Looper, so queued shows run on the UI thread whatever thread calls
     * HandleshowFloatView.
     */
    private volatile static Handler handler = new Handler(Looper.getMainLooper());//处理UI事件,主要放在主线程中

    public static ServiceViewManagerNew getInstance() {
        if (viewManager == null) {
            viewManager = new ServiceViewManagerNew();
        }
        return viewManager;
    }


    // The activity is the show's token, so a removal for it can cancel a show still pending.
    public static void HandleshowFloatView(final Activity activity, int ms) {
        // The show is delayed by ms from uptime; the activity token lets
        // removeCallbacksAndMessages cancel it.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                showFloatView(activity);
            }
        }, activity, SystemClock.uptimeMillis() + ms);
    }

    static void showFloatView(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // Stored before the view is added so updateViewPositon clamps against this activity's
        // status bar.
        FloatConfig.sStatusBarHeight = getStatusHeight(activity);
        FloatViewNew fvn = EgameUserCore.getInstance().floatMap.get(activity.hashCode());
        if (activity == null || fvn == null) {
            return;
        }

        FloatViewManagerNew.getInstance().initParams(activity, fvn);

        // FloatViewNew sets this false when the badge is released over the hide target, so later
        // shows are skipped.
        if (FloatConfig.isShowFloat) {
            try {
                // reSetPosition only queues FIRST through the timer; that message is handled after
                // this method returns, when the view is already added.
                fvn.reSetPosition(activity);
                activity.getWindowManager().addView(fvn, FloatViewManagerNew.getInstance().getParams());
                fvn.setIsFloatShowing(true);
                // A non-empty map of tips turns the red dot on and shows a random tip; a null or
                // empty map hides the dot.
                Map<Integer, Bundle> map = FloatViewManagerNew.getInstance().isShowRedDot(activity);
                if (map != null && map.size() > 0) {
                    FloatViewManagerNew.getInstance().showRedDot();
                    FloatViewManagerNew.getInstance().showRandomTip(activity, map);
                } else {
                    FloatViewManagerNew.getInstance().hideRedDot();
                }
            } catch (Exception e) {
                CPLogger.cpI(TAG, "主体" + activity.getWindowManager() + "浮标显示失败" + fvn.toString() + "错误信息：" + e);
                e.printStackTrace();
            }
        }


    }

    public static void HandleRemoveFloatView(final Activity activity, int ms) {
        // Drops any show still queued for this activity, then removes at once; ms plays no part.
        handler.removeCallbacksAndMessages(activity);
        removeFloatView(activity);
    }

    private static void removeFloatView(Activity activity) {
        FloatViewNew fvn = EgameUserCore.getInstance().floatMap.get(activity.hashCode());
        if (fvn == null) {
            return;
        }
        try {
            // Clearing state and the countdown first cancels a pending hide before the view leaves
            // the window.
            fvn.setState(false);
            WindowManager windowManager = activity.getWindowManager();
            fvn.setIsFloatShowing(false);
            windowManager.removeViewImmediate(fvn);
        } catch (Exception e) {
            Log.e("devuser", "浮标移除失败：" + e.toString());
        }
    }

    public static int getStatusHeight(Context context) {
        int statusHeight = 0;
        Class<?> dimenClass;
        try {
            // Reads the status bar dimension through reflection on the platform's internal
            // resources; any listed failure leaves the result at 0.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            int dimenId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
            statusHeight = context.getResources().getDimensionPixelSize(dimenId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
