/*
 * Lets a user pick one of the locally cached accounts and log in with it, or choose another login
 * route, inside a dialog-style screen. onViewCreated builds the presenter and the WeChat helper.
 * It then calls initView to bind the views and initData to wire the clicks and fill the header
 * from the first cached user in the host activity's intent. Two pieces of state are shared between
 * the adapter callbacks and the view methods: userBean, the selected user, and the header text,
 * which getAccount hands to the presenter. The IAccountList.View methods let AccountListPresenter
 * read that state and report results, which either close all activities or open another
 * CrustFragmentActivity page.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.HistoryAccountListBean;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.LocalCacheBean;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.center.sdk.mvp.inter.IAccountList;
import com.talvirio.center.sdk.mvp.presenter.AccountListPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.XHHDLogger;

import java.util.List;

import org.json.JSONObject;

/**
 * 切换帐号界面
 */
public class AccountListFragment extends BaseFragment implements IAccountList.View {
    /**
     * Intent extra key under which the host activity carries a LocalCacheBean; initData reads its
     * list, so the extra must be present and hold at least one user.
     */
    public static final String ACCOUNT_LIST = "accountList";

    private AccountListPresenter presenter;

    private FrameLayout flAccountListAccounts;
    private Button btnLogin;
    private TextView tvAccountListName;
    private Button btnOtherModeLogin;
    private ImageView ivExpandIcon;
    private ListView listView;
    /**
     * Cached users taken from that LocalCacheBean and handed to the adapter in initListHistory.
     */
    private List<UserBean> list;
    private ImageView ivTitleIcon;
    private Button btnAccountLogin;
    /**
     * The selected user. It starts as the first cached user, changes when a row is tapped or when
     * the shown account is deleted, and is read by isAccountMobile and getUserBean.
     */
    private UserBean userBean;
    private boolean isListShowing = false;
    private FrameLayout flWxlogin;
    private WechatHelper wechatHelper;//微信助手,获取授权
    private boolean isUseWx;//是否支持微信功能

