/*
 * Shows the details of one gift, loaded as JSON from a URL carried in the fragment arguments.
 * newInstance puts the URL in a Bundle, and setArguments copies it into the url field, so
 * onCreateView can bind every view and start the first fetch behind the loading view. The request
 * hands this fragment to GiftDetailLoadCallback. Once giftInfo (and optionally gameInfo) hold
 * data, refreshDetailViews paints the texts and icon, and updateActionState sets the action
 * button, progress and activation-code views from giftInfo.status. A click on the action button
 * goes to GiftApiHelper.requestGift with the current status, and the copy button copies the
 * activation code.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.egame.terminal.net.FastTube;
import cn.egame.terminal.net.core.TubeOptions;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.GameInfo;
import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.ui.page.GiftApiHelper;
import cn.egame.terminal.usersdk.ui.view.DataLoadingView;
import cn.egame.terminal.usersdk.ui.view.MenuHeaderLinerLayout;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.GlideUtils;
import cn.egame.terminal.usersdk.utils.ToastUtils;

public class GiftDetailFragment extends BaseSubFragment implements View.OnClickListener {

    private View rootView;
    DataLoadingView loadingView;

    private ImageView giftIcon;
    private TextView giftNameText;
    ProgressBar progressBar;
    TextView remainText;
    TextView searchNumText;
    Button getButton;
    private TextView periodText;
    private TextView contentText;
    private TextView exchangeTimeText;
    private TextView useMethodText;
    RelativeLayout activateCodeLayout;
    TextView activateCodeText;
    private Button copyButton;
    ScrollView scrollView;
    private LinearLayout detailLayout;

    /**
     * Gift shown on the page. It must be non-null before refreshDetailViews or any button click,
     * because both read it without a check.
     */
    GiftInfo giftInfo;

    /**
     * Game that owns the gift. It is optional: the icon is loaded only when this is set.
     */
    GameInfo gameInfo;

    /**
     * Request URL, copied from the arguments by setArguments and passed by onCreateView to the
     * first fetch.
     */
    String url;

    /**
     * Stores the URL under the "url" key and goes through setArguments, so the url field is
     * already set when onCreateView later reads it.
     */
    public static GiftDetailFragment newInstance(String url) {
        GiftDetailFragment fragment = new GiftDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private MenuHeaderLinerLayout headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("egame_gift_detail", getActivity()), container, false);
        loadingView = rootView.findViewById(FindRUtil.getId("data_loading_view", SdkConfig.context));
        giftIcon = rootView.findViewById(FindRUtil.getId("iv_game_icon", SdkConfig.context));
        giftNameText = rootView.findViewById(FindRUtil.getId("game_gift_name", SdkConfig.context));
        progressBar = rootView.findViewById(FindRUtil.getId("egame_gift_item_progressbar", SdkConfig.context));
        remainText = rootView.findViewById(FindRUtil.getId("egame_gift_item_remain_textView", SdkConfig.context));
        searchNumText = rootView.findViewById(FindRUtil.getId("tv_search_num", SdkConfig.context));
        getButton = rootView.findViewById(FindRUtil.getId("btn_get_num", SdkConfig.context));
        periodText = rootView.findViewById(FindRUtil.getId("egame_giftdetail_getPeriod", SdkConfig.context));
        contentText = rootView.findViewById(FindRUtil.getId("egame_giftdetail_giftcontent", SdkConfig.context));
        exchangeTimeText = rootView.findViewById(FindRUtil.getId("egame_giftdetail_exchangetime", SdkConfig.context));
        useMethodText = rootView.findViewById(FindRUtil.getId("egame_giftdetail_usemethd", SdkConfig.context));
        activateCodeLayout = rootView.findViewById(FindRUtil.getId("rl_activate_code", SdkConfig.context));
        activateCodeText = rootView.findViewById(FindRUtil.getId("tv_activate_code", SdkConfig.context));
        copyButton = rootView.findViewById(FindRUtil.getId("btn_copy_activate_code", SdkConfig.context));
        scrollView = rootView.findViewById(FindRUtil.getId("scroll", SdkConfig.context));
        detailLayout = rootView.findViewById(FindRUtil.getId("ll_egame_detail", SdkConfig.context));

        headerView = rootView.findViewById(FindRUtil.getId("head_content", SdkConfig.context));
        headerView.setTitle("礼包详情").setBackListener(this);
        getButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        // The first load passes isInit true, so the loading view covers the page until the
        // callback responds.
        getGiftDetailInfo(url, true);

        return rootView;
    }

    /**
     * Requests the gift as JSON with a 10 second read timeout and no reconnection attempts. With
     * isInit false the loading view is not shown, so a reload keeps the current page visible. Only
     * an exception thrown while starting the request is handled here: it logs, shows the no-data
     * message and hides the scroll view. Everything after the call returns goes through
     * GiftDetailLoadCallback.
     */
    public void getGiftDetailInfo(String url, final boolean isInit) {
        if (isInit) {
            loadingView.showLoading();
        }

        TubeOptions opts = new TubeOptions.Builder()
                .setHeaders(GiftApiHelper.buildHeaders(getActivity()))
                .setHttpMethod(0)
                .setSoTimeOut(10 * 1000)
                .setReconnectionTimes(0)
                .create();

        try {

            FastTube.getInstance().getJSON(url, opts, new GiftDetailLoadCallback(GiftDetailFragment.this,
                    isInit));
        } catch (Exception e) {
            CPLogger.cpI("jdoe", "获取我的礼包异常：" + e.toString());
            loadingView.showNoData("没有可领的礼包，下次早点来哦");
            scrollView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Repaints the page from giftInfo, which must be set. The texts take giftInfo's values as they
     * are, so a null field leaves its view empty. When gameInfo is null the icon is not reloaded
     * and keeps whatever it showed before.
     */
    final void refreshDetailViews() {
        updateActionState();
        giftNameText.setText(giftInfo.name);
        periodText.setText(giftInfo.period);
        contentText.setText(giftInfo.content);
        exchangeTimeText.setText(giftInfo.exchangeTime);
        useMethodText.setText(giftInfo.useMethod);
        if (gameInfo != null) {
            GlideUtils.loadUrlImage(getActivity(), gameInfo.icon, giftIcon, 102);
        }
    }

    /**
     * Copy button for the shown code. dueStatus 1 disables it with the gray background and the
     * over-due text; any other value, including 0, enables it with the green selector.
     */
    private void updateCopyButton() {
        if (giftInfo.dueStatus == 1) { //已过期
            copyButton.setEnabled(false);
            copyButton.setText(FindRUtil.getString("egame_over_due", getActivity()));
            copyButton.setBackgroundResource(FindRUtil.getDrawable("egame_shape_coners_12dp_gray_solid_button", SdkConfig.context));
        } else {
            copyButton.setEnabled(true);
            copyButton.setText(FindRUtil.getString("egame_copy", getActivity()));
            copyButton.setBackgroundResource(FindRUtil.getDrawable("egame_shape_coners_12dp_green_solid_selector", SdkConfig.context));
        }
    }

    /**
     * Sets up the action button and the remaining, count and code views from giftInfo.status. Only
     * states 0, 1 and 2 are handled; any other value leaves the views unchanged.
     */
    private void updateActionState() {
        switch (giftInfo.status) {
            case 0:
                getButton.setText(getActivity().getString(FindRUtil.getString("egame_get_num", getActivity())));
                getButton.setBackgroundResource(FindRUtil.getDrawable("egame_shape_coners_12dp_green_solid_selector", SdkConfig.context));
                // The text rounds but the bar truncates. A remainRatio of 0.456 gives 45.6, shown
                // as 46 in the text and 45 on the bar.
                remainText.setText(String.format(getActivity().getString(FindRUtil.getString("gift_remain", getActivity())), Math.round(giftInfo.remainRatio * 100)));
                progressBar.setProgress((int) (giftInfo.remainRatio * 100));
                getButton.setEnabled(true);
                searchNumText.setVisibility(View.GONE);
                // State 0 hides the code row and the search count. It does not make the progress
                // bar or remain text visible, so they keep whatever visibility they already have.
                activateCodeLayout.setVisibility(View.GONE);
                break;
            case 1:
                getButton.setText(getActivity().getResources().getString(FindRUtil.getString("egame_search_num", getActivity())));
                getButton.setBackgroundResource(FindRUtil.getDrawable("egame_shape_coners_12dp_orange_solid_selector", SdkConfig.context));
                progressBar.setVisibility(View.GONE);
                remainText.setVisibility(View.GONE);
                searchNumText.setVisibility(View.VISIBLE);
                searchNumText.setText("已淘" + giftInfo.searchCount + "次");
                getButton.setEnabled(true);

                // The code row appears only for a non-empty code that is not the literal text
                // "null". Otherwise its visibility and the copy button are left as they were.
                if (!TextUtils.isEmpty(giftInfo.activateCode) && !"null".equals(giftInfo.activateCode)) {
                    activateCodeLayout.setVisibility(View.VISIBLE);
                    activateCodeText.setText(giftInfo.activateCode);
                    updateCopyButton();
                }

                break;
            case 2:
                getButton.setText(getActivity().getResources().getString(FindRUtil.getString("egame_got_already", getActivity())));
                // State 2 shows the code row without checking the code. It also disables the
                // action button, so no further request can start from it.
                activateCodeLayout.setVisibility(View.VISIBLE);
                searchNumText.setVisibility(View.GONE);
                activateCodeText.setText(giftInfo.activateCode);
                updateCopyButton();
                getButton.setBackgroundResource(FindRUtil.getDrawable("egame_shape_coners_12dp_gray_solid_button", SdkConfig.context));
                progressBar.setVisibility(View.GONE);
                remainText.setVisibility(View.GONE);
                getButton.setEnabled(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getButton.getId()) {
            // Only states 0 and 1 log a click event. The request is sent whatever the status, with
            // the current status passed along to GiftApiHelper.requestGift.
            if (giftInfo.status == 0) {
                EventLogger.logEvent(getActivity(), EventKeys.clickGiftDetailGet);
            } else if (giftInfo.status == 1) {
                EventLogger.logEvent(getActivity(), EventKeys.clickGiftDetailRandomget);
            }
            GiftApiHelper.requestGift(getActivity(), giftInfo.giftId, giftInfo.status, new GiftDetailActionListener(GiftDetailFragment.this));
        } else if (id == copyButton.getId()) { //点击复制
            EventLogger.logEvent(getActivity(), EventKeys.clickGiftDetailCopy);
            // The success toast is shown straight after the copy call, without using any result
            // from it.
            GiftApiHelper.copyToClipboard(giftInfo.activateCode, getActivity());
            ToastUtils.showShortToast(FindRUtil.getString("egame_copy_success", getActivity()));
        }
    }

    /**
     * Runs each time arguments are set, including from newInstance. args must not be null because
     * getString is called on it directly, and a missing "url" key leaves url null.
     */
    @Override
    public void setArguments(Bundle args){
        super.setArguments(args);
        url = args.getString("url");
    }
}
