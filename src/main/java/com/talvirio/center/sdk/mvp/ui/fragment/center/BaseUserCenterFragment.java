/*
 * Provides the shared frame for user-center screens. It inflates a scrolling base layout and
 * places the subclass layout, named by getLayoutResName, inside fl_base_shell. It then binds the
 * back button, the current-account label and the logo. Because super.onViewCreated performs the
 * inflation, subclasses can find their own views only after calling it. The account text and the
 * scroll position are refreshed again on every resume.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;

public abstract class BaseUserCenterFragment extends BaseSdkFragment {
    public static final int TYPE_BITMAP_USER_CENTER = 2;
    private LinearLayout llLogo;
    private View flBack;
    private TextView tvCurrentAccount;
    private ScrollView scrollView;

    private void doLogEvent() {
    }

    private void initBaseData() {
        //是否显示logo
        if (!DataCenter.getInstance().isShowXyLogo()) {
            llLogo.setVisibility(View.GONE);
        }
        // Reads the account on each call, so a change made on another screen shows up when this
        // one resumes.
        tvCurrentAccount.setText(DataCenter.getInstance().getAccount());
        if (scrollView != null) {
            // The scroll view may be missing from the layout, so it is guarded. Resetting it sends
            // each resume back to the top.
            scrollView.smoothScrollTo(0, 0);
        }
    }

    private void initBaseView() {
        flBack = getView("fl_base_back");
        tvCurrentAccount = getView("tv_base_current_account");
        llLogo = getView("ll_base_logo");
    }

    private void initEvent() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String getRootLayoutViewId() {
        // Returns no root id in landscape and the portrait container id otherwise; the base class
        // decides how that value is used.
        if (DataCenter.getInstance().isLandscape(getActivity())) {
            return null;
        } else {
            return "ll_base_user_center";
        }
    }

    /**
     * 隐藏回退按键
     */
    public void hideButtonBack() {
        // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
        // shift.
        flBack.setVisibility(View.INVISIBLE);
    }

    public abstract String getLayoutResName();

    /**
     * 在fragment中获取根view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Always inflates the shared scroll shell with no parent; the subclass layout is added
        // later in onViewCreated.
        baseView = inflater.inflate(resourceID.layout("xt_love_activity_base_user_center_scroll"), null);
        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initBaseData();
        doLogEvent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout flShell = getView("fl_base_shell");
        // The subclass layout goes into the shell before any lookups, so later getView calls can
        // find both base views and subclass views.
        View.inflate(getActivity(), resourceID.layout(getLayoutResName()), flShell);
        scrollView = getView("ll_base_scrollview_user_center");
        initBaseView();
        // initBaseData also runs in onResume, so on first display it runs twice.
        initBaseData();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            //不能点击外部close
            getDialog().setCanceledOnTouchOutside(false);
        }
        initEvent();
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        // Replaces the default finish listener. flBack is assigned in onViewCreated, so this must
        // be called after that.
        flBack.setOnClickListener(listener);
    }

}
