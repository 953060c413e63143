/*
 * Gives the SDK's page fragments a shared base. onAttach stores the host as a
 * BaseFragmentActivity, and changeView hands page switches up to that activity. changeSubView
 * swaps fragments inside this fragment's own child container, using each fragment's
 * getFragmentName as its tag. A reference to the last input error tip popup is kept, so pause,
 * stop, destroy and hide can all cancel it when the page leaves the screen.
 */
package cn.egame.terminal.usersdk.logic;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.ui.view.InputErrorTipViewNew;
import cn.egame.terminal.usersdk.utils.CPLogger;

public abstract class BaseFragment extends Fragment {

    public BaseFragmentActivity activity;

    private InputErrorTipViewNew inputTipView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is any other Activity, so after attach
        // the field is either this host or the attach fails.
        this.activity = (BaseFragmentActivity) activity;
    }

    public abstract String getFragmentName();

    public void changeView(BaseFragment fragment, BaseFragment current, boolean isBack, boolean isAnim) {
        // The field is typed BaseFragmentActivity, so this check fails only while the field is
        // still null, before onAttach has run; in that case the switch is only logged.
        if (activity instanceof BaseFragmentActivity) {
            activity.changeView(fragment, current, isBack, isAnim);
        } else {
            CPLogger.cpD("sdkdev", "Activity 不是 BaseFragmentActivity");
        }
    }

    /**
     * 处理来自 BaseFragmentActivity 的事件
     */
    public void onActivityBackResult(Object obj) {

    }

    public void changeSubView(BaseFragment fragment, int containerRsId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // replace removes whatever fragment sits in the container and tags the new one with its
        // getFragmentName, so that name must be unique among the child fragments.
        transaction.replace(containerRsId, fragment, fragment.getFragmentName());
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
        // host has saved its state; the replacement can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void inputTipShow(Context context, View anchor, String tip) {
        // The popup is built from SdkConfig.context, not from the context argument, and the
        // instance is kept so the lifecycle callbacks below can cancel it.
        inputTipView = InputErrorTipViewNew
                .getInstance(SdkConfig.context, anchor, tip);
        inputTipView.show();
    }

    public void dissmissInputTip() {
        // The field is null until inputTipShow has run once, so early lifecycle calls do nothing.
        if (inputTipView != null) {
            inputTipView.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dissmissInputTip();
    }

    @Override
    public void onStop() {
        super.onStop();
        dissmissInputTip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dissmissInputTip();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding closes the tip; showing the fragment again does not reopen it.
        if (hidden) {
            dissmissInputTip();
        }
    }

}
