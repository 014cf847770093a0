/*
 * Shared key strings and numeric codes for the SDK. The four dalmetro_ keys are gathered, in that
 * order, into INIT_PARAMS. The app_..._class and XT_Channel_ strings are further keys, and
 * PLUGIN_TYPE_USER through PLUGIN_TYPE_DOWNLOAD are numbered 1 to 6.
 */
package com.talvirio.gamesdk.constants;

/**
 * Holds only static constants. Changing the value of a key such as DALMETRO_GAMEID changes the key
 * string itself, not just the Java name.
 */
public class Constants {
    public static final String VERSION_NAME = "3.5.7";

    /**
     * gameid
     */
    public static final String DALMETRO_GAMEID = "dalmetro_gameid";
    /**
     * cid
     */
    public static final String DALMETRO_CID = "dalmetro_cid";
    /**
     * channel
     */
    public static final String DALMETRO_CHANNEL = "dalmetro_channel";
    /**
     * clientkey
     */
    public static final String DALMETRO_CLIENTKEY = "dalmetro_clientkey";
    /**
     * 初始化参数
     */
    public static final String[] INIT_PARAMS = new String[] { DALMETRO_GAMEID, DALMETRO_CID, DALMETRO_CHANNEL,
            DALMETRO_CLIENTKEY };

    /**
     * These three keys share the app_..._class form, while the PLUGIN_ keys below use the
     * XT_Channel_ prefix; any lookup has to use the exact strings.
     */
    public static final String CHANNEL_LOGIN = "app_login_class";

    public static final String CHANNEL_PURCHASE = "app_purchase_class";

    public static final String CHANNEL_SHARE = "app_share_class";

    public static final String AGREE_PRIVACY = "agree_privacy";
    /**
     * 插件key
     */
    public static final String PLUGIN_USER = "XT_Channel_user";
    public static final String PLUGIN_PAY = "XT_Channel_Pay";
    public static final String PLUGIN_PUSH = "XT_Channel_Push";
    public static final String PLUGIN_SHARE = "XT_Channel_Share";
    public static final String PLUGIN_ANALYTISC = "XT_Channel_Analytics";

    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    /**
     * SUC_CODE is the string "1" rather than an int, so it has to be compared with String.equals
     * against string codes.
     */
    public static final String SUC_CODE = "1";
    /**
     * 签名指纹
     */
    public final static String XY_SIGN = "55:E9:20:12:14:0C:11:FB:9B:38:A9:48:F6:AB:B4:BC:18:51:A4:6F";
    /**
     * 激活码
     */
    public static final String ACT_CODE = "act_code";
    public static final String GSDK_DEVICEID = "gsdk_deviceId";
    /**
     * 是否是第一次登陆
     */
    public static final String isFirstLogin = "xt_isFirstLogin";
    /**
     * 激活码
     */
    public static final int ACTIVATION_CODE = 9;
    /**
     * PLUGIN_TYPE_VERSION shares the PLUGIN_TYPE_ prefix but lies outside the 1 to 6 range of the
     * others, and ACTIVATION_CODE (9) does not collide with any of them.
     */
    public static final int PLUGIN_TYPE_VERSION = 2191;

}
