/*
 * Shows a gift activation code and lets the user copy it or dismiss the screen. newInstance puts
 * the code under "activeCode", and the overridden setArguments copies it into activeCode, which
 * onCreateView then displays. A notice below gets a RulesLinkSpan and a colour span over the same
 * character range, with LinkMovementMethod set so taps reach the link. Both buttons finish the
 * host activity; the copy button first puts the code on the clipboard and shows a toast.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.GiftApiHelper;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

public class GetGiftCodeSuccDialogFragment extends BaseFragment implements
        View.OnClickListener {

    private View rootView;
    private TextView activeCodeView;
    private TextView protocolView;
    private Button cancelButton, sureButton;
    /**
     * This is set only through setArguments, so it is null if arguments never arrive.
     */
    private String activeCode;

    public static GetGiftCodeSuccDialogFragment newInstance(String code) {
        GetGiftCodeSuccDialogFragment instance = new GetGiftCodeSuccDialogFragment();
        Bundle args = new Bundle();
        args.putString("activeCode", code);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(
                FindRUtil.getLayout("egame_get_num_succ_dialog", getActivity()),
                container, false);
        activeCodeView = rootView.findViewById(FindRUtil.getId(
                "tv_active_code", SdkConfig.context));
        protocolView = rootView.findViewById(FindRUtil.getId(
                "tv_protocal", SdkConfig.context));
        cancelButton = rootView.findViewById(FindRUtil.getId(
                "cancel_btn", SdkConfig.context));
        sureButton = rootView.findViewById(FindRUtil.getId("sure_btn",
                SdkConfig.context));
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        activeCodeView.setText(activeCode);
        // Wrapping the Html.fromHtml result in a SpannableString makes it mutable, so spans can be
        // added to it.
        SpannableString spannableString = new SpannableString(
                Html.fromHtml("温馨提示:未注册爱游戏帐号的手机号,登录时将自动注册,且代表您已同意《用户服务协议》"));
        // Characters 34..42 cover the clickable agreement title
        spannableString.setSpan(new RulesLinkSpan(this), 34, 42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour resource is looked up by name and applied to the same range as the link. Both
        // spans are exclusive, so text typed at either edge is not styled.
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(FindRUtil.getColor("egame_ff1c93ff", SdkConfig.context))), 34, 42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolView.setText(spannableString);
        // A fully transparent colour, so tapping the link shows no highlight.
        protocolView.setHighlightColor(Color.TRANSPARENT);
        // Without this movement method, the link span would receive no taps.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        return rootView;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        activeCode = bundle.getString("activeCode");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons are matched by their resolved ids, in the same way as in the game update page.
        if (id == FindRUtil.getId("cancel_btn", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.clickGiftSuccCancel);
            getActivity().finish();
        } else if (id == FindRUtil.getId("sure_btn", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.clickGiftSuccCopy);
            // The copy, the toast and the finish run in that order, so the toast is posted before
            // the screen closes.
            GiftApiHelper.copyToClipboard(activeCode, getActivity());
            ToastUtils.showShortToast(FindRUtil.getString("egame_copy_success", getActivity()));
            getActivity().finish();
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
        EventLogger.logPause(getActivity(), ViewKeys.getGiftSuccView, null);
    }

    @Override
    public String getFragmentName() {
        return null;
    }
}
