/*
 * Wraps one inflated EditText and an optional get-code button into a single input widget. Input
 * rules are stacked as InputFilters: each rule appends to the filters already present, so length
 * limits and character rules all take effect in turn. The get-code button asks a page listener
 * before starting a 60-second countdown, and only one countdown is kept alive at a time. An error
 * colour can be applied and later reverted to the colours that were captured when the view was
 * inflated.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.center.sdk.utils.countdown.CountDownTimerUtils;

import java.util.Arrays;

/**
 * The SDK's input frame: one EditText, plus a get-code button once setVerificationCodeFrame has
 * been called. Each set* rule adds its own filter, so rules set in any order all apply.
 */
public class GlobalEditText extends LinearLayout {
    /**
     * Public so pages can reach the EditText directly. Filters and input types set here live on
     * this field.
     */
    public EditText mEditTextGlobal;
    private TextView tvGetCode;
    /**
     * The colours from the inflated layout, kept so that closeErrorMessage can undo
     * showErrorMessage.
     */
    private ColorStateList textColors;
    /**
     * Kept so that a new countdown can cancel the one still running.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    public GlobalEditText(Context context) {
        super(context);
        initView(context);
    }

    public GlobalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Views are found by resource name. Both ids must be in the layout, because later calls use
     * them without a null check.
     */
    private void initView(Context context) {
        inflate(context, ResourcePluginUtils.getLayoutId(context, "xt_love_view_global_edit_text"), this);
        mEditTextGlobal = findViewById(ResourcePluginUtils.getId(context, "et_global_edit_text"));
        tvGetCode = findViewById(ResourcePluginUtils.getId(context, "tv_global_get_code"));
        mEditTextGlobal.setSingleLine();
        // Must be read before any error colour is applied, or the error colour would become the
        // one that gets restored.
        textColors = mEditTextGlobal.getTextColors();
    }

    /**
     * Never null: the text as typed, untrimmed.
     */
    public String getText() {
        return mEditTextGlobal.getText().toString();
    }

    public void setText(String text) {
        mEditTextGlobal.setText(text);
    }

    public void setHint(int resId) {
        mEditTextGlobal.setHint(resId);
    }

    /**
     * The true flag makes the size dp: a size of 14 draws the hint at 14 dp, whatever the text
     * size is.
     */
    public void setHintTextSize(String hint, int size) {
        SpannableString span = new SpannableString(hint);
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditTextGlobal.setHint(span);
    }

    /**
     * Copies the current filters and appends one more. For example, setNumber(11) followed by
     * setNameRule leaves a length filter and a character filter, and both run on each edit.
     */
    private void addFilter(InputFilter filter) {
        InputFilter[] filters = mEditTextGlobal.getFilters();
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = filter;
        mEditTextGlobal.setFilters(filters);
    }

    /**
     * Drops every character that matches regex.
     */
    private void removeAll(final String regex) {
        addFilter(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range is checked. Text already in the field passed the filter
                // when it was typed.
                String text = source.subSequence(start, end).toString();
                String kept = text.replaceAll(regex, "");
                // Returning null accepts the insertion as it is. Otherwise the cleaned text
                // replaces it: with the account rule, pasting "a_1" inserts "a1".
                return kept.equals(text) ? null : kept;
            }
        });
    }

    /**
     * Number keyboard, at most maxLen characters.
     */
    public void setNumber(int maxLen) {
        // Replaces any earlier input type, and the length limit is added as one more filter.
        // Calling it twice leaves two length filters, and the smaller limit wins.
        mEditTextGlobal.setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLength(maxLen);
    }

    public void setMaxLength(int maxLen) {
        addFilter(new InputFilter.LengthFilter(maxLen));
    }

    /**
     * Also replaces the input type, so calling it after setNumber drops the number keyboard.
     * Filters added before it stay in place.
     */
    public void setPasswordFrame() {
        mEditTextGlobal.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setProhibitChinese() {
        // Strips the common CJK ideograph range and keeps everything else.
        removeAll("[\\u4e00-\\u9fa5]");
    }

    /**
     * 真实姓名：汉字和间隔号
     */
    public void setNameRule() {
        // Keeps only that ideograph range and the middle dot, so letters, digits and spaces are
        // dropped.
        removeAll("[^\\u4e00-\\u9fa5·]");
    }

    /**
     * 账号：字母和数字
     */
    public void onKeyListener() {
        // Adds an ASCII letters-and-digits filter. Despite its name, it sets no key listener.
        removeAll("[^a-zA-Z0-9]");
    }

    /**
     * Shows the get-code button. A tap asks the listener, and only a true answer starts the
     * countdown; a false one leaves the start to the page (startCountDown).
     */
    public void setVerificationCodeFrame(final OnClickCodeListener listener) {
        // The listener must not be null, since each tap calls it directly.
        tvGetCode.setVisibility(View.VISIBLE);
        tvGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onCheckAndGetCode()) {
                    startCountDown();
                }
            }
        });
    }

    public void startCountDown() {
        // A cancelled CountDownTimer does not call onFinish, so the old button text and
        // unclickable state stay until the new timer's first tick overwrites them.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
        }
        // 60 s in steps of 1 s: the button shows the remaining whole seconds and stays unclickable
        // until the time runs out.
        mCountDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000L, 1000L);
        // Looked up on every start. A missing string resource throws here before the timer begins.
        mCountDownTimerUtils.setFinistText(ResourcePluginUtils.getValueStringByResId(getContext(), "xt_love_resend"));
        mCountDownTimerUtils.start();
    }

    public void onEtRequestFocus() {
        mEditTextGlobal.requestFocus();
    }

    public void showErrorMessage() {
        // Only the text colour changes. No message view is shown.
        mEditTextGlobal.setTextColor(Color.parseColor("#FF2C15"));
    }

    public void closeErrorMessage() {
        // Restores the whole colour state list captured in initView, including the pressed and
        // disabled colours.
        mEditTextGlobal.setTextColor(textColors);
    }

    /**
     * onFocusClick comes each time the field gains focus, onFocusChange on every change.
     */
    public void setEditFocusClickListener(final OnEditFocusClickListener listener) {
        // An EditText holds one focus listener, so a second call replaces the first.
        mEditTextGlobal.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    listener.onFocusClick();
                }
                // Runs after onFocusClick when focus is gained, and also runs when focus is lost.
                listener.onFocusChange(hasFocus);
            }
        });
    }

    /**
     * Watchers add up; each call registers another one.
     */
    public void addTextChangedListener(onTextWatcher watcher) {
        mEditTextGlobal.addTextChangedListener(watcher);
    }

    /**
     * No-op TextWatcher, so subclasses override only the callback they need.
     */
    public static abstract class onTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public interface OnClickCodeListener {
        /**
         * @return true when a code was asked for, so the countdown starts
         */
        boolean onCheckAndGetCode();
    }

    public static abstract class OnEditFocusClickListener {
        public abstract void onFocusClick();

        public void onFocusChange(boolean hasFocus) {
        }
    }
}
