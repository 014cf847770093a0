/*
 * Presenter applies for, confirms or revokes a cancellation, the apply call taking type, telephone
 * and msgCode; View hears each kind of success.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IExamineCancellation {

    interface View {
        void cancellationSuccess();

        void revokeApplySuccess();
    }

    interface Presenter {
        void onApplyCancellation(int type, String telephone, String msgCode);

        void onConfirmCancellation();

        void onRevokeApply();
    }
}
