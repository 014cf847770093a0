/*
 * Presenter exposes fastGame, onCallbackMerge and setOnBindPhoneListener; View only hears
 * onLoginSuccess.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IFastGame {

    interface View {
        void onLoginSuccess();
    }

    interface Presenter {
        void fastGame();

        void onCallbackMerge();

        void setOnBindPhoneListener();
    }
}
