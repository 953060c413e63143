/*
 * Binds a phone number in two steps: the user requests an SMS code, then submits it for
 * verification, and a rebind request follows. onClick routes each button by reference. The
 * get-code button checks the number and creates an SmsDown for it. The confirm button checks the
 * number and the code and verifies through that same SmsDown. The clear buttons empty their
 * fields. The smsDown field is the state shared between the steps, so verify and reBind depend on
 * an earlier code request. bindPhone and showNoticeDialog are final and package-visible.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.register.SmsDown;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.FormatErrorKeys;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.InputCheckUtil;
import cn.egame.terminal.usersdk.utils.TextWatcherUtils;

public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "BindPhoneFragment";
    private View rootView;
    private EditText phoneInput;
    private EditText codeInput;
    private Button confirmButton;
    private ImageView clearPhoneButton;
    private ImageView clearCodeButton;
    private TextView titleView;
    private SmsDown smsDown;
    /**
     * Unlike the other views, this button is package-visible.
     */
    Button getCodeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("activity_bind_phone_fragment", getActivity()),
                container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        phoneInput = rootView.findViewById(FindRUtil.getId("phone", SdkConfig.context));
        codeInput = rootView.findViewById(FindRUtil.getId("varify", SdkConfig.context));
        getCodeButton = rootView.findViewById(FindRUtil.getId("bt_get_varify_code",
                SdkConfig.context));
        confirmButton = rootView.findViewById(FindRUtil.getId("confirm", SdkConfig.context));
        clearPhoneButton = rootView.findViewById(FindRUtil.getId("btn_egame_delete_phone",
                SdkConfig.context));
        clearCodeButton = rootView.findViewById(FindRUtil.getId("btn_egame_delete_varify",
                SdkConfig.context));
        titleView = rootView.findViewById(FindRUtil.getId("first_title", SdkConfig.context));
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("系统提示");
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
        // Each field gets its own clear button through TextWatcherUtils; the third argument is
        // null for both fields.
        phoneInput.addTextChangedListener(new TextWatcherUtils(phoneInput, clearPhoneButton, null));
        codeInput.addTextChangedListener(new TextWatcherUtils(codeInput, clearCodeButton, null));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by object identity, so only the exact instances bound in initViews are
        // recognised.
        if (v == getCodeButton) {
            EventLogger.logEvent(getActivity(), EventKeys.clickBindPhoneGetVerify);
            requestVerifyCode();
        } else if (v == confirmButton) {
            EventLogger.logEvent(getActivity(), EventKeys.clickBindPhoneBind);
            submitVerifyCode();
        } else if (v == clearPhoneButton) {
            phoneInput.setText("");
        } else if (v == clearCodeButton) {
            codeInput.setText("");
        }
    }

    private void requestVerifyCode() {
        String phone = phoneInput.getText().toString();
        // 3: phone number format check
        if (InputCheckUtil.check(phone, 3)) {
            // Each valid request replaces smsDown, so verify and reBind use the number from the
            // most recent request.
            smsDown = new SmsDown(getActivity(), phone, 107);
            smsDown.getValidateCodeWithPhoneCheck(new BindPhoneCodeListener(this));
        } else {
            EventLogger.logEvent(getActivity(), FormatErrorKeys.bindPhonePageFormatErrPhone, null);
            inputTipShow(getActivity(), phoneInput, "请输入正确的手机号");
        }
    }

    /**
     * The phone is checked again but not passed on. Verification goes through smsDown, which was
     * created with the number from the code request; without a code request there is nothing to
     * verify.
     */
    private void submitVerifyCode() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // 3: phone number format check, 5: verify code format check
        if (InputCheckUtil.check(phone, 3)) {
            // A null smsDown means no code was requested yet. This is tested before the code
            // format, so the user is told to get a code first.
            if (smsDown == null) {
                inputTipShow(getActivity(), codeInput, "请先获取验证码");
            } else if (InputCheckUtil.check(code, 5)) {
                smsDown.verify(code, new BindPhoneVerifyListener(this));
            } else {
                EventLogger.logEvent(getActivity(), FormatErrorKeys.bindPhonePageFormatErrVerifyCode, null);
                inputTipShow(getActivity(), codeInput, "请输入正确的验证码");
            }
        } else {
            EventLogger.logEvent(getActivity(), FormatErrorKeys.bindPhonePageFormatErrPhone, null);
            inputTipShow(getActivity(), phoneInput, "请输入正确的手机号");
        }
    }

    final void bindPhone() {
        // The progress message is shown before reBind starts. smsDown must be non-null here, or
        // the call throws NullPointerException.
        activity.showProgress("正在绑定手机号");
        smsDown.reBind("", SdkConfig.accessToken, "mac address", new BindPhoneResultListener(this));
    }

    final void showNoticeDialog(int type) {
        // Builds a NoramlDialogFragment with the given "type" as its only argument and switches to
        // it through changeView.
        NoramlDialogFragment noramlDialogFragment = new NoramlDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        noramlDialogFragment.setArguments(bundle);
        changeView(this, noramlDialogFragment, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventLogger.logPause(getActivity(), ViewKeys.bindPhoneView, null);
    }

    @Override
    public String getFragmentName() {
        return null;
    }

}
