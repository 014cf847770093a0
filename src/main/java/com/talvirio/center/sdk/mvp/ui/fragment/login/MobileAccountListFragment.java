/*
 * Shows the accounts linked to a mobile number, lets the user pick one and hands the picked
 * account to the presenter for token login. onViewCreated creates the presenter, then initView
 * binds the views and initData fills them; the order matters because initData uses the bound
 * views. Rows come from the JSON array shared through DataCenter, and onDestroy clears that shared
 * array. onResume resizes the dialog window in landscape.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.mvp.inter.IMobileAccountList;
import com.talvirio.center.sdk.mvp.presenter.MobileAccountListPresenter;
import com.talvirio.center.sdk.mvp.ui.adapter.MobileAccountListAdapter;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机号令牌登录
 */
public class MobileAccountListFragment extends BaseFragment implements IMobileAccountList.View {

    /**
     * Intent extra keys. This class reads only MOBILE and TYPE; the account rows come from
     * DataCenter.
     */
    public static final String MOBILE_ACCOUNT_LIST = "mobile_account_list";
    public static final String MOBILE = "mobile";
    public static final String EXTENSION = "extension";
    public static final String TYPE = "source_type";
    /**
     * 手机号码登录
     */
    public static final int PHONE = 0;
    /**
     * 闪验一键登录
     */
    public static final int SHANYAN = 1;
    private IMobileAccountList.Presenter presenter;
    /**
     * Rows for the adapter, with phone-registered accounts placed before all others.
     */
    private final List<JSONObject> mobileAccountList = new ArrayList<>();
    private MobileAccountListAdapter adapter;
    /**
     * The account that login will use. It starts as the first row, and a list click changes it. It
     * stays null when the list is empty, so the login click then passes null to the presenter.
     */
    private JSONObject jsonObject;
    private String mobile;
    private ListView listView;
    private TextView tvAccount;
    private Button btnLogin;
    private int sourceType;
    /**
     * ListView的点击事件
     */
    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        // A click keeps three things in step: the selected object, the adapter's highlighted row
        // and the account name label.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // 获取当前点击选中JSONObject
            jsonObject = (JSONObject) adapter.getItem(i);
            // 修改选中的那一项UI
            adapter.changeSelected(i);
            // 设置当前选中的账号
            tvAccount.setText(jsonObject.optString("account"));
        }
    };

    private void initData() {
        Intent intent = getActivity().getIntent();
        mobile = intent.getStringExtra(MOBILE);
        // A null or empty extra is replaced by a fixed literal number.
        if (StringUtil.isStringEmpty(mobile)) {
            mobile = "01234567891";
        }
        // Without the extra, the source type defaults to PHONE.
        sourceType = intent.getIntExtra(TYPE, PHONE);

        try {
            JSONArray jsonMobileAccountList = DataCenter.getInstance().getJsonMobileAccountList();
            if (jsonMobileAccountList != null) {
                for (int i = 0; i < jsonMobileAccountList.length(); i++) {
                    JSONObject jsonObject = jsonMobileAccountList.optJSONObject(i);
                    if (jsonObject != null) {
                        String regSource = jsonObject.optString("regSource");
                        // Phone-registered entries are inserted at index 0, so they end up first
                        // in reverse of their input order. For input A(other), B(phone), C(phone):
                        // [A], then [B, A], then [C, B, A].
                        if (EnumType.RegSourceMode.PHONE_REGISTER_MODE.equals(EnumType.RegSourceMode.obtain(regSource))) {
                            mobileAccountList.add(0, jsonObject);
                        } else {
                            mobileAccountList.add(jsonObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new MobileAccountListAdapter(mobileAccountList);
        listView.setAdapter(adapter);
        // Preselects the first row so that login works without a click.
        if (mobileAccountList.size() > 0) {
            jsonObject = mobileAccountList.get(0);
            tvAccount.setText(jsonObject.optString("account"));
        }
        listView.setOnItemClickListener(onItemClickListener);
        btnLogin.setEnabled(true);
        btnLogin.setText(resourceID.stringValue("xt_love_text_login"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onTokenLogin(jsonObject);
            }
        });
        hideAgreement();
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (adapter != null) {
            int count = adapter.getCount();
            // List height depends on the row count. More than 4 rows are capped at 178dp. 2 to 4
            // rows get 44.5dp each, so 3 rows give 133.5dp. 0 or 1 row keep the layout's height.
            if (count > 4) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                linearLayoutParams.height = dip2px(178f);
                listView.setLayoutParams(linearLayoutParams);
            } else if (count > 1) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                linearLayoutParams.height = dip2px(44.5f * count);
                listView.setLayoutParams(linearLayoutParams);
            }
            // In landscape the list is fixed at 72dp, replacing any height set above.
            if (ScreenOrientationUtil.isLandscape(getContext())) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                linearLayoutParams.height = dip2px(72f);
                listView.setLayoutParams(linearLayoutParams);
            }
        }
    }

    private void initView() {
        listView = getView("lv_mobile_account_list");
        tvAccount = getView("tv_mobile_account_lists_username");
        btnLogin = getView("btn_mobile_account_list_login");
    }

    public static MobileAccountListFragment newInstance() {
        return new MobileAccountListFragment();
    }


    @Override
    public String getLayoutResName() {
        return "xt_love_activity_mobile_account_list";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_mobile_account_list";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MobileAccountListPresenter(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared array, so the next instance reads null and shows no rows unless the
        // array is set again first.
        DataCenter.getInstance().setJsonMobileAccountList(null);
    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            // Takes the window size from DataCenter in dp and scales it by density. For example,
            // 360 × 2.0 gives 720px.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float density = getResources().getDisplayMetrics().density;
            int width = (int) (DataCenter.getInstance().windowWidth * density);
            int height = (int) (DataCenter.getInstance().windowHeight * density);
            params.width = width;
            params.height = height;
            Window window = getDialog().getWindow();
            window.setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }
}
