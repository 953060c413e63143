/*
 * Shows the username-and-password registration page, checks both fields when register is tapped
 * and, if the network check passes, starts registration through Register with a listener that
 * keeps the entered credentials. onCreateView finds every view by resource name through FindRUtil
 * and sends the clear icons and the register button to onClick. It also turns the agreement title
 * into a colored, tappable link and asks NetworkCenter for a username, which is delivered to a
 * listener bound to this fragment. onResume and onPause only report page events.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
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

import cn.egame.terminal.sdk.openapi.register.Register;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.FormatErrorKeys;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.InputCheckUtil;
import cn.egame.terminal.usersdk.utils.TextWatcherUtils;

/**
 * 用户名注册
 */
public class RegistUserNameFragment extends BaseFragment
        implements OnClickListener {

    private View rootView;

    EditText usernameInput;
    private EditText passwordInput;
    private ImageView clearUsernameIcon, clearPasswordIcon;
    private Button registerButton;
    private TextView agreementText;

    public String mEgameName;

    /**
     * Created by the field initializer, so it exists and is bound to this fragment before
     * onCreateView runs.
     */
    EmptySsoListener sessionListener = new UserNameAutoLoginCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        int layout = FindRUtil.getLayout("egame_regst_username_fragment", getActivity());
        rootView = inflater.inflate(layout, container, false);
        passwordInput = rootView.findViewById(FindRUtil.getId("egame_et_register_password", SdkConfig.context));

        // The password variation only takes effect together with a class, so TYPE_CLASS_TEXT is
        // combined with it to mask the typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        usernameInput = rootView.findViewById(FindRUtil.getId("et_input_name", SdkConfig.context));
        clearPasswordIcon = rootView.findViewById(FindRUtil.getId("egame_register_delete_input_pwd", SdkConfig.context));
        clearUsernameIcon = rootView.findViewById(FindRUtil.getId("btn_egame_delete_input", SdkConfig.context));
        registerButton = rootView.findViewById(FindRUtil.getId("bt_register_username", SdkConfig.context));
        agreementText = rootView.findViewById(FindRUtil.getId("egame_register_agreement", SdkConfig.context));

        clearPasswordIcon.setOnClickListener(this);
        clearUsernameIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Each input gets its own watcher, paired with the icon that onClick uses to clear it.
        usernameInput.addTextChangedListener(new TextWatcherUtils(usernameInput, clearUsernameIcon, null));
        passwordInput.addTextChangedListener(new TextWatcherUtils(passwordInput, clearPasswordIcon, null));

        String agreeHtml = "注册表示您同意《爱游戏注册协议》";
        SpannableString agreement = new SpannableString(Html.fromHtml(agreeHtml));
        // Html.fromHtml leaves this tag-free sentence as it is, 16 characters long. Offsets 7 to
        // 16 run from the opening bracket to the end, covering 《爱游戏注册协议》, so the click span and
        // the color below mark exactly the agreement title. If the sentence is edited, both ranges
        // must be counted again.
        agreement.setSpan(new UserNameRulesSpan(this), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ForegroundColorSpan(getResources().getColor(FindRUtil.getColor("egame_ff1c93ff",
                SdkConfig.context))), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(agreement);
        agreementText.setHighlightColor(Color.TRANSPARENT);  //设置点击后的颜色为透明
        // LinkMovementMethod is what passes taps on the TextView to the clickable span; without it
        // the title would be colored but would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // Requested each time the view is created. The answer arrives at a listener that holds
        // this fragment, not as a return value.
        NetworkCenter.fetchUserName("10070101", new UserNameSuggestListener(this));

        return rootView;
    }

    public void onClick(View view) {
        int id = view.getId();
        // Ids come from name lookups rather than compile-time constants, so they are resolved on
        // every click and must use the same names as onCreateView.
        if (id == FindRUtil.getId("bt_register_username", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.usernameRegisterRegist);
            final String userName = usernameInput.getText().toString();
            final String pwd = passwordInput.getText().toString();
            // The username is checked first, then the password. Each failure logs its own
            // format-error event, shows a tip on the field that failed and returns, so a click
            // shows at most one tip. The numeric argument selects the rule InputCheckUtil applies.
            if (!InputCheckUtil.check(userName, 4)) {
                EventLogger.logEvent(getActivity(), FormatErrorKeys.usernameRegistPageFormatErrUsername, null);
                inputTipShow(activity, usernameInput, "请输入正确的用户名");
                return;
            }
            if (!InputCheckUtil.check(pwd, 2)) {
                EventLogger.logEvent(getActivity(), FormatErrorKeys.usernameRegistPageFormatErrPwd, null);
                inputTipShow(activity, passwordInput, "密码必须为8-20位（数字、小写字母及大写字母）");
                return;
            }

            // With no network the click ends here, before any progress is shown or Register is
            // called.
            if (CheckPhoneUtils.checkNet(activity)) {
                registerUser(userName, pwd);
            }

        } else if (id == FindRUtil.getId("egame_register_delete_input_pwd", SdkConfig.context)) {
            passwordInput.setText("");
        } else if (id == FindRUtil.getId("btn_egame_delete_input", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.usernameRegisterClearAccount);
            usernameInput.setText("");
        }

    }

    /**
     * Shows progress first, then passes user and pwd to the listener as well as to Register, so
     * the result handling has the credentials without reading the inputs again. This method never
     * dismisses the progress.
     */
    private void registerUser(String user, String pwd) {
        activity.showProgress("正在注册");
        Register.register(activity, user, pwd, new UserNameRegisterListener(this, user, pwd));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventLogger.logPause(getActivity(), ViewKeys.usernameRegisterView, null);
    }

    @Override
    public String getFragmentName() {
        return "RegistUserNameFragment";
    }
}
