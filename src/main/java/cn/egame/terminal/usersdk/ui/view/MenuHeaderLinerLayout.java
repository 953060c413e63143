/*
 * Title bar that inflates a title layout into itself and offers chained setters for the title, a
 * back button and a right-side option. Each setter returns this, so calls can be strung together
 * after construction. Every constructor runs initView, which looks up the text views the setters
 * use.
 */
package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.main.BaseSubFragment;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class MenuHeaderLinerLayout extends RelativeLayout {

	private Context mContext;

	private TextView titleText;
	private TextView leftText;
	private TextView rightText;

	public MenuHeaderLinerLayout(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public MenuHeaderLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public MenuHeaderLinerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	private void initView() {

		// With this as root and attach set, inflate returns this layout itself, so the cast holds
		// and the lookups below search its new children.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(FindRUtil.getLayout("egame_layout_user_detail_title",this.mContext), this);
		
		// View ids resolve through SdkConfig.context, while the layout resolves through the
		// constructor's context.
		titleText = view.findViewById(FindRUtil.getId("tv_title",SdkConfig.context));
		leftText = view.findViewById(FindRUtil.getId("tv_back",SdkConfig.context));
		rightText = view.findViewById(FindRUtil.getId("tv_option",SdkConfig.context));
		
	}
	
	
	/**
	 * Only sets the listener; the option keeps the visibility the layout gives it until
	 * setRightText is called.
	 */
	public MenuHeaderLinerLayout setRightListener(OnClickListener listener) {
		rightText.setOnClickListener(listener);
		return this;
	}
	
	public MenuHeaderLinerLayout setBackListener(final BaseSubFragment fragment) {
		leftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the fragment to go back, passing the fragment's parent.
				fragment.back(fragment.getParentFragment());
			}
		});
		
		leftText.setVisibility(View.VISIBLE);
		return this;
	}
	
	
	public MenuHeaderLinerLayout setRightText(String text) {
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
		return this;
	}
	
	public MenuHeaderLinerLayout setTitle(String text) {
		titleText.setText(text);
		titleText.setVisibility(View.VISIBLE);
		return this;
	}
	
}
