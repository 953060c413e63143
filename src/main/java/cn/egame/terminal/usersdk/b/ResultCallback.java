/*
 * Callback reporting success with an untyped result object, or failure with no details.
 */
package cn.egame.terminal.usersdk.b;

public interface ResultCallback {

    public void onSuccess(Object result);

    public void onFailed();
}
