/*
 * Runs one shared float button, the bottom drop zone used to hide it, and a tip bubble shown
 * beside the button. init builds both views, then initParams sets the button's window layout and
 * wires its click and touch-down listeners. Tips flow from mFloatTipIdMap through isShowRedDot,
 * which compares its ids with the ones AccountUtils returns, to showRandomTip and showPopTipView,
 * which anchor a PopupWindow beside the button. A main-looper handler runs the timer work:
 * STARTMISSION arms an 8 s timer whose task sends DISMISSPOP, so a shown tip closes by itself.
 * FloatConfig flags gate red dots and tips on visibility and login.
 */
package cn.egame.terminal.usersdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import com.branovex.usersdk.EgameUserCore;

import egame.terminal.usersdk.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FloatViewManagerNew {
	/**
	 * Created lazily by getInstance; every view, popup and timer field lives on this one object.
	 */
	private static FloatViewManagerNew instance;

	/**
	 * Created once in init and reused for later activities unless setRootView replaces it.
	 */
	FloatViewNew floatView;

	/**
	 * Rebuilt on every initParams call and handed to the float view, so the float view and
	 * getParams share the same object.
	 */
	public WindowManager.LayoutParams params;

	private FloatViewForHide hideView;

	PopupWindow mPopupWindowTip;
	/**
	 * Inflated in initParams, so showPopTipView needs init to have run; the same TextView becomes
	 * the content of each new popup.
	 */
	private TextView popTipView;

	/**
	 * Keyed by "activityId", "couponId" and "giftId"; isShowRedDot reads all three and returns
	 * null while this map is unset.
	 */
	public Map<String, Integer> mFloatTipIdMap;

	private FloatViewManagerNew() {
	}

	private static final int STARTMISSION = 0;
	private static final int STOPMISSION = 1;
	private static final int DISMISSPOP = 2;

	/**
	 * Bound to the main looper, so the DISMISSPOP sent from the Timer thread and the STARTMISSION
	 * and STOPMISSION work all run on the UI thread.
	 */
	volatile Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTMISSION:
				// 启动监控
				startMission();
				break;
			case STOPMISSION:
				// 关闭监控
				if (timerTask != null) {
					timerTask.cancel();
				}
				if (timer != null) {
					timer.cancel();
					timer.purge();
					timer = null;
				}
				break;
			case DISMISSPOP:
				dismissPopWindow();
				break;
			}
		}
	};

	/**
	 * startMission cancels and replaces this, since a cancelled java.util.Timer cannot schedule
	 * again.
	 */
	Timer timer = new Timer();
	TimerTask timerTask;

	/**
	 * One-shot timer that sends DISMISSPOP 8000 ms later. A new Timer replaces the previous one,
	 * which is cancelled with its pending task.
	 */
	final void startMission() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(DISMISSPOP);
			}
		};
		timer.schedule(timerTask, 8000);
	}

	public static FloatViewManagerNew getInstance() {
		if (instance == null) {
			instance = new FloatViewManagerNew();
		}
		return instance;
	}

	/**
	 * Views are built with the first activity passed and then kept; params and listeners are
	 * rebuilt on each call, so a click opens the plugin from the latest activity.
	 */
	public void init(Activity activity) {

		if (floatView == null) {
			floatView = new FloatViewNew(activity);
		}
		if (hideView == null) {
			hideView = new FloatViewForHide(activity);
		}
		initParams(activity, floatView);
	}

	public void initParams(final Activity activity, FloatViewNew fv) {
		params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// Not focusable, so key input stays with the activity; NO_LIMITS lets the button sit past
		// the screen edges.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		params.width = fv.getViewWidth();
		params.height = fv.getViewHeight();
		// With LEFT|TOP gravity and x left at 0, the button starts at the top-left corner, one
		// pixel down.
		params.y = 1;

		popTipView = (TextView) LayoutInflater.from(activity).inflate(R.layout.egame_float_pop_tip,
				null);

		fv.setParams(params);

		fv.setListener(new FloatViewNew.FloatListener() {
			@Override
			public void onclick() {
				// A plain click passes 0 to callPluginActivity, while a tip click passes the tip's
				// childId.
				int clickLastCode = 0;
				EgameUserCore.getInstance().callPluginActivity(activity,
						clickLastCode);
				handler.sendEmptyMessage(STARTMISSION);
			}
		});

		fv.setDownListener(new FloatViewNew.DownListener() {
			@Override
			public void onActionDown() {
				// Touching the button closes the tip at once, which also runs the dismiss listener
				// set in showPopTipView.
				if (mPopupWindowTip != null && mPopupWindowTip.isShowing()) {
					mPopupWindowTip.dismiss();
				}
			}
		});
	}

	public void showPopTipView(final Context context, String tip,
			final int childId) {
		try {
			if (mPopupWindowTip != null && mPopupWindowTip.isShowing())
				mPopupWindowTip.dismiss();

			// Focusable and outside-touchable, with the transparent ColorDrawable below as
			// background, so a tap outside the bubble dismisses it.
			mPopupWindowTip = new PopupWindow(popTipView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			mPopupWindowTip.setOutsideTouchable(true);

			ColorDrawable dw = new ColorDrawable(0);
			mPopupWindowTip.setBackgroundDrawable(dw);

			popTipView.setText(tip);

			int[] floatViewPos = new int[2];
			floatView.getLocationOnScreen(floatViewPos);
			// Example: on the left, a button at x=0 and 120 px wide puts the bubble at x=120 with
			// LEFT gravity. On a 1080 px display with the button at x=960, RIGHT gravity with
			// offset 1080-960=120 puts the bubble's right edge at the button's left edge.
			if (!floatView.isInRgiht()) {
				popTipView.setBackgroundResource(FindRUtil.getDrawable(
						"egame_floatview_rbg", SdkConfig.context));
				mPopupWindowTip.showAtLocation(popTipView, Gravity.LEFT
						| Gravity.TOP, floatViewPos[0] + floatView.getWidth()
						, floatViewPos[1]);
			} else {
				popTipView.setBackgroundResource(FindRUtil.getDrawable(
						"egame_floatview_lbg", SdkConfig.context));
				mPopupWindowTip.showAtLocation(popTipView, Gravity.RIGHT
						| Gravity.TOP, FloatConfig.sTopActivity
						.getWindowManager().getDefaultDisplay().getWidth()
						- floatViewPos[0], floatViewPos[1]);
			}
			
			// Paired with setState(false) in the dismiss listener below.
			floatView.setState(true);
			// The tip goes by itself after the DISMISSPOP delay.
			handler.sendEmptyMessage(STARTMISSION);
			
			
			popTipView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismissing first fires the dismiss listener, then callPluginActivity
					// receives the tip's childId.
					mPopupWindowTip.dismiss();
					EgameUserCore.getInstance().callPluginActivity(context,
							childId);
				}
			});
			
			
			mPopupWindowTip
					.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							floatView.setState(false);
							floatView.firstMession();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FloatViewNew getRootView() {
		return floatView;
	}

	public void setRootView(FloatViewNew floatView) {
		this.floatView = floatView;
	}

	public WindowManager.LayoutParams getParams() {
		return params;
	}

	public FloatViewForHide getHideView() {
		return hideView;
	}

	/**
	 * @return 底部隐藏悬浮窗的参数设置
	 */
	public android.view.WindowManager.LayoutParams getHideViewParams() {
		// A new object on each call, with no height set; showHideView sets it to a third of the
		// display height.
		android.view.WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.gravity = Gravity.BOTTOM;
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		lp.format = PixelFormat.RGBA_8888;
		lp.windowAnimations = FindRUtil.getStyle("anim_view", SdkConfig.context);
		return lp;
	}

	/**
	 * 设置底部隐藏悬浮框显示
	 */
	public void showHideView() {
		android.view.WindowManager.LayoutParams lp = FloatViewManagerNew
				.getInstance().getHideViewParams();
		// Example: a 1920 px tall display gives a 640 px drop zone.
		lp.height = FloatConfig.sTopActivity.getWindowManager()
				.getDefaultDisplay().getHeight() / 3;
		// Needs FloatConfig.sTopActivity set; adding the same view twice makes the window manager
		// throw, so each call pairs with removeHideView.
		FloatConfig.sTopActivity.getWindowManager().addView(
				FloatViewManagerNew.getInstance().getHideView(), lp);
	}

	/**
	 * 移除底部隐藏悬浮窗显示
	 */
	public void removeHideView() {
		FloatConfig.sTopActivity.getWindowManager().removeView(
				FloatViewManagerNew.getInstance().getHideView());
	}

	public void showRedDot() {
		// Nothing happens while the float is hidden or before login; the update is posted to the
		// main thread, so callers may be on any thread.
		if (FloatConfig.isShowFloat && FloatConfig.hasLogin) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (floatView != null) {
						floatView.showRedDot();
					}

				}
			});
		}
	}

	public void hideRedDot() {
		if (FloatConfig.isShowFloat && FloatConfig.hasLogin) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (floatView != null) {
						floatView.hideRedDot();
					}

				}
			});
		}
	}
	
	/**
	 * Reached through the DISMISSPOP message; does nothing when no tip is showing.
	 */
	public void dismissPopWindow(){
		if (mPopupWindowTip != null && mPopupWindowTip.isShowing()) {
			mPopupWindowTip.dismiss();
		}
	}

	public Map<Integer, Bundle> isShowRedDot(Context context) {
		if (mFloatTipIdMap == null) {
			return null;
		}

		int activityId = AccountUtils.getActivityId(context);
		int couponId = AccountUtils.getCouponId(context);
		int giftId = AccountUtils.getGiftId(context);

		// index counts only the tips that apply, so keys run 0..n-1 with no gaps. Example:
		// activity not due, coupon and gift due gives {0: coupon, 1: gift}.
		int index = 0;
		Map<Integer, Bundle> tipMap = new HashMap<Integer, Bundle>();

		// A tip is due when the id in mFloatTipIdMap exceeds the one AccountUtils returns; the
		// activity tip also requires the channel code to equal this literal.
		if (mFloatTipIdMap.get("activityId") > activityId
				&& "10000000".equals(SdkConfig.channelCode)) {
			Bundle tipDataBundle = new Bundle();
			tipDataBundle.putString("tips", "您有新的活动可参加");
			tipDataBundle.putInt("childId", FindRUtil.getId("egame_rb_activity",
					SdkConfig.context));
			tipMap.put(index++, tipDataBundle);
		}

		if (mFloatTipIdMap.get("couponId") > couponId) {
			Bundle tipDataBundle = new Bundle();
			tipDataBundle.putString("tips", "您有新的代金券到账");
			tipDataBundle.putInt("childId", FindRUtil.getId("egame_rb_account",
					SdkConfig.context));
			tipMap.put(index++, tipDataBundle);
		}

		if (mFloatTipIdMap.get("giftId") > giftId) {
			Bundle tipDataBundle = new Bundle();
			tipDataBundle.putString("tips", "您有新的礼包未领取");
			tipDataBundle.putInt("childId", FindRUtil.getId("egame_rb_gift",
					SdkConfig.context));
			tipMap.put(index++, tipDataBundle);
		}
		return tipMap;
	};

	public void showRandomTip(final Context context, final Map<Integer, Bundle> map) {
		// Drawn uniformly from 0..size-1 before the gate, matching the gap-free keys that
		// isShowRedDot builds.
		final int tipIndex = new Random().nextInt(map.size());
		
		if (FloatConfig.isShowFloat && FloatConfig.hasLogin) {
			// The bubble appears after 1000 ms on the main thread, while the event is logged at
			// once with the same tip text.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Bundle tipBundle = map.get(tipIndex);
					String tip = tipBundle.getString("tips");
					int childId = tipBundle.getInt("childId");
					showPopTipView(context, tip, childId);
				}
			}, 1000);

			EventLogger.logEvent(context, map.get(tipIndex)
					.getString("tips"), null);
		}
	}

	public void addFloatView(Activity activity) {
		init(activity);
		// Registers the shared float view under the activity's hashCode in EgameUserCore.floatMap.
		EgameUserCore.getInstance().floatMap.put(activity.hashCode(), floatView);
	}
	
	public void setContext(Activity activity){
	}

	public void destroy(Activity activity) {
	}

	public static interface NewFloatInfoListener {
		public void getNewInfo(final Map<String, Integer> floatTipIdMap);
	}

}
