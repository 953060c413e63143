/*
 * Drives the start of the login flow in a narrow, undimmed window whose back key is swallowed.
 * Unless the intent flags an invalid token, it checks the phone-state permission and fetches
 * notices through MessageCheckCallback. It may then report package info for an update check, and
 * ends in showView, which shows code login or verifies the stored token. Dialog listeners re-enter
 * through package-private methods, and onActivityResult routes returns from other screens back
 * into this chain or to finish.
 */
package egame.terminal.usersdk.customview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.egame.terminal.sdk.openapi.account.AccountCheck;
import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.ui.page.login.LoginFragment;
import cn.egame.terminal.usersdk.ui.page.login.VarifyCodeLoginFragment;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.DimenUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import com.branovex.usersdk.EgameKeep;

import java.util.List;

public class ContainerActivity extends BaseFragmentActivity implements EgameKeep {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FindRUtil.getLayout("egame_activity_container",this));
        // An invalid token skips the permission, notice and update checks and opens the password
        // login page at once; otherwise a loading dialog covers the checks.
        boolean isTokenInvalid = getIntent().getBooleanExtra("isTokenInvalid",false);
        if (isTokenInvalid) {
            changeView(null, new LoginFragment(),false,false);
        }else {
            showProgress("正在加载");
            checkPhonePermission();
        }
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 348 dp is converted to pixels for this screen's density; dimAmount 0 leaves the content
        // behind the window undimmed.
        lp.width = DimenUtils.dip2px(this, 348);
        lp.alpha = 1f;
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        this.getWindow().setBackgroundDrawable(this.getResources()
                .getDrawable(FindRUtil.getDrawable("egame_shape_corners_222222", this)));
    }

    private void checkMessages(){
        NetworkCenter.fetchAccountUpdates(this, true, new MessageCheckCallback(this));
    }

    private void checkPhonePermission(){
        // Only READ_PHONE_STATE is checked, though the request below also asks for storage. The
        // rationale test is true after a plain earlier refusal. On first use it is false and the
        // system prompt appears. After a permanent refusal the request is denied at once, so
        // onRequestPermissionsResult shows the dialog anyway.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                showPermissionRationale();
            }else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},100);

            }
        }else {
            checkMessages();
        }
    }

    private void showPermissionRationale() {
        // The loading dialog is dismissed first so it does not cover this dialog; 开启 leads to
        // settings and 取消 ends the activity.
        dismissProgress();
        new AlertDialog.Builder(this).setTitle("提示").
                setMessage("我们需要获得“电话”、“存储”权限才能为您提供服务。")
                .setPositiveButton("开启", new OpenSettingsListener(this))
                .setNegativeButton("取消", new PermissionDeniedListener(this)).show();
    }

    /**
     * Package-private so OpenSettingsListener can use it; the return from this settings screen
     * arrives in onActivityResult under request code 101.
     */
    final Intent createAppSettingsIntent() {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        return intent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the first result, for READ_PHONE_STATE, decides; a denial or an empty result
            // reopens the explanation dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                checkMessages();
            }else {
                showPermissionRationale();
            }
        }
    }

    //come through activity result
    public void showView() {
        // Chooses between the code-login page and a token check. With no stored account or no
        // network it shows VarifyCodeLoginFragment. Otherwise it uses the account for the saved
        // uid, falling back to the first stored account. That account's token and uid are written
        // to the shared SdkConfig fields before the check whose result goes to
        // AccountCheckListener.
        AccountManager accountManager = AccountManager.getInstance(ContainerActivity.this);
        AccountManager.AccountInfo account = accountManager.getAccountByUid(AccountUtils.getAccountUid(this));
        if (!accountManager.hasAccount()) {
            changeView(null, new VarifyCodeLoginFragment(),false,false);
        } else if (!CheckPhoneUtils.checkNet(ContainerActivity.this)) {
            changeView(null, new VarifyCodeLoginFragment(),false,false);
        } else {
            if (account == null) {
                List<AccountManager.AccountInfo> accounts = accountManager.queryAccounts();
                account = accounts.get(0);
            }
            SdkConfig.accessToken = account.getTokenObj().getToken();
            SdkConfig.sessionKey = account.getTokenObj().getUid();
            showProgress("正在校验，请稍后");
            AccountCheck.checkOauthTokenStatus(ContainerActivity.this, SdkConfig.accessToken,
                    new AccountCheckListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Order matters here. Result code 1000 is tested before any request code. Request code
        // 2000 is then forwarded to the fragment tagged with LoginFragment's class name, result
        // codes 1001 and 1002 re-run showView, and 1003 closes. A return from settings (request
        // 101) reaches the permission re-check only when none of those match.
        if (resultCode == EgameBrowserActivity.FINISH_RESET_PWD) {
            showView();
        } else if (requestCode == EgameBrowserActivity.FINISH_FIND_PWD){
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
            if (fragment != null) {
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }else if (resultCode == 1001) {
            showView();
        }else if (resultCode == 1002) {
            showView();
        }else if (resultCode == 1003) {
            finish();
        }else if (requestCode == 101){
            checkPhonePermission();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    final void checkAppUpdate(){
        // Without network the update check is skipped. The upload runs only with known package
        // info and a channel code equal to this literal, and UpdateCheckListener continues from
        // there.
        if (!CheckPhoneUtils.checkNet(ContainerActivity.this)) {
            showView();
        }else {
            if (SdkConfig.packageInfo != null
                    && "10000000".equals(SdkConfig.channelCode)){
                showProgress("正在加载");
                NetworkCenter.uploadPackageInfo(
                        SdkConfig.packageInfo.packageName,
                        SdkConfig.packageInfo.versionCode,
                        new UpdateCheckListener(this));
            }else {
                showView();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it cannot dismiss the login flow; every other key returns false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }else {
            return false;
        }
    }
}
