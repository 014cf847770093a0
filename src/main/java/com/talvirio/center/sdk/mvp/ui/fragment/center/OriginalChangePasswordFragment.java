/*
 * Lets a signed-in user change their password by entering the current one and the new one twice.
 * The fragment only gathers input and shows outcomes. The modify button calls the presenter, which
 * reads the three fields through the getters and answers through one callback: success, identical
 * old and new passwords, mismatched new passwords, or a rule error code. The modify button is
 * enabled only while the current and first new-password fields both hold text. The window is
 * marked secure, and in landscape the hosting dialog is resized on every resume.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IOriginalChangePass;
import com.talvirio.center.sdk.mvp.presenter.OriginalChangePasswordPresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;

/**
 * 类描述：原密码修改密码  视图实现
 **/

public class OriginalChangePasswordFragment extends BaseFragment implements IOriginalChangePass.View {

    /**
     * Typed as the concrete presenter class, not the interface.
     */
    private OriginalChangePasswordPresenter presenter;

    private GlobalEditText etOriginalPass;
    private GlobalEditText etOriginalNewPass;
    private Button btnModify;
    private GlobalEditText etOriginalNewPass2;

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_original_change_password";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_change_password";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new OriginalChangePasswordPresenter(this);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays while
        // passwords are typed. It is set on the activity's window, so it stays for as long as that
        // activity lives.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initView();
        initData();

    }

    private void initData() {
        etOriginalPass.setPasswordFrame();
        etOriginalNewPass.setPasswordFrame();
        etOriginalNewPass2.setPasswordFrame();
        etOriginalPass.setProhibitChinese();
        etOriginalNewPass.setProhibitChinese();
        etOriginalNewPass2.setProhibitChinese();
        // Only the two new-password fields are capped at 16 characters; the current password field
        // has no cap set here.
        etOriginalNewPass.setMaxLength(16);
        etOriginalNewPass2.setMaxLength(16);
        etOriginalPass.setHintTextSize(resourceID.stringValue("xt_love_enter_original_password"),12);
        etOriginalNewPass.setHintTextSize(resourceID.stringValue("xt_love_hint_password"),12);
        etOriginalNewPass2.setHintTextSize(resourceID.stringValue("xt_love_confirm_new_password"),12);

        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onModify();
            }
        });

        etOriginalPass.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when this field and the first new-password field both
                // hold text; typing "a" here while the new password is empty leaves it disabled.
                if (StringUtil.isStringEmpty(s.toString()) || StringUtil.isStringEmpty(etOriginalNewPass.getText())) {
                    btnModify.setEnabled(false);
                } else {
                    btnModify.setEnabled(true);
                }
            }
        });

        etOriginalNewPass.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the other watcher, so the button state is right whichever of the two
                // fields changes last.
                if (StringUtil.isStringEmpty(s.toString()) || StringUtil.isStringEmpty(etOriginalPass.getText())) {
                    btnModify.setEnabled(false);
                } else {
                    btnModify.setEnabled(true);
                }
            }
        });

        hideAgreement();
    }

    private void initView() {
        etOriginalPass = getView("et_original_password");
        etOriginalNewPass = getView("et_original_new_password");
        etOriginalNewPass2 = getView("et_original_new_password2");
        btnModify = getView("btn_original_modify");
    }

    public static OriginalChangePasswordFragment newInstance() {
        return new OriginalChangePasswordFragment();
    }

    @Override
    public String getNewPass() {
        // Trimmed before use, so "  abc1 " reaches the presenter as "abc1".
        return etOriginalNewPass.getText().trim();
    }

    @Override
    public String getNewPass2() {
        return etOriginalNewPass2.getText().trim();
    }

    @Override
    public String getOriginalPass() {
        return etOriginalPass.getText().trim();
    }

    @Override
    public void onModifySuccess() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_modified_success"));
        finish();
    }

    @Override
    public void onNewOldPassIdentical() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_newpass_pass_identical"));
    }

    @Override
    public void onNewPasswordError() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_newpass_inequality"));
    }

    @Override
    public void onPasswordError(int codeError ) {
        // Code 1 and code 2 each show their own message; any other code shows nothing.
        if ( codeError == 1 ){
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_enter_two_str"));
        } else if ( codeError == 2 ){
            ShowUt.makeToast(getActivity(), "密码需要包括至少两种及以上的字符");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setReceptionDesk(etOriginalNewPass, etOriginalNewPass2);
        // Stops the keyboard from replacing the screen with its full-screen edit view, which it
        // would otherwise tend to do in landscape.
        etOriginalPass.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etOriginalNewPass.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // In landscape the dialog's window is resized on every resume, so it is sized again after
        // a rotation.
        if (ScreenOrientationUtil.isLandscape(getContext())){
            Window window = getDialog().getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            float density = getResources().getDisplayMetrics().density;
            // The stored width and height are treated as dp and multiplied by density, with 20
            // extra added to the height. For example, 360 by 300 at density 2.0 gives 720 by 640
            // pixels.
            int dialogWidth = (int)(DataCenter.getInstance().windowWidth * density);
            int dialogHeight = (int) ((DataCenter.getInstance().windowHeight+20) * density);
            attributes.width = dialogWidth;
            attributes.height = dialogHeight;
            getDialog().getWindow().setAttributes(attributes);
            // A transparent window background leaves only the layout's own background visible
            // around the content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
