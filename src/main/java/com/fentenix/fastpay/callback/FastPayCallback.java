/*
 * Declares the single failure callback that the quick-pay flow reports back to its caller.
 */
package com.fentenix.fastpay.callback;

/**
 * 快捷支付流程的调用方回调
 */
public interface FastPayCallback {

	void onFailed();
}
