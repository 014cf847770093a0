/*
 * Collects the SDK's request addresses as static strings: fixed absolute page links, plus
 * user-center endpoints formed by appending a path to BASE_URL. BASE_URL is read from DataCenter
 * once, when the class is initialized, and each endpoint field is built from it at that moment in
 * declaration order. The auth URL must therefore be set in DataCenter before Api is first used,
 * and assigning BASE_URL later does not rebuild the other fields. Endpoints containing %s expect a
 * value filled in with String.format. getMethodName maps a full request URL built on BASE_URL back
 * to a dotted name, for example for logging.
 */
package com.talvirio.center.sdk.http;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.utils.StringUtil;

/*
 * Api 统一接口地址
 *
 */
public class Api {

    //服务条约
    public static final String ABSTRACT = "https://www.studio.example/games/wbqj/protocol/policy.html";

    //客服链接
    public static final String USER_CUSTOMERURL = "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true";
    //用户协议表达
    public static final String USER_AGREEMENT = "https://user.studio.example/web/agreement.html";
    //隐私政策表达
    public static final String PRIVACY_POLICY = "https://user.studio.example/web/policy.html";
    //个人信息及第三方共享明示
    public static final String EXPRESS = "https://user.studio.example/web/personalInformation.html";
    //隐私政策第三方明示
    public static final String THIRD_EXPRESS = "https://user.studio.example/web/informationSharing.html";
    //未成年人模式明示
    @Deprecated
    public static final String VIEWING_EXPRESS = "https://cdn.studio.example/serve/index.html";

    //未成年家长模式说明页面
    public static final String VIEWING_EXPRESS_SHOW = "https://user.partner.example/web/ys6/sdk/server/read.html";

    /**
     * This link and the others above are absolute and final, so they never depend on BASE_URL. The
     * non-final endpoint fields below are public and can be reassigned at runtime.
     */
    public static final String MEMBER_SERVICE = "https://cdn.studio.example/web/guonei/vip/entrance/index.html#/";
    //  用户中心环境配置
    public static String BASE_URL = DataCenter.getInstance().getAuthUrl();

    //用户中心快速登陆
    public static String QUICK_LOGIN = BASE_URL + "/ucenter/reg/random";

    // 快速注册后生成新的token
    public static String TOKEN_VERIFY = BASE_URL + "/ucenter/login/token";

    //用户中心注册
    public static String REG = BASE_URL + "/ucenter/reg/general";

    //用户中心登录
    public static String LOGIN = BASE_URL + "/ucenter/login/general";

    // 微信登陆
    public static String WX_LOGIN = BASE_URL + "/merge/v3/login/inland/%s";

    // 绑定微信操作
    public static String BIND_WECHAT = BASE_URL + "/ucenter/v3/bind/account/bind/%s";

    //扫码登录
    public static String QRSCANF = BASE_URL + "/merge/v3/login/validate/qrCode";

    //根据手机号获取账号列表信息
    public static String LOGIN_PHONE = BASE_URL + "/ucenter/user/phone/phoneList";

    //根据手机号显示账号列表信息
    public static String MOBILE_ACCOUNT_LIST = BASE_URL + "/ucenter/v2/accountList";

    // 常规版本初始化接口
    @Deprecated
    public static String MENU_INIT = BASE_URL + "/init/sdk/menuInit";

    //发送手机验证码
    public static String SEND_PHONE_CODE = BASE_URL + "/ucenter/user/phone/send";

    //老服发送手机验证码
    public static String ON_SEND_USER_PHONE_CODE = BASE_URL + "/ucenter/user/phone/sendUserPhone";

    //绑定手机号
    public static String ON_BIND_MOBILE = BASE_URL + "/ucenter/user/phone/bind";

    //双卡验证手机号
    public static String VERIFY_BOTH_CODE = BASE_URL + "/ucenter/user/phone/verifyBothCode";

    // ram验证验证码,目前跟绑定手机接口无区别
    @Deprecated
    public static String RAM_VCODE_VERIFY = ON_BIND_MOBILE;

