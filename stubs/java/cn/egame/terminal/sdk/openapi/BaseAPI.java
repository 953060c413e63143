// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi;

/** Base of the library's platform requests. */
public class BaseAPI {
    /** "https://" and the host given to Open.setServerAddress, with no trailing slash. */
    public static String getHttpsHost() {
        return "https://" + Open.serverAddress;
    }
}
