/*
 * Builds the drop zone shown at the bottom of the screen while the float button is dragged. It
 * inflates a layout found by resource name and swaps the icon and text colour to mark whether the
 * button is over it. It repositions itself through the window manager, using params supplied by
 * setParams.
 */
package cn.egame.terminal.usersdk.floatview;

import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

/**
 * 功能：拖曳到界面底部隐藏悬浮框
 */
public class FloatViewForHide extends LinearLayout {
	private ImageView ivHideFloat;
	private TextView tvHideFloat;
	private WindowManager.LayoutParams params;
	private WindowManager windowManager;

	public FloatViewForHide(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// The layout is resolved with the constructor's context, but the view ids and drawables
		// are resolved through SdkConfig.context.
		inflate(context,
				FindRUtil.getLayout("egame_user_hidefloatview", context), this);
		tvHideFloat = findViewById(FindRUtil.getId(
				"tv_hide_floatView", SdkConfig.context));
		ivHideFloat = findViewById(FindRUtil.getId("iv_hide_icon",
				SdkConfig.context));
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	public void enableHighLight() {
		ivHideFloat.setImageResource(FindRUtil.getDrawable(
				"egame_ico_drag_after", SdkConfig.context));
		tvHideFloat.setTextColor(Color.WHITE);
	}

	public void disableHightLight() {
		ivHideFloat.setImageResource(FindRUtil.getDrawable(
				"egame_ico_drag_normal", SdkConfig.context));
		tvHideFloat.setTextColor(Color.BLACK);
	}

	public void setParams(WindowManager.LayoutParams params) {
		this.params = params;
	}

	/**
	 * setParams must run first; if the view is not attached, the window manager's exception is
	 * caught and ignored.
	 */
	public void updateViewPositon() {
		try {
			windowManager.updateViewLayout(this, params);
		} catch (Exception e) {
		}
	}

}
