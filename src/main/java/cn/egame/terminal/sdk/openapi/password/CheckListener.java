/*
 * Reports a password check's outcome: success, or a failure code with reason.
 */
package cn.egame.terminal.sdk.openapi.password;

import cn.egame.terminal.sdk.openapi.constant.ResponseCode;

public interface CheckListener extends ResponseCode {
	public void onSuccess();
	
	public void onFailed(int code, String reason);
}
