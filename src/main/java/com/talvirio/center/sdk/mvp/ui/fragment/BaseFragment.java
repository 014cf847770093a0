/*
 * Base dialog fragment for SDK pages that wraps each subclass layout in a shared scrolling shell
 * with title, back button, logo, customer-service entry and an agreement checkbox whose policy
 * text carries two tappable links. onCreateView inflates the shell and places the subclass layout
 * in fl_base_shell, sizing that container in landscape for certain page types. onViewCreated then
 * looks up the shared views and wires their listeners, so the public hide and set helpers and
 * onAgreePrivacy work only after that. The checkbox state is saved under "center_agree_privacy" on
 * each click and restored by onAgreePrivacy. setReceptionDesk clears given input fields when the
 * app returns after five minutes or more in the background.
 */
package com.talvirio.center.sdk.mvp.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.listener.IreceptionDeskListener;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.mvp.ui.fragment.center.CancellationReasonFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ExamineCancellationFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.IdverifiedCodeFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.OriginalChangePasswordFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.PhoneManageFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.VerificationCodeFragment;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.util.Objects;

/***
 * fragment基类
 */
public abstract class BaseFragment extends BaseSdkFragment {
    /**
     * Link span that onPolicy places over the user-agreement words; it opens the agreement page
     * and draws in the brand colour.
     */
    private final ClickableSpan userSpan = new ClickableSpan() {
        @Override public void onClick(View widget) {
            WebActivityUt.openUserAgreement(getActivity());
        }

        @Override public void updateDrawState(TextPaint ds) {
            setBrandTextColor(ds);
        }
    };
    private final ClickableSpan privacySpan = new ClickableSpan() {
        @Override public void onClick(View widget) {
            WebActivityUt.openPrivacyAgreement(getActivity());

        }

        @Override public void updateDrawState(TextPaint ds) {
            setBrandTextColor(ds);
        }
    };
    protected ScrollView scrollView;

    private CheckBox cbAgreement;
    private LinearLayout llContactCustomerService;
    private TextView tvTitle;
    private LinearLayout llAgreement;
    private LinearLayout llLogo;
    private ImageView ivBackDelete;
    private TextView tvPolicy;
    private long foregroundTime;
    private long backgroundTime;
    private LinearLayout llLogoTitle;

    private FrameLayout flBack;
    private String tickClickType;

    public abstract String getTitleResName();
    public abstract String getLayoutResName();

    @Override
    protected String getRootLayoutViewId() {
        if(DataCenter.getInstance().isLandscape(getActivity())){//横屏
            return null;
        }else{
            return "rl_base_page";
        }
    }


    /**
     * Converts the pixel height to dp and rounds it; for example, 1080 px at density 3.0 gives 360
     * dp.
     */
    private int getScreenHeightDp() {

        DisplayMetrics dm = getResources().getDisplayMetrics();

        return Math.round(dm.heightPixels / dm.density);

    }


