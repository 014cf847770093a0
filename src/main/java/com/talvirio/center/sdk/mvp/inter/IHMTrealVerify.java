/*
 * View supplies real name, code and getCertType and hears success or failure; onRealStatus maps an
 * int type to a boolean.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IHMTrealVerify {

    interface View {
        String getRealName();

        String getCode();

        String getCertType();

        void onRealNameSuccess();

        void onRealNameFail();
    }

    interface Presenter {
        void onBeginVerify();

        boolean onRealStatus(int type);
    }
}
