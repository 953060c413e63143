/*
 * Continues ContainerActivity's start-up after the notice fetch. Both callbacks first hide the
 * loading dialog. A null or empty list, or onNoMessages, moves on to the update check, while a
 * non-empty list opens PopupActivity as a system notice under request code 0.
 */
package egame.terminal.usersdk.customview;

import android.content.Intent;
import android.os.Parcelable;

import cn.egame.terminal.usersdk.data.model.Message;
import cn.egame.terminal.usersdk.ui.page.dialog.MessageListener;

import java.util.ArrayList;
import java.util.List;

class MessageCheckCallback implements MessageListener {
    final ContainerActivity activity;

    MessageCheckCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessagesLoaded(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            activity.dismissProgress();
            activity.checkAppUpdate();
        } else {
            activity.dismissProgress();
            Intent intent = new Intent(activity, PopupActivity.class);
            intent.putExtra("type", PopupActivity.TYPE_SYSYEM_NOTICE);
            // The cast requires the list to be an ArrayList; any other List implementation throws
            // ClassCastException here.
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) messages);
            activity.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onNoMessages() {
        activity.dismissProgress();
        activity.checkAppUpdate();

    }
}
