/*
 * Shows the user-center screen as a list of menu items and sends each tapped item to the right
 * page or action. It sets itself up in three steps when its view is created: initView, then
 * initData, then initEvent. Landscape builds a ListView and portrait builds a GridView. Both read
 * their items from the presenter and respond to taps the same way. In landscape, onResume also
 * resizes the dialog window to the stored window size and makes its background transparent.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IUserCenter;
import com.talvirio.center.sdk.mvp.presenter.UserCenterPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.adapter.AccountManageGridAdapter;
import com.talvirio.center.sdk.mvp.ui.adapter.UserCenterGridAdapter;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

import java.util.List;

/**
 * 用户账户信息
 */
public class UserCenterFragment extends BaseUserCenterFragment implements IUserCenter.View {

    /**
     * Created in onViewCreated. It supplies the menu items, the member page URL, the join-group
     * action and the permission page.
     */
    private UserCenterPresenter presenter;
    /**
     * Only one of mGridView and listView is assigned, chosen by orientation in initView. The other
     * stays null, so any code that uses them must check the orientation the same way.
     */
    private GridView mGridView;
    private ListView listView;
    private TextView tvVersion, tvAbstract;
    /**
     * These adapters follow the same rule: adapter is set only in portrait and adapterList only in
     * landscape.
     */
    private UserCenterGridAdapter adapter;
    private AccountManageGridAdapter adapterList;

    /**
     * Takes no arguments, so the fragment carries no Bundle state.
     */
    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public String getLayoutResName() {
        // Gives the layout as a resource name string instead of a generated R id.
        return "xt_love_activity_user_center";
    }

    @Override
    public Activity getViewContext() {
        // getActivity() returns null while the fragment is not attached, so callers get null in
        // that case.
        return getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initData, because initData reads the menu list from it
        // right away.
        presenter = new UserCenterPresenter(this);

        // The order matters: initData and initEvent use the views that initView looks up.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // The same view id, gv_user_manager, is cast to a ListView in landscape and a GridView in
        // portrait. The landscape and portrait layouts must declare the matching widget type, or
        // the cast fails.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            listView = getView("gv_user_manager");
        } else {
            mGridView = getView("gv_user_manager");
        }
        tvVersion = getView("tv_user_center_version");
        tvAbstract = getView("tv_user_center_abstract");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            // The stored window size is treated as dp, and casting to int drops any fractional
            // part.
            int width = (int) DataCenter.getInstance().windowWidth;
            int height = (int) DataCenter.getInstance().windowHeight;

            // dp转px
            float scale = getResources().getDisplayMetrics().density;
            // For example, a width of 360 dp at density 2.0 gives 720 px, and 360 dp at density
            // 1.5 gives 540 px.
            int widthPX = (int) (width * scale);
            int heightPX = (int) (height * scale);

            //更改窗口的属性
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = widthPX;
            params.height = heightPX;
            getDialog().getWindow().setAttributes(params);

            //清除背景
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void initData() {
        // Both adapters take the same list from the presenter, so the menu contents do not depend
        // on orientation. Only the widget type changes.
        List<CustomerCenterBean> dataList = presenter.getDataList();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            adapterList = new AccountManageGridAdapter(dataList);
            listView.setAdapter(adapterList);
        } else {
            adapter = new UserCenterGridAdapter(dataList);
            mGridView.setAdapter(adapter);
        }

        // Appends a fixed version string to whatever label text the layout already has. Running
        // this again on the same view would append it a second time.
        String versionText = tvVersion.getText().toString();
        tvVersion.setText(versionText + "3.5.4");

