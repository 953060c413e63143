/*
 * Builds the user SDK's HTTPS endpoint URLs from two host strings. Static fields hold URLs fixed
 * when the class loads. Methods append query parameters with ParamsSplice, reading credentials and
 * channel data from SdkConfig at call time, so each URL reflects whatever SdkConfig holds then.
 * Several parameters, such as vc 313 and sdk_client_id, are fixed values.
 */
package cn.egame.terminal.usersdk.network;

import cn.egame.terminal.net.utils.ParamsSplice;

/**
 * 常用常量
 */
public class ApiUrls {
    /**
     * HOST
     */
    public static String openHost = "api.service.example";
    /**
     * Every URL field below is built once, at class initialization, from these hosts. Reassigning
     * a host later changes only URLs that methods concatenate at call time. buildBulletinUrl and
     * buildMyGiftUrl still use the stored fields.
     */
    public static String egameHost = "api.service.example";

    /**
     * 消息列表url
     */
    public static String messageUrl = "https://" + egameHost + "/api/v2/egame/online_sdk/show_message.json?";
    /**
     * 公告url
     */
    public static String bulletinUrl = "https://" + egameHost + "/api/v2/egame/online_sdk/bulletin.json?";

    /**
     * 修改用户信息
     */
    public static String updateInfoUrl = "https://" + openHost + "/api/v1/user/update_info.json";

    /**
     * 获取单位url
     */
    public static String organizationUrl = "https://" + openHost + "/api/v1/user/info/organization.json";

    /**
     * 获取学信网url
     */
    public static String schoolLetterUrl = "https://" + openHost + "/api/v1/user/info/school/letter.json";

    /**
     * 获取学校信息url
     */
    public static String schoolInfoUrl = "https://" + openHost + "/api/v1/user/info/school/info.json";

    /**
     * 上传图片url
     */
    public static String imageUploadUrl = "https://" + openHost + "/api/v1/user/image/upload.json";

    /**
     * 获取用户信息url
     */
    public static String userInfoUrl = "https://" + openHost + "/api/v1/user/info.json";

    /**
     * 消费数据url
     */
    public static String consumeMemberInfoUrl = "https://" + openHost + "/api/v1/user/member/consume_member_info.json?";

    /**
     * 金币url
     */
    public static String goldInfoUrl = "https://" + openHost + "/api/v1/user/gold/info.json";

    /**
     * 优惠券url
     */
    public static String couponListUrl = "https://" + openHost + "/api/v1/user/coupon/list_coupon_info.json";
    /**
     * Ends without '?', like updateInfoUrl and userInfoUrl, so a caller adding a query must supply
     * the separator.
     */
    public static String hostUrl = "https://" + egameHost + "/api/v2/egame/host.json";
    /**
     * token 登录url
     */
    public static String loginTokenUrl = "https://" + openHost + "/oauth/token/login";

    /**
     * 悬浮窗口的url
     */
    public static String gameFloatChamberUrl = "https://" + egameHost + "/api/v2/egame/online_sdk/show_game_float_chamber.json?";
    /**
     * 获取礼包号码
     */
    public static String getGiftUrl = "https://" + egameHost + "/api/v2/mobile/gift/get_gift.json?";

    /**
     * 我的礼包列表
     */
    public static String myGiftUrl = "https://" + egameHost + "/api/v2/mobile/gift/my_gift.json?";

    /**
     * 我的礼包详情
     */
    public static String giftDetailUrl = "https://" + egameHost + "/api/v2/mobile/gift/gift_detail.json?";

    /**
     * 我的币信息url
     */
    public static final String myCoinUrl = "https://" + openHost + "/api/v2/mobile/coin/my_coin.json?";

    /**
     * 消息列表url
     *
     * @param requestTime
     * @return
     */
    public static String buildMessageUrl(String requestTime, String userId, String channelcode) {
        // Parameters are appended in a fixed order: client_id from SdkConfig, the fixed
        // sdk_client_id, request_time, vc 313, user_id, channel_code and type 0. The path is
        // written out again rather than read from messageUrl, so it follows the current egameHost.
        ParamsSplice params = new ParamsSplice();
        params.append("client_id", SdkConfig.clientId);
        params.append("sdk_client_id", "YOUR_CLIENT_ID");
        params.append("request_time", requestTime);
        params.append("vc", 313);
        params.append("user_id", userId);
        params.append("channel_code", channelcode);
        params.append("type", 0);
        return "https://" + egameHost + "/api/v2/egame/online_sdk/show_message.json?" + params.toString();
    }

    /**
     * 公告url
     *
     * @param requestTime
     * @return
     */
    public static String buildBulletinUrl(String requestTime) {
        // Reuses bulletinUrl, so the host fixed at class load applies. platform is always 1.
        ParamsSplice params = new ParamsSplice();
        params.append("client_id", SdkConfig.clientId);
        params.append("request_time", requestTime);
        params.append("vc", 313);
        params.append("platform", 1);
        return bulletinUrl + params.toString();
    }

