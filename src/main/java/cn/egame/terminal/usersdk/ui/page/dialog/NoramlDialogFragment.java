/*
 * Shows a single-message confirmation dialog whose title, text and buttons are chosen by an
 * integer "type" read from the fragment arguments. onCreateView inflates the layout, then
 * setupDialog reads the type and configures the custom NoramlDialogLinerLayout through chained
 * setters. Clicks are handled by listener classes that receive this fragment. onResume reports to
 * EgameAgent, and onPause logs a view-leave event keyed by the type, so the type read in
 * setupDialog must stay valid for the fragment's life.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.view.NoramlDialogLinerLayout;
import cn.egame.terminal.usersdk.utils.FindRUtil;

/**
 * 普通Dialog
 * 
 * 
 */
public class NoramlDialogFragment extends BaseFragment {

	/**
	 * These codes are passed as the "type" argument. Codes 2 and 5 render the same text.
	 */
	public static int TYPE_START_COMFIRM_REAL_AUTH = 1;
	public static int TYPE_SUCEESS_COMFIRM_REAL_AUTH = 2;
	public static int TYPE_SUCEESS_COMFIRM_BIND_PHONE = 3;
	public static int TYPE_START_COMFIRM_BIND_PHONE = 4;
	public static int TYPE_SUCEESS_COMFIRM_REAL_AUTH_PAY = 5;// 实名认证成功后支付的Dialog
	public static int TYPE_MODIFY_PWD_TIP = 6;// 不安全的密码提示修改Dialog
	private View rootView;
	/**
	 * Package-private so the lifecycle methods and the click listeners can read the same type that
	 * setupDialog loaded.
	 */
	int type;
	private NoramlDialogLinerLayout dialogLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is looked up by name through FindRUtil because resource ids are resolved at
		// runtime.
		rootView = inflater.inflate(FindRUtil.getLayout("egame_normal_dialog_fragment", getActivity()), container, false);
		setupDialog();
		return rootView;
	}
	
	
	/**
	 * A missing "type" argument makes getInt return 0, which matches no branch. In that case no
	 * text is set, but the confirm listener below is still attached.
	 */
	private void setupDialog(){
		// The id is resolved against SdkConfig.context, while the layout and strings use
		// getActivity(); both must resolve the same resource names.
		dialogLayout = rootView.findViewById(FindRUtil.getId("normal_dialog", SdkConfig.context));
		type = getArguments().getInt("type");

		Resources resources = getActivity().getResources();
		if (type == TYPE_START_COMFIRM_REAL_AUTH) {
			// Only the real-name start prompt gets a close handler, which is
			// DialogExitClickListener.
			dialogLayout.setTitle(resources.getString(FindRUtil.getString("egame_system_hint", getActivity())))
					.setContentText(resources.getString(FindRUtil.getString("egame_real_auth_tip", getActivity())))
					.setSureName(resources.getString(FindRUtil.getString("egame_comfirm_text", getActivity())))
						.setCloseOnclickListener(new DialogExitClickListener(this));
			} else if (type == TYPE_MODIFY_PWD_TIP) {
				dialogLayout.setTitle(resources.getString(FindRUtil.getString("egame_system_hint", getActivity())))
						.setContentText(resources.getString(FindRUtil.getString("egame_pwd_not_safe_tip", getActivity())))
						.setSureName(resources.getString(FindRUtil.getString("egame_modify_pwd", getActivity())));
			} else if (type == TYPE_SUCEESS_COMFIRM_REAL_AUTH || type == TYPE_SUCEESS_COMFIRM_REAL_AUTH_PAY) {
				dialogLayout.setTitle(resources.getString(FindRUtil.getString("egame_system_hint", getActivity())))
						.setContentText(resources.getString(FindRUtil.getString("egame_real_auth_success_tip", getActivity())))
						.setSureName(resources.getString(FindRUtil.getString("egame_comfirm_success_text", getActivity())));
			} else if (type == TYPE_START_COMFIRM_BIND_PHONE) {
				// Only the bind-phone start prompt has a second button: its labels are literal
				// strings, and its cancel action is wired to DialogConfirmClickListener.
				dialogLayout.setTitle(resources.getString(FindRUtil.getString("egame_system_hint", getActivity())))
						.setContentText(
								resources.getString(FindRUtil.getString("egame_start_bind_phone", getActivity())))
						.setSureName("绑定手机号").setCancelName("取消")
						.setCancelOnclickListener(new DialogConfirmClickListener(this));
			} else if (type == TYPE_SUCEESS_COMFIRM_BIND_PHONE) {
				dialogLayout.setTitle(resources.getString(FindRUtil.getString("egame_system_hint", getActivity())))
						.setContentText(
								resources.getString(FindRUtil.getString("egame_bind_phone_success", getActivity())))
						.setSureName(resources.getString(FindRUtil.getString("egame_comfirm_success_text", getActivity())));
			} 
			
			//设置监听
			dialogLayout.setComfirmOnclickListener(new DialogActionClickListener(this));
	}

    @Override
    public void onResume() {
        super.onResume();
        EgameAgent.onResume(getActivity());
    }

    @Override
	public void onPause() {
		super.onPause();
		// Pause is logged only for the two "start" kinds.
		if (type == TYPE_START_COMFIRM_REAL_AUTH) {
			 EventLogger.logPause(getActivity(), ViewKeys.authNameTipView, null);
		}
		if (type == TYPE_START_COMFIRM_BIND_PHONE) {
			 EventLogger.logPause(getActivity(), ViewKeys.bindPhoneTipView, null);
		}
		
	}

	@Override
	public String getFragmentName() {
		// Returns null, unlike pages that supply a name.
		return null;
	}


}
