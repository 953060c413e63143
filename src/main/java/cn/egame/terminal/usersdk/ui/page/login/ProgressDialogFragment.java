/*
 * Dialog fragment showing a progress layout with one message line. setMessage works before or
 * after the view exists. The text is kept in a field and copied into the TextView in onCreateView,
 * or at once if the view is already built. The window is transparent and untitled, and neither an
 * outside touch nor the back key closes it.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public  class ProgressDialogFragment extends DialogFragment {

  private View view;
  private TextView messageView;
  private String message;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(FindRUtil.getLayout("egame_layout_progress", getActivity()), container, false);
    messageView = view.findViewById(FindRUtil.getId("tv_content", SdkConfig.context));
    messageView.setText(message);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().setOnKeyListener(new BackKeyListener(this));
    return view;
  }

  public ProgressDialogFragment setMessage(String content) {
    this.message = content;
    // Before onCreateView the TextView is still null, so only the field is set and the text is
    // applied later.
    if (messageView != null) {
      messageView.setText(message);
    }
    return this;
  }
}
