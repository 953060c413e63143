/*
 * One-tap login screen. It inflates its layout and finds its views by resource name, then loads
 * the cached user through NetworkCenter with a UserInfoCallback bound to this fragment. The
 * go-into-game button logs an event, checks the network, switches to the logging-in state and
 * starts SSO login with a FastLoginCallback. Change account replaces the screen with
 * VarifyCodeLoginFragment. Four layouts are toggled to show the button, logging-in and success
 * states.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.UserInfo;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.LoginUtils;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.utils.CheckPhoneUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class FastLoginFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "FastLoginFragment";

    private View rootView;
    private Button goIntoGameButton;
    private TextView changeAccountView;
    private LinearLayout loginButtonLayout, loginSuccessLayout, loggingInLayout, loginProgressLayout;
    /**
     * Package-private rather than private, so other classes in this package can read and fill
     * them.
     */
    ImageView avatarView;
    TextView nicknameView, usernameView;
    UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is resolved against the activity, while the view IDs are resolved against
        // SdkConfig.context.
        rootView = inflater.inflate(FindRUtil.getLayout("egame_fragment_fast_login", getActivity()), container,
                false);
        avatarView = rootView.findViewById(FindRUtil.getId("iv_head", SdkConfig.context));
        nicknameView = rootView.findViewById(FindRUtil.getId("tv_nickname", SdkConfig.context));
        usernameView = rootView.findViewById(FindRUtil.getId("tv_username", SdkConfig.context));
        goIntoGameButton = rootView.findViewById(FindRUtil.getId("egame_bt_go_into_game", SdkConfig.context));
        changeAccountView = rootView.findViewById(FindRUtil.getId("tv_change_account", SdkConfig.context));
        loginProgressLayout = rootView.findViewById(FindRUtil.getId("ll_login_progress", SdkConfig.context));
        loggingInLayout = rootView.findViewById(FindRUtil.getId("ll_logining", SdkConfig.context));
        loginSuccessLayout = rootView.findViewById(FindRUtil.getId("ll_login_success", SdkConfig.context));
        loginButtonLayout = rootView.findViewById(FindRUtil.getId("ll_login_bt", SdkConfig.context));

        goIntoGameButton.setOnClickListener(this);
        changeAccountView.setOnClickListener(this);

        // The cached user is loaded while the view is being created, and the callback holds this
        // fragment.
        NetworkCenter.loadCachedUserInfo(SdkConfig.context, new UserInfoCallback(this));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The IDs are looked up at runtime, not compile-time constants, so an if chain is used
        // rather than a switch.
        if (id == FindRUtil.getId("egame_bt_go_into_game", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.fastLoginLogin);

            // With no network it returns before the progress state, so the login button stays
            // visible.
            if(!CheckPhoneUtils.checkNet(activity)) {
                return;
            }
            showLoginProgress();
            LoginUtils.loginWithSso(activity, "", null, new FastLoginCallback(this));
        } else if (id == FindRUtil.getId("tv_change_account", SdkConfig.context)) {
            EventLogger.logEvent(getActivity(), EventKeys.fastLoginChangeAccount);

            // The switch is not added to the back stack, so back() from the new screen finishes
            // the activity.
            changeView(null, new VarifyCodeLoginFragment(), false, false);
        }
    }

    /**
     * Logging-in state: the button and success rows are hidden, and the progress container and the
     * logging-in row are shown.
     */
    private void showLoginProgress() {
        loginButtonLayout.setVisibility(View.GONE);
        loginSuccessLayout.setVisibility(View.GONE);
        loginProgressLayout.setVisibility(View.VISIBLE);
        loggingInLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Success state: the logging-in row inside the still-visible progress container is swapped for
     * the success row.
     */
    final void showLoginSuccess() {
        loginButtonLayout.setVisibility(View.GONE);
        loginSuccessLayout.setVisibility(View.VISIBLE);
        loginProgressLayout.setVisibility(View.VISIBLE);
        loggingInLayout.setVisibility(View.GONE);
    }

    @Override
    public String getFragmentName() {
        // The fully qualified class name is used as the tag when changeView adds or replaces this
        // fragment.
        return this.getClass().getName();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is logged with the fast-login view key; resume reports to EgameAgent directly.
        EventLogger.logPause(getActivity(), ViewKeys.fastLoginView,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        EgameAgent.onResume(getActivity());
    }
}
