/*
 * Implements SsoListener with empty success, failure and attach callbacks, so any result delivered
 * to an instance is dropped.
 */
package cn.egame.terminal.usersdk.logic;

import cn.egame.terminal.sdk.openapi.auth.SsoListener;
import cn.egame.terminal.sdk.openapi.validatecode.GraphCode;

public class EmptySsoListener implements SsoListener {

    @Override
    public void onSuccess(String tokenResult) {
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
    }

    @Override
    public void onAttach(GraphCode.AttachData attachData) {
    }
}
