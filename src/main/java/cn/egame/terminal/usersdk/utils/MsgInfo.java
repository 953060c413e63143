package cn.egame.terminal.usersdk.utils;

import android.os.Bundle;

/**
 * EventBus message: 10 login ok {authCode, token, uid}, 11 login failed {code, detail},
 * 12 real-name result {status, token, errorCode}, 13 password changed, 2/3 dialog confirmations.
 */
public class MsgInfo {
    public int type;
    public Bundle bundle;

    public MsgInfo(int type) {
        this.type = type;
    }

    public MsgInfo(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }
}
