package cn.egame.terminal.usersdk.ui.page.dialog;

import cn.egame.terminal.usersdk.data.model.Advert;

import java.util.List;

/**
 * 活动列表数据加载的监听器
 *
 */
public interface ActivityDataListener {

    /**
     * 加载完毕数据后的回调
     *
     * @param list 数据列表
     */
    void onDataLoaded(List<Advert> list);

    /**
     * 加载数据失败的
     */
    void onDataFailed();
}
