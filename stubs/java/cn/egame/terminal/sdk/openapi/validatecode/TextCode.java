// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.validatecode;

import cn.egame.terminal.sdk.openapi.keeper.StandInServer;

/** SMS codes: the stand-in "sends" a code by logging it (tag "OpenStandIn"). */
public class TextCode {
    /** Answer of a request for an SMS code: onSuccess gets the seconds the code stays valid. */
    public interface CodeListener {
        void onSuccess(int validSeconds);

        void onFailed(int code, String detail);
    }

    /** The last SMS code "sent" to this phone (null if none), for a run or test to type in. */
    public static String getSentCode(String phone) {
        return StandInServer.sentCode(phone);
    }
}
