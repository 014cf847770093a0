/*
 * Builds a confirm/cancel prompt in two steps. DialogBuilder collects the content, the callback
 * and the options, and build() hands the whole builder to the private constructor, which keeps it
 * and reads it again in onCreate. Because the options are read only when the window is created,
 * changes made to the builder after build() but before the first show still take effect. The
 * dialog cannot be cancelled, so it closes only through its buttons, each of which dismisses it
 * before calling the matching callback method.
 */
package com.talvirio.common.logic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.common.utils.ResourceUtils;

/**
 * 通用提示弹窗：内容、确定、取消。按钮点击后先关闭弹窗再回调
 */
public class XtDialog extends Dialog {

    public interface XtDialogCallback {
        void onComfirm();

        void onCancel();
    }

    private final DialogBuilder builder;

    private XtDialog(DialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(getContext(), "xt_common_dialog_tip"));
        // The back key and outside touches are ignored, so when isHideCancel is set the confirm
        // button is the only way to close the dialog.
        setCancelable(false);
        TextView tvContent = (TextView) findViewById(ResourceUtils.getId(getContext(), "tv_dialog_content"));
        Button btnConfirm = (Button) findViewById(ResourceUtils.getId(getContext(), "btn_dialog_confirm"));
        Button btnCancel = (Button) findViewById(ResourceUtils.getId(getContext(), "btn_dialog_cancel"));
        tvContent.setText(builder.content);
        btnConfirm.setText(builder.comfirmText);
        btnCancel.setText(builder.cancelText);
        if (builder.isHideCancel) {
            btnCancel.setVisibility(View.GONE);
        }
        // 交换按钮位置：确定在左
        if (builder.isExchange) {
            // For example, if the row holds cancel then confirm, removing confirm and inserting it
            // at index 0 gives confirm then cancel. This relies on both buttons sharing the same
            // ViewGroup parent.
            ViewGroup row = (ViewGroup) btnConfirm.getParent();
            row.removeView(btnConfirm);
            row.addView(btnConfirm, 0);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and with a null callback the
                // button does only that.
                dismiss();
                if (builder.callback != null) {
                    builder.callback.onComfirm();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.callback != null) {
                    builder.callback.onCancel();
                }
            }
        });
    }

    public static class DialogBuilder {
        private final Context context;
        private final String content;
        private final XtDialogCallback callback;
        private String comfirmText;
        private String cancelText;
        private boolean isExchange;
        private boolean isHideCancel;
        private String exposureType;

        /**
         * @param callback may be null: the buttons then only close the dialog
         */
        public DialogBuilder(Context context, String content, XtDialogCallback callback) {
            this.context = context;
            this.content = content;
            this.callback = callback;
            // The defaults come from string resources, so setComfirmText and setCancelText are
            // needed only to override them; passing null to a setter replaces the default with
            // null.
            this.comfirmText = ResourceUtils.getValueStringByResId(context, "xt_common_text_confirm");
            this.cancelText = ResourceUtils.getValueStringByResId(context, "xt_common_text_cancel");
        }

        public DialogBuilder setComfirmText(String comfirmText) {
            this.comfirmText = comfirmText;
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogBuilder setIsExchange(boolean isExchange) {
            this.isExchange = isExchange;
            return this;
        }

        public DialogBuilder setHideCancel(boolean isHideCancel) {
            this.isHideCancel = isHideCancel;
            return this;
        }

        public DialogBuilder setExposureType(String exposureType) {
            this.exposureType = exposureType;
            return this;
        }

        public XtDialog build() {
            return new XtDialog(this);
        }
    }
}
