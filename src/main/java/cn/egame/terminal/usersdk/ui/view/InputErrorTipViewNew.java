/*
 * Shows a short error tip as a toast placed just above a given view. getInstance keeps a single
 * shared instance: the tip view and Toast are built with the first caller's context, and later
 * calls only replace the context, anchor and text. show positions and displays the toast, and
 * cancel hides it.
 */
package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.usersdk.utils.DimenUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class InputErrorTipViewNew {
    private static InputErrorTipViewNew inputErrorTipViewNew;
    private TextView mTvTip;
    private Toast toast;
    private String mTip;
    private View mAnchorView;
    private Context mContext;

    public static InputErrorTipViewNew getInstance(Context context, View anchorView, String tip) {
        if (inputErrorTipViewNew == null) {
            inputErrorTipViewNew = new InputErrorTipViewNew(context, anchorView, tip);
        } else {
            // Reuses the existing toast and tip view, so only the text, anchor and context change.
            inputErrorTipViewNew.setData(context, anchorView, tip);
        }
        return inputErrorTipViewNew;
    }

    private InputErrorTipViewNew(Context context, View anchorView, String tip) {
        mTvTip = (TextView) LayoutInflater.from(context).inflate(FindRUtil.getLayout("egame_input_error_tip_view", context), null);
        toast = new Toast(context);
        setData(context, anchorView, tip);
    }

    private void setData(Context context, View anchorView, String tip) {
        mContext = context;
        mAnchorView = anchorView;
        mTvTip.setText(tip);
    }

    public void show() {
        // The view is set again on every show because setData only changes its text.
        toast.setView(mTvTip);
        toast.setDuration(Toast.LENGTH_SHORT);
        int[] position = new int[2];
        // With TOP|LEFT gravity the offsets are absolute screen coordinates, so an anchor at (100,
        // 500) puts the tip at x 100 and y 500 minus DimenUtils.dip2px(context, 40).
        mAnchorView.getLocationOnScreen(position);
        int x = position[0];
        int y = position[1];
        toast.setGravity(Gravity.TOP|Gravity.LEFT, x, y-DimenUtils.dip2px(mContext,40));
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
