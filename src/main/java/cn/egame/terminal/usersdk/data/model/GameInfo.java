/*
 * Builds a flat description of one game from up to three JSON objects. The main object supplies
 * almost every field, each with its own fallback when a key is absent. An optional activity object
 * adds the activity link and text, and an optional vote object adds the vote counts and state. The
 * comma-separated label is also split into an array, and the screenshot array is copied into a
 * list of strings.
 */
package cn.egame.terminal.usersdk.data.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏信息
 */
public class GameInfo {

    /**
     * 游戏id
     */
    public int gameId;

    /**
     * 游戏联网方式
     */
    public int networkType;

    /**
     * 游戏名称
     */
    public String gameName;

    /**
     * 客服信息
     */
    public String customerServiceInfo;

    /**
     * 游戏大小
     */
    public long gameSize;

    /**
     * 游戏下载量
     */
    public int downloadCount;

    /**
     * 游戏下载链接
     */
    public String downloadUrl;

    /**
     * 游戏部署时间
     */
    public String deployTime;

    /**
     * 包id
     */
    public int pkgId;

    /**
     * 游戏资费
     */
    public String feeName;

    /**
     * 更多游戏福利
     */
    public String moreGiftUrl;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 游戏版本
     */
    public String version;

    /**
     * 版本号
     */
    public int versionCode;

    /**
     * 游戏运营商
     */
    public String cpName;

    /**
     * 游戏类型
     */
    public String gameClass;

    /**
     * 是否适配游戏
     */
    public int adaptation;

    /**
     * 游戏标签
     */
    public String label;

    /**
     * 游戏标签
     */
    public String[] labelArray;

    /**
     * 游戏简介
     */
    public String introduction;

    /**
     * 游戏图标链接地址
     */
    public String icon;

    /**
     * 活动地址URL
     */
    public String activeUrl;

    /**
     * 活动介绍
     */
    public String activeIntroduction;

    /**
     * 游戏详情地址
     */
    public String detailUrl;

    /**
     * 更多游戏信息
     */
    public String moreUrl;

    /**
     * 喜欢游戏信息
     */
    public String likeUrl;

    /**
     * 用户投票状态
     */
    public int voteState;

    /**
     * 差评次数
     */
    public int voteDownCount;

    /**
     * 好评次数
     */
    public int voteUpCount;

    /**
     * Not set by the constructor; starts false.
     */
    public boolean pending = false;

    /**
     * Not set by the constructor; both start as empty strings.
     */
    public String extra1 = "", extra2 = "";

    /**
     * 游戏画面链接地址集合
     */
    public List<String> gameImages = new ArrayList<String>();


    /**
     * obj must not be null. activeObj and voteObj may be null, which leaves the activity fields null and
     * the vote counts at 0.
     */
    public GameInfo(Context context, JSONObject obj, JSONObject activeObj, JSONObject voteObj, JSONObject obj4) {
        customerServiceInfo = obj.optString("customer_service_info");
        detailUrl = obj.optString("game_detail_url");
        // A missing game_id gives -1 rather than 0.
        gameId = obj.optInt("game_id", -1);
        networkType = obj.optInt("network_type");
        gameName = obj.optString("game_name", "");
        gameSize = obj.optLong("game_size", 0);
        downloadCount = obj.optInt("game_download_count", 0);
        downloadUrl = obj.optString("game_download_url", "");
        deployTime = obj.optString("deployee_time");
        pkgId = obj.optInt("pkg_id", 0);
        // Without fee_name the fee label defaults to "免费" (free).
        feeName = obj.optString("fee_name", "免费");
        moreGiftUrl = obj.optString("game_more_gift_url");
        // Fallbacks here and in the next two lines are package name "-1", version "1.1" and
        // version code 100, so a game missing these keys still has non-empty values.
        packageName = obj.optString("package_name", "-1");
        version = obj.optString("version", "1.1");
        versionCode = obj.optInt("version_code", 100);
        cpName = obj.optString("cp_name");
        gameClass = obj.optString("game_class");
        adaptation = obj.optInt("is_game_adaptation");
        label = obj.optString("game_lable", "");
        // An empty label or the literal text "null" leaves labelArray null, so readers must check
        // it. Otherwise the label is split on commas: "RPG,Puzzle" gives two entries, "a,,b" gives
        // three with an empty middle one, and trailing empty parts are dropped.
        if (TextUtils.isEmpty(label) || "null".equals(label)) {
            labelArray = null;
        } else {
            labelArray = label.split(",");
        }
        introduction = obj.optString("game_introduction", "");
        icon = obj.optString("game_icon", "");
        likeUrl = obj.optString("game_like_url", "");
        moreUrl = obj.optString("game_more_url", "");

        if (activeObj != null) {
            activeUrl = activeObj.optString("active_url");
            activeIntroduction = activeObj.optString("active_introduction");
        }

        // Each screenshot entry is stored through toString; an entry whose get throws is skipped
        // and the rest still load. A missing array leaves gameImages empty, not null.
        JSONArray images = obj.optJSONArray("game_view_images");
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                try {
                    gameImages.add(images.get(i).toString());
                } catch (Exception e) {
                }
            }
        }

        if (voteObj != null) {
            voteDownCount = voteObj.optInt("vote_dn_count");
            voteUpCount = voteObj.optInt("vote_up_count");
            voteState = voteObj.optInt("vote_state");
        }

    }
}
