/*
 * Runs after the photo chooser's camera permission request. When permission is granted it launches
 * the system image-capture activity, which writes to camera.png on external storage. On denial, or
 * if launching throws, it shows a long toast saying photos cannot be taken.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.egame.terminal.usersdk.utils.PermissionHelper;

import java.io.File;

class CameraPermissionListener implements PermissionHelper.PermissionRequestResultListener {
    final /* synthetic */ ChoosePhotoFragment fragment;

    CameraPermissionListener(ChoosePhotoFragment fragment) {
        this.fragment = fragment;
    }

    public void onGranted() {
        try {
            Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri uri;
            File avatarFile = new File(Environment.getExternalStorageDirectory(), "camera.png");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("_data", avatarFile.getAbsolutePath());
                uri = this.fragment.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                uri = Uri.fromFile(avatarFile);
            }
            it.putExtra("output", uri);
            // The capture is started from the parent fragment with request code 1201, so the
            // result arrives in the parent's onActivityResult, not in the chooser fragment.
            this.fragment.getParentFragment().startActivityForResult(it, 1201);
        } catch (Exception e) {
            Toast.makeText(this.fragment.getActivity(), "权限未开启，无法拍照。", Toast.LENGTH_LONG).show();
        }
    }

    public void onDenied() {
        Toast.makeText(this.fragment.getActivity(), "权限未开启，无法拍照。", Toast.LENGTH_LONG).show();
    }
}
