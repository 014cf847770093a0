/*
 * One-method callback handing over a SobotCustomerBean.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.plugin_framework.beab.SobotCustomerBean;

/**
 * 客服数据获取完成
 */
public interface ICustomerDataListener {
    void onpeSobot(SobotCustomerBean bean);
}
