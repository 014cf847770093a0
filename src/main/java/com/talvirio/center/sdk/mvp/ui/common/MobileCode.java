/*
 * A six-cell code entry widget. Characters typed or pasted into etCode are checked and appended to
 * the codes list. showCode then copies that list into six TextViews in order and reports to the
 * OnInputListener. The EditText never keeps its text: the watcher from onMobileCode clears it
 * after each change, and the filter from onIdverifiedCode returns an empty result, so codes is the
 * only state. The DEL key handler removes the last entry. A caller picks a mode by calling
 * onMobileCode or onIdverifiedCode after construction; until then, nothing copies typed text into
 * codes.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;
import com.talvirio.common.utils.XHHDLogger;

import java.util.ArrayList;
import java.util.List;

public class MobileCode extends LinearLayout {
    private final Context context;
    private InputMethodManager imm;
    public TextView tvCode01;
    public TextView tvCode02;
    public TextView tvCode03;
    public TextView tvCode04;
    public TextView tvCode05;
    public TextView tvCode06;
    public EditText etCode;
    /**
     * Entered characters in cell order, never more than six through the input paths shown. It is
     * public, so a change made from outside only reaches the screen on the next showCode.
     */
    public List<String> codes = new ArrayList<>();
    /**
     * Display cells in left-to-right order. Index i shows codes.get(i), so the order of the adds
     * in initView fixes which cell shows which entry.
     */
    private List<TextView> viewList = new ArrayList<>();

    private OnInputListener onInputListener;

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * initView must run before initData, because initData focuses etCode and shows the keyboard
     * through imm, and initView sets both.
     */
    public MobileCode(Context context) {
        super(context);
        this.context = context;

        initView();
        initData();
    }

    public MobileCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
        initData();
    }

    private int getVid(String id) {
        return ResourcePluginUtils.getId(context, id);
    }

    private void initView() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The layout and view ids are looked up by name at run time through ResourcePluginUtils,
        // not through compiled R constants.
        inflate(context, ResourcePluginUtils.getLayoutId(context, "xt_love_view_mobile_code"), this);
        tvCode01 = findViewById(getVid("tv_view_code01"));
        tvCode02 = findViewById(getVid("tv_view_code02"));
        tvCode03 = findViewById(getVid("tv_view_code03"));
        tvCode04 = findViewById(getVid("tv_view_code04"));
        tvCode05 = findViewById(getVid("tv_view_code05"));
        tvCode06 = findViewById(getVid("tv_view_code06"));

        etCode = findViewById(getVid("et_input_mobile_code"));

        viewList.add(tvCode01);
        viewList.add(tvCode02);
        viewList.add(tvCode03);
        viewList.add(tvCode04);
        viewList.add(tvCode05);
        viewList.add(tvCode06);
    }

    private void initData() {
        // Focuses the input and asks for the soft keyboard as soon as the widget is built.
        etCode.requestFocus();
        etCode.setLongClickable(true);

        //弹出软键盘
        showSoftInput();

        etCode.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a delete is handled, so one press removes exactly one
                // cell. With an empty list the method returns false and default key handling goes
                // on.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        showCode();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 手机验证码
     */
    public void onMobileCode() {
        // Sets numeric input and installs the watcher. Each call adds another watcher, since
        // addTextChangedListener does not replace earlier ones.
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // The text is trimmed and the field cleared at once, so each change is handled
                    // as a fresh chunk. The clear fires afterTextChanged again with empty text,
                    // which the length check above ignores.
                    String source = s.toString().trim();
                    etCode.setText("");

                    // A six-character chunk, such as a pasted code, replaces the whole list:
                    // "123456" gives six cells and onSucess("123456"). A single character is
                    // appended only while fewer than six are held. Any other length is dropped,
                    // because the field was already cleared.
                    if (source.length() == 6) {
                        codes.clear();
                        for (int i = 0; i < source.length(); i++) {
                            codes.add(String.valueOf(source.charAt(i)));
                        }

                        showCode();

                    } else if (codes.size() < 6 && source.length() == 1) {
                        codes.add(source);
                        showCode();
                    }
                }
            }
        });
    }

    /**
     * 身份证号验证码
     */
    public void onIdverifiedCode() {
        // Uses a filter instead of a watcher. Cells one to five take digits only, and the sixth
        // also takes x or X, stored as X. setFilters replaces any filters already on the field.
        etCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source == null) {
                    return null;
                }

                String code = source.toString();
                XHHDLogger.getInstance().d("身份证号 source: " + code);

                // Case of one typed character. With five held, typing "x" becomes "X", fills the
                // sixth cell and triggers onSucess. With six held, or with a rejected character,
                // the list stays the same.
                if (code.length() == 1) {
                    int count = codes.size();
                    if (count < 6) {

                        if (count == (6 - 1)) {
                            if (TextUtils.equals(code, "x") || TextUtils.equals(code, "X") || ValidateUtils.isNumeric(code)) {
                                if (TextUtils.equals(code, "x")) {
                                    code = "X";
                                }
                                codes.add(code);
                                showCode();
                            }
                        } else {
                            if (ValidateUtils.isNumeric(code)) {
                                codes.add(code);
                                showCode();
                            }
                        }
                    }

                } else if (code.length() == 6) {
                    // A six-character paste rebuilds the list from scratch and stops at the first
                    // non-digit among the first five places, so "12a456" leaves two cells. An
                    // invalid last character is skipped, which leaves five.
                    codes.clear();

                    for (int i = 0; i < code.length(); i++) {
                        String value = String.valueOf(code.charAt(i));
                        if (i == code.length() - 1) {
                            if (TextUtils.equals(value, "x") || TextUtils.equals(value, "X") || ValidateUtils.isNumeric(value)) {
                                if (TextUtils.equals(value, "x")) {
                                    value = "X";
                                }
                                codes.add(value);
                            }
                        } else {
                            if (ValidateUtils.isNumeric(value)) {
                                codes.add(value);
                            } else {
                                break;
                            }
                        }
                    }

                    showCode();

                    return "";
                }

                // Returning an empty string keeps every insertion out of the EditText, so codes
                // alone holds the value. Pastes of any other length are discarded here.
                return "";
            }
        }});
    }

    /**
     * 关闭验证码
     */
    private void closeCode() {
        for (int i = 0; i < viewList.size(); i++) {
            TextView textView = viewList.get(i);
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
    }

    /**
     * Writes one cell and hides it when the value is empty, as judged by StringUtil.isStringEmpty.
     */
    private void setTextCode(TextView textView, String code) {
        textView.setText(code);
        if (StringUtil.isStringEmpty(code)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示验证码
     */
    private void showCode() {
        // Redraws every cell from codes: the first count cells get their character and are shown,
        // and the rest are blanked and hidden. With three codes, cells 0 to 2 show and 3 to 5 are
        // gone. callBack runs at the end, so every add, paste or delete is reported.
        int count = codes.size();
        if (count == 0) {
            closeCode();
        } else {
            for (int i = 0; i < viewList.size(); i++) {
                TextView textView = viewList.get(i);

                if (i <= count - 1) {
                    textView.setText(codes.get(i));
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                    textView.setText("");
                }
            }
        }

        callBack();
    }

    /**
     * 回复提交
     */
    private void callBack() {
        // With no listener set, the list still changes but nobody is told.
        if (onInputListener == null) {
            return;
        }

        // Exactly six entries counts as complete and passes the joined code. Any other count,
        // including zero after deletes, calls onInput.
        if (codes.size() == 6) {
            onInputListener.onSucess(getMobileCode());
        } else {
            onInputListener.onInput();
        }
    }

    /**
     * 获取手机验证码
     */
    public String getMobileCode() {
        // Joins the entries in order: [1,2,3,4,5,X] gives "12345X", and an empty list gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        return sb.toString();
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput() {
        // The call is posted 200 ms later on the EditText's queue instead of made at once, because
        // this runs during construction, before the view is on screen.
        if (imm != null && etCode != null) {
            etCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(etCode, 0);
                }
            }, 200);
        }
    }

    /**
     * onSucess fires on every redraw that ends with six entries, such as a repeated six-character
     * paste. onInput fires on every other redraw.
     */
    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
