/*
 * Holds the shared success key "response_ok" and -99999 as the default error code.
 */
package cn.egame.terminal.usersdk.logic;

public class ResponseKeys {

  // 正常请求
  public static String responseOk = "response_ok";

  public static int defaultErrorCode = -99999;
}
