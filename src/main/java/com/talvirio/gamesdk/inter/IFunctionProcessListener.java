/*
 * Callback contract through which the SDK reports the results of its flows to a listener. These
 * flows are initialization, login and logout, account binding and cancellation, sharing, privacy
 * consent, quit confirmation, ads and rewards, and AiHelp messages. Initialization and login
 * success each have two overloads: one carries a result object and the other carries plain values.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.zoo.AccountInfo;
import com.talvirio.gamesdk.zoo.InitResult;

/**
 * SDK 流程回调
 */
public interface IFunctionProcessListener {
    void onInitCallBack(InitResult initResult);

    void onInitCallBack(boolean isInit, String message);

    void onLoginSuccess(AccountInfo accountInfo);

    void onLoginSuccess(String id, String token);

    void onLoginFailure(String message);

    void onUserLoginAuthorization(boolean isPrivacy);

    void onSignOutSuccess();

    void onBindAccountCallback(String type, boolean isSuccessful, String message);

    void onShareSuccess();

    void onShareFailure();

    void onShareError();

    void onCancellationAccountSuccess();

    void onCancellationAccountFailure();

    void onSureQuitResult();

    void bindSuccess(int i);

    void onAiHelpMessageArrived(int msgType);

    void onAgreePrivacy(boolean agree);

    void onAdOpened();

    void onAdClosed();

    void onAdShowFailed();

    void onAdLoading();

    void onUserEarnedReward();

    void privilegeStart(boolean b, String s);
}
