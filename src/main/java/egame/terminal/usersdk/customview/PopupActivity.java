/*
 * Hosts one dialog-style page in a 320 dp undimmed window, chosen by the "type" int extra against
 * the TYPE_ constants. Notice types read a "list" of messages, the gift-code type reads
 * "activeCode" and the update type reads "AppUpdateInfo". A missing or unknown type leaves the
 * container empty. The activity stays registered with EventBus from onCreate until onDestroy, and
 * the back key is swallowed while other keys get the default handling.
 */
package egame.terminal.usersdk.customview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.Message;
import cn.egame.terminal.usersdk.data.model.VersionInfo;
import cn.egame.terminal.usersdk.floatview.FloatConfig;
import cn.egame.terminal.usersdk.ui.page.dialog.CommitCofirmDialogFragment;
import cn.egame.terminal.usersdk.ui.page.dialog.GameUpdateFragment;
import cn.egame.terminal.usersdk.ui.page.dialog.GetGiftCodeSuccDialogFragment;
import cn.egame.terminal.usersdk.ui.page.dialog.NoramlDialogFragment;
import cn.egame.terminal.usersdk.ui.page.dialog.SystemNoticeFragment;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.utils.DimenUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.MsgInfo;

import com.branovex.usersdk.EgameKeep;
import com.branovex.usersdk.EgameUserCore;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;

public class PopupActivity extends BaseFragmentActivity implements EgameKeep {
    /**
     * Read from the intent in onCreate; onMessageEvent compares it to decide whether an event
     * applies.
     */
    private int currentType;
    /**
     * Callers pass codes 100 to 107 in the "type" extra, and each code selects one branch in
     * onCreate.
     */
    public static final int TYPE_SYSYEM_NOTICE = 100;
    public static final int TYPE_LOGIN_NOTICE = 101;
    public static final int TYPE_REAL_NAME_AUTH_TIP = 102;
    public static final int TYPE_REAL_NAME_AUTH = 103;
    public static final int TYPE_PHONE_BIND = 104;
    public static final int TYPE_GET_GIFT_CODE_SUCC = 105;
    public static final int TYPE_UPDATE = 106;
    public static final int TYPE_MODIFY_PWD_TIP = 107;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FindRUtil.getLayout("egame_activity_container",this));
        // Registered before any fragment is added, so events posted while the page is shown reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DimenUtils.dip2px(this, 320);
        lp.alpha = 1f;
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        this.getWindow().setBackgroundDrawable(this.getResources()
                .getDrawable(FindRUtil.getDrawable("egame_shape_corners_222222", SdkConfig.context)));
        currentType = getIntent().getIntExtra("type",0);
        // System and login notices share SystemNoticeFragment and the same "list" extra; they
        // differ only in the boolean passed to newInstance, true for system notices and false for
        // login notices.
        if (currentType == TYPE_SYSYEM_NOTICE){
            ArrayList<Message> messageList = getIntent().getParcelableArrayListExtra("list");
            changeView(null, SystemNoticeFragment.newInstance(messageList,true),false,false);
        }else if (currentType == TYPE_MODIFY_PWD_TIP){
            // The three tip pages reuse NoramlDialogFragment and are told apart only by its "type"
            // argument: the modify-password tip, the real-name confirmation and the phone-binding
            // confirmation.
            NoramlDialogFragment modifyPwdTipDialog = new NoramlDialogFragment();
            Bundle args = new Bundle();
            args.putInt("type",NoramlDialogFragment.TYPE_MODIFY_PWD_TIP);
            modifyPwdTipDialog.setArguments(args);
            changeView(null,modifyPwdTipDialog,false,false);
        }else if (currentType == TYPE_LOGIN_NOTICE){
            ArrayList<Message> messageList = getIntent().getParcelableArrayListExtra("list");
            changeView(null, SystemNoticeFragment.newInstance(messageList,false),false,false);
        }else if (currentType == TYPE_REAL_NAME_AUTH_TIP){
            NoramlDialogFragment realNameTipDialog = new NoramlDialogFragment();
            Bundle args = new Bundle();
            args.putInt("type",NoramlDialogFragment.TYPE_START_COMFIRM_REAL_AUTH);
            realNameTipDialog.setArguments(args);
            changeView(null,realNameTipDialog,false,false);
        }else if (currentType == TYPE_REAL_NAME_AUTH){
            CommitCofirmDialogFragment realAuthDialog = new CommitCofirmDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("isPayAuth",false);
            realAuthDialog.setArguments(args);
            changeView(null,realAuthDialog,false,false);
        }else if (currentType == TYPE_PHONE_BIND){
            NoramlDialogFragment bindPhoneTipDialog = new NoramlDialogFragment();
            Bundle args = new Bundle();
            args.putInt("type",NoramlDialogFragment.TYPE_START_COMFIRM_BIND_PHONE);
            bindPhoneTipDialog.setArguments(args);
            changeView(null,bindPhoneTipDialog,false,false);
        }else if (currentType == TYPE_GET_GIFT_CODE_SUCC){
            String activeCode = getIntent().getStringExtra("activeCode");
            GetGiftCodeSuccDialogFragment getGiftCodeDialog = GetGiftCodeSuccDialogFragment.newInstance(activeCode);
            changeView(null,getGiftCodeDialog,false,false);
        }else if (currentType == TYPE_UPDATE) {
            // The update info arrives as a Serializable extra cast to VersionInfo; a missing extra
            // gives null to GameUpdateFragment.
            VersionInfo versionInfo = (VersionInfo) getIntent().getSerializableExtra("AppUpdateInfo");
            changeView(null, GameUpdateFragment.newInstance(versionInfo), false, false);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }else {
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the default bus from delivering events to
        // this destroyed popup.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber
    public void onMessageEvent(MsgInfo msgInfo){
        // Only the modify-password tip reacts, and only to events of type 13. It clears the login
        // flag, closes the popup and restarts login with all-null arguments; any other type or
        // event is ignored.
        if (currentType == TYPE_MODIFY_PWD_TIP && msgInfo.type == 13){
            FloatConfig.hasLogin = false;
            finish();
            EgameUserCore.getInstance().startLogin(null,null,null);
        }
    }

}
