/*
 * Runs the password login screen. It fills the username and password fields from stored login
 * records, offers a popup of other saved accounts, and sends credentials through AccountApi,
 * acting on the reply one second later. Third-party login either authorizes natively through
 * ThirdPlatLoginHelper, or opens a web page whose result comes back as a ThirdWebLoginEvent on the
 * application bus and is passed to requestThirdLogin. Both paths end in finishLoginFlow, which
 * starts MainTabActivity only when ActivityStack2 reports no other screens, and then closes
 * through onBackPressed, which may post a KeyValuePair callback. Bus registration happens in
 * initData and is undone in onDestroy.
 */
package com.pelmevex.app167925.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.activity.adapter.LoginDropDownAdapter;
import com.pelmevex.app167925.activity.login.LoginSmsActivity;
import com.pelmevex.app167925.activity.login.RegistIdentifyPhoneActivity;
import com.pelmevex.app167925.activity.login.RegistUserInfoActivity;
import com.pelmevex.app167925.activity.login.ThirdLoginBindPhoneActivity;
import com.pelmevex.app167925.activity.login.ThirdLoginFillUserInfoActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.IndexHolder;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.KeyValuePair;
import com.pelmevex.app167925.event.webview.login.ThirdWebLoginEvent;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.login.UserLoginEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.ThirdPlatLoginHelper;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.util.ActivityStack2;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.AccountRecoveryUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.ClearableEditText;
import com.pelmevex.app167925.wedgit.WarningView;
import com.pelmevex.app167925.wedgit.dialog.OneButtonDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.MessageDialog;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;
import com.squareup.okhttp.Request;

