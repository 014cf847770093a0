/*
 * Model takes vcode and the new password and answers through a UCRefreshListener. View exposes its
 * Activity and receives success, mismatch or rule errors, using the codes below.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.listener.UCRefreshListener;

public interface IChangePassword {

    interface Model {
        void changePassword(Activity activity, String vcode, String newPass, UCRefreshListener listener);
    }

    interface View {
        Activity getViewContext();

        void changePwdSuccess();

        void onPasswordDifferent();

        /**
         * 1: fewer than 6 characters, 2: only one kind of character.
         */
        void onPasswordError(int codeError);
    }
}
