/*
 * Extends the inherited response codes with five SDK error codes, 101 through 105, covering login,
 * real-name checks, general failures and a missing plugin.
 */
package egame.terminal.usersdk;

import cn.egame.terminal.sdk.openapi.constant.ResponseCode;

import com.branovex.usersdk.EgameKeep;

/**
 * SDK返回的错误码
 */


public interface ErrorCode extends ResponseCode, EgameKeep {

    int NOT_LOGIN = 101;  // 没有登录
    int NOT_AUTH = 102; // 没有实名制验证
    int NORMAL_ERROR = 103;   // 业务通用错误
    int NOT_NEED_AUTH = 104;   //不用实名验证
    int PLUGIN_NOT_INSTALLED = 105; // 账号管理插件未安装
}
