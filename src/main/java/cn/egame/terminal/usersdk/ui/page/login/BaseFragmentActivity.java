/*
 * Base activity that hosts SDK page fragments in the "fl_container" view. changeView swaps them in
 * and back pops them. It also keeps one reusable progress dialog. Runtime permission results for
 * SEND_SMS_CODE are routed to the fragment that was registered through addBackResultFragment. That
 * fragment must be registered before the result arrives.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseFragmentActivity extends FragmentActivity {
    private ProgressDialogFragment progressDialog;
    public static final int SEND_SMS_CODE=101;
    /**
     * Maps a request code to the fragment that is told the permission outcome; only the
     * SEND_SMS_CODE key is ever read.
     */
    private Map<Integer,BaseFragment> backResultFragments = new HashMap<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window does not close this dialog-styled activity.
        setFinishOnTouchOutside(false);
    }

    public void changeView(BaseFragment currentFragment, BaseFragment targetFragment,boolean addToStack,
                              boolean anim) {
        // Swaps are dropped once the activity is finishing.
        if(isFinishing())
            return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The current fragment is only hidden. In add mode it stays under the new one, and in
        // replace mode replace removes it anyway.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if(anim) {
            ft.setCustomAnimations(FindRUtil.getAnim("egame_anim_userinfo_fragment_open", SdkConfig.context),
                    FindRUtil.getAnim("egame_anim_userinfo_fragment_exit",SdkConfig.context));
        }
        // Add mode puts the target on top and records a back-stack entry, so back() later pops to
        // the hidden fragment.
        if (addToStack) {
            ft.add(FindRUtil.getId("fl_container", SdkConfig.context), targetFragment, targetFragment.getFragmentName());
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else {
            ft.replace(FindRUtil.getId("fl_container", SdkConfig.context), targetFragment, targetFragment.getFragmentName());
            ft.commitAllowingStateLoss();
            try {
                // Replace mode then pops every back-stack entry, so after this back() finishes the
                // activity. The pop throws IllegalStateException once state is saved, which is
                // logged and ignored.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void showProgress(String message) {
        // One dialog is reused: if it is already showing, it is dismissed and then shown again
        // with the new message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();
        }else{
            if (progressDialog.isAdded()) {
                progressDialog.dismiss();
            }
        }
        progressDialog.setMessage(message);
        try {
            // show throws IllegalStateException after state is saved; that is swallowed and no
            // progress is shown.
            progressDialog.show(this.getFragmentManager(), "EditNameDialog");
        } catch (IllegalStateException exception) {
            exception.toString();
        }
    }

    public void dismissProgress() {
        try {
            // Callable even when no progress was ever shown; failures from dismiss are caught and
            // logged.
            if (progressDialog != null) {
                progressDialog.dismiss();

            }
        }catch (Exception e){
            CPLogger.cpI("devtag","关闭进度框异常"+e.toString());
        }
    }

    public void back() {
        // Pops one fragment if any entry exists; with an empty stack the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==SEND_SMS_CODE){
            BaseFragment backFragment=backResultFragments.get(requestCode);
            // An interrupted permission request delivers no results
            if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                backFragment.onActivityBackResult(true);
            }else{
                backFragment.onActivityBackResult(false);
            }
        }
    }

    public void addBackResultFragment(Integer key,BaseFragment fragment){
        // A later call with the same key replaces the earlier fragment, and the map keeps a strong
        // reference to it.
        backResultFragments.put(key, fragment);
    }
}
