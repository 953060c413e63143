/*
 * Base for child pages that pass navigation to the fragment that hosts them. back and changeView
 * forward to the parent only when it is a BaseParentFragment. For any other parent they only log a
 * debug message, and the view does not change.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.egame.terminal.usersdk.utils.CPLogger;

public class BaseSubFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void back(Fragment parentFragment) {
        if (parentFragment instanceof BaseParentFragment) {
            ((BaseParentFragment) parentFragment).back(null);
        } else {
            CPLogger.cpD("devlog", "父类不是UserInfoDetailFragment类型");
        }
    }


    public void changeView(BaseSubFragment from, BaseSubFragment to,
                           Fragment parentFragment, boolean add) {

        if (parentFragment instanceof BaseParentFragment) {
            ((BaseParentFragment) parentFragment)
                    .changeView(from, to, add);
        } else {
            CPLogger.cpD("devlog", "父类不是UserInfoDetailFragment类型");
        }

    }
}
