/*
 * Lets a fragment's back action on the user detail screen remove whatever fragment the activity's
 * fragment field holds at that moment.
 */
package egame.terminal.usersdk.customview;

import cn.egame.terminal.usersdk.ui.page.main.FragmentBackListener;

class UserDetailCallbackAdapter implements FragmentBackListener {

    private final UserInfoDetailActivity activity;

    UserDetailCallbackAdapter(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.removeFragment(activity.fragment);
    }
}
