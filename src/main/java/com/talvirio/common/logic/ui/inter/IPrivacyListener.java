/*
 * Callback pair reporting whether the user accepted the privacy policy.
 */
package com.talvirio.common.logic.ui.inter;

public interface IPrivacyListener {
    /* 同意隐私政策 */
    void onAgreePrivary();

    /* 不同意或取消授权，安全退出 */
    void onSafeExit();
}
