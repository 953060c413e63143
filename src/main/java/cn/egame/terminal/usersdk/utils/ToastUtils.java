/*
 * Shows toasts in a custom layout by posting messages to a static Handler, which inflates the
 * layout and sets text, duration and gravity. The static show methods drop a repeat of the same
 * text or resource id requested less than 2.5 s (short) or 5 s (long) after the last request; the
 * last text, id and time are static and shared. A context must first be stored through the
 * constructor or getInstance, since the handler reads mContext.
 */
package cn.egame.terminal.usersdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.usersdk.network.SdkConfig;

/**
 * Toast提示工具类
 */
public class ToastUtils {
    private static final int SHOW_TOAST = 0;
    private static final int SHOW_CENTER_TOAST = 1;
    /**
     * Every constructor call overwrites it, so the latest instance's context serves all toasts.
     */
    static Context mContext;
    private static CharSequence mContent;
    private static int mContentId = -1;
    private static long mLastTime;
    private static final long SHORT_TIME = 2500l;
    private static final long LONG_TIME = 5000l;

    private static ToastUtils toastUtils;
    /**
     * Creates the instance on the first call only; later calls ignore their context.
     */
    public static ToastUtils getInstance(Context context){
        if(toastUtils == null){
            toastUtils = new ToastUtils(context);
        }
        return toastUtils;
    }

    public ToastUtils(Context context){
        mContext = context;
    }

    /**
     * Handler() binds to the looper of the thread that initializes this class, so toasts are built
     * there. Messages carry the kind in what, the duration in arg1, a string resource id in arg2
     * and text in obj, which wins when set.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View layoutView = LayoutInflater.from(mContext).inflate(FindRUtil.getLayout("egame_usersdk_toast", mContext),
                    null);
            TextView textView = layoutView
                    .findViewById(FindRUtil.getId("toast_text", SdkConfig.context));
            Toast toast = new Toast(mContext);
            toast.setView(layoutView);
            switch (msg.what) {
                case SHOW_TOAST:
                    if (msg.obj != null) {
                        textView.setText((CharSequence) msg.obj);
                    } else {
                        textView.setText(mContext.getString(msg.arg2));
                    }
                    toast.setDuration(msg.arg1);
                    toast.show();

                    break;
                case SHOW_CENTER_TOAST:
                    if (msg.obj != null) {
                        textView.setText((CharSequence) msg.obj);
                    } else {
                        textView.setText(mContext.getString(msg.arg2));
                    }
                    toast.setDuration(msg.arg1);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    break;
            }
        }
    };

    /**
     * 短时间显示Toast
     *
     * @param msg
     */
    public static void showShortToast(CharSequence msg) {
        if (msg == null)
            return;
        // Example: "a" at 0 ms, then "a" at 1000 ms is dropped and at 3000 ms is shown; every show
        // method updates mLastTime, so a call to any of them restarts this window for a matching
        // text.
        if (msg.equals(mContent)
                && System.currentTimeMillis() - mLastTime < SHORT_TIME)
            return;
        mContent = msg;
        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST, Toast.LENGTH_SHORT, -1, msg));
        mLastTime = System.currentTimeMillis();

    }

    /**
     * 短时间显示Toast+middle
     */
    public void showCenterToast(CharSequence msg) {
        // No repeat check here, but mLastTime is still updated.
        if (msg == null)
            return;
        mHandler.sendMessage(mHandler.obtainMessage(SHOW_CENTER_TOAST, Toast.LENGTH_SHORT, -1, msg));
        mLastTime = System.currentTimeMillis();

    }

    /**
     * 短时间显示Toast
     *
     * @param msg
     */
    public static void showShortToast(int msg) {
        if (mContentId == msg
                && System.currentTimeMillis() - mLastTime < SHORT_TIME)
            return;
        mContentId = msg;
        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST, Toast.LENGTH_SHORT, msg, null));
        mLastTime = System.currentTimeMillis();
    }

    /**
     * 长时间显示Toast
     *
     * @param msg
     */
    public static void showLongToast(CharSequence msg) {
        if (msg == null)
            return;
        // mContent is shared with showShortToast, so text just shown short is dropped here if
        // requested again within 5 s.
        if (msg.equals(mContent)
                && System.currentTimeMillis() - mLastTime < LONG_TIME)
            return;
        mContent = msg;
        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST, Toast.LENGTH_LONG, -1, msg));
        mLastTime = System.currentTimeMillis();
    }

    /**
     * 长时间显示Toast
     *
     * @param msg
     */
    public static void showLongToast(int msg) {
        if (mContentId == msg
                && System.currentTimeMillis() - mLastTime < LONG_TIME)
            return;
        mContentId = msg;
        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST, Toast.LENGTH_LONG, msg, null));
        mLastTime = System.currentTimeMillis();
    }

}
