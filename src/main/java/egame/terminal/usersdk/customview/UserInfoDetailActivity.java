/*
 * Shows the user-detail page for the "childId" extra, which defaults to 0, and removes the
 * floating view from the top activity when it opens. The back key is handed to the fragment's back
 * method instead of closing the activity directly. A result equal to FINISH_RESET_PWD logs the
 * user out and restarts login through ContainerActivity.
 */
package egame.terminal.usersdk.customview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.keeper.AccountCache;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.floatview.FloatConfig;
import cn.egame.terminal.usersdk.floatview.ServiceViewManagerNew;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.ui.page.main.BaseParentFragment;
import cn.egame.terminal.usersdk.ui.page.main.UserInfoDetailFragment;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class UserInfoDetailActivity extends BaseFragmentActivity {
    /**
     * Set once in onCreate; onKeyDown relies on it being non-null.
     */
    BaseParentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FindRUtil.getLayout("egame_userinfo_detail_vew",this));
        int childId = getIntent().getIntExtra("childId", 0);
        ServiceViewManagerNew.HandleRemoveFloatView(FloatConfig.sTopActivity, 0);
        fragment = UserInfoDetailFragment.newInstance(childId);
        changeView(null, fragment,false,true);
    }


    public void removeFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                FindRUtil.getAnim("egame_anim_userinfo_fragment_open", SdkConfig.context),
                FindRUtil.getAnim("egame_anim_userinfo_fragment_exit", SdkConfig.context));
        fragmentTransaction.remove(fragment);
        // Allowing state loss lets the removal commit even after the activity state is saved, but
        // the removal is then lost if that saved state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back is routed to the fragment through UserDetailCallbackAdapter, and for this key
            // the default handling in super is skipped.
            fragment.back(new UserDetailCallbackAdapter(this));
            return false;
        }else {
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == EgameBrowserActivity.FINISH_RESET_PWD) {
            // After a password reset the login flag, the cached root token and the stored accounts
            // are cleared. ContainerActivity then opens with isTokenInvalid set, so it shows
            // LoginFragment at once, and finish removes this page.
            FloatConfig.hasLogin = false;
            AccountCache.clearRootToken(this);
            AccountManager.getInstance(this).clear();
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("isTokenInvalid",true);
            startActivity(intent);
            finish();
        }
    }
}
