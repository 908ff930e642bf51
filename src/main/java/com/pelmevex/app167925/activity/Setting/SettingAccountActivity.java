/*
 * Runs the account-and-security settings screen: password change, phone binding, pay password,
 * shipping addresses, and binding or unbinding of QQ, Wechat and SinaWeibo logins. On start,
 * initData inflates the layout, registers on the app bus, hides rows that configuration turns off,
 * wires clicks and asks the server which platforms are already bound. Binding runs along one of
 * two paths. An SDK authorization reports back through ThirdLoginHandler, while a web page reports
 * back as a ThirdLoginEvent tagged from_acc_set; both end in requestBind with action 0. Tapping a
 * bound platform asks for confirmation and unbinds with action 1. The qqBound, wxBound and
 * weiboBound flags are shared state: loadBindStatus and requestBind write them, and onClick and
 * refreshBindStatus read them to pick dialogs and button looks.
 */
package com.pelmevex.app167925.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.activity.My.BindPhoneActivity;
import com.pelmevex.app167925.activity.My.VerifyBindPhoneActivity;
import com.pelmevex.app167925.activity.My.wallet.ManageShippingAddressActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.wallet.BindThirdEntity;
import com.pelmevex.app167925.event.login.third.ThirdLoginEvent;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.ThirdPlatLoginHelper;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

/**
 * 账户与安全
 */
