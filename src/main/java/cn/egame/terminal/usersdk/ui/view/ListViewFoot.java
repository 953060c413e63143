/*
 * Footer row for a list that shows a status message and, while loading, a spinner. Construction
 * builds a horizontal inner row (spinner, then text) inside this layout and records that row's
 * natural height once. setState picks the text and visibility for a numeric state and stores it
 * for getCurrentType. hide, show and setVisiableHeight resize the inner row through its layout
 * params, separately from the state.
 */
package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class ListViewFoot extends LinearLayout {

    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO = 3;
    public static final int STATE_EMPTY = 4;

    private LinearLayout footView;
    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Natural height of the inner row, measured once in initView; getFooterHeight returns it
     * unchanged even after the row is resized.
     */
    private int footViewHight;
    /**
     * Last value passed to setState, kept even when it matches none of the state constants.
     */
    private int type;

    public ListViewFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListViewFoot(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        footView = new LinearLayout(context);
        footView.setOrientation(LinearLayout.HORIZONTAL);
        footView.setGravity(Gravity.CENTER);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(getContext().getResources().getColor(FindRUtil.getColor("egame_index_normal",SdkConfig.context)));
        textView.setMinimumHeight(50);
        footView.setPadding(0, 10, 0, 10);

        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(FindRUtil.getLayout("progressbar_green",context),null);
        // INVISIBLE rather than GONE keeps the spinner's 50 px slot, so the text does not shift
        // before the first setState.
        progressBar.setVisibility(View.INVISIBLE);

        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER;
        // Fixed pixel sizes replace the FILL_PARENT values given to the constructor.
        lp.width = 50;
        lp.height = 50;
        lp.rightMargin = 10;
        footView.addView(progressBar, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        footView.addView(textView, lp);

        lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp.setMargins(0, dip2px(5.7f), 0, dip2px(5.7f));
        this.addView(footView, lp);
        // The row is measured with no size limits before any text is set, so its height comes from
        // the 50 px children and the 10 px top and bottom padding, not from later content.
        measureView(footView);
        footViewHight = footView.getMeasuredHeight();
    }

    /**
     * 一个用于测量View的方法。
     */
    public static void measureView(View child) {
        if (null == child) {
            return;
        }
        // UNSPECIFIED lets the child report its natural size; the 0 size argument is ignored in
        // this mode.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * STATE_EMPTY only hides the inner row and leaves text and spinner visibility as they were; an
     * unknown value changes no view but is still stored in type.
     */
    public void setState(int state) {
        this.type = state;
        if (state == STATE_READY) {
            footView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textView.setText("点我继续加载");
        } else if (state == STATE_LOADING) {
            footView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            textView.setText("努力加载中...");
        } else if (state == STATE_NO) {
            footView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textView.setText("加载失败");
        } else if (state == STATE_EMPTY) {
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the raw layout height, which can be a negative constant: -1 (FILL_PARENT) as set in
     * initView, or -2 (WRAP_CONTENT) after show.
     */
    public int getVisiableHeight() {
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        return lp.height;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        lp.height = 0;
        footView.setLayoutParams(lp);
        footView.setVisibility(View.GONE);
        // lp.height is already 0 here, so every padding value ends at zero.
        footView.setPadding(0, -lp.height, 0, 0);
    }

    public void show() {
        footView.setVisibility(View.VISIBLE);
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        // WRAP_CONTENT returns the row to its content height, replacing both the zero from hide
        // and any value from setVisiableHeight.
        lp.height = LayoutParams.WRAP_CONTENT;
        footView.setLayoutParams(lp);
        footView.setPadding(0, 0, 0, 0);
    }

    public int getFooterHeight() {
        return footViewHight;
    }

    public void setVisiableHeight(int height) {
        // Negative input is clamped to 0, so this method cannot set the FILL_PARENT or
        // WRAP_CONTENT constants.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) footView.getLayoutParams();
        lp.height = height;
        footView.setLayoutParams(lp);
    }

    public void setFooterProgressBarDrawable(Drawable indeterminateDrawable) {
        progressBar.setIndeterminateDrawable(indeterminateDrawable);
    }

    @Override
    public void setBackgroundColor(int color) {
        footView.setBackgroundColor(color);
    }

    protected int dip2px(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 5.7 dip gives
        // 11.4 + 0.5 = 11.9, which becomes 11.
        return (int) (dipValue * scale + 0.5f);
    }

    public int getCurrentType() {
        return this.type;
    }
}
