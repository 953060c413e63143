/*
 * Clickable text span for the username registration agreement: it draws without an underline, and
 * when tapped it logs the username agreement event and opens the in-app browser on the rules page.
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
 * 用户名注册的协议Span
 */
class UserNameRulesSpan extends ClickableSpan
{
    final RegistUserNameFragment fragment;

    UserNameRulesSpan(RegistUserNameFragment fragment)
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
        EventLogger.logEvent(fragment.getActivity(), EventKeys.usernameRegisterProtocal);
        Intent intent = new Intent(fragment.getActivity(), EgameBrowserActivity.class);
        // The rules page address travels to the browser activity under the "url" extra key.
        intent.putExtra("url", "http://portal.example/support/rules");
        fragment.getActivity().startActivity(intent);
    }
}