public class SettingAccountActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout changePasswordLayout;
    private LinearLayout bindMobileLayout;
    private LinearLayout bindQqLayout;
    private LinearLayout bindWxLayout;
    private LinearLayout bindWeiboLayout;


    private LinearLayout settingPayLayout;
    private LinearLayout findPayLayout;
    private LinearLayout manageAddressLayout;
    private LinearLayout payLayout;
    private TextView mobileText;
    private TextView settingPayText;
    private TextView bindMobileText;
    /**
     * Divider views that are hidden together with the platform rows in initEntryVisibility.
     */
    private View qqLine;
    private View weiboLine;
    /**
     * Loaded lazily from UserSession in onResume. While it is null, every phone-dependent action
     * stops with a "数据获取失败" toast.
     */
    private UserDataEntity userData;
    /**
     * Created on first use in loadBindStatus and reused for retries.
     */
    private ShopApi<BindThirdEntity> bindThirdRequest;
    private TextView bindQqText;
    private TextView bindWxText;
    private TextView bindWeiboText;
    /**
     * Each flag is 1 when the server reports that platform bound and 0 otherwise. Their sum counts
     * bound platforms, and the unbind logic in onClick uses it to spot the last remaining login
     * method.
     */
    private int qqBound;
    private int wxBound;
    private int weiboBound;
    private TextView changeMobileText;
    /**
     * Created on first use in requestBind and reused for every bind or unbind request.
     */
    private ShopApi<BaseResultEntity> bindRequest;
    /**
     * Receives SDK authorization results from ThirdPlatLoginHelper. It is set to null in
     * onDestroy.
     */
    private SettingAccountActivity.ThirdLoginHandler handler = new SettingAccountActivity.ThirdLoginHandler(this);
    /**
     * Replaced by a new helper on each SDK authorization. onDestroy dismisses the progress of the
     * latest one.
     */
    private ThirdPlatLoginHelper thirdLoginAuthorizer;
    /**
     * One dialog is shared by all three platforms. Its OK and cancel listeners are reassigned
     * every time it is shown, so OK always acts for the row tapped last.
     */
    private ConfirmDialog3 confirmDialog;
    /**
     * Phone-missing prompt for the pay rows, created once and reused. Its listeners are reset on
     * each show.
     */
    private ConfirmDialog payDialog;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must come before findViews, because every findViewById lookup depends on this layout.
        setContentView(R.layout.activity_set_account);
        setSlidrCanBack();

        //注册事件监听
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        //根据配置显示支付及第三方绑定入口
        initEntryVisibility();

        //绑定点击事件
        bindClickListeners();


        //请求绑定状态
        loadBindStatus();
    }

    private void findViews() {
        //初始化节点
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        changePasswordLayout = (LinearLayout) findViewById(R.id.ll_change_password);
        bindMobileLayout = (LinearLayout) findViewById(R.id.ll_bind_mobile);
        bindQqLayout = (LinearLayout) findViewById(R.id.ll_bind_qq);
        bindWxLayout = (LinearLayout) findViewById(R.id.ll_bind_wx);
        bindWeiboLayout = (LinearLayout) findViewById(R.id.ll_bind_weibo);
        settingPayLayout = (LinearLayout) findViewById(R.id.ll_setting_pay);
        findPayLayout = (LinearLayout) findViewById(R.id.ll_find_pay);
        manageAddressLayout = (LinearLayout) findViewById(R.id.ll_manage_address);
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);

        mobileText = (TextView) findViewById(R.id.tv_mobile);
        settingPayText = (TextView) findViewById(R.id.tv_setting_pay);
        bindMobileText = (TextView) findViewById(R.id.tv_bind_mobile);
        bindQqText = (TextView) findViewById(R.id.tv_bind_qq);
        bindWxText = (TextView) findViewById(R.id.tv_bind_wx);
        bindWeiboText = (TextView) findViewById(R.id.tv_bind_weibo);
        changeMobileText = (TextView) findViewById(R.id.tv_change_mobile);
        qqLine = findViewById(R.id.line_qq);
        weiboLine = findViewById(R.id.line_weibo);
    }

    private void initEntryVisibility() {
        // When no base setting is stored, the pay row keeps whatever visibility the layout gives
        // it.
        BaseSettingDataEntity baseSetting = BaseSettingManager.getInstance().loadBaseSetting();
        if (baseSetting != null) {
            // Only an open_pay value of exactly 1 shows the pay section; any other value hides it.
            if (baseSetting.getOpen_pay() == 1) {
                payLayout.setVisibility(View.VISIBLE);
            } else {
                payLayout.setVisibility(View.GONE);
            }
        }

        // Platform switches are string resources compared exactly with "false". Any other value,
        // such as "False", leaves the row visible.
        if (getString(R.string.has_qq).equals("false")) {
            bindQqLayout.setVisibility(View.GONE);
            qqLine.setVisibility(View.GONE);
        }
        if (getString(R.string.has_weixin).equals("false")) {
            bindWxLayout.setVisibility(View.GONE);
            weiboLine.setVisibility(View.GONE);
        }
        if (getString(R.string.has_weibo).equals("false")) {
            bindWeiboLayout.setVisibility(View.GONE);
            weiboLine.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        changePasswordLayout.setOnClickListener(this);
        bindMobileLayout.setOnClickListener(this);
        bindQqLayout.setOnClickListener(this);
        bindWxLayout.setOnClickListener(this);
        bindWeiboLayout.setOnClickListener(this);

        settingPayLayout.setOnClickListener(this);
        findPayLayout.setOnClickListener(this);
        manageAddressLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
    }

    @Override
    protected void initLayout() {

    }

    private void loadBindStatus() {
        // loadingView comes from the base class and may be absent, so every use is null-checked.
        if (loadingView != null) {
            loadingView.showLoading();
        }

        if (bindThirdRequest == null) {
            bindThirdRequest = new ShopApi<BindThirdEntity>();
        }
        // The callback ends in handleBindThird on success, or in a retryable failure view on
        // error.
        bindThirdRequest.loadWalletThirdParty(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleBindThird((BindThirdEntity) obj);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int loadType) {
                // A network failure shows a failed state. Tapping it calls loadBindStatus again,
                // which reuses the same request object.
                if (loadingView != null) {
                    loadingView.showFailed(loadType);
                    loadingView
                            .setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadBindStatus();
                                }
                            });
                }
            }

            // Reads the server result. A non-zero ret is an error and shows a retryable error
            // view. A ret of 0 dismisses the loading view and applies the data.
            public void handleBindThird(BindThirdEntity entity) {
                super.onSuccess(entity);

                if (entity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showError(false, entity.getRet());
                        loadingView
                                .setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadBindStatus();
                                    }
                                });
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }

                    //结果
                    if (entity.getData() != null) {
                        // Flags are only raised here, never cleared. A platform reported as not
                        // bound keeps its default flag of 0 and the button look from the layout.
                        BindThirdEntity.BindThirdData data = entity.getData();
                        //qq
                        if (data.getIs_bind_qq() == 1) {
                            // A platform counts as bound only if the server says so and its has_*
                            // switch is "true". For example, is_bind_qq 1 with has_qq "true" gives
                            // qqBound 1 and a "已绑" button, while is_bind_wx 0 leaves wxBound at 0.
                            if (SettingAccountActivity.this.getString(R.string.has_qq).equals("true")) {
                                qqBound = 1;
                                setBindButtonState(bindQqText, 2);
                            }
                        }
                        //weixin
                        if (data.getIs_bind_wx() == 1) {
                            if (SettingAccountActivity.this.getString(R.string.has_weixin).equals("true")) {
                                wxBound = 1;
                                setBindButtonState(bindWxText, 2);
                            }
                        }
                        //weibo
                        if (data.getIs_bind_wb() == 1) {
                            if (SettingAccountActivity.this.getString(R.string.has_weibo).equals("true")) {
                                weiboBound = 1;
                                setBindButtonState(bindWeiboText, 2);
                            }
                        }
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Taps that come too quickly after the previous one are ignored, which keeps duplicate
        // activities or requests from starting.
        if (ResourceUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_change_password:
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bind_mobile:
                // userData is still null when onResume found no session data.
                if (userData == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no phone on record the user binds one; with a phone present, the
                // verification screen opens instead.
                if (TextUtils.isEmpty(userData.getPhone())) {
                    intent = new Intent(context, BindPhoneActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, VerifyBindPhoneActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ll_bind_qq:
                // Flag 0 means not bound, so this tap starts binding; otherwise it starts
                // unbinding.
                if (qqBound == 0) {
                    // The web flow passes FROM_TYPE from_acc_set. onEvent only accepts
                    // ThirdLoginEvents carrying that same tag.
                    if (getString(R.string.qq_web).equals("true")) {
                        String url = getString(R.string.qq_web_url);
                        Bundle extra = new Bundle();
                        extra.putString("FROM_TYPE", "from_acc_set");
                        IntentNavigator.openWebUrl(this, url, extra);
                    } else {
                        // The SDK flow posts its result Bundle to handler, and ThirdLoginHandler
                        // then calls requestBind.
                        thirdLoginAuthorizer = new ThirdPlatLoginHelper(QQ.NAME, context, false, this);
                        thirdLoginAuthorizer.setCallbackHandler(handler);
                        thirdLoginAuthorizer.authorize();
                    }
                } else {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog3(context);
                    }
                    if (userData == null) {
                        Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With no phone bound and a flag sum of 1, this platform is the only login
                    // left. The dialog therefore offers phone binding instead of unbinding.
                    // Example: qqBound 1, wxBound 0, weiboBound 0 and an empty phone give a sum of
                    // 1, so the phone prompt appears; with wxBound also 1 the sum is 2 and the
                    // normal unbind dialog appears.
                    if (TextUtils.isEmpty(userData.getPhone()) && (qqBound + weiboBound + wxBound == 1)) {
                        confirmDialog.showInfo("解绑账号", "解绑后，你将不能再用QQ登录，如要解绑，请先绑定手机号，立即去绑定？", "确定", "取消");
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                                SettingAccountActivity.this.startActivity(new Intent(context, BindPhoneActivity.class));
                            }
                        });
                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        });
                    } else {
                        confirmDialog.showInfo("解绑账号", "解绑后，你将不能再用QQ登录这个账号哦~要继续解绑吗？", "确定", "取消");
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                                // The button switches to state 3 ("解绑中", disabled) before the
                                // request goes out. requestBind later sets it to the final state,
                                // or refreshBindStatus restores it from the unchanged flag on
                                // failure.
                                setBindButtonState(bindQqText, 3);
                                // Platform code 1 with action 1 is a QQ unbind. An unbind sends no
                                // openId, unionId or nickname.
                                requestBind(1, 1, "", "", "");
                            }
                        });
                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.ll_bind_wx:
                if (wxBound == 0) {
                    if (getString(R.string.weixin_web).equals("true")) {
                        String url = getString(R.string.weixin_web_url);
                        Bundle extra = new Bundle();
                        extra.putString("FROM_TYPE", "from_acc_set");
                        IntentNavigator.openWebUrl(this, url, extra);
                    } else {
                        // The Wechat SDK flow needs the app installed, so the package name from
                        // resources is checked first and a reminder toast is shown instead.
                        if (!ResourceUtils.isAppInstalled(context, getString(R.string.wechat_package_name))) {
                            Toast.makeText(context, "" + getString(R.string.remind_install_wechat),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        thirdLoginAuthorizer = new ThirdPlatLoginHelper(Wechat.NAME, context, false, this);
                        thirdLoginAuthorizer.setCallbackHandler(handler);
                        thirdLoginAuthorizer.authorize();
                    }
                } else {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog3(context);
                    }
                    if (userData == null) {
                        Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(userData.getPhone()) && (qqBound + weiboBound + wxBound == 1)) {
                        confirmDialog.showInfo("解绑账号", "解绑后，你将不能再用微信号登录，如要解绑，请先绑定手机号，立即去绑定？", "确定", "取消");
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                                SettingAccountActivity.this.startActivity(new Intent(context, BindPhoneActivity.class));
                            }
                        });

                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        });
                    } else {
                        confirmDialog.showInfo("解绑账号", "解绑后，你将不能再用微信号登录这个账号哦~要继续解绑吗？", "确定", "取消");
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                                setBindButtonState(bindWxText, 3);
                                // Platform code 2 with action 1 is a Wechat unbind.
                                requestBind(2, 1, "", "", "");
                            }
                        });
                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.ll_bind_weibo:
                if (weiboBound == 0) {
                    if (getString(R.string.weibo_web).equals("true")) {
                        String url = getString(R.string.weibo_web_url);
                        Bundle extra = new Bundle();
                        extra.putString("FROM_TYPE", "from_acc_set");
                        IntentNavigator.openWebUrl(this, url, extra);
                    } else {
                        thirdLoginAuthorizer = new ThirdPlatLoginHelper(SinaWeibo.NAME, context, false, this);
                        thirdLoginAuthorizer.setCallbackHandler(handler);
                        thirdLoginAuthorizer.authorize();
                    }
                } else {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog3(context);
                    }
                    if (userData == null) {
                        Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(userData.getPhone()) && (qqBound + weiboBound + wxBound == 1)) {
                        confirmDialog.showInfo("解绑账号", "解绑后，你将不能再用微博登录，如要解绑，请先绑定手机号，立即去绑定？", "确定", "取消");
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                                SettingAccountActivity.this.startActivity(new Intent(context, BindPhoneActivity.class));
                            }
                        });
                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        });
                    } else {
                        confirmDialog.showInfo("解绑账号", "解绑后，你将不能再用微博登录这个账号哦~要继续解绑吗？", "确定", "取消");
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                                setBindButtonState(bindWeiboText, 3);
                                // Platform code 3 with action 1 is a SinaWeibo unbind.
                                requestBind(3, 1, "", "", "");
                            }
                        });
                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            // Both pay rows open the same SetPayPasswordActivity, and both need a bound phone.
            case R.id.ll_setting_pay:
            case R.id.ll_find_pay:
                if (userData == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a phone, the tap only shows the bind-phone prompt and returns before any
                // pay screen opens.
                if (TextUtils.isEmpty(userData.getPhone())) {
                    if (payDialog == null) {
                        payDialog = new ConfirmDialog(context);
                    }
                    payDialog.showInfo("还没有绑定手机号，是否立即去绑定？", "去绑定", "取消");
                    payDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payDialog.dismiss();
                            startActivity(new Intent(context, BindPhoneActivity.class));
                        }
                    });
                    payDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payDialog.dismiss();
                        }
                    });
                    return;
                }

                Intent payIntent = new Intent(context, SetPayPasswordActivity.class);
                startActivity(payIntent);
                break;
            case R.id.ll_manage_address:
                Intent addressIntent = new Intent(context, ManageShippingAddressActivity.class);
                startActivity(addressIntent);
                break;
        }
    }


    /**
     * Finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Public and taking a View so that it can serve as a click handler. It only delegates to
     * onBackPressed.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * platform_type: 1 QQ, 2 微信, 3 微博; action: 0 绑定, 1 解绑
     */
    private void requestBind(final int platform_type, final int action, String openId, String unionId, String nickname) {
        // Lazily created and then shared by every bind and unbind call.
        if (bindRequest == null) {
            bindRequest = new ShopApi<BaseResultEntity>();
        }
        bindRequest.bindThirdParty(
                platform_type,
                action,
                openId,
                unionId,
                nickname,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleBindResult((BaseResultEntity) obj);
                    }

                    @Override
                    public void onError(Request request, Exception e,
                                        int loadType) {
                        // On a network error no flag changes, so refreshBindStatus puts each
                        // button back to the look of its current flag. For example, a failed QQ
                        // unbind keeps qqBound 1, and the button turns from "解绑中" back to "已绑".
                        refreshBindStatus();
                    }

                    // A non-zero ret counts as failure and is treated like a network error. A ret
                    // of 0 updates the flag and button for the platform.
                    public void handleBindResult(BaseResultEntity entity) {
                        super.onSuccess(entity);

                        if (entity.getRet() != 0) {
                            refreshBindStatus();
                        } else {
                            // Action 0 (bind) sets the flag to 1 and shows "已绑". Any other action
                            // value is treated as unbind, which sets the flag to 0 and shows "绑定".
                            if (action == 0) {
                                if (platform_type == 1) {
                                    qqBound = 1;
                                    setBindButtonState(bindQqText, 2);
                                } else if (platform_type == 2) {
                                    wxBound = 1;
                                    setBindButtonState(bindWxText, 2);
                                } else {
                                    weiboBound = 1;
                                    setBindButtonState(bindWeiboText, 2);
                                }
                            } else {
                                if (platform_type == 1) {
                                    qqBound = 0;
                                    setBindButtonState(bindQqText, 0);
                                } else if (platform_type == 2) {
                                    wxBound = 0;
                                    setBindButtonState(bindWxText, 0);
                                } else {
                                    weiboBound = 0;
                                    setBindButtonState(bindWeiboText, 0);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds each button purely from its bound flag. Platforms turned off through the has_*
     * strings are skipped, since their rows are hidden in initEntryVisibility.
     */
    private void refreshBindStatus() {
        //qq
        if (getString(R.string.has_qq).equals("true")) {
            if (qqBound == 1) {
                setBindButtonState(bindQqText, 2);
            } else {
                setBindButtonState(bindQqText, 0);
            }
        }

        //微信
        if (getString(R.string.has_weixin).equals("true")) {
            if (wxBound == 1) {
                setBindButtonState(bindWxText, 2);
            } else {
                setBindButtonState(bindWxText, 0);
            }
        }

        //微博
        if (getString(R.string.has_weibo).equals("true")) {
            if (weiboBound == 1) {
                setBindButtonState(bindWeiboText, 2);
            } else {
                setBindButtonState(bindWeiboText, 0);
            }
        }

    }

    /**
     * 设置绑定按钮状态
     */
    void setBindButtonState(TextView bindButton, int btnStatus) {
        // States map as follows: 0 is "绑定" (green, enabled), 1 is "绑定中" (green, disabled), 2 is
        // "已绑" (gray, enabled), and any other value is "解绑中" (gray, disabled). The two in-progress
        // states disable the button while a request is pending.
        if (btnStatus == 0) {
            bindButton.setEnabled(true);
            bindButton.setBackgroundResource(R.drawable.corner_green_25);
            bindButton.setText("绑定");
        } else if (btnStatus == 1) {
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(R.drawable.corner_green_25);
            bindButton.setText("绑定中");
        } else if (btnStatus == 2) {
            bindButton.setEnabled(true);
            bindButton.setBackgroundResource(R.drawable.corner_gray_25);
            bindButton.setText("已绑");
        } else {
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(R.drawable.corner_gray_25);
            bindButton.setText("解绑中");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userData is fetched only while it is null. Later resumes keep the first object that was
        // loaded.
        if (userData == null) {
            userData = UserSession.getInstance().getUserData();
        }
        if (userData == null) {
            return;
        }

        // With a phone, the change label replaces the bind label and the number is shown masked.
        // With an empty phone, the labels keep their current state.
        if (!TextUtils.isEmpty(userData.getPhone())) {
            changeMobileText.setVisibility(View.VISIBLE);
            bindMobileText.setVisibility(View.GONE);
            mobileText.setText(ResourceUtils.maskPhone(userData.getPhone()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the field means no new messages are posted through this activity's reference
        // after destruction.
        handler = null;
        if (thirdLoginAuthorizer != null) {
            // Closes any progress UI the last authorization helper still shows, so it does not
            // outlive the activity.
            thirdLoginAuthorizer.dismissProgress();
        }

        //反注册事件监听
        MyApplication.getBus().unregister(this);
    }


    /**
     * Bus subscriber for logins that finished in the web flow. It turns the event into a bind
     * request with action 0.
     */
    public void onEvent(ThirdLoginEvent event) {
        // Events from other screens carry a different tag and are ignored, so only flows started
        // from this screen bind here.
        if (!"from_acc_set".equals(event.getFromType())) {
            return;
        }
        String openId = event.getOpenId();
        String unionId = event.getUnionId();
        String platformType = event.getPlatformType();
        String nickname = event.getNickname();
        // Platform names map to codes 1, 2 and 3. Only Wechat sends a nickname; QQ and SinaWeibo
        // send an empty one. An unknown platform name does nothing.
        if (QQ.NAME.equals(platformType)) {
            requestBind(1, 0, openId, unionId, "");
        } else if (Wechat.NAME.equals(platformType)) {
            requestBind(2, 0, openId, unionId, nickname);
        } else if (SinaWeibo.NAME.equals(platformType)) {
            requestBind(3, 0, openId, unionId, "");
        }
    }


    /**
     * Receives SDK authorization results as a Message whose obj is a Bundle. It reads the open id,
     * union id, platform name and nickname from fixed keys and maps the platform name to the same
     * codes as onEvent before calling requestBind with action 0. The activity is held through a
     * WeakReference and checked on each message. Once the activity is gone or finishing, the
     * handler drops all pending messages instead of binding.
     */
    class ThirdLoginHandler extends Handler {

        private WeakReference<SettingAccountActivity> activityRef;

        ThirdLoginHandler(SettingAccountActivity activity) {
            activityRef = new WeakReference<SettingAccountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SettingAccountActivity activity = activityRef.get();
            // A collected or finishing activity must not start requests, so the queue is cleared
            // with removeCallbacksAndMessages(null).
            if (activity != null && !activity.isFinishing()) {
                Bundle bundle = (Bundle) msg.obj;
                String openId = null;
                String unionId = null;
                String bindType = null;
                String nickname = null;
                // A message without a Bundle is ignored, and so is a platform name that matches
                // none of the three constants.
                if (bundle != null) {
                    openId = bundle
                            .getString("third_login_open_id");
                    unionId = bundle
                            .getString("third_login_unionId");
                    bindType = bundle
                            .getString("third_login_type");
                    nickname = bundle
                            .getString("third_login_nickname");

                    if (QQ.NAME.equals(bindType)) {
                        requestBind(1, 0, openId, unionId, "");
                    } else if (Wechat.NAME.equals(bindType)) {
                        requestBind(2, 0, openId, unionId, nickname);
                    } else if (SinaWeibo.NAME.equals(bindType)) {
                        requestBind(3, 0, openId, unionId, "");
                    }
                }
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
