/*
 * Declares onBack, a no-argument callback for a fragment's back event.
 */
package cn.egame.terminal.usersdk.ui.page.main;

/**
 * 监听fragment的back事件
 */
public interface FragmentBackListener {
	public void onBack();
}
