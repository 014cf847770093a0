/*
 * Keeps the View it is built with and adds no methods, since ICancellationReason.Presenter
 * declares none.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.mvp.inter.ICancellationReason;

/**
 * 注销原因
 * The page checks and stores the reasons itself; the application goes out from the examine page.
 */
public class CancellationReasonPresenter implements ICancellationReason.Presenter {

    private ICancellationReason.View mView;

    public CancellationReasonPresenter(ICancellationReason.View view) {
        this.mView = view;
    }
}
