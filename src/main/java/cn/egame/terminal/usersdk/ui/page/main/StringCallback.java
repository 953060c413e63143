/*
 * Single-method callback that hands one string value back to its caller.
 */
package cn.egame.terminal.usersdk.ui.page.main;

/**
 * 回调传递一个String到调用方
 */
public interface StringCallback {
    void onValue(String value);
}
