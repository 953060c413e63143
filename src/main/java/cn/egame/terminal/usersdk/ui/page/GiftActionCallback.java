/*
 * Receives a gift request's outcome: the parsed result on success, or an error code.
 */
package cn.egame.terminal.usersdk.ui.page;

import cn.egame.terminal.usersdk.data.model.RedeemResult;

public interface GiftActionCallback {

    void onSuccess(RedeemResult result);

    void onError(int errorCode);

}
