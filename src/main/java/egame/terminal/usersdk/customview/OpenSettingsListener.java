/*
 * Positive button of the permission explanation dialog: it opens the application settings under
 * request code 101, and ContainerActivity may recheck the permission when that screen returns.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final ContainerActivity activity;

    OpenSettingsListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivityForResult(activity.createAppSettingsIntent(),101);
    }
}
