/*
 * Shows the page that registers by SMS with a chosen password, and falls back to
 * RegistNoCardFragment in the parent's sub-container when SMS sending cannot be used. On Android M
 * and later a register tap first checks SEND_SMS. If it is granted, submitPasswordRegister runs.
 * If it is missing, it is requested and this fragment is registered for the answer, unless a
 * rationale is due, in which case the page switches to the fallback. submitPasswordRegister checks
 * the password, shows progress and runs a Checker whose listener carries the password, and
 * sendSmsRegister builds the SmsUp request from a password. The permission answer comes back
 * through onActivityBackResult, which either submits or falls back.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.sdk.openapi.password.Checker;
import cn.egame.terminal.sdk.openapi.register.SmsUp;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.FormatErrorKeys;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.view.LineLinearLayout;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.InputCheckUtil;
import cn.egame.terminal.usersdk.utils.TextWatcherUtils;
import cn.egame.terminal.usersdk.utils.ToastUtils;

public class RegistWithCardFragment extends BaseFragment implements OnClickListener {
    public static final String TAG = "RegistWithCardFragment";
    private View rootView;

    private EditText passwordInput;
    private ImageView clearPasswordIcon;
    private Button registerButton;
    private TextView agreementText;
    private LineLinearLayout passwordLayout;

    /**
     * Built at construction with this fragment, before any view exists.
     */
    EmptySsoListener sessionListener = new CardAutoLoginCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("egame_regst_with_card_fragment", getActivity()), container, false);
        passwordInput = rootView.findViewById(FindRUtil.getId("egame_et_register_password", SdkConfig.context));
        clearPasswordIcon = rootView.findViewById(FindRUtil.getId("egame_register_delete_input_pwd", SdkConfig.context));
        registerButton = rootView.findViewById(FindRUtil.getId("bt_register_with_card", SdkConfig.context));
        agreementText = rootView.findViewById(FindRUtil.getId("egame_register_agreement", SdkConfig.context));
        passwordLayout = rootView.findViewById(FindRUtil.getId("egame_login_pwrl", SdkConfig.context));
        // Set before the root view is returned for attaching.
        passwordLayout.isHideLine = true;

        clearPasswordIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new TextWatcherUtils(passwordInput, clearPasswordIcon, null));
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        String agreeHtml = "注册表示您同意《爱游戏注册协议》";
        SpannableString agreement = new SpannableString(Html.fromHtml(agreeHtml));
        // Same 16-character sentence and same range as on the username page: offsets 7 to 16 cover
        // 《爱游戏注册协议》, and both spans use that range.
        agreement.setSpan(new CardRulesSpan(this), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ForegroundColorSpan(getResources().getColor(FindRUtil.getColor("egame_ff1c93ff",
                SdkConfig.context))), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(agreement);
        agreementText.setHighlightColor(Color.TRANSPARENT);  //设置点击后的颜色为透明
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == FindRUtil.getId("bt_register_with_card", SdkConfig.context)) {
            //判断是否有短信权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Queried on every click, because the user can change the permission between
                // clicks.
                int hasSmsSendPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS);
                if (hasSmsSendPermission != PackageManager.PERMISSION_GRANTED) {   //发短信权限
                    // This returns false both before the first request and after the user chose
                    // never to be asked again; in that second case the request below reports a
                    // denial at once. It returns true after a plain refusal, and then the page
                    // switches to registration without a card instead of asking again.
                    boolean showRational = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.SEND_SMS);
                    if (!showRational) {
                        // Must come before requestPermissions so that, when the answer for
                        // SEND_SMS_CODE arrives, the activity already knows which fragment should
                        // receive it.
                        activity.addBackResultFragment(BaseFragmentActivity.SEND_SMS_CODE, this);
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.SEND_SMS}, BaseFragmentActivity.SEND_SMS_CODE);
                    } else {
                        ((BaseFragment) getParentFragment())
                                .changeSubView(new RegistNoCardFragment(), FindRUtil.getId("fl_container_sub", SdkConfig.context));
                    }
                } else {
                    submitPasswordRegister();
                }
            } else {
                // Below Android M permissions are granted at install time, so no runtime check is
                // made.
                submitPasswordRegister();
            }
        } else if (id == FindRUtil.getId("egame_register_delete_input_pwd", SdkConfig.context)) {
            passwordInput.setText("");
        }
    }

    /**
     * Reached both from a direct click and from a granted permission answer, so the register event
     * and the password check happen on both paths.
     */
    private void submitPasswordRegister() {
        EventLogger.logEvent(getActivity(), EventKeys.upsmsRegisterRegist);
        String password = passwordInput.getText().toString();
        // On a bad password the event is logged, a tip is shown and nothing is sent. No progress
        // has been shown yet, so there is none to dismiss.
        if (!InputCheckUtil.check(password, 2)) {
            EventLogger.logEvent(getActivity(), FormatErrorKeys.upsmsRegistPageFormatErrPwd, null);
            inputTipShow(activity, passwordInput, "密码必须为8-20位（数字、小写字母及大写字母）");
            return;
        }

        if (CheckPhoneUtils.checkNet(activity)) {
            final String pwd = passwordInput.getText().toString();
            activity.showProgress("正在注册");
            Checker checker = new Checker(activity, "", pwd);
            // The listener receives the password read here, so later steps use the value that
            // passed the check above.
            checker.check(new RegistWithCardCheckListener(this, pwd));
        }
    }

    //发注册的短信
    final void sendSmsRegister(String password) {
        // Builds the request from the password argument rather than reading the field again, so it
        // sends whatever value the caller passes.
        SmsUp smsUp = new SmsUp(getActivity(), password);
        // SmsUp can throw SecurityException when SEND_SMS is not held, for instance if it is
        // revoked after the check in onClick. The toast replaces a crash, and the page falls back
        // to registration without a card, as on a refused permission.
        try {
            smsUp.register(new RegistWithCardRegisterListener(this));
        } catch (SecurityException e) {
            // Without this, the progress shown by submitPasswordRegister would stay on screen,
            // since the register call never started.
            activity.dismissProgress();
            ToastUtils.showShortToast("您没有开启短信发送权限");
            ((BaseFragment) getParentFragment())
                    .changeSubView(new RegistNoCardFragment(), FindRUtil.getId("fl_container_sub", SdkConfig.context));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is reported straight to EgameAgent, while onPause goes through EventLogger with
        // this page's view key.
        EgameAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventLogger.logPause(getActivity(), ViewKeys.upsmsRegisterView, null);
    }

    /**
     * extradata must be a non-null Boolean: unboxing null throws NullPointerException and any
     * other type throws ClassCastException. True submits again through submitPasswordRegister.
     * False switches to the page without a card, the same fallback used when a rationale is due.
     */
    @Override
    public void onActivityBackResult(Object extradata) {
        super.onActivityBackResult(extradata);
        Boolean hasPermission = (Boolean) extradata;
        if (hasPermission) {
            submitPasswordRegister();
        } else {
            ((BaseFragment) getParentFragment())
                    .changeSubView(new RegistNoCardFragment(), FindRUtil.getId("fl_container_sub", SdkConfig.context));
        }
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }
}
