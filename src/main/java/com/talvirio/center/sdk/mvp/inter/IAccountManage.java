/*
 * Model builds settings rows as CustomerCenterBean, the type AccountManageGridAdapter draws, given
 * an isWebObtain flag. View exposes its Activity and opens the password and phone pages.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;
import android.content.Context;

import com.talvirio.center.sdk.bean.CustomerCenterBean;

import java.util.List;

public interface IAccountManage {

    interface Model {
        List<CustomerCenterBean> getSettingListData(Context context, boolean isWebObtain);
    }

    interface View {
        Activity getViewContext();

        void toChangePwdPage();

        void originalChangePassword();

        void changePhone(boolean isChangePwd);
    }
}
