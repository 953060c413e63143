/*
 * A dialog that lets the user set a new head picture from the camera or the gallery, or cancel.
 * Each click is logged first. The camera choice asks PermissionHelper for the CAMERA permission
 * and hands the outcome to a CameraPermissionListener. The gallery choice starts a content picker
 * from the parent fragment with request code 1202 and closes the dialog. The helper is built in
 * onCreateView, so that must run before any click or permission result arrives.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.utils.DimenUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.PermissionHelper;

public class ChoosePhotoFragment extends DialogFragment implements View.OnClickListener{

    private LinearLayout photographLayout;
    private LinearLayout albumLayout;
    private Button cancelButton;

    /**
     * Null until onCreateView builds it; onClick and onRequestPermissionsResult both dereference
     * it.
     */
    private PermissionHelper permissionHelper;

    private View rootView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉对话框原有的面板
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("egame_choose_photo_layout",getActivity()),container,false);
        photographLayout = rootView.findViewById(FindRUtil.getId("ll_photograph",SdkConfig.context));
        albumLayout = rootView.findViewById(FindRUtil.getId("ll_album",SdkConfig.context));
        cancelButton = rootView.findViewById(FindRUtil.getId("bt_cancel",SdkConfig.context));

        photographLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        //去除对话框出现时默认标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background leaves only the inflated layout visible, without
        // the dialog theme's panel.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置点击对话框背景是否可以dismiss对话框，false不可以，true可以
        getDialog().setCanceledOnTouchOutside(false);
        // Key presses on the dialog go to a listener that holds this fragment.
        getDialog().setOnKeyListener(new ChoosePhotoKeyListener(this));

        permissionHelper = new PermissionHelper.Builder()
                .fragment(this)
                .avtivity(getActivity())
                .body("我们需要获得“相机”权限才能为你提供服务。")
                .permissions(Manifest.permission.CAMERA)
                .packageName(SdkConfig.packageInfo.packageName)
                .build();
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers come back to this fragment, and this is the only path by which the
        // helper learns the result of its camera request.
        permissionHelper.onPermissionCallBack(requestCode,permissions,grantResults);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Ids are resolved by name at run time rather than being compile-time constants, which is
        // why an if-chain is used instead of a switch.
        if (vId == FindRUtil.getId("ll_photograph",SdkConfig.context)){
            EventLogger.logEvent(getActivity(),EventKeys.clickTakePhoto);
            // The dialog stays open here; what happens after the permission answer is left to the
            // listener.
            permissionHelper.startRequestPermisssion(new CameraPermissionListener(this));
        }else if (vId == FindRUtil.getId("ll_album",SdkConfig.context)){
            EventLogger.logEvent(getActivity(),EventKeys.clickChooseBitmap);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Starting from the parent fragment routes the 1202 result to the parent's
            // onActivityResult, since this dialog is dismissed right away.
            getParentFragment().startActivityForResult(intent,1202);
            dismiss();
        }else if (vId == FindRUtil.getId("bt_cancel",SdkConfig.context)){
            EventLogger.logEvent(getActivity(), EventKeys.clickSetHeadCancel);
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then no window size
        // is set.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is fixed at 320 dp converted to pixels, for example 960 px at density 3,
            // and the height wraps the content. This is done in onStart because the dialog window
            // exists by then.
            dialog.getWindow().setLayout(DimenUtils.dip2px(getActivity(),320), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is logged under the head-setting view key, so time on this dialog is counted
        // separately from its parent page.
        EventLogger.logPause(getActivity(), ViewKeys.setHeadView,
                null);

    }
}
