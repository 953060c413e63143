/*
 * Builds a header row in code, with arrow, spinner and label inside an inner headView, and lets a
 * list grow or shrink that row by setting its layout height. The constructor measures the row once
 * to learn its full height, then adds it at height 0 so it starts hidden. getHeaderHeight returns
 * that full height and setVisiableHeight changes the height shown.
 */
package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.egame.terminal.usersdk.utils.FindRUtil;

/**
 * Pull-to-refresh list header, the counterpart of ListViewFoot. States: 0 pull, 1 release to
 * refresh, 2 refreshing. Height changes act on the inner headView, which starts at height 0.
 */
public class ListViewHeader extends LinearLayout {

    private LinearLayout headView;
    private ImageView arrowImageView;
    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Full height measured once in the constructor, padding included; it is not measured again,
     * even if setTextSize changes the label later.
     */
    private int headViewHeight;

    public ListViewHeader(Context context) {
        super(context);
        headView = new LinearLayout(context);
        headView.setOrientation(LinearLayout.HORIZONTAL);
        headView.setGravity(Gravity.CENTER);
        headView.setPadding(0, 10, 0, 10);

        arrowImageView = new ImageView(context);
        headView.addView(arrowImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(FindRUtil.getLayout("progressbar_green", context), null);
        progressBar.setVisibility(View.GONE);
        // The spinner gets a fixed 50 by 50 pixel box, in raw pixels rather than dips, with a 10
        // px gap before the label.
        LayoutParams lp = new LayoutParams(50, 50);
        lp.rightMargin = 10;
        headView.addView(progressBar, lp);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setMinimumHeight(50);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        headView.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Called before measuring so the label already holds text and the measured height includes
        // it.
        setState(0);

        // The height is read here, before the row is added at height 0, so it reflects the content
        // rather than the collapsed size.
        ListViewFoot.measureView(headView);
        headViewHeight = headView.getMeasuredHeight();
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * A state other than 0, 1 or 2 shows the arrow, hides the spinner and leaves the text as it
     * was.
     */
    public void setState(int state) {
        arrowImageView.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 0) {
            textView.setText("下拉刷新");
        } else if (state == 1) {
            textView.setText("松开刷新");
        } else if (state == 2) {
            textView.setText("正在刷新...");
        }
    }

    public int getHeaderHeight() {
        return headViewHeight;
    }

    /**
     * Reads the layout height directly; with only the shown setters it starts at 0 and stays
     * non-negative.
     */
    public int getVisiableHeight() {
        return headView.getLayoutParams().height;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, so an overshoot collapses the row instead of passing
        // a special layout size such as -1 (MATCH_PARENT) or -2.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) headView.getLayoutParams();
        lp.height = height;
        headView.setLayoutParams(lp);
    }

    public void setTextSize(int size) {
        textView.setTextSize(size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public ProgressBar getHeaderProgressBar() {
        return progressBar;
    }

    public void setarrowImageView(Bitmap bitmap) {
        arrowImageView.setImageBitmap(bitmap);
    }

    public void setarrowImageView(int id) {
        arrowImageView.setImageResource(id);
    }

    /**
     * Colours only the inner row, so the outer layout keeps its own background.
     */
    @Override
    public void setBackgroundColor(int color) {
        headView.setBackgroundColor(color);
    }

    public void setHeaderProgressBarDrawable(Drawable indeterminateDrawable) {
        progressBar.setIndeterminateDrawable(indeterminateDrawable);
    }
}
