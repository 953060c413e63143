/*
 * Switches the deposit box between its two child pages when a radio button is checked, using one
 * child fragment transaction per change committed with commitAllowingStateLoss. The rb_got button
 * shows gotFragment and hides randomGotFragment, and any other id does the reverse.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.widget.RadioGroup;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

class DepositBoxCheckListener implements RadioGroup.OnCheckedChangeListener {
    final /* synthetic */ DepositBoxFragment fragment;

    DepositBoxCheckListener(DepositBoxFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is resolved by resource name at run time, so this check depends on the layout
        // using the name rb_got.
        if (checkedId == FindRUtil.getId("rb_got", SdkConfig.context)) {
            this.fragment.childFragmentManager = this.fragment.getChildFragmentManager();
            this.fragment.fragmentTransaction = this.fragment.childFragmentManager.beginTransaction();
            this.fragment.fragmentTransaction.hide(this.fragment.randomGotFragment);
            this.fragment.fragmentTransaction.show(this.fragment.gotFragment);
            this.fragment.fragmentTransaction.commitAllowingStateLoss();
            return;
        }
        this.fragment.childFragmentManager = this.fragment.getChildFragmentManager();
        this.fragment.fragmentTransaction = this.fragment.childFragmentManager.beginTransaction();
        this.fragment.fragmentTransaction.hide(this.fragment.gotFragment);
        // randomGotFragment is attached lazily. The first time the other tab is picked it is added
        // into fl_container_sub and firstLoad is cleared, and later switches only show it, so the
        // same fragment is never added twice.
        if (this.fragment.firstLoad) {
            this.fragment.fragmentTransaction.add(FindRUtil.getId("fl_container_sub", SdkConfig.context), this.fragment.randomGotFragment, null);
            this.fragment.firstLoad = false;
        } else {
            this.fragment.fragmentTransaction.show(this.fragment.randomGotFragment);
        }
        this.fragment.fragmentTransaction.commitAllowingStateLoss();
    }
}
