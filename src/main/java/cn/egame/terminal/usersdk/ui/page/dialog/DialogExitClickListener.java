/*
 * Logs the real-name tip close event and then finishes the host activity, which closes the whole
 * dialog screen, not just the fragment.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.view.View;

import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;

class DialogExitClickListener implements View.OnClickListener {
    final NoramlDialogFragment noramlFragment;

    DialogExitClickListener(NoramlDialogFragment noramlFragment) {
        this.noramlFragment = noramlFragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(noramlFragment.getActivity(), EventKeys.clickAuthNameTipClose);
        noramlFragment.getActivity().finish();
    }
}
