/*
 * Model's onRealNameVerify takes a user name and ID number and answers through a
 * UCRefreshListener. View offers its Activity and separate calls for ID errors, name errors, a
 * link, showing a switch button and success.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.listener.UCRefreshListener;

/**
 * The outer callbacks report a real-name result to whoever opened the page. Model holds the ID
 * request and View the page actions.
 */
public interface IRealNameVerify {

    /**
     * The outer onSuccess and onFail carry no data, only the outcome.
     */
    void onSuccess();

    void onFail();

    interface Model {
        void onRealNameVerify(Activity context, String userName, String idNumber, UCRefreshListener listener);
    }

    interface View {
        Activity getViewContext();

        void onAliLink(String url);

        void onApplySuccess();

        void onIdError();

        void onRealNameError();

        void onShowSwitchButton();

        void onVerifySuccess();
    }
}