        // Tapping the abstract text opens its page through WebActivityUt.
        tvAbstract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivityUt.openAbstract(getActivity());
            }
        });
    }

    private void initEvent() {
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            // Landscape handler: it looks up the tapped item by position and runs the action for
            // its type. Types not listed in the switch do nothing.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast depends on AccountManageGridAdapter returning the
                    // CustomerCenterBean entries of the list it was given.
                    CustomerCenterBean item = (CustomerCenterBean) adapterList.getItem(position);
                    switch (item.getType()) {
                        // Only the landscape menu handles the scan item. It opens the ZXing
                        // capture screen.
                        case ACCOUNT_Scanf:
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case ACCOUNT_MANANGE:
                            CrustFragmentActivity.startCrustActivity(getActivity(), 11);
                            break;
                        case VIP_SERVICE:
                            WebViewUt.showH5WebActivity(getActivity(), presenter.getMemberUrl(), "");
                            break;
                        case CUSTOMER_SERVICE:
                            WebActivityUt.openCustormer(getActivity(), true);
                            break;
                        case JOIN_GROUP:
                            presenter.onJoinGroup();
                            break;
                        case USER_AGREEMENT:
                            WebActivityUt.openUserAgreement(getActivity());
                            break;
                        case PRIVACY_POLICY:
                            WebActivityUt.openPrivacyAgreement(getActivity());
                            break;
                        case EXPRESS:
                            WebActivityUt.openExpress(getActivity());
                            break;
                        case THIRD_EXPRESS:
                            WebActivityUt.openThirdExpress(getActivity());
                            break;
                        case FAQ:
                            WebActivityUt.openFrequentlyAskedQuestion(getActivity());
                            break;
                        case CANCEL_AUTHORIZATION:
                            // Passes the privacy listener held by DataCenter, so that listener
                            // receives the cancel-authorization result.
                            ShowUt.showCancelAuthorization(getActivity(), DataCenter.getInstance().getPrivacyListener());
                            break;
                        case SWITCH_ACCOUNT:
                            // All SDK activities are closed before logout runs, so no SDK page
                            // stays on screen after the account switch.
                            SdkActivityManager.getInstance().deleteAllActivity();
                            XoCore.getInstance().doLogout();
                            break;
                        case VIEWING_EXPRESS:
                            CrustFragmentActivity.startCrustActivity(getActivity(), 20);
                            break;
                        case CANCEL_JURISDICTION:
                            presenter.jumpPermissionPage();
                            break;
                    }
                }
            });
        } else {
            // Portrait handler: it has the same cases and actions as the landscape one, except the
            // scan item, which does nothing here. A change to one switch usually needs the same
            // change in the other.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CustomerCenterBean item = (CustomerCenterBean) adapter.getItem(position);
                    switch (item.getType()) {
                        case ACCOUNT_MANANGE:
                            CrustFragmentActivity.startCrustActivity(getActivity(), 11);
                            break;
                        case VIP_SERVICE:
                            WebViewUt.showH5WebActivity(getActivity(), presenter.getMemberUrl(), "");
                            break;
                        case CUSTOMER_SERVICE:
                            WebActivityUt.openCustormer(getActivity(), true);
                            break;
                        case JOIN_GROUP:
                            presenter.onJoinGroup();
                            break;
                        case USER_AGREEMENT:
                            WebActivityUt.openUserAgreement(getActivity());
                            break;
                        case PRIVACY_POLICY:
                            WebActivityUt.openPrivacyAgreement(getActivity());
                            break;
                        case EXPRESS:
                            WebActivityUt.openExpress(getActivity());
                            break;
                        case THIRD_EXPRESS:
                            WebActivityUt.openThirdExpress(getActivity());
                            break;
                        case FAQ:
                            WebActivityUt.openFrequentlyAskedQuestion(getActivity());
                            break;
                        case CANCEL_AUTHORIZATION:
                            ShowUt.showCancelAuthorization(getActivity(), DataCenter.getInstance().getPrivacyListener());
                            break;
                        case SWITCH_ACCOUNT:
                            SdkActivityManager.getInstance().deleteAllActivity();
                            XoCore.getInstance().doLogout();
                            break;
                        case VIEWING_EXPRESS:
                            CrustFragmentActivity.startCrustActivity(getActivity(), 20);
                            break;
                        case CANCEL_JURISDICTION:
                            presenter.jumpPermissionPage();
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void openSobotCustomer(SobotCustomerBean customerBean) {

    }
}
