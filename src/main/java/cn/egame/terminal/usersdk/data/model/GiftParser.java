package cn.egame.terminal.usersdk.data.model;

import org.json.JSONObject;

public class GiftParser {

    /**
     * obj must not be null. Absent int keys give 0 and absent string keys give an empty string.
     */
    public static GiftInfo parseGift(JSONObject obj) {
        GiftInfo gift = new GiftInfo();
        gift.type = obj.optInt("type");
        gift.icon = obj.optString("gift_icon");
        gift.name = obj.optString("gift_name");
        // optDouble returns NaN when gift_percent is missing or not numeric, so percent can be NaN
        // rather than 0.
        gift.percent = (float) obj.optDouble("gift_percent");
        gift.desc = obj.optString("gift_desc");
        gift.id = obj.optInt("gift_id");
        gift.obtainPeriod = obj.optString("gift_obtain_period");
        gift.exchangePeriod = obj.optString("gift_exchange_period");
        gift.activationCode = obj.optString("gift_activation_code");
        gift.expired = obj.optInt("is_expired");
        gift.introduction = obj.optString("gift_introduction");
        gift.pickCount = obj.optInt("gift_pick_count");
        gift.detailUrl = obj.optString("gift_detail_url");
        return gift;
    }
}
