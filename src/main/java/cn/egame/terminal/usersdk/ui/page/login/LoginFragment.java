/*
 * Runs the account-and-password login screen: it inflates the layout, sends every clickable view
 * to one onClick dispatcher, and starts a login either directly or after a graph-code check.
 * loginOnclick takes one of two paths. It either reuses a stored account token
 * (accessTokenAccount) and checks its status, or it calls LoginUtils.loginWithOauth with the
 * optional graph code. Results come back on listener objects built with this fragment:
 * LoginCallback, RequestResultListener, GraphCodeLoginListener and GraphCodeListener. Fields such
 * as isShowGraphCode, graphCode, accessTokenAccount and loginCallback have package access, so
 * those listener classes in the same package can reach them. loginOnclick sets userName, which
 * saveUsernameList later writes together with the token fields in SdkConfig.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.sdk.openapi.account.AccountCheck;
import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.account.AccountManager.AccountInfo;
import cn.egame.terminal.sdk.openapi.validatecode.GraphCode;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EmptySsoListener;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.FormatErrorKeys;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.adapter.AccountListAdapter;
import cn.egame.terminal.usersdk.ui.view.AccountPopView;
import cn.egame.terminal.usersdk.ui.view.LineLinearLayout;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.CPLogger;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.InputCheckUtil;
import cn.egame.terminal.usersdk.utils.ToastUtils;

import egame.terminal.usersdk.customview.ContainerActivity;
import egame.terminal.usersdk.customview.EgameBrowserActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 登录
 * 
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

	// 显示图形验证码
	ImageView ivVarifyCode;

	// 刷新图形验证码
	private ImageView ivRefreshVarify;

	// 验证码输入框
	EditText etVarify;

	// 验证码布局
	LinearLayout llVarify;

	private TextView tvTitle;

	// 底部展示的列表,用于切换账号
	ImageView btnViewAccounts;

	private Button btnRegist;
	Button btnLogin;

	private EditText etInputUserName;
	
	private LinearLayout llLogin;

	EditText etInputUserPassword;

	// 删除用户名
	ImageView btnDeleteUserName;

	// 删除密码
	ImageView btnDeleteUserPwd;

	private TextView egame_find_password;
	private Button egame_varifycode_login;
	
	private TextView egame_qq;

	private TextWatcher passwordChangeListener;
	private TextWatcher usernameChangeListener;

	// 当前用户名密码popView

	private AccountPopView accountPopView;
	private String userName;

	View view;

	/**
	 * Starts false; only when it is true and graphCode is non-null does a login read and send the
	 * graph code field.
	 */
	boolean isShowGraphCode = false;
	GraphCode graphCode;
	LineLinearLayout passwordLayout;
	
	/**
	 * When non-null, loginOnclick can take the token path instead of the password login; no shown
	 * code assigns it.
	 */
	AccountInfo accessTokenAccount;

	/**
	 * Built at field initialisation with this fragment, so the same callback instance serves every
	 * password login started from loginOnclick.
	 */
	EmptySsoListener loginCallback = new LoginCallback(this);

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

		view = layoutInflater.inflate(FindRUtil.getLayout("egame_user_sdk_login", getActivity()), container, false);
		tvTitle = view.findViewById(FindRUtil.getId("egame_tv_title", SdkConfig.context));
		ivVarifyCode = view.findViewById(FindRUtil.getId("iv_varify_code", SdkConfig.context));
		ivRefreshVarify = view.findViewById(FindRUtil.getId("iv_refresh_varify", SdkConfig.context));
		etVarify = view.findViewById(FindRUtil.getId("egame_et_varify", SdkConfig.context));
		llVarify = view.findViewById(FindRUtil.getId("ll_varify", SdkConfig.context));
		btnDeleteUserName = view.findViewById(FindRUtil.getId("btn_egame_delete_input", SdkConfig.context));
		btnDeleteUserPwd = view.findViewById(FindRUtil.getId("btn_egame_delete_input_pwd", SdkConfig.context));
		btnRegist = view.findViewById(FindRUtil.getId("egame_register", SdkConfig.context));
		btnLogin = view.findViewById(FindRUtil.getId("egame_login", SdkConfig.context));
		etInputUserName = view.findViewById(FindRUtil.getId("et_input_name", SdkConfig.context));
		llLogin = view.findViewById(FindRUtil.getId("egame_login_unrl", SdkConfig.context));
		etInputUserPassword = view.findViewById(FindRUtil.getId("et_input_password", SdkConfig.context));
		// Both flags are needed: TYPE_CLASS_TEXT alone would show the password in plain text.
		etInputUserPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		etInputUserPassword.setText("");
		egame_find_password = view.findViewById(FindRUtil.getId("egame_find_password", SdkConfig.context));
		egame_varifycode_login = view.findViewById(FindRUtil.getId("egame_varifycode_login", SdkConfig.context));
		egame_qq = view.findViewById(FindRUtil.getId("egame_qq", SdkConfig.context));
		btnViewAccounts = view.findViewById(FindRUtil.getId("btn_egame_show_accounts", SdkConfig.context));

		btnDeleteUserName.setOnClickListener(this);
		btnDeleteUserPwd.setOnClickListener(this);
		btnRegist.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		egame_find_password.setOnClickListener(this);
		btnViewAccounts.setOnClickListener(this);
		egame_varifycode_login.setOnClickListener(this);
		ivRefreshVarify.setOnClickListener(this);
		egame_qq.setOnClickListener(this);
		
		// The arrow that opens the saved-account list is only made visible when at least one
		// account is stored; otherwise it keeps the visibility set in the layout.
		List<AccountInfo> accounts = getAccountList();
		if (accounts.size() > 0) {
			btnViewAccounts.setVisibility(View.VISIBLE);
		}

		// These watchers are kept in fields because showAccountPopup hands the same instances to
		// AccountPopView.
		passwordChangeListener = new PasswordTextWatcher(this);
		usernameChangeListener = new UsernameTextWatcher(this);
		etInputUserName.addTextChangedListener(usernameChangeListener);
		etInputUserPassword.addTextChangedListener(passwordChangeListener);

		return view;
	}

	@Override
	public void onClick(View v) {
		// View ids are looked up at runtime through FindRUtil, not through R constants, so an
		// if/else chain is used: a switch needs compile-time constant case labels.
		int id = v.getId();
		if (id == FindRUtil.getId("btn_egame_delete_input", SdkConfig.context)) {
			// 清空用户名
			EventLogger.logEvent(getActivity(), EventKeys.loginClearUsername);
			etInputUserName.setText("");
		} else if (id == FindRUtil.getId("btn_egame_delete_input_pwd", SdkConfig.context)) {
			// 清空密码
			EventLogger.logEvent(getActivity(), EventKeys.loginClearPwd);
			etInputUserPassword.setText("");
		} else if (id == FindRUtil.getId("egame_register", SdkConfig.context)) {
			// 注册按钮
			activity.changeView(this, new RegistFragment(), true, false);
		} else if (id == FindRUtil.getId("egame_login", SdkConfig.context)) {
			// 登录
			EventLogger.logEvent(this.getActivity(), EventKeys.loginLogin);

			// With no network the click ends here, before any input check.
			if (!CheckPhoneUtils.checkNet(SdkConfig.context)) {
				return;
			}

			// Both values are trimmed, so surrounding spaces never reach the format checks or the
			// server.
			final String usernameStr = etInputUserName.getText().toString().trim();
			final String pwdStr = etInputUserPassword.getText().toString().trim();
			
			// Rule numbers 1 (user name) and 9 (password) are passed to InputCheckUtil, which
			// defines them; the tip says a password must be 6 to 20 digits or letters.
			if (!InputCheckUtil.check(usernameStr, 1)) {
				EventLogger.logEvent(this.getActivity(), FormatErrorKeys.loginPageFormatErrAccount, null);
				inputTipShow(activity, etInputUserName, "请输入正确的用户名");
				return;
			}
			
			if (!InputCheckUtil.check(pwdStr, 9)) {
				EventLogger.logEvent(this.getActivity(), FormatErrorKeys.loginPageFormatErrPwd, null);
				inputTipShow(activity, etInputUserPassword, "密码必须为6-20个数字或字母");
				return;
			}


			// When a graph code is shown, it is verified first, and GraphCodeLoginListener carries
			// the name and password forward. If the code field fails rule 0, only a tip is shown
			// and no login starts.
			if (this.isShowGraphCode && graphCode != null) {
				if (InputCheckUtil.check(etVarify.getText().toString(), 0)) {
					graphCode.verify(etVarify.getText().toString(), new GraphCodeLoginListener(this, usernameStr, pwdStr));
				} else {
					inputTipShow(activity, etVarify, "请输入验证码");
				}
			} else {
				loginOnclick(usernameStr, pwdStr);
			}
		} else if (id == FindRUtil.getId("egame_find_password", SdkConfig.context)) {
			// 找回密码
			Intent findPasswordIntent = new Intent(activity, EgameBrowserActivity.class);
			// The browser page returns under FINISH_FIND_PWD; onActivityResult then copies the
			// returned account name into the user name field.
			findPasswordIntent.putExtra("url", "https://portal.example/account/security/getpwd");
			activity.startActivityForResult(findPasswordIntent, EgameBrowserActivity.FINISH_FIND_PWD);
		} else if (id == FindRUtil.getId("btn_egame_show_accounts", SdkConfig.context)) {
			// 显示账号列表
			showAccountPopup();
		} else if (id == FindRUtil.getId("egame_varifycode_login", SdkConfig.context)) {
			// 验证码登录
			((ContainerActivity)getActivity()).changeView(null, new VarifyCodeLoginFragment(), false, false);
		} else if (id == FindRUtil.getId("iv_refresh_varify", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(), EventKeys.loginCaptcha);
			// 刷新图形验证码
			refreshGraphCode();
		} else if (id == FindRUtil.getId("egame_qq", SdkConfig.context)) {
			EventLogger.logEvent(getActivity(), EventKeys.loginQq);
			try {
				// If no installed app handles this chat scheme, startActivity throws and the catch
				// below shows an "install QQ first" toast.
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
				Intent loginQQ = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				startActivity(loginQQ);
			} catch (Exception e) {
				ToastUtils.showShortToast("请您先安装QQ");
				e.printStackTrace();
			}
		}
	}

	private ArrayList<AccountInfo> getAccountList() {
		// Queries AccountManager on every call, so the popup always lists the accounts stored at
		// that moment.
		AccountManager accountManager = AccountManager.getInstance(getActivity());
		ArrayList<AccountInfo> accountList = accountManager.queryAccounts();
		return accountList;
	}

	// 显示用户名/密码popView
	private void showAccountPopup() {
		ArrayList<AccountInfo> accountList = getAccountList();
		if (accountList.size() > 0) {
			// The popup is built once, with its width taken from llLogin when it is first shown;
			// later shows reuse it but get a new adapter over the current list.
			if (accountPopView == null) {
				accountPopView = new AccountPopView(getActivity(), llLogin.getWidth(), LayoutParams.WRAP_CONTENT, etInputUserName,
						etInputUserPassword, usernameChangeListener, passwordChangeListener, new PopVisibilityListener(this), new AutoPwdFillListener(this));
			}
			AccountListAdapter adapter = new AccountListAdapter(getActivity(), accountList, accountPopView);
			accountPopView.setAdapter(adapter);
			accountPopView.showAsDropDown(llLogin, 0, 0);
		}
	}

	// 登录判断
	public void loginOnclick(String userName, String password) {
		// Stored before the login starts because saveUsernameList builds the new list entry from
		// this field.
		this.userName = userName;
		activity.showProgress("登录中");
		// Token path: it is taken only when a stored account was chosen and the password field
		// still holds this fixed literal. In that case no password is sent, and the stored token
		// is checked instead.
		if(accessTokenAccount != null && password.equals("QAZWSXEDC")) {
			CPLogger.cpI("lisi", "直接走sso！！！");
			// The static SdkConfig values are set before the status check, and saveUsernameList
			// later reads them when it writes the entry.
			SdkConfig.accessToken = accessTokenAccount.getTokenObj().getToken();
			SdkConfig.sessionKey = accessTokenAccount.getTokenObj().getUid();
			AccountCheck.checkOauthTokenStatus(activity, SdkConfig.accessToken, new RequestResultListener(this));
		} else {
			// The graph code stays empty unless a code is currently shown, so a login without a
			// code sends an empty string.
			String graphCodeStr = "";
			if (this.isShowGraphCode && graphCode != null) {
				graphCodeStr = etVarify.getText().toString();
			}
			
			LoginUtils.loginWithOauth(activity, userName, password, graphCodeStr, graphCode, loginCallback);
		}
	}

	final void refreshGraphCode() {
		// Login stays disabled while a new code is being fetched; GraphCodeListener receives the
		// result.
		btnLogin.setEnabled(false);

		if (graphCode == null) {
			// One GraphCode instance is created and reused, so the code that is fetched and the
			// code that is verified come from the same object.
			graphCode = new GraphCode(SdkConfig.context);
		}

		graphCode.get(new GraphCodeListener(this));
	}

	@Override
	public String getFragmentName() {
		return this.getClass().getName();
	}

	// 保存用户名列表
	public void saveUsernameList() {
		// The list is a comma-separated string of "name:token@sessionKey" entries, newest first,
		// holding at most three entries.
		String oldUserNameList = AccountUtils.getUserNameList(SdkConfig.context);
		String newUserNameList = null;

		// 有没保存过数据
		if (oldUserNameList == null) {
			// First save: the list holds only the current account.
			newUserNameList = userName + ":" + SdkConfig.accessToken + "@" + SdkConfig.sessionKey;
		} else {
			// 判断是否此账号已存在用户名列表中
			newUserNameList = userName + ":" + SdkConfig.accessToken + "@" + SdkConfig.sessionKey;

			// Example: the old list is "a:t1@s1,b:t2@s2,c:t3@s3" and userName is b. The old b
			// entry is dropped, leaving [a, c]. Both are appended after the new b entry, giving
			// three entries.
			List<String> userNameList = Arrays.asList(oldUserNameList.split(","));
			String oldUsername = null;
			ArrayList<String> tempList = new ArrayList<String>();
			for (String sinleUsername:userNameList) {
				tempList.add(sinleUsername);
				// An entry matches when its name part, before ":", is userName. Only the last
				// matching entry is removed below.
				if (sinleUsername.startsWith(userName + ":")) {
					// An entry matches when its name part, before ":", equals userName.
					oldUsername = sinleUsername;
				}
			}
			// 更新用户名列表

			// 获取原有用户名列表并移除当前用户名

			if (oldUsername != null) {
				// remove(Object) drops the first entry equal to the matched string.
				tempList.remove(oldUsername);
			}

			// 添加其他用户名
			if (tempList.size() >= 3) {

				// With three or more other entries, only the first two are kept. Example: a new
				// user d on the list a,b,c yields d,a,b, and c falls off.
				for (int i = 0; i < 2; i++) {
					newUserNameList += "," + tempList.get(i);
				}

			} else {
				for (int i = 0; i < tempList.size(); i++) {
					newUserNameList += "," + tempList.get(i);
				}
			}
		}
		AccountUtils.saveUserNameList(SdkConfig.context, newUserNameList);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The branch is chosen on resultCode, not requestCode; the browser activity reports a
		// finished password retrieval with this value.
		if(resultCode == EgameBrowserActivity.FINISH_FIND_PWD) {
			String username = data.getStringExtra("account");
			if(etInputUserName != null && !TextUtils.isEmpty(username)) {
				CPLogger.cpD("find pwd", "set account ===== " + username);
				etInputUserName.setText(username);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session for this screen when it comes to the foreground.
		EgameAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Records leaving the login view under its ViewKeys key.
		EventLogger.logPause(getActivity(), ViewKeys.loginView, null);
	}
	
}
