/*
 * Gives full-screen, title-less fragment host activities a shared base: it builds a ResourceID
 * helper as soon as a base context is attached, and it registers each instance with the
 * SdkActivityManager singleton on creation. It removes the instance again on finish or destroy.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.talvirio.center.sdk.utils.ResourceID;

/**
 * 所有fragment全屏activity的基层容器扩展
 *
 */
@SuppressLint("Registered")
public class BaseFragmentActivity extends FragmentActivity {
    protected ResourceID resourceID;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The helper is built here rather than in onCreate, so subclasses can resolve layouts and
        // ids right after calling super.onCreate.
        this.resourceID = new ResourceID(this);
    }

    @Override
    public void finish() {
        super.finish();
        SdkActivityManager.getInstance().deleteActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去掉activity标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉Activity上面的状态栏(全屏显示)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SdkActivityManager.getInstance().addActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal runs in both finish and onDestroy; a second removal finds nothing in the stack
        // and changes nothing.
        SdkActivityManager.getInstance().deleteActivity(this);
    }

}
