/*
 * A page with two tabs, each backed by its own list fragment shown in the "fl_container_sub" child
 * container. onCreateView creates both list fragments each time the view is built and shows the
 * first one at once. Tab changes go to a DepositBoxCheckListener that holds this fragment.
 * changeSubView swaps the shown child by replacement, so only one list is attached at a time and
 * there is no back stack between the tabs.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.view.MenuHeaderLinerLayout;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class DepositBoxFragment extends BaseSubFragment {

    private View rootView;
    private RadioGroup tabGroup;
    private RadioButton gotTabButton;
    private RadioButton randomGotTabButton;
    private MenuHeaderLinerLayout header;

    GiftGotListFragment gotFragment;
    GiftRandomGetListFragment randomGotFragment;
    FragmentManager childFragmentManager;
    FragmentTransaction fragmentTransaction;
    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firstLoad = true;
        rootView = inflater.inflate(FindRUtil.getLayout("fragment_deposit_box", getActivity()), container, false);
        tabGroup = rootView.findViewById(FindRUtil.getId("rg_deposit_box_tab",SdkConfig.context));
        gotTabButton = rootView.findViewById(FindRUtil.getId("rb_got",SdkConfig.context));
        randomGotTabButton = rootView.findViewById(FindRUtil.getId("rb_random_got",SdkConfig.context));
        header = rootView.findViewById(FindRUtil.getId("head_content",SdkConfig.context));
        header.setTitle("存号箱").setBackListener(this);
        gotFragment = new GiftGotListFragment();
        randomGotFragment = new GiftRandomGetListFragment();
        // The first tab's list is shown directly, because setting the check listener afterwards
        // means no check-change event fires for the initial state.
        changeSubView(gotFragment, FindRUtil.getId("fl_container_sub", SdkConfig.context));
        tabGroup.setOnCheckedChangeListener(new DepositBoxCheckListener(this));
        return rootView;
    }

    public void changeSubView(BaseSubFragment f, int resId) {
        FragmentTransaction t = getChildFragmentManager()
                .beginTransaction();
        // Replace removes whatever child is in resId. commitAllowingStateLoss lets the swap run
        // even after state is saved, at the cost of it not being restored with that state.
        t.replace(resId, f, null);
        t.commitAllowingStateLoss();
    }
}