    //账号验证|绑定|更新手机
    public static String ON_VERIFY_BIND_PHONE = BASE_URL + "/ucenter/user/phone/verify";

    //校验验证码
    public static String CODE_CHECK = BASE_URL + "/ucenter/user/phone/codeCheck";

    //验证美国验证码
    @Deprecated
    public static String NEW_VCODE_VERIFY = BASE_URL + "/ucenter/operate/newVcodeVerify";

    //忘记密码
    public static String ON_FORGET_PHONE = BASE_URL + "/ucenter/user/phone/forget";

    //修改密码
    public static String ON_UPDATA_PWD = BASE_URL + "/ucenter/user/phone/updatePwd";

    // 绑定手机号,得到ticket
    public static String ACCOUNT_VERIFY_PHONE = BASE_URL + "/ucenter/user/phone/verifyAccount";

    //实名验证
    public static String ID_VERIFY = BASE_URL + "/ucenter/operate/idVerify";

    //获取海外国家无开关
    public static String CHECK_ENTER = BASE_URL + "/ucenter/operate/getInto";

    //闪验快速登录
    public static String SHANYAN_QUICK_LOGIN = BASE_URL + "/ucenter/flash/login/getFlashMobile";

    //闪验登录
    @Deprecated
    public static String SHANYAN_LOGIN = BASE_URL + "/ucenter/flash/validate/flashMobileValidate";

    //查看首充和卡券信息
    @Deprecated
    public static String CASH_COUPON = BASE_URL + "/merge/couponUseCount/";

    //查看首充和卡券信息详情
    @Deprecated
    public static String CASH_COUPON_VIEW = BASE_URL + "/merge/couponUseView/";

    //可更具旧密码修改密码
    public static String UPDATEPWDBYCURRENT = BASE_URL + "/ucenter/operate/updatePwdByCurrent";

    //账号注销的校验
    public static String APPLY_CHECK = BASE_URL + "/ucenter/v2/applyCheck";

    //账号注销申请
    public static String APPLY_CANCEL_ACCOUNT = BASE_URL + "/ucenter/v2/applyCancelAccount";

    //账号注销确认
    public static String APPLY_CONFIRM = BASE_URL + "/ucenter/v2/applyConfirm";

    //账号注销撤回申请
    public static String RECALL_APPLY = BASE_URL + "/ucenter/v2/reCallApply";

    //账号注销验证接口
    public static String APPLY_CANCEL_ACCOUNT_VERIFY = BASE_URL + "/ucenter/v2/applyCancelAccountVerify";

    //获取游戏账号历史充值列表的扩展字段接口
    public static String SOBOT_CUSTOMER = BASE_URL + "/ucenter/v2/extDetails";

    //根据身份证号验证实名后6位
    public static String IDVERIFIEDLASTSIX = BASE_URL + "/ucenter/v2/verify/number";

    //港澳台实名
    public static String HMT_REAL_NAME = BASE_URL + "/ucenter/v2/cl/real/valid";

    //支付宝绑定链接获取
    public static final String ALIPAY_LINK = BASE_URL + "/ucenter/ali/real/link";

    //支付宝用户信息获取
    public static final String ALIPAY_REAL_NAME = BASE_URL + "/ucenter/ali/real/check";

    // 获取当前请求的 url 对应的方法名称
    public static String getMethodName(String url) {

        // A null or empty URL, or one not built on the current BASE_URL, such as the fixed page
        // links above, yields an empty string rather than a name.
        if (StringUtil.isStringEmpty(url) || !url.contains(BASE_URL)) {
            return "";
        }

        // replace strips every literal occurrence of BASE_URL, and replaceAll treats "/" as a
        // plain slash, so LOGIN, BASE_URL + "/ucenter/login/general", becomes
        // ".ucenter.login.general" with a leading dot; any query string is kept as it is.
        return url.replace(BASE_URL, "").replaceAll("/", ".");
    }

}
