/*
 * Logs the bind-phone tip cancel event and then finishes the host activity; the event is logged
 * first so the activity is still a valid context for it.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.view.View;

import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;

class DialogConfirmClickListener implements View.OnClickListener {
    final NoramlDialogFragment noramlFragment;

    DialogConfirmClickListener(NoramlDialogFragment noramlFragment) {
        this.noramlFragment = noramlFragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(noramlFragment.getActivity(), EventKeys.clickBindPhoneTipCancel);
        noramlFragment.getActivity().finish();
    }
}
