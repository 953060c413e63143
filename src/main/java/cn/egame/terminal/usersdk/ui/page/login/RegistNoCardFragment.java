/*
 * Registers a phone account without a SIM card in three steps: enter a phone number, request an
 * SMS code, then enter the code and a password. The get-code button checks the number format and
 * the network, then calls registerGetValidateCode. That method builds an SmsDown, keeps it in
 * smsDown, and asks NetworkCenter to check the number; the result goes to
 * NoCardPhoneCheckListener. The register button checks the code and password, then calls
 * registerCheckValidateCode, which verifies the code through that same smsDown.
 * NoCardRegisterListener carries the password and phone forward. A code must therefore be
 * requested before registering; otherwise smsDown is still null and the register step stops.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.register.SmsDown;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.FormatErrorKeys;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.view.LineLinearLayout;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.InputCheckUtil;
import cn.egame.terminal.usersdk.utils.TextWatcherUtils;

/**
 * 注册
 * 
 */
public class RegistNoCardFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = "RegistNoCardFragment";
	private View view;

	private EditText etInputUserPassword;
	private ImageView btnDeleteUserPwd;

	private EditText etInputUserPhone;
	private EditText etVarify;

	Button btnGetNoCardVarify;

	private ImageView btnDeleteUserPhone;
	private ImageView btnDeleteVarify;

	private Button btnRegNoCard;

	private TextView egameRegisterAgreement;

	private String userPhone;

	/**
	 * Shared between the get-code and register steps; each code request replaces it with a new
	 * instance.
	 */
	SmsDown smsDown = null;
	private LineLinearLayout egameLoginPwrl;

	/**
	 * Built with this fragment when the fragment is created; the listener classes in this package
	 * can reach it through package access.
	 */
	EmptySsoListener loginCallback = new RegistNoCardCallback(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(FindRUtil.getLayout("egame_regst_no_card_fragment", getActivity()), container, false);

		this.etInputUserPassword = view.findViewById(FindRUtil.getId("egame_et_register_password", SdkConfig.context));
		this.btnDeleteUserPwd = view.findViewById(FindRUtil.getId("egame_register_delete_input_pwd", SdkConfig.context));

		this.etInputUserPhone = view.findViewById(FindRUtil.getId("egame_et_register_phone", SdkConfig.context));
		this.etVarify = view.findViewById(FindRUtil.getId("egame_et_varify", SdkConfig.context));
		this.btnGetNoCardVarify = view.findViewById(FindRUtil.getId("bt_get_varify_code", SdkConfig.context));

		this.btnDeleteUserPhone = view.findViewById(FindRUtil.getId("egame_register_delete_input", SdkConfig.context));
		this.btnDeleteVarify = view.findViewById(FindRUtil.getId("iv_delete_varify_code", SdkConfig.context));

		this.btnRegNoCard = view.findViewById(FindRUtil.getId("bt_register_no_card", SdkConfig.context));

		this.egameRegisterAgreement = view.findViewById(FindRUtil.getId("egame_register_agreement", SdkConfig.context));
		egameLoginPwrl = view.findViewById(FindRUtil.getId("egame_login_pwrl", SdkConfig.context));
		// Set before the view is shown, so this layout draws without its line.
		egameLoginPwrl.isHideLine = true;

		// Each TextWatcherUtils ties a field to its delete icon as the text changes.
		this.etInputUserPhone.addTextChangedListener(new TextWatcherUtils(etInputUserPhone, btnDeleteUserPhone, null));

		this.etInputUserPassword.addTextChangedListener(new TextWatcherUtils(etInputUserPassword, btnDeleteUserPwd, null));
		etInputUserPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

		this.etVarify.addTextChangedListener(new TextWatcherUtils(etVarify, btnDeleteVarify, null));

		btnGetNoCardVarify.setOnClickListener(this);
		btnRegNoCard.setOnClickListener(this);
		btnDeleteUserPhone.setOnClickListener(this);
		btnDeleteUserPwd.setOnClickListener(this);
		btnDeleteVarify.setOnClickListener(this);

		etInputUserPhone.addTextChangedListener(new TextWatcherUtils(etInputUserPhone, btnDeleteUserPhone, null));

		etInputUserPassword.addTextChangedListener(new TextWatcherUtils(etInputUserPassword, btnDeleteUserPwd, null));

		etVarify.addTextChangedListener(new TextWatcherUtils(etVarify, btnDeleteVarify, null));

		// 同意《星乐园注册协议》
		String normalStr = "注册表示您同意";
		String linkStr = "《星乐园注册协议》";
		// The span offsets come from the plain string lengths: 7 characters of lead text, then the
		// 9-character agreement title, covering 7 to 16. They only line up because fromHtml leaves
		// this text, which has no markup, unchanged.
		SpannableString spannableString = new SpannableString(Html.fromHtml(normalStr + linkStr));
		spannableString.setSpan(new NoCardRulesSpan(this), normalStr.length(), normalStr.length() + linkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(FindRUtil.getColor("egame_ff1c93ff", SdkConfig.context))), normalStr.length(),
				normalStr.length() + linkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		egameRegisterAgreement.setText(spannableString);
		// A transparent highlight stops the tapped agreement text from getting a coloured
		// background. LinkMovementMethod lets the TextView pass taps to click spans in its text.
		egameRegisterAgreement.setHighlightColor(Color.TRANSPARENT);
		egameRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == FindRUtil.getId("egame_register_delete_input", SdkConfig.context)) {
			etInputUserPhone.setText("");
		} else if (id == FindRUtil.getId("egame_register_delete_input_pwd", SdkConfig.context)) {
			etInputUserPassword.setText("");
		} else if (id == FindRUtil.getId("iv_delete_varify_code", SdkConfig.context)) {
			etVarify.setText("");
		} else if (id == FindRUtil.getId("bt_get_varify_code", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(), EventKeys.downsmsRegisterGetVerifyCode);
			// 获取验证码
			userPhone = etInputUserPhone.getText().toString();
			// Rule 3 is the phone-number format in InputCheckUtil; the request only goes out when
			// the network check also passes.
			if (!InputCheckUtil.check(userPhone, 3)) {
				EventLogger.logEvent(getActivity(), FormatErrorKeys.downsmsRegistPageFormatErrPhone, null);
				inputTipShow(activity, etInputUserPhone, "请输入正确的手机号");
				return;
			}
			if (CheckPhoneUtils.checkNet(getActivity())) {
				registerGetValidateCode(getActivity(), userPhone);
			}

		} else if (id == FindRUtil.getId("bt_register_no_card", SdkConfig.context)) {

			EventLogger.logEvent(getActivity(), EventKeys.downsmsRegisterRegist);
			String egamePhone = etInputUserPhone.getText().toString();
			String egamePwd = etInputUserPassword.getText().toString();
			String validateCode = etVarify.getText().toString();
			// The code is checked before the password, so only the first failing field gets a tip.
			// Rule 2 is the password rule, and its tip says 8 to 20 digits, lower-case or
			// upper-case letters.
			if(!InputCheckUtil.check(validateCode, 0)) {
				EventLogger.logEvent(getActivity(), FormatErrorKeys.downsmsRegistPageFormatErrVerifyCode, null);
				inputTipShow(activity, etVarify, "请输入验证码");
				return;
			}
			if (!InputCheckUtil.check(egamePwd, 2)) {
				EventLogger.logEvent(getActivity(), FormatErrorKeys.downsmsRegistPageFormatErrPwd, null);
				inputTipShow(activity, etInputUserPassword, "密码必须为8-20位（数字、小写字母及大写字母）");
				return;
			}
			// The phone is read again from the field at this moment and passed along with the
			// password to the verify step.
			registerCheckValidateCode(getActivity(), validateCode, egamePhone, egamePwd);

		}
	}

	/**
	 * 获取验证码之前先用接口检测手机号
	 */
	public void registerGetValidateCode(final Context context,final String phoneNum) {
		activity.showProgress("获取验证码中...");

		// Created before the number check and kept in smsDown for registerCheckValidateCode; the
		// other constructor values are passed as they stand.
		smsDown = new SmsDown(context, phoneNum, "", 102);
		NetworkCenter.checkPhoneNumber(phoneNum, new NoCardPhoneCheckListener(this));
	}

	public void registerCheckValidateCode(final Context context,final String validateCode,final String egamePhone,final String egamePwd) {
		activity.showProgress("正在注册");

		// No code has been requested yet: the progress shown above is dismissed and registration
		// stops without a message.
		if(smsDown == null) {
			activity.dismissProgress();
			return;
		}
		// The listener carries the password and phone so that registration can continue once the
		// code is verified.
		smsDown.verify(validateCode, new NoCardRegisterListener(this, egamePwd, egamePhone));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session when this page comes to the foreground.
		EventLogger.logResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Records leaving this page under the SMS-registration view key.
		EventLogger.logPause(getActivity(), ViewKeys.downsmsRegisterView, null);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

}
