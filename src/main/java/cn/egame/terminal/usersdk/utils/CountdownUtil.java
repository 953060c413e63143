/*
 * Turns a button into a resend countdown. It switches the button to a grey outlined style and
 * starts a MyTimerTask with two callbacks. update shows the given seconds and keeps the button
 * disabled. complete restores the green style, the resend label and the enabled state.
 */
package cn.egame.terminal.usersdk.utils;

import android.graphics.Color;
import android.widget.Button;

import cn.egame.terminal.usersdk.network.SdkConfig;

/**
 * 倒计时工具类
 * 
 */
public class CountdownUtil {

	public static void startCountdown(final Button button, int countdownSeconds) {
		// The drawable is looked up by name through FindRUtil. A name that is not found gives id
		// 0.
		button.setBackgroundResource(FindRUtil.getDrawable("egame_shape_coners_16dp_stroke_80000000_button",SdkConfig.context));
		button.setTextColor(Color.parseColor("#FF666666"));
		new MyTimerTask().startTimer(new MyTimerTask.TimeUpdate() {

			@Override
			public void update(int second) {
				button.setText(second + "s后重新发送");
				button.setEnabled(false);
			}

			@Override
			public void complete() {
				button.setBackgroundResource(FindRUtil.getDrawable("egame_btn_transprarent_soild_green_stroke_selector",SdkConfig.context));
				button.setTextColor(Color.parseColor("#ff53b638"));
				button.setText("重新发送");
				button.setEnabled(true);
			}
		}, countdownSeconds);
	}

}
