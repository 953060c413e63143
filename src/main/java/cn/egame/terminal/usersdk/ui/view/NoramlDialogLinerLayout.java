/*
 * Dialog body that inflates its layout into itself and offers chained setters for the title,
 * message, close icon and two buttons. Every constructor runs initView, which finds the views
 * once. Each setter returns this, so a dialog can be set up in one expression. The text setters
 * and the close-listener setter also make their view visible. The confirm and cancel listener
 * setters leave visibility as the layout defines it.
 */
package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class NoramlDialogLinerLayout extends RelativeLayout {

	private Context mContext;

	private TextView titleText;
	private TextView mContenText;
	private ImageView mImgClose;
	private Button mCancel;
	private Button mSure;

	public NoramlDialogLinerLayout(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public NoramlDialogLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public NoramlDialogLinerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	private void initView() {

		// Attaching to this makes inflate return this layout, so the cast succeeds and the views
		// below are its own children.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(FindRUtil.getLayout("egame_normal_dialog_liner",this.mContext), this);
		
		// The ids resolve through SdkConfig.context, while the layout resolves through the
		// constructor's context.
		titleText = view.findViewById(FindRUtil.getId("first_title",SdkConfig.context));
		mContenText = view.findViewById(FindRUtil.getId("second_content",SdkConfig.context));
		mImgClose = view.findViewById(FindRUtil.getId("btn_close",SdkConfig.context));
		mCancel = view.findViewById(FindRUtil.getId("cancel_btn",SdkConfig.context));
		mSure = view.findViewById(FindRUtil.getId("sure_btn",SdkConfig.context));
		
	}
	
	
	public NoramlDialogLinerLayout setCloseOnclickListener(OnClickListener listener) {
		mImgClose.setOnClickListener(listener);
		mImgClose.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * Only registers the listener; call setSureName to make the button visible with a label.
	 */
	public NoramlDialogLinerLayout setComfirmOnclickListener(OnClickListener listener) {
		mSure.setOnClickListener(listener);
		return this;
	}
	
	
	public NoramlDialogLinerLayout setSureName(String text) {
		mSure.setText(text);
		mSure.setVisibility(View.VISIBLE);
		return this;
	}
	
	public NoramlDialogLinerLayout setContentText(String text) {
		mContenText.setText(text);
		mContenText.setVisibility(View.VISIBLE);
		return this;
	}
	
	public NoramlDialogLinerLayout setTitle(String text) {
		titleText.setText(text);
		titleText.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * Like the confirm setter, this leaves visibility alone; setCancelName shows the button.
	 */
	public NoramlDialogLinerLayout setCancelOnclickListener(OnClickListener listener) {
		mCancel.setOnClickListener(listener);
		return this;
	}
	
	
	public NoramlDialogLinerLayout setCancelName(String text) {
		mCancel.setText(text);
		mCancel.setVisibility(View.VISIBLE);
		return this;
	}
	
}
