/*
 * Runs the action button of a NoramlDialogFragment, choosing what to do from the fragment's type
 * field. The two success-confirm types post an EventBus MsgInfo and finish the host activity. The
 * two start-confirm types log a click event and swap in the next step's fragment through
 * changeView. The pay real-auth success type posts message 12 with a result bundle and finishes.
 * The modify-password tip opens a browser page for a result, and any other type does nothing.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.utils.MsgInfo;

import egame.terminal.usersdk.customview.EgameBrowserActivity;

import org.simple.eventbus.EventBus;

class DialogActionClickListener implements View.OnClickListener {
    final NoramlDialogFragment noramlFragment;

    DialogActionClickListener(NoramlDialogFragment noramlFragment) {
        this.noramlFragment = noramlFragment;
    }

    @Override
    public void onClick(View v) {
        if (noramlFragment.type == NoramlDialogFragment.TYPE_SUCEESS_COMFIRM_REAL_AUTH
                || noramlFragment.type == NoramlDialogFragment.TYPE_SUCEESS_COMFIRM_BIND_PHONE) {

            // The message carries only the dialog type, so subscribers tell real-auth success from
            // bind-phone success by that value.
            EventBus.getDefault().post(new MsgInfo(noramlFragment.type));

            noramlFragment.getActivity().finish();

        } else if (noramlFragment.type == NoramlDialogFragment.TYPE_START_COMFIRM_REAL_AUTH) {

            EventLogger.logEvent(noramlFragment.getActivity(), EventKeys.clickAuthNameTipAuth);

            CommitCofirmDialogFragment fragment = new CommitCofirmDialogFragment();
            Bundle bundle = new Bundle();
            // The flag reaches CommitCofirmDialogFragment through its arguments, so it must be set
            // before the fragment is attached by changeView.
            bundle.putBoolean("isPayAuth", true);
            fragment.setArguments(bundle);
            noramlFragment.changeView(noramlFragment, fragment, false, false);

        } else if (noramlFragment.type == NoramlDialogFragment.TYPE_START_COMFIRM_BIND_PHONE) {

            EventLogger.logEvent(noramlFragment.getActivity(), EventKeys.clickBindPhoneTipBind);

            BindPhoneFragment fragment = new BindPhoneFragment();
            noramlFragment.changeView(noramlFragment, fragment, false, false);

        } else if (noramlFragment.type == NoramlDialogFragment.TYPE_SUCEESS_COMFIRM_REAL_AUTH_PAY) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("status", true);
            // The token is read from SdkConfig at click time, not when the dialog was built.
            bundle.putString("token", SdkConfig.accessToken);
            EventBus.getDefault().post(new MsgInfo(12, bundle));

            noramlFragment.getActivity().finish();

        } else if (noramlFragment.type == NoramlDialogFragment.TYPE_MODIFY_PWD_TIP) {

            Intent intent = new Intent(noramlFragment.activity, EgameBrowserActivity.class);
            intent.putExtra("url", "https://u.play.cn/account/security/client");
            // Request code 1000 lets the activity pick this browser result out in
            // onActivityResult; the dialog itself stays open.
            noramlFragment.activity.startActivityForResult(intent, 1000);

        }
    }
}
