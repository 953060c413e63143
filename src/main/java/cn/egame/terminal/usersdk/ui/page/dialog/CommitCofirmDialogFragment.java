/*
 * Collects a real name and an ID card number and submits them for real-name authentication.
 * onCreateView reads the isPayAuth flag from the arguments before initViews binds the views, shows
 * the title and close button, and attaches click and text listeners. The ID field uses
 * UpperCaseTextWatcher, which receives this fragment. submitAuth validates the name, then the ID,
 * and only then starts RealAuth with SdkConfig.accessToken. Page resume and pause go straight to
 * EgameAgent rather than through EventLogger.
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

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.sdk.openapi.account.RealAuth;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.FormatErrorKeys;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.InputCheckUtil;
import cn.egame.terminal.usersdk.utils.TextWatcherUtils;

public class CommitCofirmDialogFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "CommitCofirmDialogFragment";
    private View rootView;
    private EditText nameInput;
    /**
     * idInput and isPayAuth are package-visible, so classes such as UpperCaseTextWatcher in this
     * package can reach them.
     */
    EditText idInput;
    private Button confirmButton;
    private TextView titleView;
    private ImageView closeButton;
    private ImageView clearNameButton;
    private ImageView clearIdButton;
    boolean isPayAuth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("system_hint_view", getActivity()), container, false);
        // Arguments must be set before the view is created, or this throws. A missing "isPayAuth"
        // key reads as false.
        isPayAuth = getArguments().getBoolean("isPayAuth");
        initViews();
        return rootView;
    }

    private void initViews() {
        titleView = rootView.findViewById(FindRUtil.getId("first_title", SdkConfig.context));
        confirmButton = rootView.findViewById(FindRUtil.getId("comfirm", SdkConfig.context));
        closeButton = rootView.findViewById(FindRUtil.getId("btn_close", SdkConfig.context));
        nameInput = rootView.findViewById(FindRUtil.getId("name", SdkConfig.context));
        idInput = rootView.findViewById(FindRUtil.getId("card_ID", SdkConfig.context));
        clearNameButton = rootView.findViewById(FindRUtil.getId("btn_egame_delete_input",
                SdkConfig.context));
        clearIdButton = rootView.findViewById(FindRUtil.getId("btn_egame_delete_input_idcard",
                SdkConfig.context));
        clearNameButton.setOnClickListener(this);
        clearIdButton.setOnClickListener(this);
        closeButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleView.setText("系统提示");
        nameInput.addTextChangedListener(new TextWatcherUtils(nameInput, clearNameButton, null));
        idInput.addTextChangedListener(new UpperCaseTextWatcher(this, idInput, clearIdButton, null));
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            EventLogger.logEvent(getActivity(), EventKeys.clickAuthNameClose);
            // Closing finishes the host activity without setting a result.
            getActivity().finish();
        } else if (v == confirmButton) {
            submitAuth();
        } else if (v == clearIdButton) {
            idInput.setText("");
        } else if (v == clearNameButton) {
            nameInput.setText("");
        }
    }

    private void submitAuth() {
        // The submit event is logged before validation, so attempts with bad input are counted
        // too.
        EventLogger.logEvent(getActivity(), EventKeys.clickAuthNameSubmit);
        String name = nameInput.getText().toString();
        String id = idInput.getText().toString();
        // 6: real name format check, 7: ID card number format check
        if (InputCheckUtil.check(name, 6)) {
            if (InputCheckUtil.check(id, 7)) {
                activity.showProgress("正在实名认证，");
                // The ID goes to the RealAuth constructor, while the name and access token go to
                // auth. The progress message is shown only once both checks pass.
                RealAuth realAuth = new RealAuth(getActivity(), id);
                realAuth.auth(SdkConfig.accessToken, name, new RealAuthResultListener(this));
            } else {
                EventLogger.logEvent(getActivity(), FormatErrorKeys.authNamePageFormatErrCardId, null);
                inputTipShow(activity, idInput, "请填写真实有效身份证号");
            }
        } else {
            EventLogger.logEvent(getActivity(), FormatErrorKeys.authNamePageFormatErrName, null);
            inputTipShow(activity, nameInput, "请填写真实姓名");
        }

    }

    final void showNoticeDialog(int type) {
        // Same pattern as in the phone-binding page: a NoramlDialogFragment carrying only the
        // "type" argument replaces this page via changeView.
        NoramlDialogFragment noramlDialogFragment = new NoramlDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        noramlDialogFragment.setArguments(bundle);
        changeView(this, noramlDialogFragment, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        EgameAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        EgameAgent.onPause(getActivity(), ViewKeys.authNameView);

    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

}
