/*
 * Callback receiving a check result as a string and an int.
 */
package cn.egame.terminal.usersdk.b;

public interface CheckResultListener {
    void onCheckResult(String jaagu, int wuu);
}
