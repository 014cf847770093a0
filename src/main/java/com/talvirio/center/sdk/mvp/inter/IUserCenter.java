/*
 * Model builds user-center rows as CustomerCenterBean from an Activity. View's openSobotCustomer
 * takes the SobotCustomerBean type that ICustomerDataListener delivers.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

import java.util.List;

public interface IUserCenter {

    interface Model {
        List<CustomerCenterBean> getDataList(Activity ctx);
    }

    interface View {
        Activity getViewContext();

        void openSobotCustomer(SobotCustomerBean customerBean);
    }
}
