/*
 * Holds an app version's name and its download and detail links parsed from JSON, and implements
 * Serializable.
 */
package cn.egame.terminal.usersdk.data.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 版本信息
 */
public class VersionInfo implements Serializable {

    /**
     * obj must not be null; missing keys give empty strings.
     */
    public VersionInfo(JSONObject obj) {
        versionName = obj.optString("version_name");
        downloadUrl = obj.optString("download_url");
        gameDetailUrl = obj.optString("game_detail_url");
    }

    /**
     * 版本名
     */
    public String versionName;

    /**
     * 下载地址
     */
    public String downloadUrl;

    /**
     * 游戏详情地址
     */
    public String gameDetailUrl;

}
