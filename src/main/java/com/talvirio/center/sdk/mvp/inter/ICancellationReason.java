/*
 * View supplies two strings and hears onApplySuccess; CancellationReasonPresenter implements the
 * empty Presenter.
 */
package com.talvirio.center.sdk.mvp.inter;

/**
 * The reason page checks and stores the reasons itself, so its Presenter offers nothing.
 */
public interface ICancellationReason {

    interface View {
        String getCancelMsg();

        String getReasonContent();

        void onApplySuccess();
    }

    interface Presenter {
    }
}
