/*
 * Constants for the SDK: the storage key for the server-issued channel, base domains, a permission
 * request code and default page URLs. DevelopInfo falls back to these URLs when the developer
 * configuration leaves a value empty.
 */
package com.talvirio.gamesdk;

/**
 * Description 外网聚合SDK 配置文件
 */
public class XhhdFuseConfig {
    /**
     * 服务端渠道的存储键
     */
    public static final String CHANNEL = "channeliqdpvsdfwe";
    //通道
    public static final String CHANNEL_TYPE = "channelType";

    public static final String TOAMTO_DOMAIN = "https://sdk.publisher.example";

    /**
     * getDomainUrl falls back to this when host_url, XHHD_AUTH_URL and host all resolve empty.
     */
    public static final String DOMAIN_URL = TOAMTO_DOMAIN;
    /**
     * 功能域名
     */
    public static final String DALMETRO_DOMAIN = "https://sdk.studio.example";
    /**
     * 海外域名
     */
    public static final String DALMETRO_OVERSEAS_DOMAIN = "https://sdk-overseas.studio.example";
    public static final int READ_PHONE_STATE_CODE = 1313;
    /**
     * QQ群key
     */
    public static final String QQ_GROUP_KEY = "QQ_GROUP_KEY_PLACEHOLDER";
    public static final String QQ_ACCOUNT = "10000000";
    public static final String USER_AGREEMENT = "https://user.publisher.example/web/agreement.html";
    public static final String PRIVACY_POLICY = "https://user.publisher.example/web/policy.html";
    /**
     * This field is not final, so it can be reassigned at runtime; getChildrenUrl reads its
     * current value on each call.
     */
    public static String CHILDREN_URL = "https://user.publisher.example/web/children_privacy.html";
    public static final String USER_CUSTOMERURL = "https://wpa1.qq.com/EXAMPLE?_type=wpa&qidian=true";

    /**
     * Also not final; getThinkingUploadUrl returns whatever value it holds at call time when
     * Thinking_UploadUrl is not configured.
     */
    public static String THINKING_UPLOAD_URL = "https://plata.publisher.example";
}
