/*
 * Shows the login page that uses a phone number and an SMS code, and sends its other buttons to
 * password login, registration, a QQ chat and a password-recovery web page. Requesting a code and
 * logging in both check the phone, check the network, show progress and build a new OnceOauth for
 * that phone. The first calls getValidateCode; the second calls verify with the typed code.
 * Results arrive through listeners bound to this fragment, and no OnceOauth is kept between
 * clicks.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.sdk.openapi.auth.OnceOauth;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.FormatErrorKeys;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.InputCheckUtil;
import cn.egame.terminal.usersdk.utils.TextWatcherUtils;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import egame.terminal.usersdk.customview.ContainerActivity;
import egame.terminal.usersdk.customview.EgameBrowserActivity;

/**
 * 免密登录
 */
public class VarifyCodeLoginFragment extends BaseFragment implements OnClickListener {

    private View rootView;
    private TextView protocolText, qqText, findPasswordText;
    private EditText phoneInput, verifyCodeInput;
    private ImageView clearPhoneIcon, clearVerifyIcon;
    private Button loginButton, usernameLoginButton, registerButton;
    Button getVerifyCodeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("egame_user_sdk_varify_code_login", getActivity()), container, false);
        protocolText = rootView.findViewById(FindRUtil.getId("tv_user_service_protocal", SdkConfig.context));
        phoneInput = rootView.findViewById(FindRUtil.getId("et_phone", SdkConfig.context));
        verifyCodeInput = rootView.findViewById(FindRUtil.getId("et_varify_code", SdkConfig.context));
        loginButton = rootView.findViewById(FindRUtil.getId("bt_login", SdkConfig.context));
        usernameLoginButton = rootView.findViewById(FindRUtil.getId("bt_username_login", SdkConfig.context));
        registerButton = rootView.findViewById(FindRUtil.getId("bt_register", SdkConfig.context));
        qqText = rootView.findViewById(FindRUtil.getId("tv_qq", SdkConfig.context));
        findPasswordText = rootView.findViewById(FindRUtil.getId("tv_find_password", SdkConfig.context));
        getVerifyCodeButton = rootView.findViewById(FindRUtil.getId("btn_get_varify_code", SdkConfig.context));
        clearPhoneIcon = rootView.findViewById(FindRUtil.getId("iv_egame_delete_input", SdkConfig.context));
        clearVerifyIcon = rootView.findViewById(FindRUtil.getId("iv_egame_delete_input_verify", SdkConfig.context));

        // Each text field is paired with its clear icon, which onClick empties.
        phoneInput.addTextChangedListener(new TextWatcherUtils(phoneInput, clearPhoneIcon, null));
        verifyCodeInput.addTextChangedListener(new TextWatcherUtils(verifyCodeInput, clearVerifyIcon, null));

        loginButton.setOnClickListener(this);
        usernameLoginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        getVerifyCodeButton.setOnClickListener(this);
        qqText.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        clearVerifyIcon.setOnClickListener(this);

        String agreeHtml = "温馨提示:未注册爱游戏帐号的手机号,登录时将自动注册,且代表您已同意《用户服务协议》";
        SpannableString agreement = new SpannableString(Html.fromHtml(agreeHtml));
        // The tag-free sentence is 42 characters long. Offsets 34 to 42 cover 《用户服务协议》 at its end,
        // so only that title is clickable and colored. If the sentence changes, both ranges must
        // be counted again.
        agreement.setSpan(new RulesClickableSpan(this), 34, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ForegroundColorSpan(getResources().getColor(FindRUtil.getColor("egame_ff1c93ff",
                SdkConfig.context))), 34, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(agreement);
        protocolText.setHighlightColor(Color.TRANSPARENT);  //设置点击后的颜色为透明
        // Without LinkMovementMethod, taps would not reach RulesClickableSpan.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == FindRUtil.getId("bt_login", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.verifyCodeLoginLogin);
            String varifyCode = verifyCodeInput.getText().toString();
            String phone = phoneInput.getText().toString();
            // The phone is checked before the code, so an empty form shows only the phone tip.
            // Each failure logs its own format-error key and returns before any network work.
            if (!InputCheckUtil.check(phone, 3)) {
                EventLogger.logEvent(getActivity(), FormatErrorKeys.verifyLoginPageFormatErrPhone, null);
                inputTipShow(activity, phoneInput, "请输入正确的手机号");
                return;
            }
            // Check mode 0 is used for the code; its tip only asks the user to enter one.
            if (!InputCheckUtil.check(varifyCode, 0)) {
                EventLogger.logEvent(getActivity(), FormatErrorKeys.verifyLoginPageFormatErrVerifyCode, null);
                inputTipShow(activity, verifyCodeInput, "请输入验证码");
                return;
            }
            if (CheckPhoneUtils.checkNet(activity)) {
                activity.showProgress("正在登录");
                // A new instance is built with the same phone and the same constant 115 as the
                // code request. It is handed to the listener together with the code, so the
                // listener works with this exact instance.
                OnceOauth onceOauth = new OnceOauth(activity, phone, 115);
                onceOauth.verify(varifyCode, new OauthResultListener(this, onceOauth, varifyCode));
            }

        } else if (id == FindRUtil.getId("bt_username_login", SdkConfig.context)) {
            // The swap below casts the host to ContainerActivity, so this branch needs that
            // activity type or it throws ClassCastException.
            EventLogger.logEvent(getActivity(), EventKeys.verifyCodeLoginPwdLogin);
            ((ContainerActivity) getActivity()).changeView(null, new LoginFragment(), false, false);

        } else if (id == FindRUtil.getId("bt_register", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.verifyCodeLoginRegister);
            // Goes through the BaseFragment activity reference and passes this fragment as the
            // source view, unlike the password-login branch.
            activity.changeView(this, new RegistFragment(), true, false);

        } else if (id == FindRUtil.getId("tv_qq", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.verifyCodeLoginQq);
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000001";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no app handles the mqqwpa scheme, startActivity throws
                // ActivityNotFoundException, and the catch turns that into a toast asking the user
                // to install QQ.
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShortToast("请您先安装QQ");
                e.printStackTrace();
            }

        } else if (id == FindRUtil.getId("tv_find_password", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.verifyCodeLoginFindPwd);
            // The in-SDK browser receives the page to load through the "url" extra.
            Intent intent = new Intent(activity, EgameBrowserActivity.class);
            intent.putExtra("url", "https://passport.example/account/security/getpwd");
            activity.startActivity(intent);

        } else if (id == FindRUtil.getId("btn_get_varify_code", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.verifyCodeLoginGetCode);
            // The phone is read again on this click; requesting a code needs no verify code, so
            // only the phone is checked.
            String phone = phoneInput.getText().toString();
            if (!InputCheckUtil.check(phone, 3)) {
                EventLogger.logEvent(getActivity(), FormatErrorKeys.verifyLoginPageFormatErrPhone, null);
                inputTipShow(activity, phoneInput, "请输入正确的手机号");
                return;
            }
            if (CheckPhoneUtils.checkNet(activity)) {
                activity.showProgress("正在获取验证码");
                // This OnceOauth is not stored; the later login builds its own.
                OnceOauth onceOauth = new OnceOauth(activity, phone, 115);
                onceOauth.getValidateCode(new VerifyCodeListener(this));
            }


        } else if (id == FindRUtil.getId("iv_egame_delete_input", SdkConfig.context)) {
            phoneInput.setText("");

        } else if (id == FindRUtil.getId("iv_egame_delete_input_verify", SdkConfig.context)) {
            verifyCodeInput.setText("");
        }

    }

    @Override
    public String getFragmentName() {
        // Returns the fully qualified class name, so the value changes if the class is moved or
        // renamed.
        return getClass().getName();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventLogger.logPause(getActivity(), ViewKeys.verifyCodeLoginView, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        EgameAgent.onResume(getActivity());
    }

}
