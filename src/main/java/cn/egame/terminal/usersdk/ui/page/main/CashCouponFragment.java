/*
 * Shows the user's cash coupons in a list, or a no-data or retry message in a loading view in its
 * place. initViews picks one of the two from the "isFailed" argument and the coupons list.
 * loadCoupons is the retry path: it shows the spinner and asks NetworkCenter for main-page data
 * through a callback that holds this fragment. The back click, resume and pause are reported to
 * EventLogger.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.PriceInfo;
import cn.egame.terminal.usersdk.logic.EventKeys;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.NetworkCenter;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.ui.adapter.CashCouponAdapter;
import cn.egame.terminal.usersdk.ui.view.DataLoadingView;
import cn.egame.terminal.usersdk.ui.view.MenuHeaderLinerLayout;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import java.util.List;

/**
 * Callers must set an "isFailed" argument and, unless it is true, set coupons before the view is
 * created. Neither is null-checked in initViews.
 */
public class CashCouponFragment extends BaseSubFragment {

    ListView couponListView;
    CashCouponAdapter couponAdapter;
    DataLoadingView loadingView;
    private View rootView;
    private MenuHeaderLinerLayout header;
    /**
     * Read only once, in initViews, so assigning it after the view exists does not refresh the
     * adapter.
     */
    public List<PriceInfo> coupons;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("fragment_mine_ticket", getActivity()), container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        couponListView = rootView.findViewById(FindRUtil.getId("cash_lv", SdkConfig.context));
        Log.i("devlog", "mLvCash:" + couponListView);
        header = rootView.findViewById(FindRUtil.getId("cash_header", SdkConfig.context));
        header.setTitle("我的代金券").setBackListener(this);
        couponAdapter = new CashCouponAdapter();
        couponListView.setAdapter(couponAdapter);
        loadingView = rootView.findViewById(FindRUtil.getId("data_loading_view", SdkConfig.context));
        // The reload listener gets this fragment, so a retry tap can reach loadCoupons and
        // showLoadFailed.
        loadingView.setLoadDataListener(new CashCouponReloadListener(this));
        Bundle bundle = getArguments();
        boolean isFailed = bundle.getBoolean("isFailed");
        // A failed fetch shows the retry view and ignores coupons. An empty list shows the no-data
        // message instead of an empty ListView.
        if (isFailed) {
            showLoadFailed();
        } else {
            // For example, three coupons show the list and hand all three to the adapter, while
            // zero hides the list and shows the message.
            if (coupons.size() > 0) {
                couponListView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                couponAdapter.setCoupons(coupons);
            } else {
                loadingView.showNoData("你还没有代金券\n去参加客户端的活动吧~轻松获取代金券");
                couponListView.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Hides the list so that only the loading view's failure text and retry action remain on
     * screen.
     */
    final void showLoadFailed() {
        loadingView.showLoadFail("网络异常，请点击重试");
        couponListView.setVisibility(View.GONE);
    }

    final void loadCoupons() {
        loadingView.showLoading();
        couponListView.setVisibility(View.GONE);
        // The list stays hidden until the callback changes the views, so no stale rows show during
        // the fetch.
        NetworkCenter.fetchMainPageData(getActivity(), new CashCouponListCallback(this));
    }

    @Override
    public void back(Fragment parentFragment) {
        // The click is logged before delegating, so it is recorded even when the parent is not a
        // BaseParentFragment.
        EventLogger.logEvent(getActivity(), EventKeys.clickMyCouponViewBack);
        super.back(parentFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventLogger.logPause(getActivity(), ViewKeys.myCouponView,
                null);
    }
}
