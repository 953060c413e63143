/*
 * Login result callback that receives an auth code on success or an integer status code on
 * failure.
 */
package com.branovex.usersdk;

public interface CallBackListener extends EgameKeep {


    public void onSuccess(String authCode);

    public void onFailed(int StatusCode);


}
