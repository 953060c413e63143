/*
 * Holds one advert parsed from a JSON object; the constructor copies each key straight into a
 * public field.
 */
package cn.egame.terminal.usersdk.data.model;

import org.json.JSONObject;

/**
 * 广告信息
 */
public class Advert {

    /**
     * obj must not be null. A missing or mistyped key falls back to the org.json default: an empty
     * string for text, 0 for the two time values and false for the expired flag.
     */
    public Advert(JSONObject obj) {
        urlType = obj.optString("url_type");
        linkUrl = obj.optString("link_url");
        title = obj.optString("title");
        advertId = obj.optString("advert_id");
        beginTimeMillis = obj.optLong("begin_time_millis");
        endTimeMillis = obj.optLong("end_time_millis");
        expired = obj.optBoolean("is_expired");
        imgUrl = obj.optString("img_url");
    }

    /**
     * 跳转链接类型
     */
    public String urlType;

    /**
     * 链接地址
     */
    public String linkUrl;

    /**
     * 广告标题
     */
    public String title;

    /**
     * 广告id
     */
    public String advertId;

    /**
     * 广告有效起始时间毫秒数
     */
    public long beginTimeMillis;

    /**
     * 广告有效结束时间毫秒数
     */
    public long endTimeMillis;

    /**
     * 广告是否已过期
     */
    public boolean expired;

    /**
     * 广告图片链接地址
     */
    public String imgUrl;

}
