/*
 * Converts one gift JSON object into a GiftInfo by copying keys into its fields, with org.json
 * defaults for missing keys.
 */
package cn.egame.terminal.usersdk.data.model;

import org.json.JSONObject;

public class GiftParser {

    /**
     * obj must not be null; a new GiftInfo is returned on each call.
     */
    public static GiftInfo parseGift(JSONObject obj) {
        GiftInfo gift = new GiftInfo();
        // status is read from the key "type".
        gift.status = obj.optInt("type");
        gift.iconUrl = obj.optString("gift_icon");
        gift.name = obj.optString("gift_name");
        // optDouble returns NaN when gift_percent is missing or not numeric, so remainRatio can be NaN
        // rather than 0.
        gift.remainRatio = (float) obj.optDouble("gift_percent");
        gift.content = obj.optString("gift_desc");
        gift.giftId = obj.optInt("gift_id");
        gift.period = obj.optString("gift_obtain_period");
        gift.exchangeTime = obj.optString("gift_exchange_period");
        gift.activateCode = obj.optString("gift_activation_code");
        // dueStatus holds is_expired as an int, 0 when absent.
        gift.dueStatus = obj.optInt("is_expired");
        gift.useMethod = obj.optString("gift_introduction");
        gift.searchCount = obj.optInt("gift_pick_count");
        gift.detailUrl = obj.optString("gift_detail_url");
        return gift;
    }
}
