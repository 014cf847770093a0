/*
 * Hosts one SDK dialog-style fragment per activity, chosen by the integer "fragmentType" extra
 * that startCrustActivity places on the intent. onCreate reads the type and first lets
 * queryCertifyResult inspect a deep-link URI, which may overwrite the type and set the
 * wait-for-result flag. openFragment then builds the matching fragment and either shows it on its
 * own or places it into the layout container. Some fragments supply a key listener that onKeyDown
 * consults for the back key, and onNewIntent re-runs the URI check for a running instance.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.AccountManageFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.CancellationClauseFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.CancellationReasonFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ChangePasswordFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ExamineCancellationFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.HMTrealVerifyFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.IdverifiedCodeFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.OriginalChangePasswordFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.PhoneManageFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.RealNameChooseFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.RealNameVerifyFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.SendMobileFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.UserCenterFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.AccountListFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.AccountLoginFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.FastGameFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.ForgetPasswordFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.MobileAccountListFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.MobileLoginFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.RegisterFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.SendAccountReachMobileFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.VerificationCodeFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.WxBindMobileFragment;
import com.talvirio.common.utils.XHHDLogger;

/**
 * 弹窗类型fragment的扩展容器
 */
public class CrustFragmentActivity extends BaseFragmentActivity {

    /**
     * Type code from 1 to 23 that selects the fragment; realChoose or realVerify may replace it
     * with 22 or 10 before openFragment reads it.
     */
    private int typeView;
    /**
     * Set only for types 4, 10, 19, 22 and 23; it stays null otherwise, so the back key gets
     * default handling.
     */
    private IKeyDownListener iKeyDownListener;
    /**
     * Stays null when no case matches, and openFragment then finishes the activity.
     */
    private BaseSdkFragment baseSdkFragment = null;
    private FragmentTransaction mTransaction;
    @Deprecated
    private boolean isWaitForResult = false;
    public static void startCrustActivity(Context context, int fragmentType) {
        startCrustActivity(context, fragmentType, null);
    }

    /**
     * A null context or a type of zero or less is ignored silently. A caller-supplied intent keeps
     * its extras and data, but its target class is replaced; for example, type 15 opens the user
     * center fragment.
     */
    public static void startCrustActivity(Context context, int fragmentType, Intent intent) {
        if (context != null && fragmentType > 0) {
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(context, CrustFragmentActivity.class);
            intent.putExtra("fragmentType", fragmentType);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resourceID.layout("xt_love_activity_crust_fragment"));

        // The default of 0 matches no case, so a missing extra makes openFragment finish the
        // activity.
        typeView = getIntent().getIntExtra("fragmentType", 0);

        // This must run before openFragment, because it can change the type and the wait flag; a
        // verifyResult ending in "1" and containing "realVerify" turns the type into 10.
        queryCertifyResult(getIntent());

        // On recreation the fragment manager restores the earlier fragment, so none is built
        // again. The fields for the fragment and the key listener then remain null.
        if (savedInstanceState == null) {
            openFragment();
        }
    }


