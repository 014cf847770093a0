/*
 * Builds the rows of the account settings list for a logged-in user, each row a CustomerCenterBean
 * with a type, title, content text, content colour and bound flag. getSettingListData returns a
 * compact dialog list when isLandscape reports false and a fuller list when it reports true. Both
 * lists read the verified, phone-registration, bound-mobile and bound-WeChat flags from the
 * DataCenter singleton at call time. Row order is fixed: the optional WeChat row (full list only),
 * real-name verification, phone, then password, and a phone-registered user gets only the
 * verification row.
 */
package com.talvirio.center.sdk.mvp.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.mvp.inter.IAccountManage;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.util.ArrayList;
import java.util.List;

public class AccountManageModel implements IAccountManage.Model {

    /**
     * 获取中间的文字内容 (由于公用问题，文字都有左边图标，因应需求此处没有图标)
     * content 是用于常量的内容
     * @param context
     * @param type
     * @param iconResName
     * @param textResName
     * @param content
     * @param contentColor
     * @return
     */
    private CustomerCenterBean getCustomerBean(Context context, EnumType.UserItemType type,
                                               String iconResName, String textResName, String content, String contentColor){
        // Title and content strings are resolved by resource name through ResourcePluginUtils. The
        // icon is looked up only for a non-empty name, and every caller in this class passes an
        // empty one, so no row gets an icon. A null or empty contentColor means white; any other
        // value must be a string Color.parseColor accepts, such as #dcdcdc, or parseColor throws.
        CustomerCenterBean customerBean = new CustomerCenterBean();
        if(!StringUtil.isStringEmpty(iconResName)){
            customerBean.setTitleIconId(ResourcePluginUtils.getDrawableId(context, iconResName));
        }
        customerBean.setTitleText(ResourcePluginUtils.getValueStringByResId(context, textResName));
        customerBean.setType(type);
        customerBean.setContent(content);
        if(!TextUtils.isEmpty(contentColor)){
            customerBean.setContentColor(Color.parseColor(contentColor));
        }else{
            customerBean.setContentColor(Color.WHITE);
        }
        return customerBean;
    }

    /**
     * 获取弹窗的列表内容
     * @param context
     * @return
     */
    private List<CustomerCenterBean> getCustomerCenterBeansDialog(Context context){
        // Compact list: the verification row always comes first; phone-registered users stop
        // there, and everyone else also gets the phone and password rows, three rows in all.
        List<CustomerCenterBean> mShowCenterBeans = new ArrayList<>();
        CustomerCenterBean bean;
        // 实名认证
        if(DataCenter.getInstance().isVerified()){
            bean = getCustomerBean(context, EnumType.UserItemType.VERIFY, "","xt_love_real_name_verify",
                    ResourcePluginUtils.getValueStringByResId(context,"xt_love_real_name_verified"),"#dcdcdc");
            // A verified row shows grey content and no right arrow; an unverified row keeps the
            // default arrow and white content.
            bean.setShowArrowRight(false);
            XHHDLogger.getInstance().d("进入实名认证1");
        }else{
            XHHDLogger.getInstance().d("进入实名认证2");
            bean = getCustomerBean(context, EnumType.UserItemType.VERIFY, "", "xt_love_real_name_verify",
                    ResourcePluginUtils.getValueStringByResId(context,"xt_love_real_name_verifiy_not"),null);
        }
        bean.setBind(DataCenter.getInstance().isVerified());
        mShowCenterBeans.add(bean);
        // 如果是手机注册，只显示实名认证
        if (DataCenter.getInstance().isPhoneReg()) {
            return mShowCenterBeans;
        }
        // 手机号管理
        if(DataCenter.getInstance().isBindMobile()){
            // A bound mobile is shown as the row content under the change-phone title; an unbound
            // account shows the not-bound text under the bind-phone title.
            String mobile = DataCenter.getInstance().getMoblie();
            bean = getCustomerBean(context, EnumType.UserItemType.PHONE, "","xt_love_change_phone",
                    mobile,"#dcdcdc");
        } else{
            bean = getCustomerBean(context, EnumType.UserItemType.PHONE, "", "xt_love_bind_phone",
                    ResourcePluginUtils.getValueStringByResId(context,"xt_love_not_bind"),null);
        }
        bean.setBind(DataCenter.getInstance().isBindMobile());
        mShowCenterBeans.add(bean);
        //密码管理
        bean = getCustomerBean(context,EnumType.UserItemType.PWD,"","xt_love_change_password","",null);
        mShowCenterBeans.add(bean);
        return mShowCenterBeans;
    }

