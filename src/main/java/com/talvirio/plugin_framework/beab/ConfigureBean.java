/*
 * Holds remote configuration as one tree of public-field beans: privacy texts and download links,
 * update data, announcements, activation codes, guest login, customer-service entries, online-time
 * reporting, anti-addiction, and two boolean switches. Every nested bean is created together with
 * its parent, so a fresh ConfigureBean has no null sub-beans, only null strings, zero ints and
 * false booleans except where a default is written. The nested classes are inner (non-static), so
 * each instance belongs to an enclosing object and must be built as outer.new Inner(). The
 * toString methods chain down the tree, so printing the root prints every field.
 */
package com.talvirio.plugin_framework.beab;

public class ConfigureBean {
    //隐私协议
    public PrivacyBean privacyBean = new PrivacyBean();

    //强更公告
    public UpdateBean updateBean = new UpdateBean();

    //公告
    public AnnouncementBean announcementBean = new AnnouncementBean();

    //验证渠道激活码
    public ActivationCodeBean activationCodeBean = new ActivationCodeBean();

    //游客登录
    public GuestLoginBean guestLoginBean = new GuestLoginBean();

    //客服
    public CustomerServiceBean customerServiceBean = new CustomerServiceBean();

    //在线时长上报
    public OnlineReportBean onlineReportBean = new OnlineReportBean();

    //防沉迷
    public AntiAddictionBean antiAddictionBean = new AntiAddictionBean();

    //引力引擎
    public boolean gravity_status;

    //引力演练回传
    public boolean yanlian_open;


    /**
     * String concatenation turns a null sub-bean into the text null instead of throwing, so this
     * still works on an object whose fields were replaced with null.
     */
    @Override
    public String toString() {
        return "ConfigureBean{" +
                "privacyBean=" + privacyBean +
                ", updateBean=" + updateBean +
                ", announcementBean=" + announcementBean +
                ", activationCodeBean=" + activationCodeBean +
                ", guestLoginBean=" + guestLoginBean +
                ", customerServiceBean=" + customerServiceBean +
                ", onlineReportBean=" + onlineReportBean +
                ", antiAddictionBean=" + antiAddictionBean +
                ", gravity_status=" + gravity_status +
                ", yanlian_open=" + yanlian_open +
                '}';
    }

    public class AntiAddictionBean{
        /**
         * Defaults to 2 rather than 0 and keeps that value until something assigns it.
         */
        public int status = 2;

        @Override
        public String toString() {
            return "AntiAddictionBean{" +
                    "status=" + status +
                    '}';
        }
    }

    public class OnlineReportBean{
        /**
         * Deprecated, yet toString still prints it; online_report_time beside it starts at 0.
         */
        @Deprecated
        public int status;
        public int online_report_time;

        @Override
        public String toString() {
            return "OnlineReportBean{" +
                    "status=" + status +
                    ", online_report_time=" + online_report_time +
                    '}';
        }
    }


    /**
     * Five policy-text strings, all null until set, plus one nested bean for personal-information
     * and download entries.
     */
    public class PrivacyBean{
        //用户协议
        public String user_agreement;

        //隐私政策
        public String privacy_policy;

        //儿童隐私政策
        public String children_privacy_policy;

        //第三方共享信息说明
        public String information_sharing;

        //个人信息保护指引
        public String personal_information;
        /**
         * Created with the PrivacyBean, so configureBean.privacyBean.persInforDowBean is non-null
         * on a fresh object.
         */
        public PersInforDowBean persInforDowBean = new PersInforDowBean();

        @Override
        public String toString() {
            // Each string is wrapped in single quotes, so a null field prints as 'null', the same
            // as the four-letter text null.
            return "PrivacyBean{" +
                    "user_agreement='" + user_agreement + '\'' +
                    ", privacy_policy='" + privacy_policy + '\'' +
                    ", children_privacy_policy='" + children_privacy_policy + '\'' +
                    ", information_sharing='" + information_sharing + '\'' +
                    ", personal_information='" + personal_information + '\'' +
                    ", persInforDowBean=" + persInforDowBean +
                    '}';
        }

        /**
         * Pairs a personal-information entry (status and icon) with a download entry that has
         * separate title and URL strings for its open and close forms; the ints start at 0 and the
         * strings at null.
         */
        public class PersInforDowBean{
            public int information_status;

            public String information_icon;

            //是否展示游戏下载信息
            public int download_status;
            public String download_open_title;
            public String download_close_title;
            public String download_open_url;
            public String download_close_url;

            @Override
            public String toString() {
                return "PersInforDowBean{" +
                        "information_status=" + information_status +
                        ", information_icon='" + information_icon + '\'' +
                        ", download_status=" + download_status +
                        ", download_open_title='" + download_open_title + '\'' +
                        ", download_close_title='" + download_close_title + '\'' +
                        ", download_open_url='" + download_open_url + '\'' +
                        ", download_close_url='" + download_close_url + '\'' +
                        '}';
            }
        }
    }

    public class UpdateBean{
        /**
         * Starts at 0 like the other plain status ints.
         */
        public int status;

        //游戏服务器更新版本号
        public String game_server_version_code;

        //更新url
        public String update_url;


        //是否启用taptap更新
        public String is_tap_update;

        //更新信息
        public String update_dec;

        /**
         * is_tap_update is a String, and unlike the other strings it is printed without quotes, so
         * a null value and the text null print identically.
         */
        @Override
        public String toString() {
            return "UpdateBean{" +
                    "status=" + status +
                    ", game_server_version_code='" + game_server_version_code + '\'' +
                    ", update_url='" + update_url + '\'' +
                    ", is_tap_update=" + is_tap_update +
                    ", update_dec='" + update_dec + '\'' +
                    '}';
        }
    }