    /**
     * 历史账号列表点击事件
     */
    private final LoginListAdapter listAdapter = new LoginListAdapter(new LoginListAdapter.OnItemClickListener() {
        // Makes the tapped row the selection. The header shows the WeChat name for regSource "3"
        // users who have one, otherwise the account, and the icon uses the mobile drawable only
        // for cacheType 1; the list then collapses.
        @Override
        public void onSelected(int position) {
            userBean = (UserBean) listAdapter.getItem(position);
            if ("3".equals(userBean.getRegSource())) {
                if (TextUtils.isEmpty(userBean.getWeixin())) {
                    tvAccountListName.setText(userBean.getAccount());
                } else {
                    tvAccountListName.setText(userBean.getWeixin());
                }
            } else {
                tvAccountListName.setText(userBean.getAccount());
            }
            if (userBean.getCacheType() == 1) {
                ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_mobile"));
            } else {
                ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_account"));
            }
            hideListHistory();
        }

        @Override
        public void onRemoved(final int position) {
            // Nothing is removed unless the warning dialog is confirmed; onCancel leaves the list
            // untouched.
            ShowUt.showWarnDialog(AccountListFragment.this.getActivity(), "xt_love_delete_account_record", new XtDialog.XtDialogCallback() {
                @Override
                public void onComfirm() {
                    UserBean item = (UserBean) listAdapter.getItem(position);
                    String weixin = item.getWeixin();
                    String account = "3".equals(item.getRegSource()) && !TextUtils.isEmpty(weixin) ? weixin : item.getAccount();
                    // This must be computed before removeItem while position still points at the
                    // item. It compares the displayed name with the name the item shows: its
                    // WeChat name for regSource "3" when it has one, otherwise its account.
                    boolean isCurrentAccount = TextUtils.equals(getAccount(), account);
                    // Rows after position shift down by one here, which is why item was captured
                    // before this call.
                    listAdapter.removeItem(position);
                    int count = listAdapter.getCount();
                    Logger.d("账号列表移除 " + position + "； count = " + count);
                    // The selection moves, to the new first entry, only when the displayed account
                    // was the one deleted; deleting any other row leaves the header and userBean
                    // as they were.
                    if (isCurrentAccount && count > 0) {
                        userBean = (UserBean) listAdapter.getItem(0);
                        if ("3".equals(userBean.getRegSource())) {
                            if (TextUtils.isEmpty(userBean.getWeixin())) {
                                tvAccountListName.setText(userBean.getAccount());
                            } else {
                                tvAccountListName.setText(userBean.getWeixin());
                            }
                        } else {
                            tvAccountListName.setText(userBean.getAccount());
                        }
                        if (userBean.getCacheType() == 1) {
                            ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_mobile"));
                        } else {
                            ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_account"));
                        }
                    }
                    // The removed user is passed to AccountCacheUtil.removeUser whether or not the
                    // selection moved above.
                    AccountCacheUtil.removeUser(item);
                    // With no users left, the screen opens page 2 of CrustFragmentActivity tagged
                    // SOURCE_ACCOUNT_LIST and closes itself. With three or fewer left, the list is
                    // resized to 44.5 dp per row, e.g. two rows give 89 dp; with more than three,
                    // the 133.5 dp cap still applies.
                    if (count == 0) {
                        Intent intent = new Intent();
                        intent.putExtra(AccountLoginFragment.SOURCE_TYPE, AccountLoginFragment.SOURCE_ACCOUNT_LIST);
                        CrustFragmentActivity.startCrustActivity(getActivity(), 2, intent);
                        finish();
                    } else if (count <= 3) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
                        layoutParams.height = dip2px(44.5f * count);
                        listView.setLayoutParams(layoutParams);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }

        @Override
        public void onResume() {
        }
    });

    /**
     * Both success callbacks end the flow by closing every activity.
     */
    @Override
    public void onWxSuccess() {
        closeAllActivity();
    }

    @Override
    public void onLoginSuccess() {
        //关闭所有的Activity
        closeAllActivity();
    }

    /**
     * Returns the header text rather than userBean's account. For a regSource "3" user with a
     * WeChat name this is that name, and tokenInvalid sends it on as the mobile or account extra.
     */
    @Override
    public String getAccount() {
        return tvAccountListName.getText().toString();
    }

    @Override
    public UserBean getUserBean() {
        return userBean;
    }

    @Override
    public HistoryAccountListBean getHistoryBean() {
        return null;
    }

    /**
     * True when no user is selected or the selected user's cacheType is anything but 2; e.g.
     * cacheType 1 gives true, 2 gives false.
     */
    @Override
    public boolean isAccountMobile() {
        return userBean == null || userBean.getCacheType() != 2;
    }

    @Override
    public void tokenInvalid() {
        // Same as tokenInvalid(false): the re-login redirect without a toast.
        tokenInvalid(false);
    }

    @Override
    public void fastGameSuccess() {
        // Fills DataCenter's account and password into the guest tip format. Confirming closes all
        // activities, sets the presenter's change-phone listener and opens page 14; cancelling
        // hands over to presenter.clickStartGame.
        String title = String.format(resourceID.stringValue("xt_love_guest_login_tip_content"),
                DataCenter.getInstance().getAccount(), DataCenter.getInstance().getPassword());
        ShowUt.showDialogContent(getActivity(), title,
                "xt_love_bind_mobile", "xt_love_start_game", new XtDialog.XtDialogCallback() {
                    @Override
                    public void onComfirm() {
                        closeAllActivity();
                        presenter.setChangePhoneListener();
                        CrustFragmentActivity.startCrustActivity(getActivity(), 14);
                    }

                    @Override
                    public void onCancel() {
                        presenter.clickStartGame();
                    }
                });
    }

    @Override
    public void tokenInvalid(boolean isToast) {
        // The optional toast comes first. The re-login route then follows isAccountMobile. The
        // mobile path uses doShanyanLogin when DataCenter enables it, otherwise page 1 with the
        // header text as "mobile". Any other account opens page 2 tagged SOURCE_ACCOUNT_LIST with
        // the header text as "account".
        if (isToast) {
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_token_be_overdue"));
        }
        if (isAccountMobile()) {
            if (DataCenter.getInstance().isOpenShanyan()) {
                XoCore.getInstance().doShanyanLogin(getActivity());
            } else {
                Intent intent = new Intent();
                intent.putExtra("mobile", getAccount());
                CrustFragmentActivity.startCrustActivity(getActivity(), 1, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra(AccountLoginFragment.SOURCE_TYPE, AccountLoginFragment.SOURCE_ACCOUNT_LIST);
            intent.putExtra("account", getAccount());
            CrustFragmentActivity.startCrustActivity(getActivity(), 2, intent);
        }
    }

    @Override
    public boolean isAgreePrivacyAndAgreement() {
        // Delegates to the base class check; the WeChat button click returns early when this is
        // false.
        return isAgreePrivacyAgreement();
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_account_list";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_account_list";
    }

    public static AccountListFragment newInstance() {
        return new AccountListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. The presenter must exist before initData installs listeners that
        // call it, isUseWx must be set before initData reads it, and initView must bind the views
        // that initData fills.
        super.onViewCreated(view, savedInstanceState);
        int width = view.getWidth();
        int height = view.getHeight();
        XHHDLogger.getInstance().d("宽度为" + width + "高度为" + -height);

        presenter = new AccountListPresenter(this);

        // WeChat login is offered only when the API created from the configured wxAppid reports
        // success and isUseWxLogin is set.
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        wechatHelper = ApiMiddle.getInstance().createWXApi(DataCenter.getInstance().getApplication(), initConfig.wxAppid);
        isUseWx = wechatHelper.isSuccessful() && initConfig.isUseWxLogin;
        initView();

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Each initialisation resets the login button to enabled with its normal label.
        btnLogin.setEnabled(true);
        btnLogin.setText(resourceID.stringValue("xt_love_text_login"));

        flAccountListAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag mirrors the list's visibility. It changes only in showListHistory and
                // hideListHistory, so the header click toggles correctly.
                if (isListShowing) {
                    hideListHistory();
                } else {
                    showListHistory();
                }
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLogin();
            }
        });
        btnOtherModeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XHHDLogger.getInstance().i("其他方式登录，是否打开闪验" + "isOpenShanyan&isShowBack：" + DataCenter.getInstance().isOpenShanyan() + "&" + DataCenter.getInstance().isShowBack());
                // Uses the doShanyanLogin route when DataCenter enables it; otherwise opens page 1
                // with no extras.
                if (DataCenter.getInstance().isOpenShanyan()){
                    XoCore.getInstance().doShanyanLogin(getActivity());
                } else {
                    CrustFragmentActivity.startCrustActivity(getActivity(), 1);
                }
            }
        });
        btnAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens page 2 without the SOURCE_TYPE extra, unlike the token and empty-list
                // paths, which set it to SOURCE_ACCOUNT_LIST.
                CrustFragmentActivity.startCrustActivity(getActivity(), 2);
            }
        });
        // When WeChat is unavailable, the button is hidden and gets no listener.
        if (isUseWx) {
            flWxlogin.setVisibility(View.VISIBLE);
            flWxlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 是否同意了隐私协议和用户协议
                    if (!isAgreePrivacyAndAgreement()) {
                        return;
                    }
                    // The auth callback's JSON is posted to the main thread, with a delay argument
                    // of 100, before presenter.wxlogin handles it.
                    ApiMiddle.getInstance().sendLogin(new IAuthWXListener() {

                        @Override
                        public void onAuthCallback(int errCode, JSONObject jsonObject) {
                            // 切换主线程执行
                            DataCenter.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.wxlogin(jsonObject);
                                }
                            }, 100);
                        }
                    });
                }
            });
        } else {
            flWxlogin.setVisibility(View.GONE);
        }


        // list.get(0) requires the extra's list to be non-empty. The first user starts out
        // selected, shown with the same header and icon rules as onSelected.
        LocalCacheBean localCacheBean = (LocalCacheBean) getActivity().getIntent().getSerializableExtra(ACCOUNT_LIST);
        list = localCacheBean.list;
        userBean = list.get(0);
        if ("3".equals(userBean.getRegSource())) {
            if (TextUtils.isEmpty(userBean.getWeixin())) {
                tvAccountListName.setText(userBean.getAccount());
            } else {
                tvAccountListName.setText(userBean.getWeixin());
            }
        } else {
            tvAccountListName.setText(userBean.getAccount());
        }

        if (userBean.getCacheType() == 1) {
            ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_mobile"));
        } else {
            ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_account"));
        }

        // Runs last so the adapter receives the list just read from the intent.
        initListHistory();
    }

    /**
     * 初始化历史列表
     */
    private void initListHistory() {
        // Sizes the list at 44.5 dp per row. More than three rows cap at 133.5 dp, the height of
        // three rows, so the rest scroll; two rows get 89 dp; a single row keeps the layout's own
        // height. In landscape, 105 dp replaces whichever height was set.
        listAdapter.setUserData(list);
        listView.setAdapter(listAdapter);
        int count = listAdapter.getCount();

        /**
         * 初始化listview的高度，一个item的高度>=44
         */
        if (count > 3) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = dip2px(133.5f);
            listView.setLayoutParams(layoutParams);
        } else if (count > 1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = dip2px(count * 44.5f);
            listView.setLayoutParams(layoutParams);
        }
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = dip2px(105f);
            listView.setLayoutParams(layoutParams);
        }
    }

    private void initView() {
        // Binds fields by view id name. This must run before initData, which relies on these
        // fields.
        flAccountListAccounts = getView("ll_account_list_accounts");
        btnLogin = getView("btn_account_list_login");
        tvAccountListName = getView("tv_account_list_name");
        btnOtherModeLogin = getView("btn_account_list_other_mode_login");
        ivExpandIcon = getView("iv_account_list_expand_icon");
        listView = getView("lv_account_history_list");
        ivTitleIcon = getView("iv_account_list_title_icon");
        btnAccountLogin = getView("btn_account_livt_account_login");
        flWxlogin = getView("fl_account_list_wxlogin");
    }

    /**
     * 隐藏历史列表
     */
    private void hideListHistory() {
        // Clears the flag and hides the list, then turns the icon from 180 to 360 degrees, which
        // looks the same as 0, where the next showListHistory starts.
        isListShowing = false;
        listView.setVisibility(View.GONE);
        onExpandIconRotation(180, 360);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In landscape only, resizes the dialog window to DataCenter's windowWidth and
        // windowHeight multiplied by screen density, e.g. 400 at density 2.0 gives 800 pixels, and
        // makes its background transparent. This is redone on every resume.
        if (ScreenOrientationUtil.isLandscape(getContext())) { // 横屏
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            float scale = getResources().getDisplayMetrics().density;
            int width = (int) (DataCenter.getInstance().windowWidth * scale);
            int height = (int) (DataCenter.getInstance().windowHeight * scale);
            layoutParams.width = width;
            layoutParams.height = height;
            getDialog().getWindow().setAttributes(layoutParams);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void onExpandIconRotation(int startAngle, int endAngle) {
        // Rotates the expand icon between the given angles over 800 ms; the set holds only this
        // one animator.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivExpandIcon, "rotation", startAngle, endAngle);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        animatorSet.playSequentially(rotationAnimator);
        animatorSet.start();
    }

    /**
     * 显示历史列表
     */
    private void showListHistory() {
        // Sets the flag before showing, so the next header click hides the list; the icon turns
        // from 0 to 180 degrees.
        isListShowing = true;
        listView.setVisibility(View.VISIBLE);
        onExpandIconRotation(0, 180);
    }
}