    /**
     * 获取用户信息url
     *
     * @return
     */
    public static String getUserInfoUrl() {
        // Concatenates at call time, so a changed openHost takes effect here but not in the
        // userInfoUrl field.
        return "https://" + openHost + "/api/v1/user/info.json";
    }

    /**
     * 优惠券url
     *
     * @return
     */
    public static String buildCouponListUrl() {
        // client_id is the fixed string rather than SdkConfig.clientId. access_token is read from
        // SdkConfig on each call, so the URL carries whatever token is current.
        ParamsSplice p = new ParamsSplice();
        p.append("client_id", "YOUR_CLIENT_ID");
        p.append("access_token", SdkConfig.accessToken);
        p.append("g_id", 0);
        return "https://" + openHost + "/api/v1/user/coupon/list_coupon_info.json?" + p.toString();
    }

    /**
     * 获取礼包号码
     *
     * @return
     */
    public static String getGetGiftUrl() {
        // Returns only the base ending in '?'; callers append their own parameters.
        return "https://" + egameHost + "/api/v2/mobile/gift/get_gift.json?";
    }

    /**
     * 我的礼包列表
     *
     * @return
     */
    public static String buildMyGiftUrl(int current_page, int rows_of_page, int type) {
        // Arguments pass through unchanged. For example, (1, 10, 0) appends current_page 1,
        // rows_of_page 10 and type 0 ahead of the client ids. The URL builds on myGiftUrl, which
        // was fixed at class load.
        ParamsSplice params = new ParamsSplice();
        params.append("current_page", current_page);
        params.append("rows_of_page", rows_of_page);
        params.append("type", type);
        params.append("client_id", SdkConfig.clientId);
        params.append("sdk_client_id", "YOUR_CLIENT_ID");
        return myGiftUrl + params.toString();
    }

    /**
     * 礼包列表url
     *
     * @return
     */
    public static String buildGiftListUrl(int current_page, int rows_of_page) {
        // Unlike buildMyGiftUrl, this adds access_token and vc and builds its path at call time.
        ParamsSplice p = new ParamsSplice();
        p.append("current_page", current_page);
        p.append("rows_of_page", rows_of_page);
        p.append("access_token", SdkConfig.accessToken);
        p.append("client_id", SdkConfig.clientId);
        p.append("sdk_client_id", "YOUR_CLIENT_ID");
        p.append("vc", 313);
        return "https://" + egameHost + "/api/v2/mobile/gift/list_game_gift.json?" + p.toString();
    }

    /**
     * 手机号码校验
     *
     * @param phone
     * @return
     */
    public static String buildPhoneFormatUrl(String phone) {
        ParamsSplice p = new ParamsSplice();
        // Only the phone number is sent. No format check happens locally.
        p.append("phone", phone);
        return "https://" + openHost + "/api/v1/user/valid/phone/format.json?" + p.toString();
    }

    /**
     * 渠道内容
     *
     * @return
     */
    public static String buildChannelContentUrl() {
        // Mixes the fixed channel_id with SdkConfig.channelCode, which keeps its initial value
        // until reassigned.
        ParamsSplice p = new ParamsSplice();
        p.append("client_id", SdkConfig.clientId);
        p.append("sdk_client_id", "YOUR_CLIENT_ID");
        p.append("vc", 313);
        //当前渠道的id是不会变化的
        p.append("channel_id", 890);
        p.append("channel_code", SdkConfig.channelCode);
        return "https://" + egameHost + "/api/v2/egame/online_sdk/channel/content.json?" + p.toString();
    }

    /**
     * 悬浮窗口的url
     */

    public static String buildFloatChamberUrl() {
        // Token, client id and channel code are all read from SdkConfig when called.
        ParamsSplice p = new ParamsSplice();
        p.append("access_token", SdkConfig.accessToken);
        p.append("client_id", SdkConfig.clientId);
        p.append("sdk_client_id", "YOUR_CLIENT_ID");
        p.append("vc", 313);
        p.append("channel_code", SdkConfig.channelCode);
        return "https://" + egameHost + "/api/v2/egame/online_sdk/float_chamber_last_info.json?" + p.toString();
    }

    /**
     * 检查版本url
     *
     * @return
     */
    public static String buildCheckVersionUrl() {
        // Adds no parameters. The base ends in '?' for the caller's query.
        return "https://" + egameHost + "/api/v2/mobile/game/check_version.json?";
    }

    /**
     * 我的礼包详情url
     *
     * @param giftId
     * @return
     */
    public static String buildGiftDetailUrl(int giftId) {
        // Sends only gift_id, with no client or token values.
        ParamsSplice params = new ParamsSplice();
        params.append("gift_id", giftId);
        return "https://" + egameHost + "/api/v2/mobile/gift/gift_detail.json?" + params.toString();
    }

    /**
     * 授权弹出的配置开关
     * @return
     */
    public static String buildAuthPopupSwitchUrl() {
        // Carries only access_token, read from SdkConfig when called.
        ParamsSplice p = new ParamsSplice();
        p.append("access_token", SdkConfig.accessToken);
        return "https://" + openHost + "/api/v1/user/disposable/auth_popup_switch.json?" + p.toString();
    }
}