    /**
     * All fields start at Java defaults: status 0 and the three popup strings null.
     */
    public class AnnouncementBean{
        public int status;

        //公告图片
        public String popups_picture_url;

        //公告标题
        public String popups_title;

        //公告跳转链接
        public String popups_jump_url;

        @Override
        public String toString() {
            return "AnnouncementBean{" +
                    "status=" + status +
                    ", popups_picture_url='" + popups_picture_url + '\'' +
                    ", popups_title='" + popups_title + '\'' +
                    ", popups_jump_url='" + popups_jump_url + '\'' +
                    '}';
        }
    }

    /**
     * Holds a status and a message string; message is null until assigned.
     */
    public class ActivationCodeBean{
        public int status;
        public String message;

        @Override
        public String toString() {
            return "ActivationCodeBean{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * Holds only a status int, 0 until assigned.
     */
    public class GuestLoginBean{
        public int status;

        @Override
        public String toString() {
            return "GuestLoginBean{" +
                    "status=" + status +
                    '}';
        }
    }

    /**
     * Groups six customer-service entries, each created with this bean so none is null on a fresh
     * instance. Five of them pair a status with icon and title text, while SobotBean has only a
     * status.
     */
    public class CustomerServiceBean{
        public JoinQqGroupBean joinQqGroupBean = new JoinQqGroupBean();
        public FaqBean faqBean = new FaqBean();
        public VipBean vipBean = new VipBean();
        public ContactCustomerBean contactCustomerBean = new ContactCustomerBean();
        public QQCustomerBean qqCustomerBean = new QQCustomerBean();
        public SobotBean sobotBean = new SobotBean();

        @Override
        public String toString() {
            return "CustomerServiceBean{" +
                    "joinQqGroupBean=" + joinQqGroupBean +
                    ", faqBean=" + faqBean +
                    ", vipBean=" + vipBean +
                    ", contactCustomerBean=" + contactCustomerBean +
                    ", qqCustomerBean=" + qqCustomerBean +
                    ", sobotBean=" + sobotBean +
                    '}';
        }

        /**
         * Instead of an entry URL, it carries a group key and an account string, both null by
         * default.
         */
        public class JoinQqGroupBean{
            public int status;

            //加群key
            public String join_qq_group_key;

            public String join_qq_group_account;

            public String join_qq_group_icon;

            //设置自定义点击区域文案；
            public String join_qq_group_title;

            @Override
            public String toString() {
                return "JoinQqGroupBean{" +
                        "status=" + status +
                        ", join_qq_group_key='" + join_qq_group_key + '\'' +
                        ", join_qq_group_account='" + join_qq_group_account + '\'' +
                        ", join_qq_group_icon='" + join_qq_group_icon + '\'' +
                        ", join_qq_group_title='" + join_qq_group_title + '\'' +
                        '}';
            }
        }

        /**
         * Same shape as VipBean: status, icon, title and an entry URL.
         */
        public class FaqBean{
            public int status;

            public String faq_icon;

            //设置自定义点击区域文案；
            public String faq_title;

            //点击FAQ入口URL
            public String faq_url;

            @Override
            public String toString() {
                return "FaqBean{" +
                        "status=" + status +
                        ", faq_icon='" + faq_icon + '\'' +
                        ", faq_title='" + faq_title + '\'' +
                        ", faq_url='" + faq_url + '\'' +
                        '}';
            }
        }

        public class VipBean{
            public int status;

            public String vip_icon;

            //设置自定义点击区域文案；
            public String vip_title;

            //点击VIP入口URL
            public String vip_url;

            @Override
            public String toString() {
                return "VipBean{" +
                        "status=" + status +
                        ", vip_icon='" + vip_icon + '\'' +
                        ", vip_title='" + vip_title + '\'' +
                        ", vip_url='" + vip_url + '\'' +
                        '}';
            }
        }

        /**
         * Has the same icon, title and URL fields as FaqBean, plus a deprecated code string.
         */
        public class ContactCustomerBean{
            public int status;

            public String contact_customer_icon;

            //设置自定义点击区域文案；
            public String contact_customer_title;

            //点击客服入口URL
            public String contact_customer_url;

            //客服QQ ID
            @Deprecated
            public String contact_customer_qqcode;

            /**
             * The deprecated contact_customer_qqcode is still printed here alongside the other
             * fields.
             */
            @Override
            public String toString() {
                return "ContactCustomerBean{" +
                        "status=" + status +
                        ", contact_customer_icon='" + contact_customer_icon + '\'' +
                        ", contact_customer_title='" + contact_customer_title + '\'' +
                        ", contact_customer_url='" + contact_customer_url + '\'' +
                        ", contact_customer_qqcode='" + contact_customer_qqcode + '\'' +
                        '}';
            }
        }

        /**
         * Like ContactCustomerBean but with a code string in place of the entry URL;
         * QQCustomerBean's code is not deprecated.
         */
        public class QQCustomerBean{
            public int status;

            public String qq_customer_icon;

            //设置自定义点击区域文案；
            public String qq_customer_title;

            //客服QQ ID
            public String qq_customer_qqcode;

            @Override
            public String toString() {
                return "QQCustomerBean{" +
                        "status=" + status +
                        ", qq_customer_icon='" + qq_customer_icon + '\'' +
                        ", qq_customer_title='" + qq_customer_title + '\'' +
                        ", qq_customer_qqcode='" + qq_customer_qqcode + '\'' +
                        '}';
            }
        }

        public class SobotBean{
            /**
             * Starts at 1. Together with AntiAddictionBean's 2, these are the only status fields
             * in the tree with non-zero defaults.
             */
            public int status = 1;

            @Override
            public String toString() {
                return "SobotBean{" +
                        "status=" + status +
                        '}';
            }
        }
    }
}
