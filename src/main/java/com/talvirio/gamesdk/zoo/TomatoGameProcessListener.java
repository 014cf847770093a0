/*
 * Gives a default implementation of IFunctionProcessListener in which almost every callback does
 * nothing, so a game subclasses it and overrides only what it needs. The boolean-and-string
 * overloads of the init and login callbacks pack their arguments into InitResult or AccountInfo
 * and forward to the object overloads. The AccountInfo login callback is the only one with default
 * behaviour: it logs a first-registration event once, guarded by a stored flag.
 */
package com.talvirio.gamesdk.zoo;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.inter.IFunctionProcessListener;

public class TomatoGameProcessListener implements IFunctionProcessListener {
    @Override
    public void onInitCallBack(InitResult initResult) {
    }

    /**
     * Because this forwards to the InitResult overload, a subclass that overrides
     * onInitCallBack(InitResult) receives both init paths.
     */
    @Override
    public void onInitCallBack(boolean isInit, String message) {
        InitResult result = new InitResult();
        result.setInit(isInit);
        result.setMessage(message);
        onInitCallBack(result);
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        XHHDLogger.getInstance().d("标记0");
        if (!DataCenterFuse.getInstance().getActivity().equals("")) {
            XHHDLogger.getInstance().d("标记1");
            // Reads a boolean stored by Ut under First_Register, defaulting to false. On the first
            // success the flag is false, so the event is logged and the flag is set to true. A
            // second login then finds true and skips the upload.
            Boolean First_Register = Ut.getBoolParam(DataCenterFuse.getInstance().getActivity(), "First_Register", false);
            if (!First_Register) {
                XHHDLogger.getInstance().d("标记2");
                UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
                Ut.logFirstRegisterComplete(DataCenterFuse.getInstance().getActivity(), uploadBean);
                Ut.setBoolParam(
                        DataCenterFuse.getInstance().getActivity(),
                        "First_Register",
                        true
                );
            }
        }
    }

    @Override
    public void onLoginSuccess(String id, String token) {
        // Only the id and token are filled in. A subclass that overrides
        // onLoginSuccess(AccountInfo) without calling super also loses the first-registration
        // logging on this path.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setXyid(id);
        XHHDLogger.getInstance().d("写入了userid："+id);
        accountInfo.setToken(token);
        onLoginSuccess(accountInfo);
    }

    /**
     * This callback and the ones below have empty bodies, left for subclasses to override.
     */
    @Override
    public void onLoginFailure(String message) {

    }

    @Override
    public void onUserLoginAuthorization(boolean isPrivacy) {

    }

    @Override
    public void onSignOutSuccess() {
    }

    @Override
    public void onBindAccountCallback(String type, boolean isSuccessful, String message) {

    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareFailure() {

    }

    @Override
    public void onShareError() {

    }

    @Override
    public void onCancellationAccountSuccess() {
    }

    @Override
    public void onCancellationAccountFailure() {
    }

    @Override
    public void onSureQuitResult() {
    }

    @Override
    public void bindSuccess(int i) {

    }

    @Override
    public void onAiHelpMessageArrived(int msgType) {

    }

    @Override
    public void onAgreePrivacy(boolean agree) {
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdShowFailed() {

    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onUserEarnedReward() {

    }

    @Override
    public void privilegeStart(boolean b, String s) {

    }
}
