/*
 * Builds the personal account page and sends each row click to its action: choosing a new avatar,
 * editing the nickname in SetNickNameFragment, re-checking real-name status, opening account
 * security in EgameBrowserActivity, or opening the coupon list. View creation starts three
 * NetworkCenter requests whose callbacks each hold this fragment, and registers the fragment on
 * the EventBus until onDestroy. Avatar images come back through onActivityResult. A gallery
 * image's path is resolved into photoPath from the returned URI, and a camera image comes from a
 * fixed file. Both are then uploaded with one shared AvatarUploadListener.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.UsersAPI;
import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.usersdk.data.model.PriceInfo;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.dialog.NoramlDialogFragment;
import cn.egame.terminal.usersdk.ui.page.login.BaseFragmentActivity;
import cn.egame.terminal.usersdk.ui.view.MenuHeaderLinerLayout;
import cn.egame.terminal.usersdk.utils.BitmapUtils;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.MsgInfo;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import egame.terminal.usersdk.customview.EgameBrowserActivity;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UserInfoFragment extends BaseSubFragment implements View.OnClickListener {
	public static final int REQUEST_REAL_AUTH_STATUS = 200;
	public static final int RESULT_REAL_AUTH_STATUS = 100;
	private View rootView;
	private MenuHeaderLinerLayout header;
	private LinearLayout headLayout, nameLayout, ticketLayout, accountLayout;
	TextView nicknameText, couponText;
	ImageView headImage;
	LinearLayout realNameLayout;
	BaseFragmentActivity activity;
	private AccountManager.AccountInfo accountInfo = null;
	TextView realNameText;
	private TextView accountSafeText;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a BaseFragmentActivity; its showProgress is called before each avatar
		// upload.
		activity = (BaseFragmentActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				FindRUtil.getLayout("egame_account_fragment", getActivity()),
				container, false);
		header = rootView.findViewById(FindRUtil.getId(
				"head_content", SdkConfig.context));
		nicknameText = rootView.findViewById(FindRUtil.getId(
				"tv_nickname", SdkConfig.context));
		couponText = rootView.findViewById(FindRUtil.getId(
				"tv_coupon", SdkConfig.context));
		realNameText = rootView.findViewById(FindRUtil.getId(
				"tv_real_name", SdkConfig.context));
		accountSafeText = rootView.findViewById(FindRUtil.getId(
				"tv_account_safe", SdkConfig.context));
		headImage = rootView.findViewById(FindRUtil.getId(
				"iv_head", SdkConfig.context));
		headLayout = rootView.findViewById(FindRUtil.getId(
				"head_linear", SdkConfig.context));
		nameLayout = rootView.findViewById(FindRUtil.getId(
				"name_linear", SdkConfig.context));
		ticketLayout = rootView.findViewById(FindRUtil.getId(
				"ticket_linear", SdkConfig.context));
		accountLayout = rootView.findViewById(FindRUtil.getId(
				"account_linear", SdkConfig.context));
		realNameLayout = rootView.findViewById(FindRUtil.getId(
				"real_name_linear", SdkConfig.context));
		headLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		ticketLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		header.setTitle("个人帐户");
		loadUserData();
		// Pairs with the unregister in onDestroy; until then MsgInfo events reach onMessageEvent.
		EventBus.getDefault().register(this);
		return rootView;
	}

	private void loadUserData() {
		// Three separate requests: cached user info, real-name status using the session's access
		// token and key, and main page data, each with its own callback.
		NetworkCenter.loadCachedUserInfo(getActivity(),
				new AvatarLoadCallback(this));
		NetworkCenter.checkRealNameAuth(
				getActivity(), SdkConfig.accessToken, SdkConfig.sessionKey,
				new AuthStatusCallback(this));
		NetworkCenter.fetchMainPageData(getActivity(),
				new CouponCountCallback(this));
	}

	/**
	 * Starts true and is passed as the isFailed argument each time the coupon page opens.
	 */
	boolean showFailed = true;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The account is looked up before the request code is checked, so without a stored account
		// any result, even a cancelled one, shows the re-login toast and stops.
		AccountManager.AccountInfo info = AccountManager.getInstance(getActivity()).getAccountByUid(SdkConfig.sessionKey);
		if (info == null) {
			ToastUtils.showShortToast("用户不存在，请重新登录");
			return;
		}
		UsersAPI api = new UsersAPI(getActivity(), info.getTokenObj());
		// Request 1202 brings a picked image URI in data; 1201 below reads the camera file
		// instead.
		if (requestCode == 1202) {
			// A cancelled pick uploads nothing (photoPath may still hold the last upload).
			if (resultCode != Activity.RESULT_OK)
				return;
			if (!CheckPhoneUtils.checkNet(getActivity()))
				return;
			// From API 19 the URI may be a document URI and needs the fuller resolution; older
			// versions query it directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				pickImageFromIntent(data);
			} else {
				pickImageFromLegacyIntent(data);
			}
			// A path that is null or empty shows a toast and uploads nothing.
			if (TextUtils.isEmpty(photoPath)) {
				ToastUtils.showShortToast("图片加载失败");
				return;
			}
			activity.showProgress("正在上传");
			api.updateAvatar(new File(photoPath),uploadListener);

		} else if (requestCode == 1201) {
			// The chooser dialog is dismissed first, whatever the result; allowing state loss
			// avoids an exception if state was already saved.
			photoDialog.dismissAllowingStateLoss();
			if (resultCode != Activity.RESULT_OK)
				return;
			if (!CheckPhoneUtils.checkNet(getActivity()))
				return;
			try {
				// The camera image is read from camera.png at the external storage root and passed
				// through BitmapUtils.decodeFile; any exception shows the pick error, and no
				// progress or upload follows.
				photoPath = BitmapUtils.decodeFile(Environment
						.getExternalStorageDirectory() + "/camera.png");
				activity.showProgress("正在上传");
				api.updateAvatar(new File(photoPath), uploadListener);
			} catch (Exception e) {
				ToastUtils.showShortToast(getActivity().getResources().getString(
                    FindRUtil.getString("egame_get_pic_error", getActivity())));
			}
		}
	}

	String photoPath;
	private ChoosePhotoFragment photoDialog;
	/**
	 * One listener instance, created with the fragment, serves both the gallery and the camera
	 * uploads.
	 */
	private UsersAPI.UploadListener uploadListener = new AvatarUploadListener(this);

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the chooser dialog, shown with the tag "head", gets the forwarded result; nothing
		// is forwarded while it isn't attached.
		Fragment head = getChildFragmentManager().findFragmentByTag("head");
		if (head != null) {
			head.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are looked up at run time, hence the if/else chain.
		if (id == FindRUtil.getId("head_linear", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(),
					EventKeys.clickAccountViewHead);
			photoDialog = new ChoosePhotoFragment();
			// The tag "head" is the one onRequestPermissionsResult looks up.
			photoDialog.show(getChildFragmentManager(), "head");
		} else if (id == FindRUtil.getId("name_linear", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(),
					EventKeys.clickAccountViewNickname);
			SetNickNameFragment.newInstance(new NicknameUpdateListener(this)).show(getChildFragmentManager(), "");
		} else if (id == FindRUtil.getId("real_name_linear", SdkConfig.context)) {
			// Re-queries real-name status on each click; VipPopupCallback handles the answer.
			NetworkCenter.checkRealNameAuth(
					getActivity(),
					SdkConfig.accessToken, SdkConfig.sessionKey,
					new VipPopupCallback(this));
		} else if (id == FindRUtil.getId("account_linear", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(),
					EventKeys.clickAccountViewAccountSafe);
			Intent intent = new Intent(getActivity(), EgameBrowserActivity.class);
			intent.putExtra("url", "https://u.play.cn/account/security/client");
			// Started from the activity, not the fragment, so the result with code 1000 goes to
			// the activity's onActivityResult rather than this fragment's.
			getActivity().startActivityForResult(intent, 1000);
		}

		if (id == FindRUtil.getId("ticket_linear", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(),
					EventKeys.clickAccountViewCoupon);
			CashCouponFragment frag = new CashCouponFragment();
			// The list is handed over by reference and is still null if it has not been set yet.
			frag.coupons = coupons;
			Bundle b = new Bundle();
			b.putBoolean("isFailed", showFailed);
			frag.setArguments(b);
			changeView(this, frag, getParentFragment(), true);
		}
	}

	/**
	 * 根据uri和条件查询数据实际路径
	 */
	private String queryDataPath(Uri uri, String selection) {
		// Returns the DATA column of the first matching row, or null when the query gives no
		// cursor or no rows; the cursor is closed either way.
		String path = null;
		Cursor cursor = getActivity().getContentResolver().query(uri, null,
				selection, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	@Override
	public void onDestroy() {
		// Unregisters before the base class tears down, matching the register in onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscriber
	public void onMessageEvent(MsgInfo info) {
		// Only the confirmed real-name message type has an effect: the row's compound drawables
		// are cleared and its text marks it as verified.
		if (info.type == NoramlDialogFragment.TYPE_SUCEESS_COMFIRM_REAL_AUTH) {
			realNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			realNameText.setText("已认证");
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
		EventLogger.logPause(getActivity(), ViewKeys.floatAccountView, null);
	}

	List<PriceInfo> coupons;
	/**
	 * 4.4及以上处理相册方法
	 */
	@TargetApi(19)
	private void pickImageFromIntent(Intent data) {
		// A null intent returns with photoPath unchanged.
		if (data == null) return;
		Uri uri = data.getData();
		String pathStr = null;
		if (DocumentsContract.isDocumentUri(getActivity(), uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.providers.media.documents".equals(uri
					.getAuthority())) {
				// For the media provider the document id is split at the colon: "image:42" gives
				// id 42 and the selection _id=42 against external images.
				String id = docId.split(":")[1];
				String selection = MediaStore.Images.Media._ID + "=" + id;
				pathStr = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
			} else if ("com.android.providers.downloads.documents"
					.equals(uri.getAuthority())) {
				// For downloads the whole document id is parsed as a long and appended to the
				// public downloads URI, so "17" gives a URI ending in /17.
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						Long.valueOf(docId));
				pathStr = queryDataPath(contentUri, null);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			pathStr = queryDataPath(uri, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			pathStr = uri.getPath();
		}
		try {
			// A decode failure clears photoPath, so the caller shows its error and uploads nothing.
			photoPath = BitmapUtils.decodeFile(pathStr);
		} catch (Exception e) {
			e.printStackTrace();
			photoPath = null;
		}
	}

	/**
	 * 4.4以下处理相册方法
	 */
	private void pickImageFromLegacyIntent(Intent data) {
		if (data == null) return;
		Uri uri = data.getData();
		// Below API 19 the queried path is used as it is, without BitmapUtils.decodeFile; if no
		// row matches it is null, and the caller's empty check stops the upload.
		photoPath = queryDataPath(uri, null);
	}

}
