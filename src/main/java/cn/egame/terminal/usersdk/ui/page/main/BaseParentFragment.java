/*
 * Keeps a stack of child pages inside the "fl_container_sub" container. changeView either adds the
 * next page on top with a back-stack entry or replaces the current page and empties the stack.
 * back pops one entry, and only when the stack is empty does it hand control to the caller's
 * listener.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.logic.BaseFragment;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class BaseParentFragment extends BaseFragment {
	public void changeView(BaseSubFragment from, BaseSubFragment to, boolean add) {
		FragmentManager childFragmentManager = getChildFragmentManager();
		FragmentTransaction childFragmentManagerTransaction = childFragmentManager.beginTransaction();
		if (from != null) {
			childFragmentManagerTransaction.hide(from);
		}
		if (add) {
			childFragmentManagerTransaction.add(FindRUtil.getId("fl_container_sub", SdkConfig.context), to, null);
			childFragmentManagerTransaction.addToBackStack(null);
			childFragmentManagerTransaction.commitAllowingStateLoss();
		} else {
			childFragmentManagerTransaction.replace(FindRUtil.getId("fl_container_sub", SdkConfig.context), to, null);
			childFragmentManagerTransaction.commitAllowingStateLoss();
			// Popping with a null name and the inclusive flag removes every entry, so a later
			// back() finds zero entries and goes to the listener.
			childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

	}

	public void back(FragmentBackListener listener) {
		// Each add-mode changeView leaves exactly one entry, so a single pop undoes the latest
		// add.
		if (getChildFragmentManager().getBackStackEntryCount() >= 1) {
			getChildFragmentManager().popBackStack();
		} else {
			if (listener != null){
				listener.onBack();
			}
		}
	}
	
	@Override
	public String getFragmentName() {
		return "BaseParentFragment";
	}
}
