/*
 * An 18-cell identity number entry. An InputFilter on etCode catches every insertion, checks it
 * and appends accepted characters to list, and showCode copies list into the TextViews in order.
 * The filter returns an empty string for any non-null insertion, so the EditText never keeps text
 * and list is the only state. The DEL key handler removes the last entry. There is no input
 * callback: callers read the result with getNationalCode, and setEditClickListener only forwards
 * taps on the field.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.ValidateUtils;
import com.talvirio.common.utils.XHHDLogger;

import java.util.ArrayList;
import java.util.List;

public class NationaIdentificatEditText extends LinearLayout {
    private final Context context;

    public EditText etCode;
    private TextView tvAreaCode01;
    private TextView tvAreaCode02;
    private TextView tvAreaCode03;
    private TextView tvAreaCode04;
    private TextView tvAreaCode05;
    private TextView tvAreaCode06;
    private TextView tvBirth01;
    private TextView tvBirth02;
    private TextView tvBirth03;
    private TextView tvBirth04;
    private TextView tvBirth05;
    private TextView tvBirth06;
    private TextView tvBirth07;
    private TextView tvBirth08;
    private TextView tvOnly01;
    private TextView tvOnly02;
    private TextView tvOnly03;
    private TextView tvOnly04;


    /**
     * Accepted characters in cell order, never more than 18. X can appear only as the last
     * character of a 15- or 18-character paste, or in the 18th typed cell.
     */
    private List<String> list = new ArrayList<>();
    /**
     * The eighteen cells in display order, six area, eight birth and four only views. Index i
     * shows list.get(i).
     */
    private List<TextView> textViewList = new ArrayList<>();
    private OnEditClickListener listener;

    public NationaIdentificatEditText(Context context) {
        super(context);
        this.context = context;

        // initView must come first, because initData attaches the filter and key listener to
        // etCode.
        initView();
        initData();
    }

    public NationaIdentificatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
        initData();
    }

    private int getVid(String id) {
        return ResourcePluginUtils.getId(context, id);
    }

    private void initView() {
        inflate(context, ResourcePluginUtils.getLayoutId(context, "xt_love_view_nationa_identificat"), this);

        etCode = findViewById(getVid("et_national_id_code"));

        tvAreaCode01 = findViewById(getVid("tv_national_area_code01"));
        tvAreaCode02 = findViewById(getVid("tv_national_area_code02"));
        tvAreaCode03 = findViewById(getVid("tv_national_area_code03"));
        tvAreaCode04 = findViewById(getVid("tv_national_area_code04"));
        tvAreaCode05 = findViewById(getVid("tv_national_area_code05"));
        tvAreaCode06 = findViewById(getVid("tv_national_area_code06"));

        tvBirth01 = findViewById(getVid("tv_national_birth01"));
        tvBirth02 = findViewById(getVid("tv_national_birth02"));
        tvBirth03 = findViewById(getVid("tv_national_birth03"));
        tvBirth04 = findViewById(getVid("tv_national_birth04"));

        tvBirth05 = findViewById(getVid("tv_national_birth05"));
        tvBirth06 = findViewById(getVid("tv_national_birth06"));
        tvBirth07 = findViewById(getVid("tv_national_birth07"));
        tvBirth08 = findViewById(getVid("tv_national_birth08"));

        tvOnly01 = findViewById(getVid("tv_national_only01"));
        tvOnly02 = findViewById(getVid("tv_national_only02"));
        tvOnly03 = findViewById(getVid("tv_national_only03"));
        tvOnly04 = findViewById(getVid("tv_national_only04"));

        textViewList.add(tvAreaCode01);
        textViewList.add(tvAreaCode02);
        textViewList.add(tvAreaCode03);
        textViewList.add(tvAreaCode04);
        textViewList.add(tvAreaCode05);
        textViewList.add(tvAreaCode06);

        textViewList.add(tvBirth01);
        textViewList.add(tvBirth02);
        textViewList.add(tvBirth03);
        textViewList.add(tvBirth04);

        textViewList.add(tvBirth05);
        textViewList.add(tvBirth06);
        textViewList.add(tvBirth07);
        textViewList.add(tvBirth08);

        textViewList.add(tvOnly01);
        textViewList.add(tvOnly02);
        textViewList.add(tvOnly03);
        textViewList.add(tvOnly04);
    }

    private void initData() {
        etCode.setLongClickable(true);

        // setFilters replaces every filter already on the field, including any length limit, with
        // this one.
        etCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source == null) {
                    return null;
                }

                String code = source.toString();
                XHHDLogger.getInstance().d("身份证号 source: " + code);

                // A single typed character is appended only while fewer than 18 are held. Cells 1
                // to 17 take digits only, and the 18th also takes x, stored as X. With 17 held,
                // typing "x" completes the number with "X".
                if (code.length() == 1) {
                    int count = list.size();
                    if (count < 18) {

                        if (count == (18 - 1)) {
                            if (TextUtils.equals(code, "x") || TextUtils.equals(code, "X") || ValidateUtils.isNumeric(code)) {
                                if (TextUtils.equals(code, "x")) {
                                    code = "X";
                                }
                                list.add(code);
                                showCode();
                            }
                        } else {
                            if (ValidateUtils.isNumeric(code)) {
                                list.add(code);
                                showCode();
                            }
                        }
                    }

                } else if (code.length() == 18 || code.length() == 15) {
                    // A 15- or 18-character paste replaces the list and stops at the first
                    // non-digit before the last place. The last place takes a digit or X; anything
                    // else there is skipped. A paste of "123456789012345" fills cells 0 to 14 and
                    // blanks cells 15 to 17.
                    list.clear();

                    for (int i = 0; i < code.length(); i++) {
                        String value = String.valueOf(code.charAt(i));
                        if (i == code.length() - 1) {
                            if (TextUtils.equals(value, "x") || TextUtils.equals(value, "X") || ValidateUtils.isNumeric(value)) {
                                if (TextUtils.equals(value, "x")) {
                                    value = "X";
                                }
                                list.add(value);
                            }
                        } else {
                            if (ValidateUtils.isNumeric(value)) {
                                list.add(value);
                            } else {
                                break;
                            }
                        }
                    }

                    showCode();

                    return "";
                }

                // Every insertion, accepted or not, is swallowed by returning an empty string.
                // Pastes of any other length are dropped entirely.
                return "";
            }
        }});

        //软键盘删除
        etCode.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // One cell is removed per key-down delete. With an empty list the event falls
                // through to default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (list.size() > 0) {
                        list.remove(list.size() - 1);
                        showCode();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 点击事件
     */
    public void setEditClickListener(final OnEditClickListener listener) {
        // The listener is stored and also captured by the click handler. Calling this again
        // installs a new click handler.
        this.listener = listener;

        etCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick();
                }
            }
        });
    }

    /**
     * 获取身份证号
     */
    public String getNationalCode() {
        // Joins the cells in order, so 17 digits and X give an 18-character string. The length is
        // not checked here: a partial entry comes back as it is, and an empty list gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (String code : list) {
            sb.append(code);
        }
        return sb.toString();
    }

    /**
     * 关闭验证码
     */
    private void closeCode() {
        // Only clears the text. The cells stay visible, unlike MobileCode, which also hides them.
        for (TextView textView : textViewList) {
            textView.setText("");
        }
    }

    /**
     * 显示验证码
     */
    private void showCode() {
        // Redraws all 18 cells from list: the first count get their character and the rest are
        // blanked. No listener is called, so progress shows only on screen.
        int count = list.size();
        if (count == 0) {
            closeCode();
        } else {
            for (int i = 0; i < textViewList.size(); i++) {
                TextView textView = textViewList.get(i);

                if (i <= count - 1) {
                    textView.setText(list.get(i));
                } else {
                    textView.setText("");
                }
            }
        }
    }

    public interface OnEditClickListener {
        void onEditClick();
    }
}
