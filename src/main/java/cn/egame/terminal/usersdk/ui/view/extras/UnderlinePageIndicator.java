/*
 * Draws one page-wide bar that follows a ViewPager. onPageScrolled and onPageSelected store the
 * page and scroll offset, and onDraw places the bar from them. With mFades set, scrolling restores
 * full opacity and cancels any fade, and going idle starts a fade after 300 ms.
 */
package cn.egame.terminal.usersdk.ui.view.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an underline under the current page of a ViewPager; with mFades set, the line fades out
 * a while after the pager settles.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ViewPager mViewPager;
    protected boolean mFades;
    private int mCurrentPage;
    /**
     * Fraction from 0 to 1 of the way from mCurrentPage to the next page, added to the page index
     * when placing the bar.
     */
    private float mPositionOffset;

    protected final Runnable mFadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mFades) {
                return;
            }
            // Each step lowers alpha by 17 every 30 ms, so a full 255 fades to 0 in 15 steps,
            // about 450 ms.
            int alpha = Math.max(mPaint.getAlpha() - 17, 0);
            mPaint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, 30);
            }
        }
    };

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(Color.parseColor("#FF1C93FF"));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Replaces any listener already set on the pager, so page changes reach only this
        // indicator through it.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // With 4 pages on a 400 px wide view and no padding, each bar is 100 px wide; page 1 at
        // offset 0.5 starts at 150.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        if (mFades) {
            removeCallbacks(mFadeRunnable);
            mPaint.setAlpha(0xFF);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && mFades) {
            postDelayed(mFadeRunnable, 300);
        }
    }
}
