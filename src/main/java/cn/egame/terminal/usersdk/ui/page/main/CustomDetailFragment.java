/*
 * The customer-service page links to a help web page, a QQ chat and the phone dialer. initViews
 * wires the three rows to onClick, underlines the phone and QQ numbers and shows a fixed version
 * number. onClick tells the rows apart by their resolved ids, logs an event for each and starts
 * the matching activity. Resume and pause are reported to EventLogger.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.ui.view.MenuHeaderLinerLayout;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import egame.terminal.usersdk.customview.EgameBrowserActivity;

/**
 * 客服（包含qq，电话，常见问题）
 */
public class CustomDetailFragment extends BaseSubFragment implements View.OnClickListener {
    private View rootView;
    private MenuHeaderLinerLayout header;

    private TextView phoneText;
    private TextView qqText;
    private TextView versionText;
    private LinearLayout customLinear;
    private LinearLayout telLinear;
    private LinearLayout qqLinear;

    private ImageView logoView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("fragment_custom_detail", getActivity()), container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        header = rootView.findViewById(FindRUtil.getId("custom_header", SdkConfig.context));
        phoneText = rootView.findViewById(FindRUtil.getId("custom_phone_num", SdkConfig.context));
        qqText = rootView.findViewById(FindRUtil.getId("custom_qq_num", SdkConfig.context));
        versionText = rootView.findViewById(FindRUtil.getId("custom_version", SdkConfig.context));
        customLinear = rootView.findViewById(FindRUtil.getId("custom_linear", SdkConfig.context));
        telLinear = rootView.findViewById(FindRUtil.getId("tel_linear", SdkConfig.context));
        qqLinear = rootView.findViewById(FindRUtil.getId("qq_linear", SdkConfig.context));
        header.setTitle("客服");
        // The logo view is looked up but not configured here, so it shows whatever the layout
        // sets.
        logoView = rootView.findViewById(FindRUtil.getId("imageView", SdkConfig.context));
        customLinear.setOnClickListener(this);
        telLinear.setOnClickListener(this);
        qqLinear.setOnClickListener(this);
        // setFlags sets the paint flags to exactly the underline flag, so both numbers are drawn
        // underlined like links.
        phoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qqText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The version is a literal, so it shows 313 whatever package is installed.
        versionText.setText("版本号："+313);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == FindRUtil.getId("custom_linear", SdkConfig.context)){
            EventLogger.logEvent(getActivity(), EventKeys.clickHelpQuestions);
            // The help page opens in the SDK's own browser activity, which receives the address in
            // the "url" extra.
            Intent intent = new Intent(getActivity(), EgameBrowserActivity.class);
            intent.putExtra("url", "http://www.gamesite.example/support/help");
            getActivity().startActivity(intent);
        }else if (vId == FindRUtil.getId("qq_linear", SdkConfig.context)){
            EventLogger.logEvent(getActivity(), EventKeys.clickHelpQq);
            // startActivity throws ActivityNotFoundException when no installed app handles this
            // scheme, and that failure becomes the install-QQ toast.
            try {
                Intent qqIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                startActivity(qqIntent);
            } catch (Exception e) {

                ToastUtils.showShortToast("请您先安装QQ");
                e.printStackTrace();
            }
        }else if (vId == FindRUtil.getId("tel_linear", SdkConfig.context)){
            EventLogger.logEvent(getActivity(), EventKeys.clickHelpTel);
            // ACTION_DIAL only opens the dialer with the number filled in. The number is read from
            // the displayed text, so it always matches what the user sees.
            Intent callIntent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+phoneText.getText().toString()));
            startActivity(callIntent);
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
        // Pause is logged under the help view key, pairing with the resume logged above.
        EventLogger.logPause(getActivity(), ViewKeys.helpView,
                null);
    }
}
