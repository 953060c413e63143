/*
 * Clickable span in the gift-code success text that opens the rules page in EgameBrowserActivity.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import egame.terminal.usersdk.customview.EgameBrowserActivity;

class RulesLinkSpan extends ClickableSpan {
    final GetGiftCodeSuccDialogFragment fragment;

    RulesLinkSpan(GetGiftCodeSuccDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so the span gets neither an underline nor the link color and keeps
        // the surrounding text color.
        ds.setUnderlineText(false);
    }


    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(fragment.getActivity(), EgameBrowserActivity.class);
        intent.putExtra("url", "http://play.cn/support/rules");
        fragment.getActivity().startActivity(intent);
    }
}
