/*
 * Both IAccountList.View and IAccountLogin.View extend the nested View, so either page gets
 * fastGameSuccess.
 */
package com.talvirio.center.sdk.mvp.inter;

/**
 * Shared by the account-login and account-list pages. BaseAccountPresenter implements the outer
 * interface and runs the guest login for either View.
 */
public interface IBaseAccount {

    interface View {
        void fastGameSuccess();
    }
}
