/*
 * Shows the user's randomly obtained gifts in a paged list with no header, 18 gifts per request.
 * initData creates the adapter and the listeners, each given this fragment, then loads page 0.
 * refresh builds the deposit-box URL with tag 1 and passes the fragment and page to
 * GiftRandomLoadCallback. The fragment stays registered on the default EventBus from onCreate
 * until onDestroy, so onGiftChanged can update a row whenever the detail page posts a changed
 * gift.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.egame.terminal.net.FastTube;
import cn.egame.terminal.net.core.TubeOptions;
import cn.egame.terminal.usersdk.network.ApiUrls;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.GiftInfo;
import cn.egame.terminal.usersdk.logic.EventLogger;
import cn.egame.terminal.usersdk.logic.ViewKeys;
import cn.egame.terminal.usersdk.ui.adapter.MyGiftListAdapter;
import cn.egame.terminal.usersdk.ui.page.GiftApiHelper;
import cn.egame.terminal.usersdk.ui.view.CustomListView;
import cn.egame.terminal.usersdk.ui.view.DataLoadingView;
import cn.egame.terminal.usersdk.ui.view.MenuHeaderLinerLayout;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GiftRandomGetListFragment extends BaseSubFragment {

    private View rootView;
    DataLoadingView loadingView;
    MyGiftListAdapter adapter;

    /**
     * Page counter, set to 0 in initData. refresh's parameter of the same name shadows it, so
     * refresh reads its argument and never writes this field.
     */
    int startPage;
    int totalCount;

    CustomListView listView;

    /**
     * Set to true in initData. refresh shows the full-screen loading view only while this is true,
     * so later page loads keep the list visible.
     */
    boolean firstLoad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private MenuHeaderLinerLayout headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FindRUtil.getLayout("fragment_gift_list", getActivity()), container, false);
        listView = rootView.findViewById(FindRUtil.getId("lv_gift_list", SdkConfig.context));
        loadingView = rootView.findViewById(FindRUtil.getId("data_loading_view", SdkConfig.context));
        headerView = rootView.findViewById(FindRUtil.getId("head_content", SdkConfig.context));
        headerView.setVisibility(View.GONE);
        initData();
        return rootView;
    }

    public void initData() {
        firstLoad = true;
        // The adapter gets 1 as its second argument here, where the claimed-gift list passes 2.
        adapter = new MyGiftListAdapter(getActivity(), 1, new GiftRandomSelectListener(GiftRandomGetListFragment.this));

        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is off, so further pages arrive only through the load-more listener.
        listView.setPullRefreshEnable(false);
        listView.setListViewListener(new GiftRandomLoadMoreListener(GiftRandomGetListFragment.this));
        loadingView.setLoadDataListener(new GiftRandomReloadListener(GiftRandomGetListFragment.this));
        startPage = 0;

        refresh(startPage);
    }


    public void refresh(int startPage) {

        if (firstLoad) {
            loadingView.showLoading();
        }

        String url = ApiUrls.buildMyGiftUrl(startPage, 18, 1); //参数为1代表标签为随机礼包的领取列表

        // 10 second read timeout with up to 2 reconnections, matching the claimed-gift list.
        TubeOptions opts = new TubeOptions.Builder()
                .setHttpMethod(0)
                .setSoTimeOut(10 * 1000)
                .setHeaders(GiftApiHelper.buildHeaders(getActivity()))
                .setReconnectionTimes(2)
                .create();

        FastTube.getInstance().getJSON(url, opts, new GiftRandomLoadCallback(GiftRandomGetListFragment.this, startPage));
    }

    /**
     * The detail page posts its gift after a claim or reload; the row with the same id takes it.
     */
    @Subscriber
    public void onGiftChanged(GiftInfo gift) {
        // Relies on adapter, which exists only after onCreateView has run initData; an event
        // arriving earlier would find it null. notifyDataSetChanged then redraws the list with the
        // replaced row.
        GiftApiHelper.replaceGift(adapter.getGifts(), gift);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause log carries the deposit-box random view key, while the resume log takes no
        // key.
        EventLogger.logPause(getActivity(), ViewKeys.depositboxRandomgotView, null);
    }
}
