/*
 * Runs a CountDownTimer that writes the seconds left onto a TextView and keeps it unclickable
 * while it counts. When it ends, it writes the finish text and makes the view clickable again.
 * cancelTimer stops it without that final step.
 */
package com.talvirio.center.sdk.utils.countdown;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中显示剩余秒数且不可点击，结束后显示结束文字
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;
    /**
     * Null until setFinistText is called, and onFinish would then clear the text.
     */
    private String finishText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setTextColor(String color) {
        // parseColor throws IllegalArgumentException for a string it cannot parse, such as one
        // without a '#'.
        textView.setTextColor(Color.parseColor(color));
    }

    public void setFinistText(String finishText) {
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division: 59,400 ms left shows "59s", and anything under 1,000 ms shows "0s".
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(finishText);
        textView.setClickable(true);
    }

    public void cancelTimer() {
        // cancel skips onFinish, so the view keeps its last count and stays unclickable unless
        // something else resets it.
        cancel();
    }
}
