/*
 * Shows a title-less dialog where the user edits a nickname, with cancel, submit and clear buttons
 * sharing one click handler. Views are found by resource name at run time, input goes through
 * NickNameLengthFilter, and key events go to NickNameBackKeyListener. Submit checks the text and
 * shows an error tip if the check fails. Otherwise it checks the network, looks up the stored
 * account for the session and sends the trimmed nickname through UsersAPI.updateInfo, with the
 * cached host activity showing progress.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.egame.terminal.net.utils.ParamsSplice;
import cn.egame.terminal.sdk.openapi.UsersAPI;
import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.FormatErrorKeys;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.ui.view.InputErrorTipViewNew;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.DimenUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.InputCheckUtil;
import cn.egame.terminal.usersdk.utils.TextWatcherUtils;
import cn.egame.terminal.usersdk.utils.ToastUtils;

/**
 * Dialog for editing the nickname. The listener comes in through newInstance, and the submit
 * result is handled by NickNameUploadListener.
 */
public class SetNickNameFragment extends DialogFragment implements
		View.OnClickListener {
	private EditText nicknameInput;
	private Button cancelButton, submitButton;
	private ImageView clearButton;
	/**
	 * Raw text taken at submit time for the format check; the request re-reads the input instead
	 * of using this field.
	 */
	String nickname;
	public static SetNickNameFragment newInstance(StringCallback nicknameListener) {
		SetNickNameFragment fragment = new SetNickNameFragment();
		fragment.setNicknameListener(nicknameListener);
		return fragment;
	}

	private View rootView;
	StringCallback nicknameListener;

	@Override
	public void onCreate(@Nullable  Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate so the style is set before the dialog is built: no title, on the light
		// Holo minimum-width dialog theme.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
	}

	@Nullable 
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable 
            Bundle savedInstanceState) {
		// The layout is resolved by name against the activity, and the view ids below against
		// SdkConfig.context.
		rootView = inflater.inflate(
				FindRUtil.getLayout("egame_set_nickname_layout", getActivity()),
				container, false);
		nicknameInput = rootView.findViewById(FindRUtil.getId(
				"et_nickname", SdkConfig.context));
		cancelButton = rootView.findViewById(FindRUtil.getId(
				"bt_cancel", SdkConfig.context));
		submitButton = rootView.findViewById(FindRUtil.getId(
				"bt_submit", SdkConfig.context));
		clearButton = rootView.findViewById(FindRUtil.getId(
				"btn_egame_delete_input", SdkConfig.context));
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		nicknameInput.addTextChangedListener(new TextWatcherUtils(
				nicknameInput, clearButton,null));
		InputFilter[] filters = {new NickNameLengthFilter(this, 16)};
		// setFilters replaces the whole filter array, so the length filter, given this fragment
		// and 16, is the only filter on the field.
		nicknameInput.setFilters(filters);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Outside touches never dismiss the dialog. Keys go to NickNameBackKeyListener.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setOnKeyListener(new NickNameBackKeyListener(this));
		// Cached for submitNickname, which calls showProgress on it; the cast requires the host to
		// be a BaseFragmentActivity.
		activity = (BaseFragmentActivity) getActivity();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are looked up at run time rather than being compile-time constants, so an if/else
		// chain is used instead of a switch.
		if (id == FindRUtil.getId("btn_egame_delete_input", SdkConfig.context)) {
			nicknameInput.setText("");
		} else if (id == FindRUtil.getId("bt_cancel", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(),
					EventKeys.clickSetNicknameCancel);
			dissmissInputTip();
			dismiss();
		} else if (id == FindRUtil.getId("bt_submit", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(),
					EventKeys.clickSetNicknameOk);
			nickname = nicknameInput.getText().toString();
			// When the check fails nothing is sent and the dialog stays open, with the tip
			// anchored to the input.
			if (!InputCheckUtil.check(nickname, 8)) {
				EventLogger.logEvent(getActivity(),
						FormatErrorKeys.setNicknamePageFormatErrNickname,null);
				inputTipShow(nicknameInput, "请输入正确的昵称");
			} else {
				submitNickname();
			}
		}
	}

	/**
	 * 提交用户昵称
	 */
	private void submitNickname() {
		// Without a network this returns before any request is made or progress is shown.
		if (!CheckPhoneUtils.checkNet(getActivity())) {
			return;
		}
		UsersAPI.Builder builder = new UsersAPI.Builder();
		// The request sends the trimmed text, while the check ran on the untrimmed one: " abc " is
		// checked as five characters and sent as "abc".
		ParamsSplice params = builder.setNickname(nicknameInput.getText().toString().trim()).create();
		// The session key is used as the uid; with no stored account a toast is shown and nothing
		// is sent.
		AccountManager.AccountInfo info = AccountManager.getInstance(getActivity()).getAccountByUid(SdkConfig.sessionKey);
		if (info == null) {
			ToastUtils.showShortToast("上传昵称失败，账户不存在");
			return;
		}
		activity.showProgress("正在提交数据");
		new UsersAPI(getActivity(), info.getTokenObj()).updateInfo(params, new NickNameUploadListener(this));
	}

	public void setNicknameListener(StringCallback nicknameListener) {
		this.nicknameListener = nicknameListener;
	}

	/**
	 * Holds the last tip shown; each inputTipShow replaces it, and dissmissInputTip cancels only
	 * that one.
	 */
	private InputErrorTipViewNew inputTip;

	public void inputTipShow(View anchor, String msg) {
		inputTip = InputErrorTipViewNew.getInstance(SdkConfig.context, anchor,
				msg);
		inputTip.show();
	}

	public void dissmissInputTip() {
		// Null until a tip has been shown, so pressing cancel without a prior error skips this.
		if (inputTip != null) {
			inputTip.cancel();
		}
	}

	BaseFragmentActivity activity;
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Width is 320 dp converted to pixels by DimenUtils, and height wraps content; this
			// runs on every start.
			dialog.getWindow().setLayout(DimenUtils.dip2px(getActivity(), 320),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		EventLogger.logResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		EventLogger.logPause(getActivity(), ViewKeys.setNicknameView, null);
	}
}
