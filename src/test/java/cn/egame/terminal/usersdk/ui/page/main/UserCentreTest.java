package cn.egame.terminal.usersdk.ui.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.dialog.ActivityFragment;

import com.branovex.usersdk.EgameUserCore;

import egame.terminal.usersdk.customview.UserInfoDetailActivity;

import org.junit.Test;

/** J10: the user centre, its tabs, back through child pages and close. */
public class UserCentreTest extends UserCentreTestBase {

    /** The game opens the help tab; each tab shows its page; back leaves a child page, then closes. */
    @Test
    public void tabsBackAndClose() {
        login();
        UserInfoDetailActivity a = openCentre(2);
        Fragment centre = centre(a);
        assertTrue(((RadioButton) view(centre, "egame_rb_help")).isChecked());
        assertTrue(page(centre) instanceof CustomDetailFragment);
        assertEquals(View.VISIBLE, view(centre, "egame_rb_activity").getVisibility());

        click(view(centre, "egame_rb_activity"));
        assertTrue(page(centre) instanceof ActivityFragment);
        click(view(centre, "egame_rb_gift"));
        assertTrue(page(centre) instanceof GiftListFragment);
        click(view(centre, "egame_rb_account"));
        Fragment account = page(centre);
        assertTrue(account instanceof UserInfoFragment);

        click(view(account, "ticket_linear"));
        assertTrue(page(centre) instanceof CashCouponFragment);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(page(centre) == account);
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(a.isFinishing());
    }

    /** The float button opens the account tab; another channel has no activity tab; close. */
    @Test
    public void floatButtonOtherChannelAndClose() {
        login();
        SdkConfig.channelCode = "20000000";
        EgameUserCore.getInstance().callPluginActivity(game, 0);
        UserInfoDetailActivity a = start(shadowOf(game).getNextStartedActivity());
        Fragment centre = centre(a);
        assertEquals(View.GONE, view(centre, "egame_rb_activity").getVisibility());
        assertTrue(page(centre) instanceof UserInfoFragment);
        click(view(centre, "iv_back"));
        assertTrue(a.isFinishing());
    }

    /** Without a login the game gets a toast and no user centre. */
    @Test
    public void notLoggedIn() {
        SdkConfig.accessToken = null;
        EgameUserCore.getInstance().startActivityWithMode(game, 1);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("请您先登录", latestToast());
    }
}
