/*
 * Runs a phone-number login screen: the user requests an SMS code, then logs in with it, with
 * optional QQ, Weibo and WeChat sign-in. initData binds the views and wires the listeners, then
 * asks the server whether an image captcha is required. The answer is kept in imageVerifyOpen,
 * which the text watchers and requestSmsCode read to decide when an SMS code may be requested.
 * setSmsButtonState and startCountDown share countDownTimer: while it is non-null, the SMS button
 * stays locked in its countdown. doLogin disables the form through setFormEnabled. requestLogin
 * then stores the new user on success, or re-enables the form on an error or a non-zero ret.
 */
package com.pelmevex.app167925.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.js.CookieUtil;
import com.pelmevex.app167925.js.system.SystemCookieUtil;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.ThirdPlatLoginHelper;
import com.pelmevex.app167925.util.UserSession;
import com.dd.processbutton.iml.ActionProcessButton;
import com.squareup.okhttp.Request;

public class QuickLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.btn_sms)
    Button btn_sms;
    @BindView(R.id.btn_login)
    ActionProcessButton btn_login;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    @BindView(R.id.btn_weibo)
    ImageView btnWeibo;
    @BindView(R.id.btn_weixin)
    ImageView btnWeixin;
    @BindView(R.id.view_left)
    View view_left;
    @BindView(R.id.view_right)
    View view_right;
    /**
     * The third-party tip row is bound from the rl_con id, not an id matching the field name.
     */
    @BindView(R.id.rl_con)
    RelativeLayout rl_thirdlogin_tip;
    @BindView(R.id.ll_third)
    LinearLayout ll_third;
    @BindView(R.id.et_check)
    EditText et_check;
    @BindView(R.id.rl_check)
    RelativeLayout rl_check;
    @BindView(R.id.tv_password_login)
    TextView tv_password_login;
    @BindView(R.id.icon_phone)
    ImageView icon_phone;
    @BindView(R.id.icon_check)
    ImageView icon_check;
    @BindView(R.id.icon_code)
    ImageView icon_code;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_check)
    View view_check;

    /**
     * Kept as a field so onDestroy can dismiss its progress display. Each tap on a third-party
     * button replaces it.
     */
    private ThirdPlatLoginHelper thirdPartyLogin;
    private AccountApi<VerifyCodeEntiry> verifyCodeRequest;
    /**
     * Non-null only while the 90-second resend countdown is running. setSmsButtonState ignores
     * every call while it is set.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.imv_check)
    ImageView imv_check;
    /**
     * Stays 0 until the server answers in isAllowOpenImageVerify. A value of 1 means the image
     * captcha row is shown and its 4-character code is required before an SMS can be requested.
     */
    private int imageVerifyOpen = 0;
    private AccountApi<SimpleReplyEntity> smsRequest;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and binding must come before any
        // @BindView field such as toolbar is used below.
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_quick_login);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // The activity is pushed here and again in onResume. onDestroy removes it.
        ActivityStack.getInstance().push(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        btn_login.setMode(ActionProcessButton.Mode.ENDLESS);

        initClickListeners();

        initViews();
        // Runs last, so the captcha row is shown or hidden only after initViews has set up the
        // watchers. Until the reply arrives, the watchers apply the phone-only rule.
        isAllowOpenImageVerify();
    }

    public void isAllowOpenImageVerify() {
        verifyCodeRequest = new AccountApi<>();
        verifyCodeRequest.checkImageVerifyCodeAllowed(new ApiCallback<VerifyCodeEntiry>() {
            @Override
            public void onSuccess(VerifyCodeEntiry entity) {
                onVerifyCodeLoaded(entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // Called from onSuccess. If entity or its data is null, the exception is caught and
            // printed, so imageVerifyOpen keeps its old value and the captcha row stays as the
            // layout defines it.
            public void onVerifyCodeLoaded(VerifyCodeEntiry entity) {
                super.onSuccess(entity);
                try {
                    imageVerifyOpen = entity.getData().getOpen();
                    if (imageVerifyOpen == 1) {
                        rl_check.setVisibility(View.VISIBLE);
                        view_check.setVisibility(View.VISIBLE);
                        // Tapping the captcha image fetches a fresh one. It is also loaded once
                        // right away so the user has a code to type.
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCaptcha();
                            }
                        });
                        loadCaptcha();
                    } else {
                        rl_check.setVisibility(View.GONE);
                        view_check.setVisibility(View.GONE);
                    }
                    loadingView.dismissLoadingView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 加载图片验证码
    private void loadCaptcha() {
        // Always loads the same ApiUrls.authCode address into imv_check, so each call replaces the
        // shown captcha with whatever that address returns now.
        ImageLoader.getInstance().displayImage(imv_check, ApiUrls.authCode);
    }

    private void initViews() {
        // Each flag is read from a string resource. The tip row and button row are hidden only
        // when all three are false.
        boolean needAuthorizationQQ = ResourceUtils.getBoolean(R.string.has_qq);
        boolean needAuthorizationWeChat = ResourceUtils.getBoolean(R.string.has_weixin);
        boolean needAuthorizationSina = ResourceUtils.getBoolean(R.string.has_weibo);
        if (!needAuthorizationQQ && !needAuthorizationWeChat && !needAuthorizationSina) {
            rl_thirdlogin_tip.setVisibility(View.GONE);
            ll_third.setVisibility(View.GONE);
        } else {
            rl_thirdlogin_tip.setVisibility(View.VISIBLE);
            ll_third.setVisibility(View.VISIBLE);
            if (!needAuthorizationQQ) {
                btnQq.setVisibility(View.GONE);
            } else {
                btnQq.setVisibility(View.VISIBLE);
            }

            if (!needAuthorizationWeChat) {
                btnWeixin.setVisibility(View.GONE);
                view_right.setVisibility(View.GONE);
            } else {
                btnWeixin.setVisibility(View.VISIBLE);
                view_right.setVisibility(View.VISIBLE);
            }

            if (!needAuthorizationSina) {
                btnWeibo.setVisibility(View.GONE);
                view_left.setVisibility(View.GONE);
            } else {
                btnWeibo.setVisibility(View.VISIBLE);
                view_left.setVisibility(View.VISIBLE);
            }

            //QQ 不显示时，只剩一个按钮则去掉多余的分割线
            if (btnQq.getVisibility() == View.GONE) {
                if (btnWeibo.getVisibility() == View.VISIBLE
                        && btnWeixin.getVisibility() == View.GONE) {
                    //隐藏新浪左侧分割线，
                    view_left.setVisibility(View.GONE);
                } else if (btnWeibo.getVisibility() == View.GONE
                        && btnWeixin.getVisibility() == View.VISIBLE) {
                    //隐藏微信右侧分割线，
                    view_right.setVisibility(View.GONE);
                }
            }
        }

        smsRequest = new AccountApi<>();
        // The SMS button starts unclickable until the phone watcher sees an 11-character number.
        setSmsButtonState(1);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Without captcha, a trimmed length of exactly 11 enables the button. Example: 11
                // digits give state 2, while 10 or 12 give state 1. With captcha on, et_check must
                // also hold exactly 4 characters.
                if (imageVerifyOpen == 0) {
                    if (s.toString().trim().length() == 11) {
                        setSmsButtonState(2);
                    } else {
                        setSmsButtonState(1);
                    }
                } else {
                    if (s.toString().trim().length() == 11 && et_check.getText().toString().length() == 4) {
                        setSmsButtonState(2);
                    } else {
                        setSmsButtonState(1);
                    }
                }

                // The phone icon switches between normal and enabled artwork depending only on
                // whether the field is empty.
                if (StringUtils.isEmpty(s.toString())) {
                    icon_phone.setBackgroundResource(R.mipmap.ic_quick_phone_normal);
                } else {
                    icon_phone.setBackgroundResource(R.mipmap.ic_quick_phone_enable);
                }

            }
        });

        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtils.isEmpty(s.toString())) {
                    icon_code.setBackgroundResource(R.mipmap.ic_quick_code_normal);
                } else {
                    icon_code.setBackgroundResource(R.mipmap.ic_quick_code_enable);
                }
            }
        });

        et_check.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtils.isEmpty(s.toString())) {
                    icon_check.setBackgroundResource(R.mipmap.ic_quick_pic_normal);
                } else {
                    icon_check.setBackgroundResource(R.mipmap.ic_quick_pic_enable);
                }

                // Checks the 4-character captcha and the 11-character phone without reading
                // imageVerifyOpen. Typing in either field re-evaluates the button state.
                if (s.toString().trim().length() == 4 && et_phone.getText().toString().length() == 11) {
                    setSmsButtonState(2);
                } else {
                    setSmsButtonState(1);
                }
            }

        });
    }

    private void initClickListeners() {
        tv_password_login.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        btn_sms.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btnQq.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Only the views registered in initClickListeners
        // can reach this switch.
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegistIdentifyPhoneActivity.class));
                break;
            // Password login just finishes this screen, the same as the close button.
            case R.id.tv_password_login:
                finish();
                break;
            case R.id.tv_forget:
                Bundle bundle = new Bundle();
                // The type_find_password flag travels with the find-password web page so the page
                // opener can treat it differently.
                bundle.putBoolean("type_find_password", true);
                IntentNavigator.openWebUrl(this, getResources().getString(R.string.find_password_url), bundle);
                break;
            case R.id.btn_qq:
                // The web route is taken only when the resource is exactly "true". Otherwise the
                // ThirdPlatLoginHelper route is used.
                if (getString(R.string.qq_web).equals("true")) {
                    String url = context.getString(R.string.qq_web_url);
                    IntentNavigator.openWebUrl(context, url, null);
                } else {
                    String supportSSO = getString(R.string.support_sso_qq);
                    // The third argument is the negation of support_sso_qq. Boolean.valueOf yields
                    // false for anything but "true" (ignoring case), so any other value passes
                    // true.
                    thirdPartyLogin = new ThirdPlatLoginHelper(QQ.NAME, context, !Boolean.valueOf(supportSSO), this);
                    thirdPartyLogin.authorize();
                }
                break;
            case R.id.btn_weibo:
                if (getString(R.string.weibo_web).equals("true")) {
                    String url = context.getString(R.string.weibo_web_url);
                    IntentNavigator.openWebUrl(context, url, null);
                } else {
                    String supportSSO = getString(R.string.support_sso_weibo);
                    thirdPartyLogin = new ThirdPlatLoginHelper(SinaWeibo.NAME, context, !Boolean.valueOf(supportSSO), this);
                    thirdPartyLogin.authorize();
                }
                break;
            case R.id.btn_weixin:
                if (getString(R.string.weixin_web).equals("true")) {
                    String url = context.getString(R.string.weixin_web_url);
                    IntentNavigator.openWebUrl(context, url, null);
                } else {
                    String appid = context.getString(R.string.wechat_package_name);
                    // Native WeChat login first checks that the package named in
                    // wechat_package_name is installed. If not, it shows a toast and returns
                    // without creating a helper.
                    if (!ResourceUtils.isAppInstalled(context, appid)) {
                        Toast.makeText(context, context.getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String supportSSO = getString(R.string.support_sso_weixin);
                    thirdPartyLogin = new ThirdPlatLoginHelper(Wechat.NAME, context, !Boolean.valueOf(supportSSO), this);
                    thirdPartyLogin.authorize();
                }
                break;
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.btn_sms:
                requestSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * Only emptiness of the trimmed phone and code is checked here. Phone length is enforced by
     * the SMS button rules, not at login.
     */
    private void doLogin() {
        String phone = et_phone.getText().toString().trim();
        String code = et_verify_code.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(context, "手机号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(code)) {
            Toast.makeText(context, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The form is disabled before the request so the user cannot edit fields or tap login
        // again while it is in flight.
        setFormEnabled(false);

        requestLogin(phone, code);

    }

    private void requestLogin(String phone, String code) {
        new AccountApi<UsersEntity>().loginByVerifyCode(phone, code, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity usersEntity) {
                onLoginSuccess(usersEntity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // A failed request re-enables the form so the user can retry.
            @Override
            public void onError(Request request, Exception e, int statusCode) {
                setFormEnabled(true);
            }

            public void onLoginSuccess(final UsersEntity usersEntity) {
                super.onSuccess(usersEntity);
                // The result is applied one second later on btn_login's message queue. If
                // usersEntity is null, nothing runs and the form stays disabled.
                btn_login.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (usersEntity != null) {
                            // On ret 0, settings, both cookie stores, the cached parent forum list
                            // and the user session are cleared before the new user data is saved,
                            // so nothing of the previous account remains. A CounterState carrying
                            // has_received is then posted on the app bus before the screen closes.
                            if (usersEntity.getRet() == 0) {
                                //清除之前用户数据
                                BaseSettingManager.getInstance().clearLoginData();
                                CookieUtil.removeCookie(context);
                                SystemCookieUtil.removeCookie(context);
                                MyApplication.getInstance().getParentForumsList().clear();
                                UserSession.getInstance().clearUserData();

                                usersEntity.getData().save();
                                CounterState counterState = new CounterState();
                                counterState.setLimit(usersEntity.getData().getHas_received());
                                MyApplication.getBus().post(counterState);
                                finish();
                            } else {
                                setFormEnabled(true);
                            }
                        }
                    }
                }, 1000);
            }
        });
    }

    private void requestSmsCode() {
        // The mobile number is not trimmed here. An empty number passes this check, and only a
        // non-empty number whose length is not 11 is rejected.
        String mobile = et_phone.getText().toString();
        String check = null;
        if (!TextUtils.isEmpty(mobile) && mobile.length() != 11) {
            Toast.makeText(context, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
            return;
        }
        // The captcha text is sent only when the server enabled it. Otherwise check stays null.
        if (imageVerifyOpen == 1) {
            check = et_check.getText().toString();
            if (StringUtils.isEmpty(check)) {
                Toast.makeText(context, getResources().getString(R.string.check_verify_code), Toast.LENGTH_LONG).show();
                return;
            }
        }
        smsRequest.sendLoginCode(mobile, check, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity entity) {
                onSmsSent(entity);

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void onSmsSent(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                try {
                    // Only ret 0 starts the countdown. Any other reply leaves the button as it
                    // was, so the user can tap again.
                    if (entity.getRet() == 0) {
                        setSmsButtonState(3);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * State 1 shows the send text but is unclickable, state 2 makes it clickable, and state 3
     * locks it and starts the 90-second countdown. Any other value changes nothing.
     */
    private void setSmsButtonState(int state) {
        // While a countdown runs, calls from the text watchers are ignored, so editing the phone
        // or captcha cannot re-enable the button early.
        if (countDownTimer == null) {
            switch (state) {
                case 1:
                    btn_sms.setClickable(false);
                    btn_sms.setBackgroundResource(R.drawable.selector_btn_send_sms);
                    btn_sms.setText(R.string.get_sms_code);
                    break;
                case 2:
                    btn_sms.setClickable(true);
                    btn_sms.setBackgroundResource(R.drawable.selector_btn_send_sms);
                    btn_sms.setText(R.string.get_sms_code);
                    break;
                case 3:
                    btn_sms.setClickable(false);
                    btn_sms.setBackgroundResource(R.drawable.shape_btn_sending_sms);
                    btn_sms.setText("(90)重新发送");
                    startCountDown();
                    break;
            }
        }
    }

    private void startCountDown() {
        // Runs for 90 000 ms with a tick every 1000 ms. Example: a tick with l = 89 500 shows
        // "(89)重新发送", since the division truncates.
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                btn_sms.setText("(" + l / 1000 + ")重新发送");
            }

            @Override
            public void onFinish() {
                // The timer must be nulled before the next call. setSmsButtonState ignores calls
                // while it is set, so the order matters. State 2 then makes the button clickable
                // whatever the fields now hold.
                countDownTimer = null;
                setSmsButtonState(2);
            }
        };
        countDownTimer.start();
    }

    private void setFormEnabled(boolean isEnabled) {
        try {
            // Both branches toggle the same set of views, so enabling exactly reverses disabling.
            // Any exception while toggling is printed and swallowed.
            if (isEnabled) {
                // Progress 0 ends the spinner that the ENDLESS mode set in initData shows for
                // progress 1.
                btn_login.setProgress(0);
                btn_login.setEnabled(true);
                toolbar.setEnabled(true);
                et_phone.setEnabled(true);
                et_check.setEnabled(true);
                et_verify_code.setEnabled(true);
                tv_regist.setEnabled(true);
                tv_forget.setEnabled(true);
                btnQq.setEnabled(true);
                btnWeibo.setEnabled(true);
                btnWeixin.setEnabled(true);
            } else {
                btn_login.setProgress(1);
                btn_login.setEnabled(false);
                toolbar.setEnabled(false);
                et_phone.setEnabled(false);
                et_check.setEnabled(false);
                et_verify_code.setEnabled(false);
                tv_regist.setEnabled(false);
                tv_forget.setEnabled(false);
                btnQq.setEnabled(false);
                btnWeibo.setEnabled(false);
                btnWeixin.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onBackPressed() {
        // Back simply closes the screen, the same as the close button.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // thirdPartyLogin is null if no third-party button took the native route, so the dismiss
        // is guarded.
        if (thirdPartyLogin != null) {
            thirdPartyLogin.dismissProgress();
        }
    }
}
