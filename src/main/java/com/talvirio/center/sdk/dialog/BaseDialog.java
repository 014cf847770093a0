/*
 * The layout and all view ids are looked up by resource name at run time through
 * ResourcePluginUtils, so the names in code must match the resources.
 */
package com.talvirio.center.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;

/**
 * 按布局名创建的弹窗。显示时登记到 DataCenter，关闭时从中移除，dismissWholeDialog 可一次全部关闭
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, String layoutName) {
        super(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcePluginUtils.getLayoutId(context, layoutName));
    }

    public View getView(String idName) {
        return findViewById(ResourcePluginUtils.getId(getContext(), idName));
    }

    @Override
    public void show() {
        super.show();
        // Registers only after super.show returns, so a dialog whose show throws is never listed.
        DataCenter.getInstance().setListDialog(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dialog.cancel also goes through dismiss, so a dialog closed by back or by an outside
        // touch is removed as well.
        DataCenter.getInstance().dismissDialog(this);
    }
}
