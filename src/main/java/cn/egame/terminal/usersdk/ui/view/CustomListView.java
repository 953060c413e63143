/*
 * Extends ListView with pull-down-to-refresh and load-more at the bottom, using a header whose
 * visible height follows the finger and a footer whose state shows loading progress. Touch events
 * resize the header. On release, the list either starts a refresh through
 * ListViewLintener.loadingHeaderData or animates the header back with a Scroller that
 * computeScroll plays out frame by frame. Dragging up on the last row, scrolling to rest at the
 * bottom, or tapping the footer calls startLoadMore, which asks the listener for the next page.
 * The caller ends a load with stopLoadMore and ends a refresh with setFreshState(false). Inside a
 * scrolling parent set through setParentView, the list asks that parent to stop intercepting its
 * touches.
 */
package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.branovex.usersdk.EgameKeep;

public class CustomListView extends ListView implements AbsListView.OnScrollListener, EgameKeep {
    private static final boolean DEBUG_MODE = false;
    /**
     * -1 means no gesture is being tracked, so the next event takes its own Y as the starting
     * point.
     */
    private float mLastY = -1; // save event y
    private Scroller mScroller; // used for scroll back
    private static final int SCROLLBACK_HEADER = 0;
    /**
     * Says which view the running Scroller resizes. Only SCROLLBACK_HEADER exists, so
     * computeScroll applies every scroll to the header.
     */
    private int mScrollBack;
    private static final int SCROLL_DURATION = 300; // scroll back duration
    /**
     * Finger movement is divided by this before it changes the header, so a 30 px drag adds 20 px
     * of header height.
     */
    private static final float OFFSET_RADIO = 1.5f;

    // -- header view
    private ListViewHeader mHeaderView;

    /**
     * The visible height must reach this value for a release to start a refresh.
     */
    private int mHeaderViewHeight = 0; // header view's height
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false; // is refreashing.
    // -- footer view
    private boolean mIsFooterReady = false;
    private ListViewFoot footView;
    private boolean isLoading = false; // loading state ,default is false
    // total list items, used to detect is at the bottom of listview.
    private int mTotalItemCount;
    private boolean mEnablePullLoad = true;
    private ListViewLintener listViewListener = null; // 监听接口
    private ListAdapter mAdapter = null;
    private int count = 0;
    private ScrollView parentView;
    /**
     * Copied from onScroll and used in ACTION_MOVE to tell whether the list is at its top.
     */
    private int firstVisiblePosition;
    private int startY;
    private int distance;
    private ViewGroup parentScrollView = null;
    private boolean mHasParent = false;
    /**
     * When false, startLoadMore returns at once and touches neither the footer nor the listener.
     */
    private boolean mHasMoreData = true;

