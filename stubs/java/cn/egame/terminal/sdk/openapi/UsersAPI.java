// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import cn.egame.terminal.net.utils.ParamsSplice;
import cn.egame.terminal.sdk.openapi.auth.Oauth2AccessToken;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.sdk.openapi.net.RequestListener;

/** Changes to the signed-in account's profile: nickname (updateInfo) and avatar (updateAvatar). */
public class UsersAPI {
    private final String token;

    public UsersAPI(Context context, Oauth2AccessToken tokenObj) {
        Open.setContext(context);
        this.token = tokenObj == null ? null : tokenObj.getToken();
    }

    /** Saves the fields of params (from Builder); -260 unknown token, -5 empty nickname. */
    public void updateInfo(ParamsSplice params, final RequestListener listener) {
        // The token lookup and nickname save happen in the on-device StandInServer account. The
        // platform client would send this request to the server instead.
        JSONObject acct = StandInServer.byToken(token);
        String nickname = Uri.parse("?" + params).getQueryParameter("nickname");
        final int code = acct == null ? -260 : nickname == null || nickname.trim().length() == 0 ? -5 : 0;
        if (code == 0) {
            save(acct, "nickname", nickname);
        }
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.onSuccess("{\"code\":0}");
                } else {
                    listener.onFailed(code, code == -5 ? "昵称为空" : "登录已失效，请重新登录");
                }
            }
        });
    }

    /** Keeps the picture file as the account's avatar; answers its path. */
    public void updateAvatar(final File file, final UploadListener listener) {
        JSONObject acct = StandInServer.byToken(token);
        // Only records the file's path on the account; no picture is uploaded. onProgress jumps
        // straight to 100, unlike a real upload, which reports as it goes.
        final int code = acct == null ? -260 : file == null || !file.isFile() ? -5 : 0;
        if (code == 0) {
            save(acct, "avatar", file.getAbsolutePath());
        }
        StandInServer.answer(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.onProgress(100);
                    listener.onSuccess(file.getAbsolutePath());
                } else {
                    listener.onFailed(code, code == -5 ? "图片不存在" : "登录已失效，请重新登录");
                }
            }
        });
    }

    private static void save(JSONObject acct, String key, String value) {
        try {
            StandInServer.save(acct.put(key, value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the fields for updateInfo. */
    public static class Builder {
        private final ParamsSplice params = new ParamsSplice();

        public Builder setNickname(String nickname) {
            params.append("nickname", nickname);
            return this;
        }

        public ParamsSplice create() {
            return params;
        }
    }

    public interface UploadListener {
        void onSuccess(String result);

        void onFailed(int code, String detail);

        void onProgress(int percent);
    }
}
