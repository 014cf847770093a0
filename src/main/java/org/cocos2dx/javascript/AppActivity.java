/*
 * Keeps the latest instance in a static field for static entry points such as hideSplash. At
 * creation it inflates the splash layout as the content view and copies the privacy flag from
 * SplashActivity. Each override runs the framework's handling first and then TomatoGame's, except
 * key-down, where TomatoGame goes first, and back, where only TomatoGame is called.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.talvirio.gamesdk.zoo.TomatoGame;
import com.zanbu.wyym.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity that SplashActivity starts. The splash view covers the game until the JS side
 * asks for its startup data; every lifecycle call is forwarded to TomatoGame.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and never cleared here, so getDefault returns the most recently created
     * instance, and null before the first onCreate.
     */
    private static AppActivity appActivity = null;
    private View splashView;
    /**
     * Stays false until onCreate copies SplashActivity's value.
     */
    public boolean _isAgreePrivacy = false;
    public OBBLoadingDialog loadingDialog;

    public static AppActivity getDefault() {
        return appActivity;
    }

    /**
     * 隐藏启动页，由js通过SDKHelper.getStartupData调用。
     */
    public static void hideSplash() {
        // Android allows view changes only on the UI thread, and the caller's thread is not known
        // here, so the change is posted there.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.splashView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before TomatoGame.onCreate runs, so anything that calls getDefault during that
        // call already gets this instance.
        appActivity = this;
        // The splash starts this activity only after the privacy agreement, and hands its flag on.
        _isAgreePrivacy = SplashActivity.getDefault()._isAgreePrivacy;
        TomatoGame.getInstance().onCreate(savedInstanceState);
        // The reference is kept in a field so that hideSplash can hide this view later.
        splashView = getLayoutInflater().inflate(R.layout.splash, null);
        setContentView(splashView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Like every forward below, this runs after super, so TomatoGame sees the activity already
        // moved to its new state.
        TomatoGame.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TomatoGame.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TomatoGame.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TomatoGame.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TomatoGame.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so TomatoGame's cleanup runs once the framework has torn
        // the activity down.
        TomatoGame.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the first launch intent unless setIntent is called, so a new
        // intent reaches TomatoGame only through this call.
        TomatoGame.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, TomatoGame would never see the results of activities started from
        // this one.
        TomatoGame.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // TomatoGame writes into the same Bundle after the framework does, and it comes back as
        // savedInstanceState in onCreate.
        TomatoGame.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TomatoGame.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // TomatoGame gets the same arrays after the framework, including an empty result when the
        // request was interrupted.
        TomatoGame.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // TomatoGame sees every key before the engine does, and its handling does not change the
        // return value, which comes from super.
        TomatoGame.getInstance().onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The game keeps the back key, as the engine does: it is only forwarded, and the activity
     * stays until the game exits through the SDK.
     */
    @Override
    public void onBackPressed() {
        TomatoGame.getInstance().onBackPressed();
    }
}
