/*
 * Shows an update prompt with the available and installed version names, and lets the user update
 * or close. Either way the host activity finishes with a result code. newInstance stores the
 * VersionInfo under "appUpdateInfo", and the overridden setArguments reads it back at once, so
 * updateInfo is ready before onCreateView uses it. The update button tries to launch an external
 * app's component through jumpToEgameHall and falls back to the download URL in a web view if that
 * throws.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.usersdk.data.model.VersionInfo;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.IntentBrowseUtil;

public class GameUpdateFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private TextView titleView, newVersionView, currentVersionView;
	private Button updateButton;
	private ImageView closeButton;
	/**
	 * This is filled only by setArguments and must be non-null before onCreateView dereferences
	 * it.
	 */
	private VersionInfo updateInfo;

	public static GameUpdateFragment newInstance(VersionInfo updateInfo) {
		GameUpdateFragment fragment = new GameUpdateFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("appUpdateInfo", updateInfo);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(
				FindRUtil.getLayout("egame_game_update_dialog", getActivity()),
				container, false);
		titleView = rootView.findViewById(FindRUtil.getId(
				"first_title", SdkConfig.context));
		currentVersionView = rootView.findViewById(FindRUtil.getId(
				"tv_current_version", SdkConfig.context));
		newVersionView = rootView.findViewById(FindRUtil.getId(
				"tv_new_version", SdkConfig.context));
		updateButton = rootView.findViewById(FindRUtil.getId(
				"bt_update", SdkConfig.context));
		closeButton = rootView.findViewById(FindRUtil.getId(
				"btn_close", SdkConfig.context));
		titleView.setText("游戏更新");
		newVersionView.setText("最新版本：" + updateInfo.versionName);
		currentVersionView.setText("当前版本：" + SdkConfig.packageInfo.versionName);
		titleView.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		// A null bundle makes this line throw, since getSerializable is called on it.
		updateInfo = (VersionInfo) bundle.getSerializable("appUpdateInfo");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks are matched by resolved id rather than by view reference.
		if (id == FindRUtil.getId("bt_update", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(),
					EventKeys.clickGameUpdateViewUpdate);
			// Fall back to the download page in a web view when the game hall cannot be opened
			try {
				jumpToEgameHall(getActivity(), updateInfo.gameDetailUrl,
						updateInfo.versionName);
			} catch (Exception e) {
				IntentBrowseUtil.intentWebView(getActivity(),
						updateInfo.downloadUrl);
			}
			// The caller sees 1002 after the update path and 1001 after closing, and the activity
			// finishes in both cases.
			getActivity().setResult(1002);
			getActivity().finish();
		} else if (id == FindRUtil.getId("btn_close", SdkConfig.context)) {
			EventLogger
					.logEvent(getActivity(), EventKeys.clickGameUpdateViewClose);
			getActivity().setResult(1001);
			getActivity().finish();
		}

	}

	public static void jumpToEgameHall(Context context, String link,
			String versionName) {
		// An explicit component with ACTION_MAIN and LAUNCHER targets a single activity. If that
		// activity is absent, startActivity throws ActivityNotFoundException, which the caller
		// catches.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName("com.branovex",
				"com.branovex.app.activity.EgameHomeNewActivity");
		intent.setComponent(cn);
		// FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The link goes under "link", the version name under "code", and a fixed type of 1 under
		// "type".
		Bundle bundle = new Bundle();
		bundle.putString("link", link);
		bundle.putString("code", versionName);
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventLogger.logResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		EventLogger.logPause(getActivity(), ViewKeys.gameUpdateView, null);
	}

	@Override
	public String getFragmentName() {
		return null;
	}
}
