/*
 * Hosts the tabbed user-info screen: a RadioGroup menu whose selection, handled by
 * TabCheckedListener, swaps the child page. The starting tab comes from a childId argument, which
 * is copied into a field when arguments are set. The back button asks the host
 * UserInfoDetailActivity to remove this fragment, and destroying the fragment finishes the host
 * activity.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import egame.terminal.usersdk.customview.UserInfoDetailActivity;

public class UserInfoDetailFragment extends BaseParentFragment implements
		View.OnClickListener {
	/**
	 * childId is the view id of the tab to select first; 0 selects the account tab.
	 */
	public static UserInfoDetailFragment newInstance(int childId) {
		UserInfoDetailFragment fragment = new UserInfoDetailFragment();
		Bundle args = new Bundle();
		args.putInt("childId", childId);
		fragment.setArguments(args);
		return fragment;
	}

	private View rootView;
	private ImageView backButton;
	private int childId;
	private RadioButton activityRadio;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				FindRUtil.getLayout("egame_userinfo_detail_fragment",
						getActivity()), container, false);
		backButton = rootView.findViewById(FindRUtil.getId(
				"iv_back", SdkConfig.context));
		menuGroup = rootView.findViewById(FindRUtil.getId(
				"menu_group", SdkConfig.context));
		activityRadio = rootView.findViewById(FindRUtil.getId(
				"egame_rb_activity", SdkConfig.context));
		// Comparing from the literal side means a null channel code simply hides the activity tab.
		if ("10000000".equals(SdkConfig.channelCode)) {
			activityRadio.setVisibility(View.VISIBLE);
		} else {
			activityRadio.setVisibility(View.GONE);
		}
		// Listeners are attached before a tab is checked, so the initial setChecked fires
		// TabCheckedListener and loads the first page.
		setListeners();
		// A non-zero childId must be the id of a RadioButton inside menu_group.
		if (childId != 0) {
			((RadioButton) menuGroup.findViewById(childId)).setChecked(true);
		} else {
			((RadioButton) menuGroup.findViewById(FindRUtil.getId(
					"egame_rb_account", SdkConfig.context))).setChecked(true);
		}
		return rootView;
	}

	private RadioGroup menuGroup;

	private void setListeners() {
		backButton.setOnClickListener(this);
		menuGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Because the host activity finishes here, removing this fragment with the back button
		// closes the whole screen.
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == FindRUtil.getId("iv_back", SdkConfig.context)) {
			((UserInfoDetailActivity) getActivity()).removeFragment(this);
		}
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// getInt gives 0 when the key is absent, which falls back to the account tab.
		childId = args.getInt("childId");
	}

	/**
	 * The support library hands a nested page's permission result to this top fragment; pass it on.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (Fragment f : getChildFragmentManager().getFragments()) {
			// The support library's fragment list can hold null slots, so those are skipped.
			if (f != null) {
				f.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	public String getFragmentName() {
		return "UserInfoDetailFragment";
	}
}
