/*
 * Singleton guard that reads ApiCenterFuse's init flag, so it reports true only after
 * onInitResult(true).
 */
package com.talvirio.gamesdk.check;

import com.talvirio.gamesdk.ApiCenterFuse;

/**
 * SDK 调用顺序自检
 */
public class CheckSelfUtil {
    private static final CheckSelfUtil instance = new CheckSelfUtil();

    public static CheckSelfUtil getInstance() {
        return instance;
    }

    /**
     * 初始化成功后才能调用登录
     */
    public boolean checkSdkInvokeStatus() {
        return ApiCenterFuse.getInstance().isInitSuccess();
    }
}