    private void openFragment() {
        // Cases 4, 10, 19, 22 and 23 also capture the fragment's key listener, and cases 10 and 22
        // also forward the wait flag.
        switch (typeView) {
            case 1:
                baseSdkFragment = MobileLoginFragment.newInstance();
                break;
            case 2:
                baseSdkFragment = AccountLoginFragment.newInstance();
                break;
            case 3:
                baseSdkFragment = AccountListFragment.newInstance();
                break;
            case 4:
                FastGameFragment fastGameFragment = FastGameFragment.newInstance();
                iKeyDownListener = fastGameFragment.getKeyDownListener();
                baseSdkFragment = fastGameFragment;
                break;
            case 5:
                baseSdkFragment = ForgetPasswordFragment.newInstance();
                break;
            case 6:
                baseSdkFragment = MobileAccountListFragment.newInstance();
                break;
            case 7:
                baseSdkFragment = RegisterFragment.newInstance();
                break;
            case 8:
                baseSdkFragment = SendAccountReachMobileFragment.newInstance();
                break;
            case 9:
                baseSdkFragment = VerificationCodeFragment.newInstance();
                break;
            case 10:
                RealNameVerifyFragment realNameVerifyFragment = RealNameVerifyFragment.newInstance();
                iKeyDownListener = realNameVerifyFragment.getKeyDownListener();
                realNameVerifyFragment.waitForResult(isWaitForResult);
                baseSdkFragment = realNameVerifyFragment;
                break;
            case 11:
                baseSdkFragment = AccountManageFragment.newInstance();
                break;
            case 12:
                baseSdkFragment = ChangePasswordFragment.newInstance();
                break;
            case 13:
                baseSdkFragment = OriginalChangePasswordFragment.newInstance();
                break;
            case 14:
                baseSdkFragment = PhoneManageFragment.newInstance();
                break;
            case 15:
                baseSdkFragment = UserCenterFragment.newInstance();
                break;
            case 16:
                baseSdkFragment = CancellationClauseFragment.newInstance();
                break;
            case 17:
                baseSdkFragment = CancellationReasonFragment.newInstance();
                break;
            case 18:
                baseSdkFragment = ExamineCancellationFragment.newInstance();
                break;
            case 19:
                SendMobileFragment sendMobileFragment = SendMobileFragment.newInstance();
                iKeyDownListener = sendMobileFragment.getKeyDownListener();
                baseSdkFragment = sendMobileFragment;
                break;
            case 20:
                baseSdkFragment = IdverifiedCodeFragment.newInstance();
                break;
            case 21:
                baseSdkFragment = HMTrealVerifyFragment.newInstance();
                break;
            case 22:
                RealNameChooseFragment chooseFragment = RealNameChooseFragment.newInstance();
                iKeyDownListener = chooseFragment.getKeyDownListener();
                chooseFragment.waitForResult(isWaitForResult);
                baseSdkFragment = chooseFragment;
                break;
            case 23:
                WxBindMobileFragment wxBindMobileFragment = WxBindMobileFragment.newInstance();
                iKeyDownListener = wxBindMobileFragment.getKeyDownListener();
                baseSdkFragment = wxBindMobileFragment;
                break;
        }

        if (baseSdkFragment != null) {

            // The resource helper is handed over before showing or committing, so the fragment can
            // resolve its own layout ids.
            baseSdkFragment.setResourceID(resourceID);

            // DataCenter decides per type whether the fragment is shown directly under the tag "a"
            // or replaces the contents of the "xt_crust_fragment" container.
            if (DataCenter.getInstance().isNeedDoLandSpace(typeView)) {
                baseSdkFragment.show(getSupportFragmentManager(), "a");
            } else {
                mTransaction = getSupportFragmentManager()
                        .beginTransaction();
                mTransaction.replace(resourceID.id("xt_crust_fragment"), baseSdkFragment);
                mTransaction.commit();
            }
        } else {
            // An unknown type, such as 0 or 24, leaves nothing to display, so the activity closes.
            finish();
        }
    }

    /**
     * 查询实名认证的结果信息
     * @param intent
     */
    @Deprecated
    private void queryCertifyResult(Intent intent){
        if (null == intent) {
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();//  xhhd.realname
            XHHDLogger.getInstance().d("data: " + data);
            if (!TextUtils.isEmpty(host) && TextUtils.equals(host,"xhhd.realname")) {
                String result = data.getQueryParameter("verifyResult");
                if(result == null){
                    return;
                }
                if (result.endsWith("1")){
                    if (result.contains("realChoose")){
                        realChoose(intent, 1);
                    } else if (result.contains("realVerify")){
                        realVerify(intent, 1);
                    }
                } else if (result.endsWith("2")){
                    if (result.contains("realChoose")){
                        realChoose(intent, 2);
                    } else if (result.contains("realVerify")){
                        realVerify(intent, 2);
                    }
                }
            }
        }
    }

    @Deprecated
    private void realChoose(Intent intent, int type) {
        isWaitForResult = true;
        typeView = 22;
        intent.putExtra("source_type", type);
        if (baseSdkFragment != null && baseSdkFragment instanceof RealNameChooseFragment) {
            ((RealNameChooseFragment) baseSdkFragment).waitForResult(true);
            XHHDLogger.getInstance().d("没有重新生成RealNameChooseFragment");
        } else{
            SdkActivityManager.getInstance().finishActMap("RealNameChoose");
            XHHDLogger.getInstance().d("重新生成RealNameChooseFragment");
        }
    }

    @Deprecated
    private void realVerify(Intent intent, int type) {
        isWaitForResult = true;
        typeView = 10;
        intent.putExtra("source_type", type);
        if (baseSdkFragment != null && baseSdkFragment instanceof RealNameVerifyFragment) {
            ((RealNameVerifyFragment) baseSdkFragment).waitForResult(true);
            XHHDLogger.getInstance().d("没有重新生成RealNameVerifyFragment");
        } else{
            SdkActivityManager.getInstance().finishActMap("RealNameVerify");
            XHHDLogger.getInstance().d("重新生成RealNameVerifyFragment");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (iKeyDownListener != null) {
                if (iKeyDownListener.isKeyDown()) {
                    return iKeyDownListener.isKeyDown();
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        queryCertifyResult(intent);
    }
}