    /**
     * 获取个人中心 列表数据
     * @param context 上下文
     * @param isWebObtain
     */
    private List<CustomerCenterBean> getCustomerCenterBeansFull(Context context,boolean isWebObtain){
        List<CustomerCenterBean> mShowCenterBeans = new ArrayList<>();
        CustomerCenterBean bean;
        // DataCenter must already hold the current UserBean, because its regSource decides whether
        // the WeChat and password rows appear.
        EnumType.Cache enumTypeCache = DataCenter.getInstance().getEnumTypeCache();
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        // The WeChat row appears only when isWebObtain is true and the registration source is
        // neither 1 nor 0. It counts as bound when DataCenter reports a WeChat binding or the
        // cached login type is WECHAT_TYPE; a bound row shows the WeChat name with no arrow, and
        // an unbound row shows red not-bound text.
        if (!"1".equals(currUserBean.getRegSource()) && !"0".equals(currUserBean.getRegSource()) && isWebObtain) {
            // 微信绑定
            if(DataCenter.getInstance().isBindWeixin() || EnumType.Cache.WECHAT_TYPE == enumTypeCache){
                bean = getCustomerBean(context, EnumType.UserItemType.BIND_WECHAT,"", "xt_love_bind_wechat",
                        DataCenter.getInstance().getWeixinName(),"#999693");
                bean.setBind(true);
                bean.setShowArrowRight(false);
            }else{
                bean = getCustomerBean(context, EnumType.UserItemType.BIND_WECHAT,"", "xt_love_bind_wechat",
                        ResourcePluginUtils.getValueStringByResId(context,"xt_love_not_bind"),"#FF2C15");
                bean.setBind(false);
            }
            mShowCenterBeans.add(bean);
        }
        // 实名认证
        if(DataCenter.getInstance().isVerified()){
            XHHDLogger.getInstance().d("进入实名认证3");
            bean = getCustomerBean(context, EnumType.UserItemType.VERIFY, "" ,"xt_love_real_name_verify",
                    ResourcePluginUtils.getValueStringByResId(context,"xt_love_real_name_verified"),"#999693");
            bean.setShowArrowRight(false);
        }else{
            XHHDLogger.getInstance().d("进入实名认证4");
            bean = getCustomerBean(context, EnumType.UserItemType.VERIFY, "", "xt_love_real_name_verify",
                    ResourcePluginUtils.getValueStringByResId(context,"xt_love_real_name_verifiy_not"),"#FF2C15");
        }
        bean.setBind(DataCenter.getInstance().isVerified());
        mShowCenterBeans.add(bean);
        // 如果是手机注册，只显示实名认证
        if (DataCenter.getInstance().isPhoneReg()) {
            return mShowCenterBeans;
        }
        // 手机号管理
        if(DataCenter.getInstance().isBindMobile()){
            String mobile = DataCenter.getInstance().getMoblie();

            bean = getCustomerBean(context,EnumType.UserItemType.PHONE,"","xt_love_change_phone",
                    mobile,"#999693");
        } else{
            bean = getCustomerBean(context,EnumType.UserItemType.PHONE,"","xt_love_bind_phone",
                    ResourcePluginUtils.getValueStringByResId(context,"xt_love_not_bind"),"#FF2C15");
        }
        bean.setBind(DataCenter.getInstance().isBindMobile());
        mShowCenterBeans.add(bean);
        // 绑定微信或微信登录时，只有注册类型为1或0的用户才显示修改密码
        if(DataCenter.getInstance().isBindWeixin() || EnumType.Cache.WECHAT_TYPE == enumTypeCache ){
            if ("1".equals(currUserBean.getRegSource()) || "0".equals(currUserBean.getRegSource())) {
                // 密码管理
                bean = getCustomerBean(context,EnumType.UserItemType.PWD,"","xt_love_change_password","",null);
                mShowCenterBeans.add(bean);
            }
        }else{
            bean = getCustomerBean(context,EnumType.UserItemType.PWD,"","xt_love_change_password","",null);
            mShowCenterBeans.add(bean);
        }
        return mShowCenterBeans;
    }

    @Override
    public List<CustomerCenterBean> getSettingListData(Context context, boolean isWebObtain) {
        // isLandscape selects the list: false gives the compact dialog list and true gives the
        // full list; isWebObtain matters only for the full list.
        boolean full = DataCenter.getInstance().isLandscape(context);
        if(!full){
            return getCustomerCenterBeansDialog(context);
        }else{
            return getCustomerCenterBeansFull(context,isWebObtain);
        }
    }

}
