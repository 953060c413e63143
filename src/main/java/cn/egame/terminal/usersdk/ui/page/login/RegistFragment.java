/*
 * Hosts the registration page and chooses which phone-registration subpage to embed. The choice
 * depends on whether an IMSI can be read: without one, the no-card page is used, otherwise the
 * with-card page. The chosen page is shown first in the fl_container_sub container. Tab changes on
 * the radio group go to RegistTypeCheckListener, and the back button returns through the host
 * activity.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;

/**
 * 注册
 * 
 */
public class RegistFragment extends BaseFragment implements View.OnClickListener {

	private RadioGroup rg_register_tab;
	private TextView egame_tv_title;
	private ImageView register_back;

	/**
	 * phoneRegisterFragment is shown first. userNameFragment is built up front for
	 * RegistTypeCheckListener, which receives this fragment.
	 */
	BaseFragment phoneRegisterFragment;
	BaseFragment userNameFragment;

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(FindRUtil.getLayout("egame_user_sdk_register", getActivity()), container, false);

		rg_register_tab = view.findViewById(FindRUtil.getId("rg_register_tab", SdkConfig.context));
		egame_tv_title = view.findViewById(FindRUtil.getId("egame_tv_title", SdkConfig.context));
		register_back = view.findViewById(FindRUtil.getId("register_back", SdkConfig.context));

		egame_tv_title.setVisibility(View.VISIBLE);

		// 没有IMSI时使用无卡注册
		userNameFragment = new RegistUserNameFragment();
		// An empty or null IMSI means no SIM card can be read, so the page that needs no card is
		// used.
		if(TextUtils.isEmpty(CheckPhoneUtils.getImsiWithoutCache(activity))) {
			phoneRegisterFragment = new RegistNoCardFragment();
		} else {
			phoneRegisterFragment = new RegistWithCardFragment();
		}

		register_back.setOnClickListener(this);
		rg_register_tab.setOnCheckedChangeListener(new RegistTypeCheckListener(this));

		// The phone tab's page is shown first; userNameFragment is only built here for the tab
		// listener to use.
		changeSubView(phoneRegisterFragment, FindRUtil.getId("fl_container_sub", SdkConfig.context));

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == FindRUtil.getId("register_back", SdkConfig.context)) {
			// Back is delegated to the host activity rather than popping this fragment directly.
			activity.back();
		}
	}

	@Override
	public String getFragmentName() {
		return "RegistFragment";
	}

}