    private void initBaseData() {
        //联系客服
        llContactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivityUt.openCustormer(getActivity(), true);
            }
        });

        // A subclass that returns an empty name keeps whatever title its layout already shows.
        if (!StringUtil.isStringEmpty(getTitleResName())) {//设置标题
            tvTitle.setText(resourceID.stringValue(getTitleResName()));
        }

        if (!DataCenter.getInstance().isShowXyLogo()) {
            hideLogo();
        }


        cbAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state is saved on every click, unchecked included, but the tracking events
                // are sent only when the box becomes checked.
                Ut.setBoolParam(getActivity(), "center_agree_privacy", isCheckedAgreement());
                if (isCheckedAgreement()) {
                    logEvent("sdk_agreement_check");
                    logFirstEvent("sdk_agreement_check_first");
                }

            }
        });

        if (!DataCenter.getInstance().isShowCustomer()) {
            hideCustomerService();
        }

        onPolicy();


    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel; for example, 22 dp
     * at density 2.75 is 60.5, which becomes 61.
     */
    protected int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initBaseView() {
        llLogoTitle = getView("fl_base_logo_title");


        flBack = getView("fl_base_back");

        llContactCustomerService = getView("ll_base_contact_customer_service");
        cbAgreement = getView("cb_base_agreement");
        tvTitle = getView("tv_base_title");
        llAgreement = getView("ll_base_agreement");
        llLogo = getView("ll_base_logo");

        ivBackDelete = getView("iv_base_back_delete");
        tvPolicy = getView("tv_base_user_privacy_policy");

        // scrollView is assigned in onCreateView before this runs, so the page starts scrolled to
        // the top.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }


    }


    /**
     * 设置后退按钮的监听事件
     *
     * @param listener
     */
    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        // flBack is assigned in initBaseView, so calling this before onViewCreated throws a
        // NullPointerException.
        this.flBack.setOnClickListener(listener);

    }

    public void hideCustomerService() {
        // INVISIBLE keeps the entry's space in the layout, whereas the logo and agreement rows
        // below use GONE and collapse.
        llContactCustomerService.setVisibility(View.INVISIBLE);
    }

    public void hideLogo() {
        llLogo.setVisibility(View.GONE);
    }

    public void hideAgreement() {
        llAgreement.setVisibility(View.GONE);
    }


    /**
     * Returns false and shows the terms toast when the box is unchecked, so callers can simply
     * stop their action.
     */
    public boolean isAgreePrivacyAgreement() {
        boolean isAgree = true;//是否同意隐私协议
        if (!isCheckedAgreement()) {
            isAgree = false;
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_agree_terms_service"));
        }
        return isAgree;
    }

    protected boolean isCheckedAgreement() {
        return cbAgreement.isChecked();
    }


    /**
     * 需要滚动的重写此方法返回true
     *
     * @return
     */
    public boolean isOverScroll() {
        return false;
    }


    public void onAgreePrivacy() {
        // Defaults to unchecked when no choice has ever been saved.
        boolean boolParam = Ut.getBoolParam(getActivity(), "center_agree_privacy", false);
        cbAgreement.setChecked(boolParam);
    }

    //用户政策
    private void onPolicy() {
        //setSpan对象是一个标记，需要在构造时告诉它标记的到底是哪一段文本，用来限定标记的范围。
        CharSequence text = tvPolicy.getText();
        //如果不是Spannable的话对它转型
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // The fixed offsets 9–15 and 16–22 must line up with the two link phrases in the policy
        // text; setSpan throws IndexOutOfBoundsException if the text is shorter than 22
        // characters.
        spannable.setSpan(userSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taps reach a ClickableSpan only with LinkMovementMethod, and a transparent highlight
        // avoids the coloured flash on tap.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setHighlightColor(Color.TRANSPARENT);
        tvPolicy.setText(spannable);

    }

    private void setBrandTextColor(TextPaint ds) {
        // Replaces the default link look with the brand colour and no underline.
        ds.setColor(Color.parseColor("#ff7b14"));
        ds.setUnderlineText(false);
    }

    public void setDeleteView() {
        ivBackDelete.setImageResource(resourceID.drawable("xt_love_icon_expand_delete"));
    }

    protected void setReceptionDesk(GlobalEditText... edits) {
        // The listener captures the given fields; desk is true on a return to the foreground and
        // false on leaving it, which records backgroundTime.
        DataCenter.getInstance().setIreceptionDeskListener(new IreceptionDeskListener() {
            @Override
            public void onDesk(boolean desk) {
                if (desk){//回到前台
                    foregroundTime = System.currentTimeMillis();
                    // 5 × 60 × 1000 = 300000 ms. backgroundTime starts at 0, so before any background event
                    // every foreground event counts as over five minutes and clears the fields.
                    if (foregroundTime - backgroundTime >= 5 * 60 * 1000) {//在后台超过5分钟
                        XHHDLogger.getInstance().d("在后台大过5分钟了");
                        // Varargs yield an empty array when no fields are passed, so edits is null
                        // only if a caller passes null explicitly.
                        if (edits != null){
                            for (GlobalEditText edit : edits){
                                edit.setText("");
                            }
                        }
                    } else {
                        XHHDLogger.getInstance().d("在后台小过5分钟了");

                    }
                }else{
                    backgroundTime = System.currentTimeMillis();
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the fragment is not attached yet; in landscape the page uses
        // the named dialog style.
        if (ScreenOrientationUtil.isLandscape(Objects.requireNonNull(getContext()))) {//横屏
            setStyle(DialogFragment.STYLE_NORMAL, ResourcePluginUtils.getStyleId(getContext(),"MyDialogFragmentStyle"));

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the shell's root keeps the sizes declared in its layout
        // file.
        baseView = inflater.inflate(resourceID.layout("xt_love_activity_base_scrollview"), null);
        scrollView = getView("nsv_base_scroll");
        //填充布局；
        FrameLayout frameLayout = getView("fl_base_shell");
        // The cast requires fl_base_shell's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        if(ScreenOrientationUtil.isLandscape(getContext())){//动态设置frameLayout的高度
            if(this instanceof CancellationReasonFragment || this instanceof IdverifiedCodeFragment || this instanceof ExamineCancellationFragment){//注销界面（安全中心的）
                Log.d("game","onCreateView..: ");
                // Screen height in dp minus 70 dp, converted back to pixels; for example, a 360 dp
                // screen at density 3.0 gives 290 × 3 = 870 px.
                layoutParams.height = (int)( (getScreenHeightDp() - 70) * getResources().getDisplayMetrics().density);
            }else if(this instanceof VerificationCodeFragment || this instanceof PhoneManageFragment || this instanceof OriginalChangePasswordFragment){
                WindowManager.LayoutParams lp =getDialog().getWindow().getAttributes();
                float density = getResources().getDisplayMetrics().density;
                // Fixed dp heights: 178 for the verification-code page, 195 for password change
                // and 185 for phone management; for example, 195 at density 2.0 gives 390 px.
                int heightDp = 178;
                if(this instanceof OriginalChangePasswordFragment){
                    heightDp = 195;
                }else if(this instanceof  PhoneManageFragment){
                    heightDp = 185;
                }
                layoutParams.height = (int)( heightDp * density);
            }
        }
        frameLayout.setLayoutParams(layoutParams);
        // The subclass layout is added after the container's height is set, as the container's
        // child.
        View.inflate(getActivity(), resourceID.layout(getLayoutResName()), frameLayout);
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            // getDialog() is null when the fragment is shown embedded rather than as a dialog, so
            // the dialog-only settings are skipped then.
            if(getDialog() != null){
                getDialog().setCanceledOnTouchOutside(false);
                baseView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // ADJUST_NOTHING keeps the dialog window from resizing or moving when the keyboard
                // opens.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }
        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            if(getDialog() != null){
                WindowManager.LayoutParams lp =getDialog().getWindow().getAttributes();
                float density = getResources().getDisplayMetrics().density;
                // windowWidth and windowHeight are treated as dp and scaled by density; this is
                // redone on each resume, when the dialog window already exists.
                lp.width = (int)( DataCenter.getInstance().windowWidth * density);
                lp.height = (int)( DataCenter.getInstance().windowHeight * density);

                getDialog().getWindow().setAttributes(lp);
            }


        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up first because initBaseData attaches listeners to them.
        initBaseView();
        initBaseData();
    }


    public void hideLogoTitleVisibility() {
        llLogoTitle.setVisibility(View.GONE);
    }

    public void setShellMarginTop() {
        // Needs llLogoTitle inside a RelativeLayout, and sets a 22 dp bottom margin on it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llLogoTitle.getLayoutParams();
        layoutParams.bottomMargin = dip2px(22f);
        llLogoTitle.setLayoutParams(layoutParams);

    }

    public void hideButtonBack() {
        // INVISIBLE keeps the back button's space so the title does not shift.
        flBack.setVisibility(View.INVISIBLE);
    }
}
