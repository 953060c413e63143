/*
 * A draggable floating badge that lives in its own WindowManager window. After a drag it snaps to
 * the left or right screen edge, and after about three idle seconds it slides half its width off
 * screen. Touches go first to a GestureDetector, whose onScroll moves mPositionX/mPositionY and
 * pushes them to the window through updateViewPositon. On release, judgeRightOrLeft starts a
 * Scroller animation; drawChild calls computeScroll, which advances it frame by frame and saves
 * the final position. Timer tasks post FIRST and START messages to a Handler, so edge snapping and
 * hiding run on that Handler's thread. Layout params must be supplied through setParams before any
 * position update, because updateViewPositon writes into them.
 */
package cn.egame.terminal.usersdk.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 滑动浮标
 */
@SuppressLint({"NewApi", "ViewConstructor"})
public class FloatViewNew extends RelativeLayout {

    private ImageView floatImageView;
    private int screenHeight;
    private int screenWidth;
    private int viewWidth;
    private int viewHeight;
    float eventX;
    float eventY;
    // Current window position in pixels, copied into params.x/params.y; checkBound keeps it on
    // screen.
    float mPositionX, mPositionY;
    private View layoutView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private GestureDetector mGestureDetector;
    private Scroller mScroller;
    // Saved position loaded from AccountUtils at construction; initView copies it into
    // mPositionX/mPositionY.
    private float mLASTX; // 最后的落点
    private float mLASTY;
    // Stays 0 in this class, so the right edge in checkStopMiddle is screenWidth - viewWidth.
    private float mLimit = 0;
    private float mLimitSpd = 0;
    private float mMaxLimitSpd = 0;
    private float densityXDpi, densityYDpi;
    private View redDot;

    FloatListener listener;

    // While true, a START message does not hide the badge and computeScroll does not save the
    // position.
    AtomicBoolean state = new AtomicBoolean(false);// 是否处于滑动状态
    // True while the badge is tucked half off screen; showView and hideView slide only when this
    // flag says they should.
    AtomicBoolean hide = new AtomicBoolean(false);// 是否处于隐藏状态
    private AtomicBoolean countDown = new AtomicBoolean(true);// 是否开启计时
    private AtomicBoolean isScrolling = new AtomicBoolean(false);// true 正在滚动

