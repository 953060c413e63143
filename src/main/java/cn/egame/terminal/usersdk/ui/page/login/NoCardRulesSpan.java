/*
 * Clickable text span for the no-card registration agreement: it draws without an underline, and
 * when tapped it logs its own agreement event and opens the in-app browser on the rules page.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import egame.terminal.usersdk.customview.EgameBrowserActivity;

/**
 * 无卡注册的协议span
 */
class NoCardRulesSpan extends ClickableSpan
{
    final RegistNoCardFragment fragment;

    NoCardRulesSpan(RegistNoCardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // Because super is not called, ClickableSpan's default link colour is not applied either.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget)
    {
        // Uses the no-card event key, which keeps taps here apart from those on the other two
        // registration pages.
        EventLogger.logEvent(fragment.getActivity(), EventKeys.downsmsRegisterProtocal);
        Intent intent = new Intent(fragment.getActivity(), EgameBrowserActivity.class);
        intent.putExtra("url", "http://portal.example/support/rules");
        fragment.getActivity().startActivity(intent);
    }
}
