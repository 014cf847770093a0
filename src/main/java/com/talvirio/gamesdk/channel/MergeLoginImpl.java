/*
 * Callbacks that BaseXhhdChannelSdk sends during merge login to the listener registered in
 * ApiCenterFuse.
 */
package com.talvirio.gamesdk.channel;

import com.talvirio.gamesdk.bean.UserToken;

/**
 * 合并登录结果
 */
public interface MergeLoginImpl {
    void onLoginResult(UserToken userToken);

    /**
     * 需要输入激活码
     */
    void onShowActivationDialog();

    void onLoginFail(String msg);
}