    protected final static int FIRST = 36191819;
    protected final static int START = 28262473;
    @SuppressLint("HandlerLeak")
    volatile Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // First placement: push the stored position to the window, snap to an edge, then
                // start the hide countdown.
                case FIRST:
                    updateViewPositon();
                    judgeRightOrLeft();
                    messionStart();
                    break;
                case START:
                    // Hide only when the badge is already parked at an edge and no external state
                    // holds it.
                    if (checkStopMiddle()) {
                        if (!state.get()) {
                            hideView();// 隐藏
                        }
                    }
                    break;
            }
        }
    };

    // The initial timer is a daemon thread; the replacements created in messionStart and
    // firstMession are not.
    volatile Timer timer = new Timer(true);
    TimerTask task = new HideTask();
    // A multiplier of 1, so checkBound keeps the whole view height on screen.
    private final static double OFFECT = 1;
    private boolean isRight = true;

    // Set once per drag after the manager's hide target has been shown, so it is not shown again;
    // cleared on ACTION_UP.
    private boolean isShowHide = false;
    // Whether the badge is over the hide target; highlight and FloatConfig.isShowFloat change only
    // when this flips.
    private boolean isInHideZone = false;
    private DownListener downListener;

    private AtomicBoolean isFloatShowing = new AtomicBoolean(true);

    // Does nothing while the float is not showing. A cancelled TimerTask cannot be scheduled
    // again, so a new task replaces it; START arrives about 3000 ms later. The timer is reused
    // while it lives; onDown cancels it and leaves null.
    final void messionStart() {
        if (!isFloatShowing.get()) {
            return;
        }
        task.cancel();
        task = new HideTask();
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, 3000);
    }

    // Posts FIRST from the timer thread with no delay, so placement happens on the Handler thread
    // after the current work finishes.
    public void firstMession() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(FIRST);
            }
        }, 0);
    }

    // Reloads the saved position and picks a side by screen half; e.g. with screenWidth 1080, a
    // saved x of 700 is at least 540, so the badge goes right. It then clears hide, clamps, and
    // queues FIRST.
    public void reSetPosition(Context context) {
        floatImageView.setImageResource(FindRUtil.getDrawable("egame_floatview_logo",SdkConfig.context));
        mPositionX = AccountUtils.getLastX(context, "");
        mPositionY = AccountUtils.getLastY(context, "");
        isRight = mPositionX < (screenWidth / 2) ? false : true;// 不是则在左边
        hide.set(false);
        checkBound();
        firstMession();
    }

    public FloatViewNew(Activity activity) {
        super(activity);
        // Reads the saved position before initView, which needs it to set the starting position.
        mLASTX = AccountUtils.getLastX(activity, "");
        mLASTY = AccountUtils.getLastY(activity, "");
        initView(activity);
    }

    public FloatViewNew(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        mLASTX = AccountUtils.getLastX(activity, "");
        mLASTY = AccountUtils.getLastY(activity, "");
        initView(activity);
    }

    private void initView(Activity activity) {

        mScroller = new Scroller(getContext(), new DecelerateInterpolator());

        // Inflates into this layout; views and drawables are resolved by name through FindRUtil.
        inflate(activity, FindRUtil.getLayout("egame_usersdk_floatview", activity), this);
        layoutView = findViewById(FindRUtil.getId("egame_floatll",SdkConfig.context));
        redDot = findViewById(FindRUtil.getId("red_dot",SdkConfig.context));

        windowManager = activity.getWindowManager();
        // Screen size is captured once here and is not refreshed later.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        floatImageView = findViewById(FindRUtil.getId("fv_iv",SdkConfig.context));

        //手势处理
        mGestureDetector = new GestureDetector(activity, gestureListener);

        // densityXDpi and densityYDpi are filled only when a screen dimension exceeds 400 px;
        // otherwise they stay 0.
        if (screenHeight > 400 || screenWidth > 400) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            float density = dm.density; // 密度率 ---> 1.5 2.0 4.0
            int densityDPI = dm.densityDpi; // 密度倍率 ---> 240 320 480
            densityXDpi = dm.xdpi;
            densityYDpi = dm.ydpi;
        }

        // Sizes come from the inflated layout params rather than measurement, so they are known
        // before the first layout pass.
        viewWidth = layoutView.getLayoutParams().width;
        viewHeight = layoutView.getLayoutParams().height;

        mPositionX = mLASTX;
        mPositionY = mLASTY;
        // 判断显示在左边还是右边
        isRight = mPositionX < (screenWidth / 2) ? false : true;// 不是则在左边
        checkBound();// 调整边界

    }

    /**
     * 处理手势事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first and does the moving and tap handling; the switch
        // below only handles visual and hide-target side effects.
        mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (downListener != null) {
                    downListener.onActionDown();
                }
                mDownPosX = event.getX();
                mDownPosY = event.getY();
                floatImageView.setImageResource(FindRUtil.getDrawable("egame_floatview_logo_move",SdkConfig.context));
                break;

            case MotionEvent.ACTION_MOVE:

                // The hide target appears only when the badge is in the lower half and the finger
                // has moved more than 5 px from the down point.
                if (mPositionY > screenHeight / 2) {
                    if (!isShowHide) {
                        if (Math.abs(event.getX() - mDownPosX) > 5 || Math.abs(event.getY() - mDownPosY) > 5) {
                            FloatViewManagerNew.getInstance().showHideView();
                            isShowHide = true;
                        }
                    }
                }
                // In the zone when the gap from the badge's y plus half its width to the bottom
                // fits in the hide view; e.g. 1920 - 1700 - 60 = 160, which is at most a height of
                // 200, so it is in.
                if (screenHeight - mPositionY - viewWidth / 2 <= FloatViewManagerNew.getInstance().getHideView().getHeight()) {
                    if (!isInHideZone) {
                        FloatConfig.isShowFloat = false;
                        isInHideZone = true;
                        FloatViewManagerNew.getInstance().getHideView().enableHighLight();
                    }
                } else {
                    if (isInHideZone) {
                        FloatConfig.isShowFloat = true;
                        isInHideZone = false;
                        FloatViewManagerNew.getInstance().getHideView().disableHightLight();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Release: snap to an edge, restart the countdown, restore the normal logo, drop
                // the hide target, and remove the float if it was released in the hide zone.
                judgeRightOrLeft();
                messionStart();
                floatImageView.setImageResource(FindRUtil.getDrawable("egame_floatview_logo",SdkConfig.context));
                if (isShowHide) {
                    FloatViewManagerNew.getInstance().removeHideView();
                    isShowHide = false;
                }
                if (!FloatConfig.isShowFloat) {
                    ServiceViewManagerNew.HandleRemoveFloatView(FloatConfig.sTopActivity, 0);
                }
                break;

        }
        return false;
    }

    final void judgeRightOrLeft() {
        // Runs only when no animation is in progress and the badge is not already at an edge. With
        // screenWidth 1080 and viewWidth 120: x 500 gives 560 > 540, so it goes right; x 400 gives
        // 460, so it goes left.
        if (mScroller.isFinished()) {// Scroller滚动己完成
            if (!checkStopMiddle()) {// 检测view停留位置合法，否则调整

                if (mPositionX + viewWidth / 2 > screenWidth / 2) {
                    moveToRight();// 右移
                } else if (mPositionX <= screenWidth / 2 - viewWidth / 2) {
                    moveToLeft();// 左移
                }
            }
        }
    }

    /**
     * 左移到屏幕边缘
     */
    private void moveToLeft() {
        isRight = false;
        hide.set(false);
        // Only the x of the Scroller is used (computeScroll reads getCurrX), so y is passed as 0;
        // the animation ends at x = 0.
        mScroller.startScroll((int) mPositionX, 0, -(int) mPositionX, 0);
        postInvalidate();

    }

    /**
     * 右移到屏幕边缘
     */
    private void moveToRight() {
        isRight = true;
        hide.set(false);
        // The animation ends at screenWidth - viewWidth, so the badge's right side touches the
        // screen edge.
        mScroller.startScroll((int) (mPositionX), 0,
                (int) (screenWidth - mPositionX - viewWidth), 0);
        postInvalidate();

    }

    /**
     * 检测是否已经停留在屏幕边上
     *
     * @return
     */
    final boolean checkStopMiddle() {
        // Allows 2 px of slack at each edge; e.g. screenWidth 1080 and viewWidth 120 treat x of
        // 958 or more as the right edge.
        return mPositionX <= 2 || mPositionX + 2 >= screenWidth - viewWidth - mLimit;
    }

    private boolean checkMoveMiddle() {
        // 检测view移动时是否靠近屏幕边上
        return mPositionX <= viewWidth / 2 || mPositionX + 2 >= screenWidth
                - viewWidth;
    }

    final void checkBound() {// 检测view所在位置合法，否则调整
        // Clamping to an edge also fixes isRight. E.g. x 1000 with screenWidth 1080 and viewWidth
        // 120 leaves -40, so x becomes 960 on the right.
        if (mPositionX < 0) {
            isRight = false;
            mPositionX = 0;
        }
        if (mPositionY < 0) {
            mPositionY = 0;
        }
        if (screenWidth - mPositionX - viewWidth < 0) {
            isRight = true;
            mPositionX = screenWidth - viewWidth;
        }

        if ((screenHeight - viewHeight * OFFECT - mPositionY) < 0)
            mPositionY = (int) (screenHeight - viewHeight * OFFECT);
    }

    private int dip2px(float dpValue, Context context) {
        // Multiplies dp by display density and rounds to the nearest pixel; e.g. 10 dp at 1.5
        // gives 15.5, which truncates to 15.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // Down point in view coordinates, used for the 5 px move threshold in ACTION_MOVE.
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Any touch stops the pending hide and discards the timer; messionStart or
            // firstMession create a new one later.
            task.cancel();
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            eventX = e1.getX();
            eventY = e1.getY();
            // The raw finger position minus the touch offset inside the view keeps the grab point
            // under the finger; e.g. raw x 600 with a touch offset of 40 gives x 560.
            mPositionX = e2.getRawX() - eventX;
            mPositionY = e2.getRawY() - eventY;
            checkBound();// 调整边界
            updateViewPositon();
            hide.set(false);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on a hidden badge slides it back and restarts the countdown. A tap on a
            // visible badge at an edge cancels the countdown and calls the listener set through
            // setListener.
            if (hide.get() && !state.get()) {// 显示
                showView();
                messionStart();
            } else if (checkStopMiddle() && !hide.get()) {
                task.cancel();
                listener.onclick();
            }
            return false;
        }
    };
    final int FLING_MIN_DISTANCE = 100;
    final int FLING_MIN_VELOCITY = 450;

    public void showView() {
        if (isRight) {
            if (hide.get()) {// 是否处于隐藏状态
                // On the right, the badge slides back by half its width; e.g. x 1020 with
                // viewWidth 120 returns to 960.
                mScroller.startScroll((int) (mPositionX), 0, -viewWidth / 2, 0);
            }
        } else {
            if (hide.get()) {// 是否处于隐藏状态
                mScroller.startScroll((int) mPositionX, 0, viewWidth / 2, 0);
            }
        }
        hide.set(false);
        postInvalidate();
        floatImageView.setImageResource(FindRUtil.getDrawable("egame_floatview_logo",SdkConfig.context));

    }

    public void hideView() {
        // Closes the popup first, snaps to the exact edge, then slides half the width off screen;
        // e.g. on the right, x 960 moves to 1020.
        FloatViewManagerNew.getInstance().dismissPopWindow();
        if (isRight) {
            if (!hide.get()) {
                mPositionX = screenWidth - viewWidth;
                mScroller.startScroll((int) (mPositionX), 0, viewWidth / 2, 0);
            }
        } else {
            if (!hide.get()) {
                mPositionX = 0;
                mScroller.startScroll((int) mPositionX, 0, -viewWidth / 2, 0);
            }
        }
        hide.set(true);
        postInvalidate();
        floatImageView.setImageResource(FindRUtil.getDrawable("egame_floatview_logo_hide",SdkConfig.context));
    }

    public boolean isInRgiht() {
        return isRight;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Calling computeScroll on each child draw moves the Scroller forward with every redraw.
        computeScroll();
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void computeScroll() {
        // 判断Scroller滚动是否完成
        if (mScroller.computeScrollOffset()) {
            // 取当前滚动位置并更新浮标位置
            mPositionX = mScroller.getCurrX();
            updateViewPositon();
            // 必须调用该方法，否则不一定能看到滚动效果
            invalidate();
        } else {
            // After an animation ends, the position is saved so the next reSetPosition or
            // construction restores it, unless state is set.
            if (mScroller.isFinished()) {
                if (!state.get()) {
                    AccountUtils.saveLastX(getContext(), "", mPositionX);
                    AccountUtils.saveLastY(getContext(), "", mPositionY);
                }
                if (isScrolling.get())
                    isScrolling.set(false);
            }
        }

        super.computeScroll();
    }

    final void updateViewPositon() {// 更新view位置
        params.x = (int) mPositionX;
        // 限制高度，不进入状态栏
        int moveY = (int) mPositionY - params.y;
        if ((int) mPositionY <= FloatConfig.sStatusBarHeight && moveY < 0) {
            params.y = FloatConfig.sStatusBarHeight;
        } else {
            params.y = (int) mPositionY;
        }
        try {
            // The exception is logged and dropped; updateViewLayout can throw when the view is not
            // attached to the window manager.
            windowManager.updateViewLayout(this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Runs on the timer thread, so it only posts START to the Handler.
    class HideTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(START);

        }
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;

    }

    public void setState(boolean stateFlag) {
        this.state.set(stateFlag);
    }

    public void setCountDown(boolean countDownFlag) {
        // Setting true also restarts the hide countdown; setting false only records the flag.
        countDown.set(countDownFlag);
        if (countDownFlag) {
            messionStart();// 开启计时器
        }
    }

    public boolean getCountDown() {
        return this.countDown.get();
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    public interface FloatListener {
        void onclick();
    }

    public void setListener(FloatListener listener) {
        this.listener = listener;
    }

    public interface DownListener {
        void onActionDown();
    }

    public void setDownListener(DownListener downListener) {
        this.downListener = downListener;
    }

    public void showRedDot() {
        redDot.setVisibility(VISIBLE);
    }

    public void hideRedDot() {
        redDot.setVisibility(GONE);
    }

    // false cancels the pending hide task, and messionStart then does nothing; true restarts the
    // countdown.
    public void setIsFloatShowing(boolean isFloatShowing) {
        this.isFloatShowing.set(isFloatShowing);
        if (isFloatShowing)
            messionStart();
        else
            task.cancel();

    }

}
