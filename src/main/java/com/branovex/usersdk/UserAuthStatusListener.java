/*
 * Receives a real-name check result: the access token when authed, an error code otherwise.
 */
package com.branovex.usersdk;

public interface UserAuthStatusListener extends EgameKeep {

    void onAuthed(String accessToken);

    void onUnAuthed(int errorCode);
}
