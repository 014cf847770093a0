/*
 * Presenter sends an Alipay code with a source type or asks for a link; View receives that link
 * and success.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

public interface IRealNameChooseListener {

    interface View {
        Activity getViewContext();

        void onAliLink(String link);

        void onVerifySuccess();
    }

    interface Presenter {
        void onAlipayRealName(String alipayCode, int sourceType);

        void onAlipaylLink();
    }
}
