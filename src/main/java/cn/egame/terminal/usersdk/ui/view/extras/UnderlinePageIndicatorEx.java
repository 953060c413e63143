/*
 * Adds a page-selection callback to the underline indicator and replaces how it binds to a
 * ViewPager. setViewPager ignores the pager it already holds, rejects a pager with no adapter,
 * stores it and schedules a redraw and a fade. onPageSelected runs the base handling first, then
 * tells the listener set through setChangedInterface. That listener must be set before any page is
 * selected.
 */
package cn.egame.terminal.usersdk.ui.view.extras;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {

	private PageChangedInterface changedInterface;

	public UnderlinePageIndicatorEx(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		// Binding the same pager again returns at once, so the redraw and fade are not queued
		// twice.
		if (mViewPager == viewPager) {
			return;
		}
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		mViewPager = viewPager;
		invalidate();
		// Posted to the view's queue, so mFades is read and the fade started only after this call
		// has returned.
		post(new Runnable() {
			@Override
			public void run() {
				if (mFades) {
					post(mFadeRunnable);
				}
			}
		});
	}

	public PageChangedInterface getChangedInterface() {
		return changedInterface;
	}

	public void setChangedInterface(PageChangedInterface changedInterface) {
		this.changedInterface = changedInterface;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// There is no null check, so a page selected before setChangedInterface was called throws
		// NullPointerException.
		changedInterface.notifyPageChanged(position);

	}

	public interface PageChangedInterface {
		public void notifyPageChanged(int position);
	}

}
