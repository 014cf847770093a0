/*
 * Shows a full-width, undimmed welcome banner at the top of the screen with the current account
 * name in bold, then closes it on its own two seconds after show() unless the user taps the
 * switch-account button. Both closing paths share the isSwitched flag. The timer closes the dialog
 * only while the flag is false. dismiss() calls the welcome listener's onFinish only on the first
 * close that finds the flag false, so a switch tap suppresses that callback. The constructor
 * creates the handler, so show() works only on a constructed dialog.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.XHHDLogger;

public class WelcomeDialog extends BaseDialog {

    private LinearLayout btnSwitch;
    private boolean isSwitched = false;
    private Handler handler;
    /**
     * Checks the flag so that a timer that fires after a switch tap does not close the dialog a
     * second time.
     */
    private Runnable autoCloseRunnable = new Runnable() {
        @Override public void run() {
            if (!isSwitched) {
                dismiss();
            }
        }
    };
    private Runnable switchCloseRunnable = new Runnable() {
        @Override public void run() {
            XHHDLogger.getInstance().d("两秒后关闭welcome");
            dismiss();
        }
    };

    public WelcomeDialog(@NonNull Context context) {
        super(context, "xt_love_activity_welcome");

        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        this.getWindow().setDimAmount(0f);

        initView();

        initData();

    }

    private void initData() {
        // The no-argument Handler binds to the calling thread's Looper, so the dialog must be
        // built on a thread that has one, normally the main thread.
        handler = new Handler();
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before anything else so that the later dismiss() skips onFinish
                // and the pending timer becomes a no-op.
                isSwitched = true;
                handler.removeCallbacks(autoCloseRunnable);
                XoCore.getInstance().onSwitchAccount();

                handler.postDelayed(switchCloseRunnable,300);
            }
        });

    }

    private void initView() {
        btnSwitch = (LinearLayout) getView("xt_love_welcome_switch_account");
        TextView tvAccount = (TextView) getView("tv_account");
        String dear = ResourcePluginUtils.getValueStringByResId(getContext(), "xt_love_dear");
        String welcome = ResourcePluginUtils.getValueStringByResId(getContext(), "xt_love_welcome");
        StringBuffer buffer = new StringBuffer();
        buffer.append(dear);
        buffer.append(DataCenter.getInstance().getAccount());
        buffer.append(welcome);

        // The bold range assumes the dear text is exactly 3 characters and the welcome text
        // exactly 7; for example, account "abc" gives length 13 and bolds characters 3 to 6,
        // exactly the account.
        SpannableString spStartString = new SpannableString(buffer);
        //粗体
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        //账号部分设为粗体
        spStartString.setSpan(styleSpan, 3, buffer.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAccount.setText(spStartString);
    }

    @Override
    public void dismiss() {
        // Removing the timer here also covers closes caused by back press or an outside touch, so
        // a later tick cannot act on a closed dialog.
        handler.removeCallbacks(autoCloseRunnable);
        super.dismiss();
        if (!isSwitched) {
            isSwitched = true;
            IWelcomeListener welcomeListener = DataCenter.getInstance().getWelcomeListener();
            if (welcomeListener != null) {
                welcomeListener.onFinish();
            }
        }

    }

    @Override public void show() {
        super.show();
        // The 2000 ms timer starts only once the dialog is visible.
        handler.postDelayed(autoCloseRunnable, 2000);

    }
}
