/*
 * View supplies the mobile and hears onApplySuccess; the presenter applies with a real name, an ID
 * number and a skip flag.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface ICancellationSendMobile {

    interface View {
        String getMobile();

        void onApplySuccess();
    }

    interface Presenter {
        void onApplyCancellation(String realName, String idNumber, boolean isSkip);
    }
}
