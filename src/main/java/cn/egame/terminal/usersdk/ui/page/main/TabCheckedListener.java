/*
 * Turns a tab selection in the detail page's RadioGroup into a page swap: each known radio id
 * makes the owning fragment show a new child page through changeView. For the account, gift and
 * activity tabs it also saves the matching id from FloatViewManagerNew's tip map, when that map
 * exists. The help tab saves nothing, and an unknown id does nothing.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.widget.RadioGroup;

import cn.egame.terminal.usersdk.floatview.FloatViewManagerNew;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.dialog.ActivityFragment;
import cn.egame.terminal.usersdk.utils.AccountUtils;
import cn.egame.terminal.usersdk.utils.FindRUtil;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final UserInfoDetailFragment fragment;

    TabCheckedListener(UserInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are resolved at run time, so they are compared in an if/else chain; every selection
        // builds a new page instance.
        if (checkedId==FindRUtil.getId("egame_rb_account", SdkConfig.context)) {
            fragment.changeView(null, new UserInfoFragment(), false);
            if(FloatViewManagerNew.getInstance().mFloatTipIdMap != null) {
                AccountUtils.saveCouponId(fragment.getActivity(), FloatViewManagerNew.getInstance().mFloatTipIdMap.get("couponId"));
            }
        } else if (checkedId==FindRUtil.getId("egame_rb_gift", SdkConfig.context)) {
            fragment.changeView(null, new GiftListFragment(), false);
            if(FloatViewManagerNew.getInstance().mFloatTipIdMap != null) {
                AccountUtils.saveGiftId(fragment.getActivity(), FloatViewManagerNew.getInstance().mFloatTipIdMap.get("giftId"));
            }
        } else if (checkedId==FindRUtil.getId("egame_rb_activity", SdkConfig.context)) {
            fragment.changeView(null, new ActivityFragment(), false);
            if(FloatViewManagerNew.getInstance().mFloatTipIdMap != null) {
                AccountUtils.saveActivityId(fragment.getActivity(), FloatViewManagerNew.getInstance().mFloatTipIdMap.get("activityId"));
            }
        } else if (checkedId==FindRUtil.getId("egame_rb_help", SdkConfig.context)) {
            fragment.changeView(null, new CustomDetailFragment(), false);
        }
    }
}
