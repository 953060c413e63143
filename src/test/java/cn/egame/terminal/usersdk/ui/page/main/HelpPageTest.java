/*
 * Opens the user centre in mode 2 and checks the help page: its version text, and the three rows
 * that start a browser page, a chat link and the dialler. Each of these is read back as the next
 * started intent. The last step turns on Robolectric's activity check, so the chat intent finds no
 * handler and the page falls back to a toast.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import egame.terminal.usersdk.customview.EgameBrowserActivity;
import egame.terminal.usersdk.customview.UserInfoDetailActivity;

import org.junit.Test;

/** J14: the help tab's FAQ page, QQ link and dial. */
public class HelpPageTest extends UserCentreTestBase {

    @Test
    public void faqQqAndDial() {
        login();
        UserInfoDetailActivity a = openCentre(2);
        Fragment help = page(centre(a));
        assertEquals("版本号：313", ((TextView) view(help, "custom_version")).getText().toString());

        click(view(help, "custom_linear"));
        Intent faq = shadowOf(a).getNextStartedActivity();
        assertEquals(EgameBrowserActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://www.gamesite.example/support/help", faq.getStringExtra("url"));

        click(view(help, "qq_linear"));
        Intent qq = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", qq.getDataString());

        click(view(help, "tel_linear"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent must use the number the page itself shows, so the check follows whatever
        // number the layout holds.
        assertEquals("tel:" + ((TextView) view(help, "custom_phone_num")).getText(), dial.getDataString());

        // Without QQ installed the link gives a toast.
        shadowOf(a.getApplication()).checkActivities(true);
        // With the check on, starting an intent that nothing resolves fails, and that is the case
        // the install toast covers.
        click(view(help, "qq_linear"));
        assertEquals("请您先安装QQ", latestToast());
    }
}
