/*
 * Shows a list of Advert items under a header and starts loading them as soon as the view is
 * built. onCreateView inflates the layout, then initViews wires the loading view, the list adapter
 * and the header, loadActivities shows the loading state and starts NetworkCenter.fetchNotice, and
 * setListeners attaches the item click handler. The fetch callback, the reload listener and the
 * click listener each receive this fragment. loadActivities is not private, so other classes in
 * this package can call it again.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.egame.terminal.usersdk.data.model.Advert;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.adapter.ActivityListAdapter;
import cn.egame.terminal.usersdk.ui.page.main.BaseSubFragment;
import cn.egame.terminal.usersdk.ui.view.DataLoadingView;
import cn.egame.terminal.usersdk.ui.view.MenuHeaderLinerLayout;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import java.util.List;

public class ActivityFragment extends BaseSubFragment {
	private View rootView;
	DataLoadingView loadingView;
	ListView listView;
	List<Advert> activities;
	ActivityListAdapter adapter;
	private MenuHeaderLinerLayout headerLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing the container with attachToRoot false lets the layout params apply while the
		// fragment manager does the attaching.
		rootView = inflater.inflate(FindRUtil.getLayout("activity_fragment",
				getActivity()), container, false);
		// initViews must run before loadActivities, which calls loadingView.showLoading().
		initViews();
		loadActivities();
		setListeners();
		return rootView;
	}

	private void initViews() {
		// The layout is resolved through getActivity(), but view ids are resolved through
		// SdkConfig.context.
		loadingView = rootView.findViewById(FindRUtil.getId(
				"data_loading_view", SdkConfig.context));
		listView = rootView.findViewById(FindRUtil.getId(
				"activity_list", SdkConfig.context));
		adapter = new ActivityListAdapter(getActivity());
		listView.setAdapter(adapter);
		headerLayout = rootView.findViewById(FindRUtil.getId("head_content", SdkConfig.context));
		headerLayout.setTitle("活动");
		// A retry from the loading view comes back to this fragment through ReloadListener.
		loadingView.setLoadDataListener(new ReloadListener(this));
	}

	final void loadActivities() {
		loadingView.showLoading();
		NetworkCenter.fetchNotice(new ActivityDataCallback(this));
	}

	private void setListeners() {
		listView.setOnItemClickListener(new ActivityItemClickListener(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		EventLogger.logResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		EventLogger.logPause(getActivity(), ViewKeys.activityView, null);
	}
	
}
