/*
 * Static helpers for toasts, XtDialog confirmations, a customer-service guide activity, a
 * phone-state permission prompt and the privacy-consent flow. Most dialog helpers differ only in
 * whether their text arguments are resource names resolved through
 * ResourceUtils.getValueStringByResId or literal strings, and in which DialogBuilder options they
 * set. Privacy consent lives in the stored boolean "AgreePrivacyGuideDialog":
 * showPrivacyGuideDialog reads it to skip the dialog, and showCancelAuthorization resets it to
 * false. The static mToast is used only by the custom-layout toast path.
 */
package com.talvirio.common.logic.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ui.activity.ShowDialogActivity;
import com.talvirio.common.logic.ui.dialog.PrivacyGuideDialog;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.logic.ui.inter.IRequestPermission;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

public class ShowUt {


    /**
     * Holds the most recent custom toast so the next one can cancel it first; only the
     * three-argument makeToast2 touches it.
     */
    private static Toast mToast;
    /**
     * Request code handed to requestPermissions; the activity gets it back in its
     * permission-result callback.
     */
    public static int SHANYAN_READ_PHONE_STATE = 11011;

    /**
     * A new centered system toast is made on every call, so toasts are not replaced; any exception
     * is caught and only printed.
     */
    public static void makeToast(Activity activity,String toastMsg,int toastLength){
        try{
            Toast toast = Toast.makeText(activity,toastMsg,toastLength);
            //显示中间
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void makeToast(Activity activity, String toastMsg) {
        makeToast(activity,toastMsg,Toast.LENGTH_SHORT);
    }

    @Deprecated
    private static void makeToast2(Activity activity, String toastMsg, int toastLength) {
        // A null activity or an empty message returns silently without showing anything.
        if (activity == null)
            return;
        if (StringUtil.isStringEmpty(toastMsg))
            return;
        // Cancelling the previous custom toast keeps at most one on screen.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = new Ftoast(activity, toastMsg, toastLength);

        mToast.show();
    }
    /**
     * Goes through makeToast, so it shows a standard centered toast and not the custom layout.
     */
    public static void makeToast2(Activity activity, String toastMsg) {
        makeToast(activity, toastMsg, Toast.LENGTH_SHORT);
    }

    /**
     * Text is shown literally, while showWarnDialog treats the same argument as a string resource
     * name.
     */
    public static void showWarnDialog2(Context context, String string,
                                      XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(context,
                string, xtDialogCallback).build();
        xtDialog.show();
    }

    public static void showWarnDialog(Context context, String string,
                                      XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(context,
                ResourceUtils.getValueStringByResId(context, string), xtDialogCallback).build();
        xtDialog.show();
    }
    /**
     * isExchange is passed to the builder unchanged; what it does is defined by XtDialog.
     */
    public static void showWarnDialog(Context context, String string,boolean isExchange,
                                      XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(context,
                ResourceUtils.getValueStringByResId(context, string), xtDialogCallback).setIsExchange(isExchange).build();
        xtDialog.show();
    }
    /**
     * Literal-text version of the isExchange variant above.
     */
    public static void showWarnDialog3(Context context, String string,boolean isExchange,
                                      XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(context,
               string, xtDialogCallback).setIsExchange(isExchange).build();
        xtDialog.show();
    }
    /**
     * Content and both button labels are resource names, all resolved against the activity.
     */
    public static void showDialog(Activity activity, String contentIdName,
                                  String confirmResName, String cancelResName,
                                  XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(activity,
                ResourceUtils.getValueStringByResId(activity, contentIdName), xtDialogCallback)
                .setComfirmText(ResourceUtils.getValueStringByResId(activity, confirmResName))
                .setCancelText(ResourceUtils.getValueStringByResId(activity, cancelResName)).build();
        xtDialog.show();
    }
    public static void showDialog(Activity activity, String contentIdName,
                                  XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(activity,
                ResourceUtils.getValueStringByResId(activity, contentIdName), xtDialogCallback).build();
        xtDialog.show();
    }
    /**
     * exposureType is passed through to the builder unchanged.
     */
    public static void showDialog(Activity activity, String contentIdName,
                                  String confirmResName, String cancelResName, String exposureType,
                                  XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(activity,
                ResourceUtils.getValueStringByResId(activity, contentIdName), xtDialogCallback)
                .setComfirmText(ResourceUtils.getValueStringByResId(activity, confirmResName))
                .setCancelText(ResourceUtils.getValueStringByResId(activity, cancelResName))
                .setExposureType(exposureType)
                .build();
        xtDialog.show();
    }


    /**
     * Content is literal text, while the button labels are still resource names.
     */
    public static void showDialogContent(Activity activity, String content,
                                         String confirmResName, String cancelResName,
                                         XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(activity,
                content, xtDialogCallback)
                .setComfirmText(ResourceUtils.getValueStringByResId(activity, confirmResName))
                .setCancelText(ResourceUtils.getValueStringByResId(activity, cancelResName)).build();
        xtDialog.show();
    }

    public static void showDialogContent(Activity activity, String content,
                                         XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(activity,
                content, xtDialogCallback).build();
        xtDialog.show();
    }

    /**
     * The confirm label is always the "xt_common_text_confirm" resource, and the cancel button is
     * hidden.
     */
    public static void showDialogHideCancel(Activity activity, String contentIdName,
                                            XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(activity,
                ResourceUtils.getValueStringByResId(activity, contentIdName), xtDialogCallback)
                .setComfirmText(ResourceUtils.getValueStringByResId(activity, "xt_common_text_confirm"))
                .setHideCancel(true).build();
        xtDialog.show();
    }

    /**
     * Literal content with a single button whose label comes from the resource named by btnNameId.
     */
    public static void showDialogContentHideCancel(Activity activity, String content, String btnNameId,
                                                   XtDialog.XtDialogCallback xtDialogCallback) {
        XtDialog xtDialog = new XtDialog.DialogBuilder(activity,
                content, xtDialogCallback)
                .setComfirmText(ResourceUtils.getValueStringByResId(activity, btnNameId))
                .setHideCancel(true).build();
        xtDialog.show();
    }

    /**
     * The extras are read by ShowDialogActivity; customerType false marks this plain launch that
     * expects no result.
     */
    public static void showJumpQQGuideDialog(Activity activity, String qqAccount, String customerUrl) {
        Intent intent = new Intent(activity, ShowDialogActivity.class);
        intent.putExtra("customerUrl", customerUrl);
        intent.putExtra("qqAccount", qqAccount);
        intent.putExtra("customerType", false);
        activity.startActivity(intent);
    }

    /**
     * customerType true marks this launch mode, and the result comes back to the activity's
     * onActivityResult with requestCode.
     */
    public static void showJumpQQGuideDialog(Activity activity, String qqAccount, String customerUrl, int requestCode) {
        Intent intent = new Intent(activity, ShowDialogActivity.class);
        intent.putExtra("customerUrl", customerUrl);
        intent.putExtra("qqAccount", qqAccount);
        intent.putExtra("customerType", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 此方法 不要用了
     * @param activity
     * @param listener
     */
    @Deprecated
    public static void showShanyanRequestPermission(Activity activity, IRequestPermission listener) {
        final String value = "showShanyanRequestPermission";
        // 1000 × 60 × 60 × 48 = 172,800,000 ms.
        final long duration = 1000 * 60 * 60 * 48;// 48小时
        // The default is 0, so a first call always passes the 48-hour check.
        long lastTime = Ut.getLongParam(activity, value, 0);
        long currentTimeMillis = Ut.getCurrentTimeMillis();
        XHHDLogger.getInstance().d("lastTime = " + lastTime + "; currentTimeMillis = " + currentTimeMillis);

        // If the prompt was shown 10 hours ago, the gap is 36,000,000 ms, below 172,800,000, so
        // onShow(false) is called and nothing is shown. A clock set earlier than the stored time
        // also gives a small gap and blocks the prompt.
        if (currentTimeMillis - lastTime < duration) {
            XHHDLogger.getInstance().d("未超48小时，不申请手机号权限");
            listener.onShow(false);
            return;
        }

        // If the permission is already granted, the code falls to the else branch, and the
        // timestamp is not updated.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {//没有授权
            listener.onShow(true);
            // The timestamp is written before the user answers, so rejecting the dialog also
            // starts the 48-hour wait.
            Ut.setLongParam(activity, value, Ut.getCurrentTimeMillis());
            ShowUt.showDialog(activity, "xt_common_read_phone_state", "xt_common_text_confirm", "xt_common_reject", new XtDialog.XtDialogCallback() {
                @Override
                public void onComfirm() {
                    // listener.onComfirm runs right after the system request is issued, before the
                    // user answers it.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, SHANYAN_READ_PHONE_STATE);
                    listener.onComfirm();
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                }
            });
        } else {
            listener.onShow(false);
        }
    }


    public static void showPrivacyGuideDialog(Activity activity, String userAgreementUrl, String privacyPolicyUrl,
                                              String childrenUrl, String ThirdUrl,String AbstractUrl,
                                              IPrivacyListener listener){
        showPrivacyGuideDialog(activity, userAgreementUrl,privacyPolicyUrl,childrenUrl, ThirdUrl,AbstractUrl,false,listener);
    }


    public static void showPrivacyGuideDialog(Activity activity, String userAgreementUrl, String privacyPolicyUrl,
                                              String childrenUrl, String ThirdUrl,String AbstractUrl,boolean isWeb,
                                              IPrivacyListener listener){
        // Defaults to false when never stored, and this class itself only ever writes false to it.
        boolean agree = Ut.getBoolParam(activity, "AgreePrivacyGuideDialog", false);
        if(!agree){
            PrivacyGuideDialog dialog = new PrivacyGuideDialog(activity, userAgreementUrl,privacyPolicyUrl,childrenUrl, ThirdUrl,AbstractUrl,listener);
            dialog.show();
            dialog.setIsWeb(isWeb);
        }else {
            // When consent is already stored, the callback fires at once and no dialog is created.
            listener.onAgreePrivary();
        }

    }

    /**
     * The text comes from the "xt_common_cancel_authorization" resource, and isExchange is true
     * for this dialog.
     */
    public static void showCancelAuthorization(Activity activity,IPrivacyListener listener){
        ShowUt.showWarnDialog(activity, "xt_common_cancel_authorization",true,
                new XtDialog.XtDialogCallback() {

                    @Override
                    public void onComfirm() {
                        // Clearing the flag makes the next showPrivacyGuideDialog call show the
                        // dialog again; the listener may be null.
                        Ut.setBoolParam(activity,"AgreePrivacyGuideDialog",false);
                        if (listener != null){
                            listener.onSafeExit();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });


    }

    @Deprecated
    private static class Ftoast extends Toast {
        public Ftoast(Context context, String msg, int duration) {
            super(context);
            LayoutInflater inflate = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Layout and view ids are looked up by name at runtime and inflated with no parent.
            View root = inflate.inflate(ResourceUtils.getLayoutId(context,
                    "xt_common_global_custom_toast"), null);
            TextView txtContent = (TextView) root
                    .findViewById(ResourceUtils.getId(context,
                            "tv_global_custom_toast"));
            txtContent.setText(msg);
            setDuration(duration);
            setView(root);
            // Centered like makeToast, with the caller's duration applied before the view is set.
            setGravity(Gravity.CENTER, 0, 0);
        }
    }
}
