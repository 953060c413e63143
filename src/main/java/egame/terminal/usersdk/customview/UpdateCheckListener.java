/*
 * Ends an update check on a ContainerActivity: a non-null result opens the update popup, while no
 * result or a failure shows the activity's normal view.
 */
package egame.terminal.usersdk.customview;

import android.content.Intent;

import java.io.Serializable;

import cn.egame.terminal.usersdk.b.ResultCallback;

class UpdateCheckListener implements ResultCallback{

    private final ContainerActivity activity;

    UpdateCheckListener(ContainerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        activity.dismissProgress();
        if (obj != null) {
            Intent intent = new Intent(activity, PopupActivity.class);
            intent.putExtra("type", PopupActivity.TYPE_UPDATE);
            // The result must be Serializable to go into the intent, and the popup's reply comes
            // back to the activity with request code 0.
            intent.putExtra("AppUpdateInfo",((Serializable) obj));
            activity.startActivityForResult(intent, 0);
        } else {
            activity.showView();
        }
    }

    @Override
    public void onFailed() {
        activity.dismissProgress();
        activity.showView();
    }
}
