/*
 * Builds the entries shown in the user center and posts the SOBOT_CUSTOMER request. getDataList
 * always returns the full list: a fixed set of entries plus items switched on by the ConfigureBean
 * in DataCenter. Each entry comes from one of two makeUserItem overloads. Both resolve a local
 * drawable and a title from plugin resources; the six-argument form also stores a server icon URL
 * and lets a server title replace the resource text. The dialog list builder is a second fixed
 * layout that reads no configuration.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.mvp.inter.IUserCenter;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterModel implements IUserCenter.Model {

	@Override
	public List<CustomerCenterBean> getDataList(final Activity ctx) {
		return getCustomerCenterBeansFull(ctx);
	}

	/**
	 * The entries added here pass an empty local icon name, so makeUserItem sets no drawable and
	 * only resolves the title, and none depends on configuration.
	 */
	private List<CustomerCenterBean> getCustomerCenterBeansDialog(final Activity ctx) {
		List<CustomerCenterBean> customerCenterBeans = new ArrayList<CustomerCenterBean>();
		CustomerCenterBean bean;

		bean = makeUserItem(ctx, EnumType.UserItemType.ACCOUNT_MANANGE, "", "xt_love_account_manage");
		customerCenterBeans.add(bean);

		bean = makeUserItem(ctx, EnumType.UserItemType.ACCOUNT_Scanf, "", "xt_love_account_scanf");
		customerCenterBeans.add(bean);

		bean = makeUserItem(ctx, EnumType.UserItemType.VIP_SERVICE, "xt_love_icon_vip_service", "xt_love_vip_service");

		// 联系客服
		bean = makeUserItem(ctx, EnumType.UserItemType.CUSTOMER_SERVICE, "", "xt_love_contact_customer_service");
		customerCenterBeans.add(bean);

		// 加入QQ群
		bean = makeUserItem(ctx, EnumType.UserItemType.JOIN_GROUP, "", "xt_love_join_group");
		customerCenterBeans.add(bean);

		bean = makeUserItem(ctx, EnumType.UserItemType.USER_AGREEMENT, "", "xt_love_user_agreement1");
		customerCenterBeans.add(bean);

		bean = makeUserItem(ctx, EnumType.UserItemType.PRIVACY_POLICY, "", "xt_love_privacy_policy1");
		customerCenterBeans.add(bean);

		bean = makeUserItem(ctx, EnumType.UserItemType.FAQ, "", "xt_love_faq");

		bean = makeUserItem(ctx, EnumType.UserItemType.CANCEL_AUTHORIZATION, "", "xt_love_cancel_authorization_title");
		customerCenterBeans.add(bean);

		return customerCenterBeans;
	}

	/**
	 * The order is fixed: account management, the configured items, agreement, privacy,
	 * collection, third-party sharing, the optional download item, cancel authorization, cancel
	 * jurisdiction and switch account. A null ConfigureBean leaves only the eight unconditional
	 * entries; with every option on, the list has thirteen.
	 */
	private List<CustomerCenterBean> getCustomerCenterBeansFull(final Activity ctx) {
		List<CustomerCenterBean> customerCenterBeans = new ArrayList<CustomerCenterBean>();
		CustomerCenterBean bean;


		bean = makeUserItem(ctx, EnumType.UserItemType.ACCOUNT_MANANGE, "xt_love_icon_user_account_image", "xt_love_account_manage");
		customerCenterBeans.add(bean);

		ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();

		// Each configured item appears only when its status is 1; any other value, such as 0,
		// leaves it out.
		if (configureBean != null) {
			// vip服务
			if (configureBean.customerServiceBean.vipBean.status == 1) {
				bean = makeUserItem(ctx, EnumType.UserItemType.VIP_SERVICE, "xt_love_icon_vip_service", configureBean.customerServiceBean.vipBean.vip_icon, "xt_love_vip_service", configureBean.customerServiceBean.vipBean.vip_title);
				customerCenterBeans.add(bean);
			}
			// 游戏帮助
			if (configureBean.customerServiceBean.faqBean.status == 1) {
				bean = makeUserItem(ctx, EnumType.UserItemType.FAQ, "xt_love_icon_user_faq", configureBean.customerServiceBean.faqBean.faq_icon, "xt_love_faq", configureBean.customerServiceBean.faqBean.faq_title);
				customerCenterBeans.add(bean);
			}

			// 联系客服
			if (configureBean.customerServiceBean.contactCustomerBean.status == 1
					|| configureBean.customerServiceBean.qqCustomerBean.status == 1
					|| configureBean.customerServiceBean.sobotBean.status == 1) {
				// Any one of the three service channels turns on this single entry, but its icon
				// and title always come from contactCustomerBean, even when only qqCustomerBean or
				// sobotBean is on.
				bean = makeUserItem(ctx, EnumType.UserItemType.CUSTOMER_SERVICE, "xt_love_icon_user_customer_service", configureBean.customerServiceBean.contactCustomerBean.contact_customer_icon, "xt_love_contact_customer_service", configureBean.customerServiceBean.contactCustomerBean.contact_customer_title);
				customerCenterBeans.add(bean);
			}

			// 加入QQ群
			if (!StringUtil.isStringEmpty(DataCenter.getInstance().getQQGroupKey())) {
				// Needs both a non-empty QQ group key in DataCenter and status 1; the key alone or
				// the status alone adds nothing.
				if (configureBean.customerServiceBean.joinQqGroupBean.status == 1) {
					bean = makeUserItem(ctx, EnumType.UserItemType.JOIN_GROUP, "xt_love_icon_user_join_group", configureBean.customerServiceBean.joinQqGroupBean.join_qq_group_icon, "xt_love_join_group", configureBean.customerServiceBean.joinQqGroupBean.join_qq_group_title);
					customerCenterBeans.add(bean);
				}
			}

		}

		// 用户协议
		bean = makeUserItem(ctx, EnumType.UserItemType.USER_AGREEMENT, "xt_love_icon_user_agreement", "xt_love_user_agreement1");
		customerCenterBeans.add(bean);
		// 隐私协议
		bean = makeUserItem(ctx, EnumType.UserItemType.PRIVACY_POLICY, "xt_love_icon_user_privacy_policy", "xt_love_privacy_policy1");
		customerCenterBeans.add(bean);
		// 信息收集
		bean = makeUserItem(ctx, EnumType.UserItemType.EXPRESS, "xt_love_icon_information_collection", "xt_love_information_collection");
		customerCenterBeans.add(bean);

		// 第三方共享信息
		bean = makeUserItem(ctx, EnumType.UserItemType.THIRD_EXPRESS, "xt_love_icon_third_information", "xt_love_third_information");
		customerCenterBeans.add(bean);

		// The download item shows when information_status is 1. Its title depends on
		// download_status: 1 gives download_open_title, anything else download_close_title. If
		// that title is empty, makeUserItem falls back to the resource string.
		if (configureBean != null && configureBean.privacyBean.persInforDowBean.information_status == 1) {
			String itemsName = null;
			if (configureBean.privacyBean.persInforDowBean.download_status == 1) {
				itemsName = configureBean.privacyBean.persInforDowBean.download_open_title;
			} else {
				itemsName = configureBean.privacyBean.persInforDowBean.download_close_title;
			}

			bean = makeUserItem(ctx, EnumType.UserItemType.VIEWING_EXPRESS, "xt_love_icon_viewing_express", configureBean.privacyBean.persInforDowBean.information_icon, "xt_love_viewing_express", itemsName);
			customerCenterBeans.add(bean);
		}

		bean = makeUserItem(ctx, EnumType.UserItemType.CANCEL_AUTHORIZATION, "xt_love_cancel_auth", "xt_love_cancel_authorization_title");
		customerCenterBeans.add(bean);

		bean = makeUserItem(ctx, EnumType.UserItemType.CANCEL_JURISDICTION, "xt_love_cancel_juri", "xt_love_cancel_jurisdiction");
		customerCenterBeans.add(bean);


		bean = makeUserItem(ctx, EnumType.UserItemType.SWITCH_ACCOUNT, "xt_love_icon_switch_account", "xt_love_switch_account");
		customerCenterBeans.add(bean);

		return customerCenterBeans;

	}

	/**
	 * Icon and title are looked up by resource name through ResourcePluginUtils; an empty icon
	 * name skips the drawable lookup and leaves the id unset.
	 */
	private CustomerCenterBean makeUserItem(final Activity ctx, EnumType.UserItemType type, final String iconLocalId, final String textId) {
		CustomerCenterBean bean = new CustomerCenterBean();
		bean.setType(type);

		if (!StringUtil.isStringEmpty(iconLocalId)) {
			int id = ResourcePluginUtils.getDrawableId(ctx, iconLocalId);
			bean.setTitleIconId(id);
		}

		String title = ResourcePluginUtils.getValueStringByResId(ctx, textId);
		bean.setTitleText(title);

		return bean;
	}

	private CustomerCenterBean makeUserItem(final Activity ctx, EnumType.UserItemType type, final String iconLocalId, final String iconId, final String textId, final String textString) {
		CustomerCenterBean bean = new CustomerCenterBean();
		bean.setType(type);

		if (!StringUtil.isStringEmpty(iconLocalId)) {
			int id = ResourcePluginUtils.getDrawableId(ctx, iconLocalId);
			bean.setTitleIconId(id);
		}

		// The server icon URL is stored as given, even when empty, next to any local drawable id.
		bean.setIconUrl(iconId);

		String title;
		// Server text wins when non-empty; an empty vip_title, for example, makes the entry show
		// the xt_love_vip_service string instead.
		if (StringUtil.isStringEmpty(textString)) {
			title = ResourcePluginUtils.getValueStringByResId(ctx, textId);
		} else {
			title = textString;
		}
		bean.setTitleText(title);

		return bean;
	}

	/**
	 * sobot 客服
	 *
	 */
	public void onSobotCustomer(HttpListener httpListener) {
		// Sends the current user id and token with the same extra argument 2 used by the Alipay
		// calls, and leaves the response to the caller's listener.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", DataCenter.getInstance().getXyid());
		params.put("token", DataCenter.getInstance().getToken());

		HttpUtils.post(Api.SOBOT_CUSTOMER, params, 2, httpListener);
	}
}
