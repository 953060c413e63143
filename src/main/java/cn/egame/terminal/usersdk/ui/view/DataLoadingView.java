/*
 * Status panel for list screens that switches between a loading block and a message block, and
 * makes itself visible whenever either is requested. On a load failure, the message block also
 * becomes clickable and calls LoadDataListener.reLoadData once per failure. The listener must be
 * set before showLoadFail, or no click handler is attached.
 */
package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class DataLoadingView extends LinearLayout {

    private View mRootView;
    private LinearLayout mLlLoading;
    private TextView mTvNoData;
    LinearLayout mLlNoData;
    LoadDataListener mLoadDataListener;

    public DataLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views to this layout, so the
        // lookups below search that tree.
        mRootView = inflate(context, FindRUtil.getLayout("list_loading_layout", context), this);
        mLlLoading = mRootView.findViewById(FindRUtil.getId("ll_loading", SdkConfig.context));
        mLlNoData = mRootView.findViewById(FindRUtil.getId("ll_no_data", SdkConfig.context));
        mTvNoData = mRootView.findViewById(FindRUtil.getId("tv_no_data", SdkConfig.context));
    }


    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.mLoadDataListener = loadDataListener;
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.VISIBLE);
        mLlNoData.setVisibility(GONE);
    }

    /**
     * No click listener is set here, but one left by an earlier showLoadFail that was never tapped
     * stays attached.
     */
    public void showNoData(String text) {
        setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(GONE);
        mLlNoData.setVisibility(View.VISIBLE);
        mTvNoData.setText(text);
    }

    public void showLoadFail(String text) {
        setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(GONE);
        mLlNoData.setVisibility(View.VISIBLE);
        mTvNoData.setText(text);
        if (mLoadDataListener != null) {
            mLlNoData.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadDataListener.reLoadData();
                    // The handler removes itself after the first tap, so reloading again needs
                    // another showLoadFail.
                    mLlNoData.setOnClickListener(null);//防止快速点击次数过多
                }
            });
        }
    }


    public interface LoadDataListener {
        void reLoadData();
    }
}
