/*
 * Multidex application class that forwards each Android application lifecycle callback to the
 * TomatoGame singleton. Each override calls super first and then the matching TomatoGame method,
 * passing this application where the method takes it. At create time it builds an InitDataConfig
 * holding the app identifiers, channel values and analytics credentials, and hands it to
 * TomatoGame.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.plugin_framework.InitDataConfig;

public class GameApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e("tomato","GameApplication------attachBaseContext--");
        // Runs after super.attachBaseContext, so the base context is already attached when
        // TomatoGame receives it.
        TomatoGame.getInstance().onApplicationAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("tomato","GameApplication-----onConfigurationChanged--");
        TomatoGame.getInstance().onApplicationConfigurationChanged(this,newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("tomato","GameApplication-----onCreate--");
        // The config is built fresh on every onCreate and only exists as the argument to
        // onApplicationCreate; no reference to it is kept.
        InitDataConfig initDataConfig = new InitDataConfig();
        initDataConfig.setAppid("YOUR_APP_ID");
        initDataConfig.setAppkey("YOUR_APP_KEY");
        // Cid and channel SYID are passed as plain string literals.
        initDataConfig.setCid("5");
        initDataConfig.setChannelSYID("xyyx11_and_xytf_02");
        initDataConfig.setBuglyId("YOUR_BUGLY_ID");
        initDataConfig.setThinkingAppid("YOUR_THINKING_APP_ID");
        initDataConfig.setThinkingAppKey("YOUR_THINKING_APP_KEY");
        initDataConfig.setThinkingAppSercet("YOUR_THINKING_APP_SECRET");
        // TomatoGame starts up only here, after super.onCreate and after every field of the config
        // has been set.
        TomatoGame.getInstance().onApplicationCreate(this,initDataConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        TomatoGame.getInstance().onApplicationLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e("tomato","GameApplication-----onTerminate--");
        TomatoGame.getInstance().onApplicationTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The level value is passed through unchanged, so TomatoGame sees the same trim level
        // Android reported.
        TomatoGame.getInstance().onApplicationTrimMemory(level);
    }
}
