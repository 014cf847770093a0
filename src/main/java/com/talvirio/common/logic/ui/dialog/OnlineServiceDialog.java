/*
 * Two-button dialog that offers either online customer service or a QQ chat. It reuses the shared
 * tip layout, where the confirm button becomes the online option and the cancel button becomes the
 * QQ option. The online choice is handed to IStateListener, while the QQ choice calls
 * WebViewUt.jumpQQCrm directly. Every way the dialog closes, including either button or the back
 * key, ends in the dismiss listener, which reports onDismiss to the same listener.
 */
package com.talvirio.common.logic.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.ResourceUtils;

/**
 * 联系客服弹窗：在线客服，或跳转 QQ 客服
 */
public class OnlineServiceDialog extends Dialog {

    public interface IStateListener {
        void openOnlineServie();

        void onDismiss();
    }

    private final Activity activity;
    private final String qqNumber;
    private final IStateListener listener;

    public OnlineServiceDialog(Activity activity, String qqNumber, String customerUrl, IStateListener listener) {
        super(activity);
        this.activity = activity;
        this.qqNumber = qqNumber;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(activity, "xt_common_dialog_tip"));
        TextView tvContent = (TextView) findViewById(ResourceUtils.getId(activity, "tv_dialog_content"));
        Button btnOnline = (Button) findViewById(ResourceUtils.getId(activity, "btn_dialog_confirm"));
        Button btnQQ = (Button) findViewById(ResourceUtils.getId(activity, "btn_dialog_cancel"));
        // qqNumber is filled into the resource pattern by String.format; if the number is null, a
        // %s placeholder shows the text null.
        tvContent.setText(String.format(ResourceUtils.getValueStringByResId(activity, "xt_common_online_service_qq"), qqNumber));
        btnOnline.setText(ResourceUtils.getValueStringByResId(activity, "xt_common_online_service"));
        btnQQ.setText(ResourceUtils.getValueStringByResId(activity, "xt_common_contact_qq"));
        btnOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also triggers the dismiss listener, so one click gives a
                // listener both openOnlineServie and onDismiss.
                dismiss();
                if (listener != null) {
                    listener.openOnlineServie();
                }
            }
        });
        btnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                WebViewUt.jumpQQCrm(activity, qqNumber);
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Null-checked because the constructor accepts a null listener; in that case the
                // buttons only close the dialog or open QQ.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }
}
