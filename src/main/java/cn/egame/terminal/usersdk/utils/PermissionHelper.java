/*
 * Checks Android runtime permissions for an activity or fragment and reports the outcome through a
 * listener. A Builder gathers the activity, optional fragment, permissions, dialog texts or a
 * custom dialog and a package name, then build() passes them to the constructor.
 * startRequestPermisssion either reports success, shows an explanation dialog or sends one system
 * request with code 100. The host passes that request's result into onPermissionCallBack, which
 * reports success or shows the dialog that can open the app's settings.
 */
package cn.egame.terminal.usersdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission helper (Android 6.0+)
 */
public class PermissionHelper {
    private static int REQUEST_PERMISSION = 100;
    /**
     * Needed even when a fragment is given, since checks, dialogs and the settings screen all use
     * this activity.
     */
    private Activity mContext;
    private Fragment mFragment;
    private List<String> mPermissions;
    private String mTitle;
    private AlertDialog mDialog;
    private String mBody;
    /**
     * Set only by startRequestPermisssion, which must run before the dialog's cancel button or
     * onPermissionCallBack use it.
     */
    PermissionHelper.PermissionRequestResultListener mListener;
    private String mPackageName;

    public PermissionHelper(Builder builder) {
        this.mTitle = builder.mTitle;
        this.mDialog = builder.mDialog;
        this.mPermissions = builder.mPermissions;
        this.mFragment = builder.mFragment;
        this.mContext = builder.mContext;
        this.mBody = builder.mBody;
        mPackageName = builder.mPackageName;
    }

    /**
     * Below API 23 permissions come at install time, so the result is true there; otherwise it is
     * true only when each listed permission is granted, including for an empty list.
     */
    public boolean hasPermisson() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            for (String permission : this.mPermissions) {
                if (ContextCompat.checkSelfPermission(this.mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Reports onGranted at once when nothing is missing; otherwise a rationale case, found at the
     * first matching permission, ends the call without any system request.
     */
    public void startRequestPermisssion(PermissionHelper.PermissionRequestResultListener listener) {
        this.mListener = listener;
        if (this.hasPermisson()) {
            listener.onGranted();
        } else {
            for (String permission : this.mPermissions) {
                // A rationale is due only after an earlier denial; the custom dialog is shown if
                // one was given, otherwise the default one. One dialog serves every permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this.mContext, permission)) {
                    // A custom dialog is shown as given; its buttons are not wired to
                    // goToAppSetting or the listener here.
                    if (this.mDialog != null) {
                        this.mDialog.show();
                    } else {
                        this.showDialog();
                    }
                    return;
                }
            }
            // Otherwise one request asks for all the permissions.
            if (this.mFragment != null) {
                // This route sends the result to the fragment's onRequestPermissionsResult, the
                // other to the activity's; either must forward it to onPermissionCallBack.
                this.mFragment.requestPermissions(this.mPermissions.toArray(new String[this.mPermissions.size()]), REQUEST_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(this.mContext, this.mPermissions.toArray(new String[this.mPermissions.size()]), REQUEST_PERMISSION);
            }
        }

    }

    /**
     * Opens the system app details screen with request code 0; the result reaches the activity's
     * onActivityResult, and nothing here re-checks the permissions afterwards.
     */
    final void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen opens for mPackageName, which is set only through
        // Builder.packageName; without it, for the activity's own package.
        Uri uri = Uri.fromParts("package", this.mPackageName != null ? this.mPackageName : this.mContext.getPackageName(), null);
        intent.setData(uri);
        this.mContext.startActivityForResult(intent, 0);
    }

    /**
     * Fallback dialog that uses built-in texts when mTitle or mBody is null; closing it other than
     * by a button calls neither goToAppSetting nor onDenied.
     */
    private void showDialog() {
        String title = this.mTitle == null ? "提示" : this.mTitle;
        String body = this.mBody == null ? "请提供权限" : this.mBody;
        (new android.app.AlertDialog.Builder(this.mContext)).setTitle(title).setMessage(body).setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionHelper.this.goToAppSetting();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionHelper.this.mListener.onDenied();
            }
        }).show();
    }

    /**
     * A denial does not call onDenied directly: it shows the settings dialog, and onDenied follows
     * only from that dialog's negative button. For example, {GRANTED, DENIED} sets anyDenied and
     * shows the dialog.
     */
    public void onPermissionCallBack(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            boolean anyDenied = grantResults.length == 0;

            for (int index = 0; index < grantResults.length; ++index) {
                int result = grantResults[index];
                // anyDenied becomes true if any permission was not granted; an empty result
                // (an interrupted request) counts as not granted.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    anyDenied = true;
                }
            }

            if (!anyDenied) {
                this.mListener.onGranted();
            } else {
                this.showDialog();
            }
        }

    }


    /**
     * Setters return the builder for chaining; build() copies the fields unchecked, so avtivity
     * and permissions must be set before requesting.
     */
    public static class Builder {
        String mBody;
        String mPackageName;
        Activity mContext;
        Fragment mFragment;
        String mTitle;
        AlertDialog mDialog;
        List<String> mPermissions;

        public Builder() {
        }

        public PermissionHelper.Builder avtivity(@NonNull Activity context) {
            this.mContext = context;
            return this;
        }

        public PermissionHelper.Builder fragment(@NonNull Fragment fragment) {
            this.mFragment = fragment;
            return this;
        }

        public PermissionHelper.Builder title(@NonNull String title) {
            this.mTitle = title;
            return this;
        }

        public PermissionHelper.Builder body(@NonNull String body) {
            this.mBody = body;
            return this;
        }

        public PermissionHelper.Builder dialog(@NonNull AlertDialog builder) {
            this.mDialog = builder;
            return this;
        }

        public PermissionHelper.Builder permissions(@NonNull String... permissions) {
            this.mPermissions = Arrays.asList(permissions);
            return this;
        }

        public PermissionHelper.Builder packageName(String packageName) {
            this.mPackageName = packageName;
            return this;
        }

        public PermissionHelper build() {
            return new PermissionHelper(this);
        }
    }

    public interface PermissionRequestResultListener {
        void onGranted();

        void onDenied();
    }
}
