/*
 * Span for the rules link on the verification-code login page. It is drawn without an underline. A
 * click logs the protocol event and opens EgameBrowserActivity with the rules page in the "url"
 * extra.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import egame.terminal.usersdk.customview.EgameBrowserActivity;

class RulesClickableSpan extends ClickableSpan {

  final VarifyCodeLoginFragment fragment;

  RulesClickableSpan(VarifyCodeLoginFragment varifyCodeLoginFragment) {
    this.fragment = varifyCodeLoginFragment;
  }

  @Override public void updateDrawState(TextPaint ds) {
    // super.updateDrawState is not called, so ClickableSpan's default link colour is not applied
    // either.
    ds.setUnderlineText(false);
  }

  @Override public void onClick(View v) {
    EventLogger.logEvent(fragment.getActivity(), EventKeys.verifyCodeLoginProtocal);
    Intent rulesIntent = new Intent(fragment.getActivity(), EgameBrowserActivity.class);
    rulesIntent.putExtra("url", "http://portal.example/support/rules");
    fragment.getActivity().startActivity(rulesIntent);
  }
}
