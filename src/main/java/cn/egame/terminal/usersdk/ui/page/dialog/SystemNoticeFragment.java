/*
 * Shows a list of notices one at a time, with a WebView body, a title, left and right arrows, and
 * a confirm button. newInstance puts the list and the systemNotice flag into the arguments, and
 * the overridden setArguments copies them into fields that every later method reads. The shared
 * index links onClick, showMessage and updateArrows. In system mode the checkbox is hidden and
 * confirm may upload package info first. In login mode confirm can save a "don't show again"
 * choice and fetch float info before finishing.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.usersdk.data.model.Message;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 系统公告及登录公告的Dialog
 *
 *
 */
public class SystemNoticeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView leftArrow, rightArrow;
    private Button confirmButton;
    private CheckBox checkBox;
    private TextView titleView;
    private WebView webView;
    private RelativeLayout viewPagerLayout;

    /**
     * Filled only by setArguments; loadFirstMessage reads entry 0, so an empty list fails on
     * creation.
     */
    private List<Message> messages;
    /**
     * Position of the notice on screen; loadFirstMessage resets it to 0.
     */
    private int index;
    // 是否是系统公告
    private boolean systemNotice;
    private View rootView;
    /**
     * Used to show progress during the package-info upload.
     */
    BaseFragmentActivity host;

    /**
     * 获取系统公告Fragment实例 系统公告和登录公告的区别就在于后者可以选择不再显示，而前者必须显示
     *
     * @param messageList
     *            公告列表
     * @param systemNotice
     *            是否是系统公告
     * @return
     */
    public static SystemNoticeFragment newInstance(List<Message> messageList, boolean systemNotice) {
        SystemNoticeFragment fragment = new SystemNoticeFragment();
        Bundle argument = new Bundle();
        // The cast succeeds only if the list's runtime class is Serializable, such as ArrayList;
        // otherwise it throws ClassCastException.
        argument.putSerializable("msgList", (Serializable) messageList);
        argument.putBoolean("isSystemNotice", systemNotice);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a BaseFragmentActivity, or this cast throws.
        host = (BaseFragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("activity_system_notice_fragment", getActivity()), container,
                false);
        leftArrow = rootView.findViewById(FindRUtil.getId("egame_user_mesgpush_leftarr",
                SdkConfig.context));
        rightArrow = rootView.findViewById(FindRUtil.getId("egame_user_mesgpush_rightarr",
                SdkConfig.context));
        confirmButton = rootView.findViewById(FindRUtil.getId("comfirm", SdkConfig.context));
        checkBox = rootView.findViewById(FindRUtil.getId("egame_mesgpush_cb", SdkConfig.context));
        webView = rootView.findViewById(FindRUtil.getId("notice_webview", SdkConfig.context));
        titleView = rootView.findViewById(FindRUtil.getId("notice_title", SdkConfig.context));
        viewPagerLayout = rootView.findViewById(FindRUtil.getId("liner_viewPager", SdkConfig.context));

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The checkbox exists only for login notices, which can be hidden for the day; system
        // notices must always show.
        checkBox.setSelected(false);
        if (!systemNotice) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // This must come after all views are found, because loadFirstMessage sets up the WebView
        // and updates the arrows.
        loadFirstMessage();
        setupWindow();
        return rootView;
    }

    private void saveIgnoreMessages() {
        EventLogger.logEvent(getActivity(), EventKeys.clickLoginNoticeNotShow);
        StringBuilder builder = new StringBuilder();
        // Each id is followed by ";", so ids 7 and 9 give "7;9;".
        for (int i = 0; i < messages.size(); i++) {
            builder.append(messages.get(i).getMessage_id() + ";");
        }
        builder.delete(builder.length(), builder.length() + 1);
        AccountUtils.saveIgnoreMessage(getActivity(), builder.toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared against runtime FindRUtil lookups because library resource ids are not
        // compile-time constants.
        if (id == FindRUtil.getId("egame_user_mesgpush_leftarr", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.clickLoginNoticeLeft);
            // The left arrow stops at 0, so the first notice is shown again rather than going
            // negative.
            if (index > 0) {
                index--;
            }
            showMessage(index);
            updateArrows();
        } else if (id == FindRUtil.getId("egame_user_mesgpush_rightarr", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.clickLoginNoticeRight);
            if (index < messages.size() && messages.size() != 0) {
                index++;
            }
            showMessage(index);
            updateArrows();
        } else if (id == FindRUtil.getId("comfirm", SdkConfig.context)) {
            if (systemNotice) {
                EventLogger.logEvent(getActivity(), EventKeys.clickSystemNoticeOk);
                // The upload runs only when package info is known and the channel code equals that
                // fixed value. GameUpdateCallback then handles the reply while progress is
                // showing.
                if (SdkConfig.packageInfo != null && "10000000".equals(SdkConfig.channelCode)) {
                    host.showProgress("正在加载");
                    NetworkCenter.uploadPackageInfo(SdkConfig.packageInfo.packageName,
                            SdkConfig.packageInfo.versionCode, new GameUpdateCallback(SystemNoticeFragment.this));
                } else if (getActivity() != null) {
                    // Result code 1000 tells the calling activity that the system notice was
                    // acknowledged.
                    getActivity().setResult(1000);
                    getActivity().finish();
                }
            } else {
                if (checkBox.isChecked()) {
                    // 勾选了不再显示，则保存该公告的id列表和当前日期
                    saveIgnoreMessages();
                    Date current = new Date();
                    // The date has day resolution, so the saved choice covers the current calendar
                    // day.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String showDate = format.format(current);
                    AccountUtils.saveIgnoreDate(getActivity(), showDate);
                }
                EventLogger.logEvent(getActivity(), EventKeys.clickLoginNoticeOk);
                // Float info is requested only for a logged-in user. The activity finishes
                // straight after, without waiting for the reply.
                if (SdkConfig.accessToken != null) {
                    // 关闭登录公告后，获取浮标信息
                    NetworkCenter.fetchFloatInfo(getActivity(), new FloatTipInfoListener(SystemNoticeFragment.this));
                }
                getActivity().finish();
            }
        }
    }

    private void loadFirstMessage() {
        index = 0;
        webView.setWebViewClient(new NoticeWebViewClient(SystemNoticeFragment.this));
        // Color 0 is fully transparent, so the window's rounded dark background shows behind the
        // HTML.
        webView.setBackgroundColor(0);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        if (systemNotice) {
            // Adding this style to every img tag caps images at the view width and keeps their
            // aspect ratio.
            String content = messages.get(index).message_content
                    .replace("<img", "<img style='max-width:100%;height:auto;'");
            String textColor = "<style>p {color:#FFFFFF;}</style>";
            // The appended style turns paragraph text white. loadDataWithBaseURL keeps '#' and '%'
            // as text, and the encoding makes non-ASCII text decode as UTF-8.
            webView.loadDataWithBaseURL(null, content + textColor, "text/html", "UTF-8", null);
        } else {
            String content = messages.get(index).message_content.replace("<img",
                    "<img style='max-width:100%;height:auto;'");
            // Wrapping the body in a paragraph lets the white p style apply to plain text in login
            // notices.
            content = "<p>" + content + "</p>";
            // 替换强制设置字体颜色为白色
            String textColor = "<style>p {color:#FFFFFF;}</style>";
            webView.loadDataWithBaseURL(null, content + textColor, "text/html", "UTF-8", null);
        }
        CPLogger.cpI("lihua", "scale:" + webView.getScale());
        titleView.setText(messages.get(index).message_title);
        updateArrows();
    }

    private void showMessage(int index) {
        // This reuses the WebView settings applied in loadFirstMessage, so it must only run after
        // that.
        titleView.setText(messages.get(index).message_title);
        if (systemNotice) {
            String content = messages.get(index).message_content
                    .replace("<img", "<img style='max-width:100%;height:auto;'");
            String textColor = "<style>p {color:#FFFFFF;}</style>";
            webView.loadDataWithBaseURL(null, content + textColor, "text/html", "UTF-8", null);
        } else {
            String content = messages.get(index).message_content.replace("<img",
                    "<img style='max-width:100%;height:auto;'");
            content = "<p>" + content + "</p>";
            // 替换强制设置字体颜色为白色
            String textColor = "<style>p {color:#FFFFFF;}</style>";
            webView.loadDataWithBaseURL(null, content + textColor, "text/html", "UTF-8", null);
        }
    }

    private void updateArrows() {
        int size = messages.size();
        // With 3 notices, index 0 hides left and shows right, 2 shows left and hides right, and 1
        // shows both. With 1 notice, both end up hidden.
        if (index == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
            if (size > 1) {
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
        if (index == size - 1) {
            rightArrow.setVisibility(View.INVISIBLE);
            if (size != 1) {
                leftArrow.setVisibility(View.VISIBLE);
            }
        }

        if (index > 0 && index < size - 1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A null bundle leaves messages and systemNotice unchanged.
        if (null != args) {
            messages = (List<Message>) args.getSerializable("msgList");
            systemNotice = args.getBoolean("isSystemNotice");
        }
    }

    private void setupWindow() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        getActivity().getWindow().setBackgroundDrawable(
                getResources().getDrawable(FindRUtil.getDrawable("egame_shape_corners_222222", SdkConfig.context)));
        int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int h = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The height is 90% of the shorter screen side: 720x1280 gives 648, and 1280x720 also
        // gives 648; the width wraps the content.
        params.height = (int) (w * 0.9);
        if (w > h) {
            params.height = (int) (h * 0.9);
        }
        rootView.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The leave event is keyed by mode so the two notice kinds are counted apart.
        if (systemNotice) {
            EventLogger.logPause(getActivity(), ViewKeys.systemNoticeView, null);
        } else {
            EventLogger.logPause(getActivity(), ViewKeys.loginNoticeView, null);
        }

    }

    @Override
    public String getFragmentName() {
        // Returns null, like NoramlDialogFragment.
        return null;
    }
}