import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        BaseSettingManager.BaseSettingListener {

    @BindView(R.id.btn_qq)
    ImageView btnQq;
    @BindView(R.id.btn_weibo)
    ImageView btnWeibo;
    @BindView(R.id.btn_weixin)
    ImageView btnWeixin;
    @BindView(R.id.btn_login)
    VariableStateButton btnLogin;
    @BindView(R.id.et_username)
    ClearableEditText etUserName;
    @BindView(R.id.et_password)
    ClearableEditText etPassword;
    @BindView(R.id.tv_sms_login)
    TextView tv_sms_login;
    @BindView(R.id.v_edit_username)
    View v_edit_username;
    @BindView(R.id.v_edit_password)
    View v_edit_password;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.image_dropdown)
    ImageView image_dropdown;
    @BindView(R.id.linear_name)
    LinearLayout linear_name;
    @BindView(R.id.rl_drop)
    RelativeLayout rl_drop;
    @BindView(R.id.rl_thirdlogin_tip)
    RelativeLayout rl_thirdlogin_tip;
    @BindView(R.id.warningView)
    WarningView warningView;
    @BindView(R.id.view_left)
    View view_left;
    @BindView(R.id.view_right)
    View view_right;

    @BindView(R.id.ll_third)
    LinearLayout ll_third;

    /**
     * Replaced by a new helper each time a native third-party authorization starts; it stays null
     * until the first such tap.
     */
    private ThirdPlatLoginHelper thirdPartyLogin;
    /**
     * Request object kept for requestThirdLogin; password login in requestLogin creates its own
     * local instance on every call instead.
     */
    private AccountApi<UsersEntity> loginRequest;

    /**
     * Set to true after the first failed password login shows a snackbar, and never reset, so
     * every later failure shows tipDialog with the SMS-login offer instead.
     */
    private boolean snackbarShown = false;
    /**
     * Shown in requestThirdLogin's onBefore when not already visible and dismissed in its onAfter.
     */
    private ProgressDialog authProgressDialog;
    /**
     * Created once so that onAfter in requestThirdLogin can cancel the same toast that
     * onEvent(ThirdWebLoginEvent) shows.
     */
    private Toast authSuccessToast;
    /**
     * Stays null when there are no stored login records, which is why the rl_drop click checks for
     * null before toggling it.
     */
    private PopupWindow dropDownWindow;// 下拉窗口
    /**
     * Shown by requestLogin and dismissed either on a network error or after the delayed result
     * has been handled.
     */
    private ProgressDialog loginProgressDialog;
    private boolean pendingFlag = true;
    /**
     * From the fill_account extra, default true; when false, initView leaves the fields empty but
     * still builds the account popup.
     */
    private boolean fillAccount = true;
    /**
     * From the isNeedCakkback extra, default false; when true, onBackPressed posts a KeyValuePair
     * built from functionName and tag before finishing.
     */
    private boolean isNeedCakkback = false;
    private String functionName;
    private String tag;
    /**
     * From the check_login extra, default true; controls whether an existing session closes this
     * screen right away.
     */
    private boolean checkLogin = true;

    /**
     * Both activity and context2 are set to this instance in initData and used inside the
     * anonymous listeners.
     */
    private Activity activity;
    private Context context2;

    private MessageDialog tipDialog;


    /**
     * If checkLogin is set and a session already exists, it shows a toast and calls onBackPressed,
     * which finishes the activity. The method does not return there, so the layout is still built
     * below. ButterKnife.bind must run after setContentView and before initView, because initView
     * reads the bound views.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        checkLogin = getIntent().getBooleanExtra("check_login", true);
        if (checkLogin) {
            if (UserSession.getInstance().isLoggedIn()) {
                Toast.makeText(this, "\u60a8\u5df2\u767b\u5f55", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }

        setContentView(R.layout.activity_password_login);
        // onResume pushes this activity back onto ActivityStack and onDestroy removes it again, so
        // while resumed it is on the stack.
        ActivityStack.getInstance().remove(this);
        setSlidrCanBack2();
        ButterKnife.bind(this);
        // Subscribes the onEvent methods for ThirdWebLoginEvent and CounterState; the matching
        // unregister is in onDestroy.
        MyApplication.getBus().register(this);
        activity = this;
        context2 = this;
        fillAccount = getIntent().getBooleanExtra("fill_account", true);
        isNeedCakkback = getIntent().getBooleanExtra("isNeedCakkback", false);
        functionName = getIntent().getStringExtra("functionName");
        tag = getIntent().getStringExtra("tag");
        initView();
        // A username extra overrides whatever initView prefilled and clears the password, so a
        // stored password is never paired with a different name. The empty password then makes the
        // login button unclickable through the text watcher.
        String username = getIntent().getStringExtra("username");
        if (!StringUtils.isEmpty(username)) {
            etUserName.setText(username);
            etUserName.setSelection(username.length());
            etPassword.setText("");
        }
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        // The listener receives the base settings result in onBaseSettingSucceed, which clears it
        // again after a success.
        BaseSettingManager.getInstance().setListener(this);
    }

    /**
     * Attaches a left-edge swipe-to-close with an edge area of 150f, a distance threshold of 0.33
     * and a velocity threshold of 1000f. A completed slide goes through onBackPressed, so the
     * KeyValuePair callback is posted the same way as for the back button.
     */
    public void setSlidrCanBack2() {
        SlidrConfig config = new SlidrConfig.Builder()
            .primaryColor(primaryColor)
            .secondaryColor(slidrColor)
            .position(SlidrPosition.LEFT)//只支持左侧滑动
            .sensitivity(1f)
            .scrimColor(Color.BLACK)
            .scrimStartAlpha(0.8f)
            .scrimEndAlpha(0f)
            .velocityThreshold(1000f)
            .distanceThreshold(0.33f)
            .edge(true)
            .edgeSize(150f)//设置边缘触发区域
            .listener(new SlidrListener() {
                @Override
                public void onSlideClosed() {
                  onBackPressed();
                }

                @Override
                public void onSlideOpened() {
                }

                @Override
                public void onSlideChange(float percent) {
                }

                @Override
                public void onSlideStateChanged(int state) {
                }
            })
            .build();

        Slidr.attach(this, config);
    }

    /**
     * Builds the dialogs and request object, sets which third-party buttons show from resource
     * flags, wires the listeners, picks the username hint, and loads stored login records for
     * prefilling and the popup.
     */
    private void initView() {
        tipDialog = new MessageDialog(this);

        loginRequest = new AccountApi<>();
        authProgressDialog = new ProgressDialog(this);
        authProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        authProgressDialog.setMessage("\u6388\u6743\u6210\u529f\uff0c\u6b63\u5728\u767b\u5f55...");
        authSuccessToast = Toast.makeText(this, "\u6388\u6743\u6210\u529f", Toast.LENGTH_SHORT);

        // 自定义进度条的登录loading
        loginProgressDialog = new ProgressDialog(this);
        loginProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loginProgressDialog.setMessage("\u767b\u5f55\u4e2d...");
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The forgot-password link shows only when AccountRecoveryUtils reports it enabled;
        // otherwise it is removed from the layout.
        if (AccountRecoveryUtils.isForgetPasswordEnabled(this)) {
            forget.setVisibility(View.VISIBLE);
        } else {
            forget.setVisibility(View.GONE);
        }
        // 是否开启第三方登录
        boolean isQQ = ResourceUtils.getBoolean((R.string.has_qq));
        boolean isWeixin = ResourceUtils.getBoolean((R.string.has_weixin));
        boolean isWeibo = ResourceUtils.getBoolean((R.string.has_weibo));

        // The third-party block appears when at least one flag is set. Each button is shown or
        // hidden from its own flag, and view_left goes with QQ while view_right goes with Weibo.
        if (isQQ || isWeixin || isWeibo) {
            rl_thirdlogin_tip.setVisibility(View.VISIBLE);
            ll_third.setVisibility(View.VISIBLE);
            if (!isWeixin) {
                btnWeixin.setVisibility(View.GONE);
            } else {
                btnWeixin.setVisibility(View.VISIBLE);
            }

            if (!isQQ) {
                btnQq.setVisibility(View.GONE);
                view_left.setVisibility(View.GONE);
            } else {
                btnQq.setVisibility(View.VISIBLE);
                view_left.setVisibility(View.VISIBLE);
            }

            if (!isWeibo) {
                btnWeibo.setVisibility(View.GONE);
                view_right.setVisibility(View.GONE);
            } else {
                btnWeibo.setVisibility(View.VISIBLE);
                view_right.setVisibility(View.VISIBLE);
            }

            // With WeChat hidden, the side views are trimmed further. Weibo alone hides
            // view_right, QQ alone hides view_left, and QQ with Weibo hides view_left, leaving
            // only view_right between the two buttons.
            if (btnWeixin.getVisibility() == View.GONE) {
                if (btnWeibo.getVisibility() == View.VISIBLE && btnQq.getVisibility() == View.GONE) {
                    view_right.setVisibility(View.GONE);
                } else if (btnWeibo.getVisibility() == View.GONE && btnQq.getVisibility() == View.VISIBLE) {
                    view_left.setVisibility(View.GONE);
                } else if (btnWeibo.getVisibility() == View.VISIBLE && btnQq.getVisibility() == View.VISIBLE) {
                    view_left.setVisibility(View.GONE);
                }
            }
        } else {
            rl_thirdlogin_tip.setVisibility(View.GONE);
            ll_third.setVisibility(View.GONE);
        }

        setListeners();
        // Sets the initial clickability before any text is restored; the text watchers keep it
        // current after that.
        updateLoginButton();

        // An open-national value of 0 selects login_account_hint; any other value selects
        // login_account_no_phone_hint.
        if (BaseSettingManager.getInstance().getOpenNational() == 0) {
            etUserName.setHint(R.string.login_account_hint);
        } else {
            etUserName.setHint(R.string.login_account_no_phone_hint);
        }

        // Records belonging to the uid now logged in are dropped so the popup only offers other
        // accounts. If several records match, only the index found last is removed.
        List<UserLoginEntity> list = LoginManager.getAllLoginRecords();
        // 去除当前登录用户的记录
        if (UserSession.getInstance().isLoggedIn()) {
            int removeUid = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUid() == UserSession.getInstance().getUid()) {
                    removeUid = i;
                }
            }
            if (removeUid >= 0) {
                list.remove(removeUid);
            }
        }
        // The first remaining record, at index 0, is the one prefilled. An expired record fills
        // only the username and leaves the password empty.
        if (list != null && list.size() > 0) {

            if (fillAccount) {
                UserLoginEntity account = list.get(0);
                etUserName.setText(account.getUserName());
                etUserName.setSelection(account.getUserName().length());
                if (LoginManager.isRecordExpired(account.getUid())) {
                    etPassword.setText("");
                } else {
                    etPassword.setText(account.getUserPassword());
                    if (account.getUserPassword() != null) {
                        etPassword.setSelection(account.getUserPassword().length());
                    }
                }
            }
            // The popup is built here but not shown; tapping rl_drop shows it. With no records,
            // rl_drop is hidden and dropDownWindow stays null.
            showAccountDropDown(list);
        } else {
            rl_drop.setVisibility(View.GONE);
        }


    }

    private void setListeners() {
        btnQq.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
        rl_drop.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        regist.setOnClickListener(this);
        forget.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        tv_sms_login.setOnClickListener(this);
        // Any editor action on the password field, whatever its action id, runs attemptLogin.
        // Returning false lets the default handling of the action still run.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                attemptLogin();
                return false;
            }
        });
        // Clearing the username also clears the password, so a stored password is never left under
        // an empty name.
        etUserName.setOnClickClearListener(new ClearableEditText.OnClearClickListener() {
            @Override
            public void onClick() {
                etUserName.setText("");
                etPassword.setText("");
            }
        });

        // The divider under each field switches between the selected and unselected colors as the
        // field gains or loses focus.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_edit_username.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_edit_username.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        etPassword.setOnClickClearListener(new ClearableEditText.OnClearClickListener() {
            @Override
            public void onClick() {
                etPassword.setText("");
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_edit_password.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_edit_password.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the username by any means also empties the password before the button
                // state is recomputed.
                if (StringUtils.isEmpty(s.toString())) {
                    etPassword.setText("");
                }
                updateLoginButton();

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }

    /**
     * The login button is clickable only when both fields, untrimmed, are non-empty by
     * StringUtils.isEmpty. It is never disabled here, only made unclickable.
     */
    private void updateLoginButton() {
        String username = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            btnLogin.setClickable(true);
        } else {
            btnLogin.setClickable(false);
        }

    }

    /**
     * The adapter and both listeners share the accounts list, so a deletion through the popup also
     * changes what later item clicks and deletions index into.
     */
    private void showAccountDropDown(final List<UserLoginEntity> accounts) {

        final LoginDropDownAdapter adapter = new LoginDropDownAdapter(this, accounts);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_loginlist, null, false);
        ListView rv_list = (ListView) contentView.findViewById(R.id.id_list_dir);// 选择用户列表
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new LoginDropDownAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Selecting an account fills the username and, if the record is not expired, its
                // stored password. An expired record leaves the password empty and shows a
                // one-button notice that only dismisses itself.
                final UserLoginEntity account = accounts.get(position);
                etUserName.setText(account.getUserName());
                etUserName.setSelection(account.getUserName().length());
                if (LoginManager.isRecordExpired(account.getUid())) {
                    // 如果有密码过期，清空密码
                    etPassword.setText("");
                    final OneButtonDialog oneButtonDialog = OneButtonDialog.create(context2);
                    oneButtonDialog.setTitle("\u5b89\u5168\u63d0\u793a").setContent("\u8d26\u53f7\u4fe1\u606f\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55")
                        .setContentColor(ContextCompat.getColor(context2, R.color.color_account_dialog_content))
                        .setButtonText("\u786e\u5b9a").setButtonTextColor(ContextCompat.getColor(context2, R.color.color_account_dialog_confirm))
                        .show();
                    oneButtonDialog.setButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oneButtonDialog.dismiss();
                        }
                    });
                } else {
                    etPassword.setText(account.getUserPassword());
                    if (account.getUserPassword() != null) {
                        etPassword.setSelection(account.getUserPassword().length());
                    }
                }
                // Dismissing the popup also fires the dismiss listener set below, which resets the
                // arrow icon.
                dropDownWindow.dismiss();
            }
        });
        // Deletion asks for confirmation first. Cancel only closes the dialog, and confirm
        // performs the removal.
        adapter.setOnDeleteListener(new LoginDropDownAdapter.OnDeleteListener() {
            @Override
            public void onClick(final int position) {
                final String userName = accounts.get(position).getUserName();
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.showInfo("\u786e\u5b9a\u5220\u9664\u8d26\u53f7" + userName + "?", "\u786e\u5b9a", "\u53d6\u6d88");
                dialog.getContentTextView().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
                dialog.getCancelButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getConfirmButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // If the deleted account's name is the one in the field, both fields are
                        // cleared so its password does not stay filled in.
                        if (userName.equals(etUserName.getText().toString())) {
                            etUserName.setText("");
                            etPassword.setText("");
                        }
                        // The IndexHolder carries the account's uid, not its position in the list,
                        // to whatever subscribes on the bus.
                        final IndexHolder indexHolder = new IndexHolder();
                        indexHolder.setIndex(accounts.get(position).getUid());
                        MyApplication.getBus().post(indexHolder);
                        // The record is removed from storage and then from the shared list. Once
                        // the list is empty, rl_drop is hidden so the popup can no longer be
                        // opened.
                        LoginManager.removeLoginRecord(accounts.get(position).getUid());
                        accounts.remove(position);
                        dropDownWindow.dismiss();
                        if (accounts.size() == 0) {
                            rl_drop.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                    }
                });
            }
        });

        // More than 4 accounts gives the popup a fixed 200 dp height so the list scrolls; for
        // example, 5 accounts get 200 dp and 3 accounts wrap their content.
        if (accounts.size() > 4) {
            dropDownWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(context2, 200f), true);
        } else {
            dropDownWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        //设置PopupWindow以外部分的背景颜色
        dropDownWindow.setTouchable(true);
        dropDownWindow.setOutsideTouchable(true);
        dropDownWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable cd = new ColorDrawable(0xc6c2c2);
        dropDownWindow.setBackgroundDrawable(cd);

        dropDownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                image_dropdown.setImageResource(R.mipmap.icon_topic_expand);
            }
        });
    }

    /**
     * Checks the trimmed text: an empty username is reported first, then an empty password. The
     * request is sent only when isUsernameUnbound returns false. Inputs are disabled first, and
     * the raw field text, not the trimmed copies, is what requestLogin receives.
     */
    private void attemptLogin() {

        String username = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (StringUtils.isEmpty(username)) {
            warningView.showWarning("\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        } else if (StringUtils.isEmpty(password)) {
            warningView.showWarning("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        } else if (!LoginManager.isUsernameUnbound(this, username)) {
            setInputsEnabled(false);
            requestLogin(etUserName.getText().toString(), etPassword.getText().toString());
        }
    }

    /**
     * Routes every click registered in setListeners by view id.
     */
    @Override
    public void onClick(View v) {
        Bundle extras;
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            // When the weibo_web string is exactly "true", authorization runs in a web page opened
            // with FROM_TYPE set to from_login, the value onEvent(ThirdWebLoginEvent) accepts.
            // Otherwise the native helper is used, with the third argument as the negation of
            // support_sso_weibo: "true" in any letter case passes false.
            case R.id.btn_weibo:
                // 开启H5授权
                boolean weibo_web = getString(R.string.weibo_web).equals("true");
                if (weibo_web) {
                    String url = getString(R.string.weibo_web_url);
                    extras = new Bundle();
                    extras.putString("FROM_TYPE", "from_login");
                    IntentNavigator.openWebUrl(this, url, extras);
                } else {
                    String ssoLogin = getString(R.string.support_sso_weibo);
                    thirdPartyLogin = new ThirdPlatLoginHelper(SinaWeibo.NAME, this, !Boolean.valueOf(ssoLogin), activity);
                    thirdPartyLogin.authorize();
                }
                break;
            // Same choice between web and native authorization as for Weibo, using the QQ resource
            // flags.
            case R.id.btn_qq:
                // 开启H5授权
                boolean qq_web = getString(R.string.qq_web).equals("true");
                if (qq_web) {
                    String url = context2.getString(R.string.qq_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    IntentNavigator.openWebUrl(context2, url, bundle);
                } else {
                    String ssoLogin = getString(R.string.support_sso_qq);
                    thirdPartyLogin = new ThirdPlatLoginHelper(QQ.NAME, context2, !Boolean.valueOf(ssoLogin), activity);
                    thirdPartyLogin.authorize();
                }
                break;
            // The WeChat install check applies only to the native path; if the package is missing,
            // a toast is shown and the method returns without authorizing.
            case R.id.btn_weixin:
                // 开启H5授权
                boolean weixin_web = getString(R.string.weixin_web).equals("true");
                if (weixin_web) {
                    String url = getString(R.string.weixin_web_url);
                    extras = new Bundle();
                    extras.putString("FROM_TYPE", "from_login");
                    IntentNavigator.openWebUrl(this, url, extras);
                } else {
                    // 先判断微信是否已安装
                    if (!ResourceUtils.isAppInstalled(this, getString(R.string.wechat_package_name))) {
                        Toast.makeText(this, "" + getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String ssoLogin = getString(R.string.support_sso_weixin);
                    thirdPartyLogin = new ThirdPlatLoginHelper(Wechat.NAME, context2, !Boolean.valueOf(ssoLogin), activity);
                    thirdPartyLogin.authorize();
                }
                break;
            case R.id.forget:
                AccountRecoveryUtils.openForgetPassword(this);
                break;
            // Registration proceeds only when checkDeviceAccountLimit returns false and base
            // settings are loaded. If loadBaseSetting returns null the tap does nothing, an
            // open_phone_reg of 1 opens phone verification, and any other value opens the
            // user-info form.
            case R.id.regist:
                if (!LoginManager.checkDeviceAccountLimit(context2)) {
                    BaseSettingDataEntity baseSettingDataEntity = BaseSettingManager.getInstance().loadBaseSetting();
                    if (baseSettingDataEntity != null) {
                        if (baseSettingDataEntity.getOpen_phone_reg() == 1) {
                            // 开启手机号注册
                            Intent intent = new Intent(context2, RegistIdentifyPhoneActivity.class);
                            startActivity(intent);
                        } else {
                            // 跳到填写用户信息界面
                            Intent intent = new Intent(context2, RegistUserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            // Toggles the account popup. When there were no records at startup, dropDownWindow is
            // null and the tap does nothing.
            case R.id.rl_drop:
                //账号切换弹框
                LogUtil.d("linear_dropdown", "linear_dropdown");
                if (dropDownWindow != null) {
                    //当弹窗在显示中的时候，点击dropdownview，隐藏弹窗
                    if (!dropDownWindow.isShowing()) {
                        dropDownWindow.showAsDropDown(etUserName);
                        image_dropdown.setImageResource(R.mipmap.icon_topic_collapse);
                    } else {
                        dropDownWindow.dismiss();
                    }
                }
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
            // Starts SMS login and closes this screen through onBackPressed, so the optional
            // KeyValuePair callback is also posted on this path.
            case R.id.tv_sms_login:
                Intent intent = new Intent(this, LoginSmsActivity.class);
                startActivity(intent);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    /**
     * Each call creates its own AccountApi and shows the login progress dialog. A success reply
     * goes to onLoginResult, which waits 1000 ms via btnLogin.postDelayed before reading the
     * return code.
     */
    private void requestLogin(String username, final String password) {

        final AccountApi<UsersEntity> loginRequest = new AccountApi<>();
        loginProgressDialog.show();
        loginRequest.login(username, password, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onLoginResult((UsersEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                Log.d("QfResultCallback", "before");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                Log.d("QfResultCallback", "after");
            }

            // On a network error, inputs are re-enabled and the dialog is dismissed with no
            // message to the user, only a log line.
            @Override
            public void onError(Request request, Exception exception, int errorCode) {
                setInputsEnabled(true);
                loginProgressDialog.dismiss();
                Log.d("QfResultCallback", "onerror");
            }

            public void onLoginResult(final UsersEntity entity) {
                super.onSuccess(entity);
                // 延迟1s处理登录结果
                btnLogin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A return code of 0 is a success. If a session already exists, it is
                            // logged out first, and both the success and the failure callback then
                            // save the password record, call onLoginSuccess and finish, so the new
                            // login completes even if logout fails.
                            if (entity.getRet() == 0) {
                                BaseSettingManager.getInstance().clearLoginData();
                                if (UserSession.getInstance().isLoggedIn()) {
                                    LoginManager.logout(context2, new LoginManager.AccountCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // The password is saved with the returned user data
                                            // before onLoginSuccess runs, and the dialog is
                                            // dismissed before the screen closes.
                                            LoginManager.savePasswordLogin(entity.getData(), password);
                                            LoginManager.onLoginSuccess(context2, entity);
                                            loginProgressDialog.dismiss();
                                            finishLoginFlow();

                                        }

                                        @Override
                                        public void onFailure(String errorMessage) {
                                            LoginManager.savePasswordLogin(entity.getData(), password);
                                            LoginManager.onLoginSuccess(context2, entity);
                                            loginProgressDialog.dismiss();
                                            finishLoginFlow();
                                        }

                                        @Override
                                        public void onStart() {

                                        }
                                    });
                                } else {
                                    LoginManager.savePasswordLogin(entity.getData(), password);
                                    LoginManager.onLoginSuccess(context2, entity);
                                    loginProgressDialog.dismiss();
                                    finishLoginFlow();
                                }
                            } else if (entity.getRet() != 0) { // 登录失败
                                // On any non-zero code, the first failure shows the server text in
                                // a centered snackbar and sets snackbarShown. Each failure after
                                // that shows tipDialog, whose confirm opens LoginSmsActivity
                                // without closing this screen.
                                if (snackbarShown) {
                                    tipDialog.showInfo("\u767b\u5f55\u5931\u8d25\uff0c\u5c1d\u8bd5\u77ed\u4fe1\u5feb\u6377\u767b\u5f55\n"
                                        + entity.getText(), "\u786e\u5b9a", "\u53d6\u6d88");
                                    tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tipDialog.dismiss();
                                        }
                                    });

                                    tipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(LoginActivity.this, LoginSmsActivity.class);
                                            startActivity(intent);
                                            tipDialog.dismiss();
                                        }
                                    });
                                } else {
                                    Snackbar snackbar = Snackbar.make(btnLogin, ""
                                        + entity.getText(), Snackbar.LENGTH_LONG);
                                    setSnackbarGravity(snackbar, Gravity.CENTER);
                                    snackbar.show();
                                    snackbarShown = true;
                                }
                                // Both failure branches re-enable the inputs and dismiss the
                                // dialog. Any exception in the delayed block is printed and
                                // swallowed.
                                setInputsEnabled(true);
                                loginProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * MainTabActivity is started only when ActivityStack2 does not report several activities or
     * the main tab, so a login from inside the app just returns to the screen below.
     */
    private void finishLoginFlow() {
        if (!ActivityStack2.getInstance().hasMultipleActivitiesOrMainTab()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        onBackPressed();
    }

    /**
     * Only events whose from type is from_login, the value the web-authorization buttons set, are
     * handled; others are ignored. The toast shown here is cancelled in requestThirdLogin's
     * onAfter.
     */
    public void onEvent(ThirdWebLoginEvent event) {
        if ("from_login".equals(event.getFromType())) {//来自本页面（登录页面）的事件
            String loginType = event.getType();
            final String openId = event.getOpenId();
            final String unionId = event.getUnionId();
            final String username = event.getUserName();

            LogUtil.d("Webview_ThirdWebLoginEvent", "type: " + loginType +
                "; openid: " + openId + "; unionId: " + unionId + "; etUserName: " + username);
            authSuccessToast.show();
            requestThirdLogin(loginType, openId, unionId, username);
        }
    }

    /**
     * Uses the shared loginRequest. onBefore disables inputs and shows the auth dialog, and
     * onAfter re-enables them, dismisses the dialog and cancels the toast, whatever the outcome.
     */
    private void requestThirdLogin(final String loginType, final String openId, final String unionId, final String username) {
        loginRequest.thirdLogin(openId, loginType, unionId, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onLoginResult((UsersEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                setInputsEnabled(false);

                if (authProgressDialog != null && !authProgressDialog.isShowing()) {
                    authProgressDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LogUtil.d("requestThirdLogin", "onAfter");
                try {
                    setInputsEnabled(true);
                    if (authProgressDialog != null && authProgressDialog.isShowing()) {
                        authProgressDialog.dismiss();
                    }
                    authSuccessToast.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request only shows a retry toast; cleanup of the dialog and inputs is left
            // to onAfter.
            @Override
            public void onError(Request request, Exception exception, int errorCode) {
                LogUtil.d("thirdLogin", "requestError");
                Toast.makeText(LoginActivity.this, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            }

            public void onLoginResult(final UsersEntity entity) {
                super.onSuccess(entity);
                try {
                    // On a return code of 0, base login data, the parent forums list and user
                    // session data are cleared before the new user data is saved. Then
                    // finishLoginFlow runs, and a CounterState carrying has_received is posted;
                    // this class's own onEvent(CounterState) calls onBackPressed when it receives
                    // one.
                    if (entity.getRet() == 0) {
                        BaseSettingManager.getInstance().clearLoginData();
                        MyApplication.getInstance().getParentForumsList().clear();
                        UserSession.getInstance().clearUserData();
                        UserDataEntity dataEntity = entity.getData();
                        dataEntity.save();
                        finishLoginFlow();
                        CounterState counterState = new CounterState();
                        counterState.setLimit(dataEntity.getHas_received());
                        MyApplication.getBus().post(counterState);
                    } else if (entity.getRet() == 1008) {//尚未绑定，跳转至注册或绑定界面
                        Activity activity = (Activity) context2;
                        Intent intent;
                        if (BaseSettingManager.getInstance().getOpenPhoneReg() == 1) {
                            intent = new Intent(context2, ThirdLoginBindPhoneActivity.class);
                        } else {
                            intent = new Intent(context2, ThirdLoginFillUserInfoActivity.class);
                        }
                        intent.putExtra("third_login_open_id", openId);
                        intent.putExtra("third_login_type", loginType);
                        intent.putExtra("third_login_username", username);
                        intent.putExtra("third_login_unionId", unionId);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up the support library's snackbar_text view inside the snackbar to set its text
     * gravity.
     */
    private void setSnackbarGravity(Snackbar snackbar, int gravity) {
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setGravity(gravity);
    }

    /**
     * Toggles the fields, links and third-party buttons together. btnLogin and tv_sms_login are
     * not touched here; the login button's clickability is handled only by updateLoginButton.
     */
    private void setInputsEnabled(boolean enabled) {
        try {
            if (enabled) {
                etUserName.setEnabled(true);
                etPassword.setEnabled(true);
                regist.setEnabled(true);
                forget.setEnabled(true);
                btnQq.setEnabled(true);
                btnWeibo.setEnabled(true);
                btnWeixin.setEnabled(true);
            } else {
                etUserName.setEnabled(false);
                etPassword.setEnabled(false);
                regist.setEnabled(false);
                forget.setEnabled(false);
                btnQq.setEnabled(false);
                btnWeibo.setEnabled(false);
                btnWeixin.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration from initData, so bus events stop reaching this instance
        // after it is destroyed.
        MyApplication.getBus().unregister(this);
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the removals in initData and onDestroy.
        ActivityStack.getInstance().push(this);
    }

    /**
     * Every exit path here funnels through this method. The functionName + "" concatenation turns
     * a null functionName into the string "null" in the posted pair.
     */
    @Override
    public void onBackPressed() {
        if (isNeedCakkback) {
            MyApplication.getBus().post(new KeyValuePair(functionName + "", tag));
        }
        finish();
    }

    /**
     * Any CounterState posted on the bus closes this screen through onBackPressed, including the
     * one requestThirdLogin posts after a successful third-party login.
     */
    public void onEvent(CounterState counterState) {
        onBackPressed();
    }

    /**
     * A success removes this listener and dismisses the loading view. A failure shows the failed
     * state with code 9998, and its retry click calls loadBaseSetting again; the listener stays
     * set, so the retry's result returns here.
     */
    @Override
    public void onBaseSettingSucceed(boolean isSuccess) {
        if (isSuccess) {
            BaseSettingManager.getInstance().setListener(null);
            if (loadingView != null) {
                loadingView.dismissLoadingView();
            }
        } else if (loadingView != null) {
            loadingView.showFailed(9998);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSettingManager.getInstance().loadBaseSetting();
                }
            });
        }
    }
}