    public CustomListView(Context context) {
        super(context);
        inintView(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inintView(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        inintView(context);
    }

    /**
     * The footer is created here but is added to the list only in setAdapter, while the header is
     * added at once.
     */
    private void inintView(Context context) {
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
        setOnScrollListener(this);
        inintFootView(context);
        inintHeadView(context);
    }

    private void inintHeadView(Context context) {
        // 初始化头view
        mHeaderView = new ListViewHeader(context);
        // 得到头view的高度
        mHeaderViewHeight = mHeaderView.getHeaderHeight();
        mHeaderView.setGravity(Gravity.BOTTOM);
        // 添加头部
        addHeaderView(mHeaderView);
    }

    private void inintFootView(Context context) {
        footView = new ListViewFoot(context);
        // The footer starts out visible and in the loading state before any data is requested.
        footView.show();
        footView.setState(ListViewFoot.STATE_LOADING);
    }

    public void hideFoot() {
        footView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // The flag ensures the footer is added only once, however many adapters are set, and it is
        // added before super.setAdapter wraps the adapter.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            footView.setGravity(Gravity.TOP);
            // 在这个方法添加footview视图，表示上拉加载更多功能。
            addFooterView(footView);
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN was seen here, for example because a child consumed it, this seeds mLastY so
        // the first move delta is zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getRawY();
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A release at the top with the header pulled to at least full height starts a
                // refresh: the flag becomes true, the header goes to state 2 and the listener is
                // told. A pull during a running refresh starts nothing new.
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && mHeaderView.getVisiableHeight() >= mHeaderViewHeight) {
                        if (!mPullRefreshing) {
                            mPullRefreshing = !mPullRefreshing;
                            mHeaderView.setState(2);
                            if (listViewListener != null) {
                                listViewListener.loadingHeaderData();
                            }
                        }
                    }
                }
                // After every release the header animates, either back to zero or, while
                // refreshing, to its full height.
                if (mEnablePullRefresh) {
                    // 回滚下拉
                    resetHeaderHeight();
                }
                mLastY = -1; // reset
                distance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentView != null) {
                    // 可滚动控件滚动到顶部时，逻辑控制serollview获取触摸事件。
                    distance = (int) (ev.getRawY() - startY);
                    if (distance > 0 && firstVisiblePosition == 0) {
                        setParentScrollAble(false);
                    }
                }
                // During a refresh or load, moves neither resize the header nor start another
                // load, but ListView still scrolls through the super call below.
                if (mPullRefreshing || isLoading) {
                    break;
                }
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // At the top, the header follows the finger when it is already showing or being
                // pulled down: dragging up 15 px with 40 px showing shrinks it to 30 px. Otherwise
                // an upward drag on the last row starts a load, unless the footer shows the empty
                // or no-more state.
                if ((mHeaderView.getVisiableHeight() > 0 || deltaY > 0) && getFirstVisiblePosition() == 0 && mEnablePullRefresh) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !isLoading && getLastVisiblePosition() == mTotalItemCount - 1 && deltaY < 0
                        && footView.getCurrentType() != ListViewFoot.STATE_EMPTY
                        && footView.getCurrentType() != ListViewFoot.STATE_NO) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // 设置父scrollview与当前view的onTouch事件。onscroll事件有父控件scrollview处理，不再拦截。
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a parent set, each gesture begins by telling the parent not to intercept, and only
        // a cancel gives scrolling back to it here.
        if (mHasParent) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setParentScrollAble(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setParentScrollAble(true);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the scroll stops with
        // the footer row visible.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && getLastVisiblePosition() == (getCount() - 1)) {
            if (isLoading || mPullRefreshing || !mEnablePullLoad) {
                return;
            }
            startLoadMore();
        }
    }

    public void setListViewListener(ListViewLintener listViewListener) {
        this.listViewListener = listViewListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisiblePosition = firstVisibleItem;
        // totalItemCount includes the header and footer, and onTouchEvent compares its last index
        // with the last visible position.
        mTotalItemCount = totalItemCount;
    }

    private void updateHeaderHeight(float delta) {
        // The int cast drops fractions, so a 1 px move gives 0.67 and then 0, and the header only
        // changes on moves of at least 1.5 px per event.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        // State 1 is set at or above full height and state 0 below it. During a refresh the header
        // keeps state 2.
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            if (mHeaderView.getVisiableHeight() >= mHeaderViewHeight) {
                mHeaderView.setState(1);
            } else {
                mHeaderView.setState(0);
            }
        }
        // Selecting the first row keeps the list pinned to the top while the header grows.
        setSelection(0);
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        // Below full height the header scrolls back to 0. At or above full height during a refresh
        // it scrolls to exactly full height, so 150 visible with 100 full moves by -50 and exactly
        // 100 starts nothing. At or above full height with no refresh it scrolls to 0.
        int height = mHeaderView.getVisiableHeight();
        if (height < mHeaderViewHeight) {
            mScrollBack = SCROLLBACK_HEADER;
            mScroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
        } else if (height >= mHeaderViewHeight) {
            if (mPullRefreshing) {
                if (height > mHeaderViewHeight || !mPullRefreshing) {
                    mScrollBack = SCROLLBACK_HEADER;
                    mScroller.startScroll(0, height, 0, -(height - mHeaderViewHeight), SCROLL_DURATION);
                }
            } else {// 加载完数据再隐藏headview
                mScrollBack = SCROLLBACK_HEADER;
                mScroller.startScroll(0, height, 0, -1 * height, SCROLL_DURATION);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame copies the Scroller's current Y into the header height and asks for another
        // frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * @return refreash state.
     */
    public boolean getFreshState() {
        return mPullRefreshing;
    }

    /**
     * @param freshState refreash state.
     */
    public void setFreshState(boolean freshState) {
        // This does not move the header. The header is resized only by touch handling and the
        // animation it starts.
        this.mPullRefreshing = freshState;
    }

    /**
     * @param enable whether pull refresh.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) { // disable, hide the content
            mHeaderView.setVisibility(GONE);
            // On API 10 and lower the header is only hidden. On later versions it is removed,
            // and re-enabling adds it back.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                removeHeaderView(mHeaderView);
            }
        } else {
            mHeaderView.setVisibility(VISIBLE);
            // The header count check keeps repeated enabling from adding the header twice.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1 && getHeaderViewsCount() == 0) {
                addHeaderView(mHeaderView);
            }
        }
    }

    public void setPullLoadEnable(boolean enable) {
        // The flag gates all three load triggers: an upward drag, a scroll ending at the bottom,
        // and a footer tap.
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            footView.hide();
            footView.setOnClickListener(null);
        } else {
            footView.show();
            footView.setOnClickListener(loadMoreClickListener);
        }
    }

    /**
     * 数据加载监听接口
     */
    public interface ListViewLintener {

        public void loadingFootData();

        public void loadingHeaderData();
    }

    /** A tap on the footer loads the next page. */
    private final OnClickListener loadMoreClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            startLoadMore();
        }
    };

    /**
     * isLoading is set before the listener is called, which blocks touch- and scroll-triggered
     * loads until stopLoadMore clears it.
     */
    final void startLoadMore() {
        if (!mHasMoreData) {//没有更多数据 不触发正在加载动画
            return;
        }
        isLoading = true;
        footView.setState(ListViewFoot.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.loadingFootData();
        }
    }

    public void stopLoadMore(int loadState) {
        isLoading = false;
        footView.setState(loadState);
        // Only STATE_NO and STATE_READY leave the footer tappable, and any other state removes the
        // tap listener. Drag-to-load separately refuses STATE_EMPTY and STATE_NO.
        if (loadState == ListViewFoot.STATE_NO || loadState == ListViewFoot.STATE_READY) {
            footView.setOnClickListener(loadMoreClickListener);
        } else { // 中间停了数据加载
            footView.setOnClickListener(null);
        }
    }

    /**
     * Marks the list as nested, which makes onInterceptTouchEvent hold off the parent at each
     * DOWN.
     */
    public void setParentView(ViewGroup view) {
        mHasParent = true;
        this.parentScrollView = view;
    }

    /**
     * 设置非干扰事件能否响应TouchEvent
     */
    protected void setParentScrollAble(boolean flag) {
        // true lets the parent intercept again, and false keeps it from taking the gesture.
        if (this.parentScrollView != null) {
            this.parentScrollView.requestDisallowInterceptTouchEvent(!flag);// 这里的parentView是listview的父控件，否则不能正确取消屏蔽滚动
        }

    }

    public void setHeadTextSize(int size) {
        mHeaderView.setTextSize(size);
    }

    public void setHeadTextColor(int color) {
        mHeaderView.setTextColor(color);
    }

    @Deprecated
    public ProgressBar getHeaderProgressBar() {
        return mHeaderView.getHeaderProgressBar();
    }

    public void setHeadArrowImage(Bitmap bitmap) {
        mHeaderView.setarrowImageView(bitmap);
    }

    public void setHeadArrowImage(int id) {
        mHeaderView.setarrowImageView(id);
    }

    public void setHeadBackgroundColor(int color) {
        mHeaderView.setBackgroundColor(color);
    }

    public void setHeaderProgressBarDrawable(Drawable indeterminateDrawable) {
        mHeaderView.setHeaderProgressBarDrawable(indeterminateDrawable);
    }

    public void setFooterProgressBarDrawable(Drawable indeterminDrawable) {
        footView.setFooterProgressBarDrawable(indeterminDrawable);
    }

    public void setFootBackgroundColor(int color) {
        footView.setBackgroundColor(color);
    }
    /**
     * Unlike setPullLoadEnable, this leaves the footer's look and tap listener unchanged and only
     * stops startLoadMore.
     */
    public void setmHasMoreData(boolean mHasMoreData){
        this.mHasMoreData=mHasMoreData;
    }
}
