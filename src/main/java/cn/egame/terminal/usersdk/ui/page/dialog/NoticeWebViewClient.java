/*
 * Stops the notice WebView from navigating: each link the page tries to follow opens in
 * EgameBrowserActivity instead. Returning true tells WebView that the load is handled.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import egame.terminal.usersdk.customview.EgameBrowserActivity;

class NoticeWebViewClient extends WebViewClient {
    final SystemNoticeFragment systemNoticeFragment;

    NoticeWebViewClient(SystemNoticeFragment systemNoticeFragment) {
        this.systemNoticeFragment = systemNoticeFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(systemNoticeFragment.getActivity(), EgameBrowserActivity.class);
        intent.putExtra("url", url);
        systemNoticeFragment.getActivity().startActivity(intent);
        return true;
    }
}
