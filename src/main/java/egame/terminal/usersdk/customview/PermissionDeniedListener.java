/*
 * Negative button of the permission explanation dialog: it shows a long toast saying the
 * permission is off and login failed, then finishes ContainerActivity.
 */
package egame.terminal.usersdk.customview;

import android.content.DialogInterface;
import android.widget.Toast;

class PermissionDeniedListener implements DialogInterface.OnClickListener {
    final ContainerActivity activity;

    PermissionDeniedListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(activity, "权限未开启，登录失败。", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
