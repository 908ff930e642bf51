/*
 * Phone-number login screen that signs the user in with an SMS code, optionally guarded by an
 * image code, and offers password login, registration, password recovery and third-party login.
 * initData binds views, wires listeners and third-party buttons, shows a loading view and waits
 * for BaseSettingManager, whose result in onBaseSettingSucceed builds the country/prefix UI and
 * then asks the server whether an image code is required. The answer is stored in imageVerifyOpen,
 * which the text watchers, requestSmsCode and updateLoginButtonState all read to decide what input
 * is needed. A successful SMS send starts a 90-second countdown that locks the get-code button. A
 * successful login waits a second, logs out any existing session, saves the new one and leaves for
 * the main tab.
 */
package com.pelmevex.app167925.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.login.CountryDetailEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.util.MobileUtils;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.ThirdPlatLoginHelper;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.util.ActivityStack2;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.AccountRecoveryUtils;
import com.pelmevex.app167925.util.RedPacketNavigator;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;
import com.squareup.okhttp.Request;

/**
 * Acts as the click handler for every button and as the BaseSettingListener, so the country row
 * and the image-code check are only set up once base settings have arrived.
 */
public class LoginSmsActivity extends BaseActivity implements View.OnClickListener, BaseSettingManager.BaseSettingListener {
    @BindView(R.id.tv_country_name)
    TextView tv_country_name;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.tv_get_message)
    TextView tv_get_message;
    @BindView(R.id.tv_password_login)
    TextView tv_password_login;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_country)
    RelativeLayout rl_country;
    @BindView(R.id.rl_check)
    RelativeLayout rl_check;
    @BindView(R.id.rl_thirdlogin_tip)
    RelativeLayout rl_thirdlogin_tip;
    @BindView(R.id.country_divider)
    View country_divider;
    @BindView(R.id.phone_divider)
    View phoneDivider;
    @BindView(R.id.picCode_divider)
    View picCodeDivider;
    @BindView(R.id.sms_code_divider)
    View smsCodeDivider;
    @BindView(R.id.warningView)
    WarningView warningView;
    @BindView(R.id.imv_check)
    ImageView imv_check;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_check)
    EditText et_check;
    @BindView(R.id.et_check_sms)
    EditText et_check_sms;
    @BindView(R.id.btn_login)
    VariableStateButton btn_login;
    @BindView(R.id.ll_third)
    LinearLayout ll_third;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    @BindView(R.id.btn_weixin)
    ImageView btnWeixin;
    @BindView(R.id.btn_weibo)
    ImageView btnWeibo;
    @BindView(R.id.view_left)
    View view_left;
    @BindView(R.id.view_right)
    View view_right;
    private Activity activity;
    private Context context;
    private ProgressDialog smsProgressDialog;
    private ProgressDialog loginProgressDialog;
    /**
     * Server answer for the image code: 1 means required. It stays 0 until handleVerifyCodeReply
     * runs, so until then the watchers and the login button behave as if no image code were
     * needed.
     */
    private int imageVerifyOpen = 0;  // 是否开启登录验证
    /**
     * Non-null only while the resend countdown runs; setSmsButtonState treats a non-null value as
     * a lock and ignores every state change until onFinish or onDestroy clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the most recently created third-party helper so onResume and onDestroy can dismiss its
     * progress indicator; it is replaced on each third-party button press.
     */
    private ThirdPlatLoginHelper thirdPartyLogin;
    /**
     * Created once in initThirdLoginView and reused by every requestSmsCode call, so
     * initThirdLoginView must have run before the get-code button can be used.
     */
    private AccountApi<SimpleReplyEntity> smsRequest;
    /**
     * Replaced with a new instance on each isAllowOpenImageVerify call, including retries from the
     * failure view.
     */
    private AccountApi<VerifyCodeEntiry> imageVerifyRequest;

    @Override
    protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sms_login);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        // Membership in ActivityStack follows the resumed lifecycle: onResume pushes this activity
        // and onDestroy removes it again.
        ActivityStack.getInstance().remove(this);
        setSlidrCanBack();
        activity = this;
        context = this;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The optional "phone" extra prefills the number. It is set before initListeners attaches
        // the text watchers, so no watcher runs for this text and the get-code button stays in
        // state 1 until the user edits a field.
        String phone = getIntent().getStringExtra("phone");
        if (!StringUtils.isEmpty(phone)) {
            et_phone.setText(phone);
        }
        // Order matters: setOnClickListener makes btn_login clickable, and initThirdLoginView,
        // which runs next, is what turns that click-ability off again until the watchers allow
        // login.
        initListeners();
        initThirdLoginView();
        // The loading view stays up until handleVerifyCodeReply dismisses it, or is replaced by a
        // failure view if settings or the image-code check fail.
        loadingView.showLoading();
        // The settings result arrives in onBaseSettingSucceed, which unregisters this listener
        // before acting on it.
        BaseSettingManager.getInstance().setListener(this);
    }

    /**
     * Called only after base settings load successfully. It sets the phone field's length limit to
     * match the validation later used by doLogin and requestSmsCode.
     */
    private void initView() {
        BaseSettingDataEntity baseSetting = BaseSettingManager.getInstance().loadBaseSetting();
        // National mode shows the country row with the default country and prefix, lets the
        // country name open the picker, and derives the digit limit for that prefix from
        // MobileUtils.
        if (BaseSettingManager.getInstance().getOpenNational() == 1) {
            rl_country.setVisibility(View.VISIBLE);
            country_divider.setVisibility(View.VISIBLE);
            tv_country_name.setText(baseSetting.getDefault_national_country());
            tv_phone.setText(baseSetting.getDefault_national_prefix());
            tv_country_name.setOnClickListener(this);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_login.getLayoutParams();
            params.setMargins(0, ResourceUtils.dp2px(this, 25), 0, 0);
            btn_login.setLayoutParams(params);

            InputFilter[] filter = {new InputFilter.LengthFilter(MobileUtils.getPhoneLength(baseSetting.getDefault_national_prefix()))};
            et_phone.setFilters(filter);
        } else {
            // Without national mode the prefix label becomes plain text and the field is capped at
            // 11 characters, for example a pasted 12-digit number is cut to 11, matching the
            // 11-length check in doLogin and requestSmsCode.
            rl_country.setVisibility(View.GONE);
            country_divider.setVisibility(View.GONE);
            tv_phone.setText(ResourceUtils.getString(R.string.login_sms_account));

            InputFilter[] filter = {new InputFilter.LengthFilter(11)};
            et_phone.setFilters(filter);
        }
    }

    /**
     * Subscriber for a CountryDetailEntity posted on the application bus registered in initData.
     * It swaps the country name, prefix and length limit; text already typed is not re-cut by the
     * new filter, only later edits are, and doLogin's length check still applies.
     */
    public void onEvent(CountryDetailEntity countryDetailEntity) {
        if (countryDetailEntity != null) {
            tv_country_name.setText(countryDetailEntity.getCountry());
            String mobilePrefix = countryDetailEntity.getMobile_prefix();
            tv_phone.setText(mobilePrefix);
            InputFilter[] filter = {new InputFilter.LengthFilter(MobileUtils.getPhoneLength(mobilePrefix))};
            et_phone.setFilters(filter);
        }
    }

    // 是否开启登录验证
    public void isAllowOpenImageVerify() {
        // loadingView.showLoadingView(false) covers the screen while the server reports whether an
        // image code is required; onError and any exception while reading the reply both lead to
        // showImageVerifyFailed.
        imageVerifyRequest = new AccountApi<VerifyCodeEntiry>();
        loadingView.showLoadingView(false);
        imageVerifyRequest.checkImageVerifyCodeAllowed(new ApiCallback<VerifyCodeEntiry>() {
            @Override
            public void onSuccess(VerifyCodeEntiry model) {
                handleVerifyCodeReply(model);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                showImageVerifyFailed();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // Helper on the anonymous callback that reads data.open from the reply; a null data
            // field throws inside the try and is routed to the failure view, which offers a retry.
            public void handleVerifyCodeReply(VerifyCodeEntiry model) {
                super.onSuccess(model);
                try {
                    imageVerifyOpen = model.getData().getOpen();
                    // When the code is required, the image row is shown, the third-party tip gets
                    // a 20dp top margin, tapping the image loads a fresh one, and a first image is
                    // loaded immediately.
                    if (imageVerifyOpen == 1) {//开启
                        rl_check.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams thriLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        thriLayoutParams.setMargins(0, ResourceUtils.dp2px(context, 20), 0, 0);
                        rl_thirdlogin_tip.setLayoutParams(thriLayoutParams);

                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadImageCode();
                            }
                        });
                        loadImageCode();
                    } else {
                        // Without the image code the row is hidden and the third-party tip gets a
                        // larger 40dp top margin to fill the space.
                        rl_check.setVisibility(View.GONE);

                        LinearLayout.LayoutParams thriLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        thriLayoutParams.setMargins(0, ResourceUtils.dp2px(context, 40), 0, 0);
                        rl_thirdlogin_tip.setLayoutParams(thriLayoutParams);
                    }
                    // Reached only when the reply was read without error; the catch below keeps
                    // the loading view in its failed state instead.
                    loadingView.dismissLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                    showImageVerifyFailed();
                }
            }
        });
    }

    /**
     * Shows the failure text with a retry that repeats the whole isAllowOpenImageVerify request.
     */
    private void showImageVerifyFailed() {
        loadingView.showFailedText(true, "数据请求失败");
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAllowOpenImageVerify();
            }
        });
    }

    /**
     * 获取验证图片
     */
    private void loadImageCode() {
        // Clearing the field first fires et_check's watcher, which drops the get-code button back
        // to state 1 (unless a countdown holds it) and, when the image code is required, makes
        // login unclickable until a new 4-character code is typed.
        et_check.setText("");
        ImageLoader.getInstance().displayImage(imv_check, ApiUrls.authCode);
    }

    /**
     * 初始化第三方登录view
     */
    private void initThirdLoginView() {
        // Must run after initListeners, because setOnClickListener there makes the button
        // clickable; from here only updateLoginButtonState makes it clickable again.
        btn_login.setClickable(false);
        boolean has_qq = ResourceUtils.getBoolean(R.string.has_qq);
        boolean has_weixin = ResourceUtils.getBoolean(R.string.has_weixin);
        boolean has_weibo = ResourceUtils.getBoolean(R.string.has_weibo);

        // Both dialogs are created here and later shown by requestSmsCode and doLogin, so those
        // depend on this method having run.
        smsProgressDialog = new ProgressDialog(this);
        smsProgressDialog.setProgressStyle(
                ProgressDialog.STYLE_SPINNER);
        smsProgressDialog.setMessage("正在获取验证码");
        loginProgressDialog = new ProgressDialog(this);
        loginProgressDialog.setProgressStyle(
                ProgressDialog.STYLE_SPINNER);
        loginProgressDialog.setMessage("正在登录");

        // The three flags are read as booleans from string resources. With none set, the tip and
        // the whole third-party row are hidden.
        if (!has_qq && !has_weixin && !has_weibo) {
            rl_thirdlogin_tip.setVisibility(View.GONE);
            ll_third.setVisibility(View.GONE);
        } else {
            rl_thirdlogin_tip.setVisibility(View.VISIBLE);
            ll_third.setVisibility(View.VISIBLE);
            // Each button is shown or hidden from its own flag; QQ carries view_left and Weibo
            // carries view_right, the separators beside the WeChat button.
            if (!has_weixin) {
                btnWeixin.setVisibility(View.GONE);
            } else {
                btnWeixin.setVisibility(View.VISIBLE);
            }
            if (!has_qq) {
                btnQq.setVisibility(View.GONE);
                view_left.setVisibility(View.GONE);
            } else {
                btnQq.setVisibility(View.VISIBLE);
                view_left.setVisibility(View.VISIBLE);
            }
            if (!has_weibo) {
                btnWeibo.setVisibility(View.GONE);
                view_right.setVisibility(View.GONE);
            } else {
                btnWeibo.setVisibility(View.VISIBLE);
                view_right.setVisibility(View.VISIBLE);
            }
            //微信
            if (btnWeixin.getVisibility() == View.GONE) {
                //微博
                if (btnWeibo.getVisibility() == View.VISIBLE && btnQq.getVisibility() == View.GONE) {
                    // With WeChat hidden the separators are trimmed so none dangles: Weibo alone
                    // hides view_right; QQ alone hides view_left (next branch); both visible hides
                    // view_left, leaving view_right between QQ and Weibo. With WeChat visible each
                    // separator simply follows its button.
                    view_right.setVisibility(View.GONE);
                    //qq
                } else if (btnWeibo.getVisibility() == View.GONE && btnQq.getVisibility() == View.VISIBLE) {
                    view_left.setVisibility(View.GONE);
                } else if (btnWeibo.getVisibility() == View.VISIBLE && btnQq.getVisibility() == View.VISIBLE) {
                    view_left.setVisibility(View.GONE);
                }
            }
        }
        // Created with a raw type; requestSmsCode calls sendLoginCode on it with a
        // SimpleReplyEntity callback.
        smsRequest = new AccountApi();
        // The get-code button starts in state 1: clickable, showing the get-code label.
        setSmsButtonState(1);
    }

    private void initListeners() {
        tv_regist.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        // setOnClickListener also marks each of these views clickable, which is why btn_login is
        // switched back to not clickable afterwards.
        btn_login.setOnClickListener(this);
        btnQq.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
        tv_password_login.setOnClickListener(this);
        tv_get_message.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without the image code, any non-empty phone puts the get-code button in state 2;
                // with it, the image field must also hold exactly 4 characters (untrimmed here).
                // All of this is ignored while a countdown runs.
                if (imageVerifyOpen == 0) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        setSmsButtonState(2);
                    } else {
                        setSmsButtonState(1);
                    }
                } else {
                    if (!StringUtils.isEmpty(s.toString()) && et_check.getText().toString().length() == 4) {
                        setSmsButtonState(2);
                    } else {
                        setSmsButtonState(1);
                    }
                }
                // The login button is refreshed on every edit even when setSmsButtonState returned
                // early because a countdown is running.
                updateLoginButtonState();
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
                // Here the image code's trimmed length must be exactly 4 and the phone non-empty;
                // for example, "a1b2" with a phone typed gives state 2, "a1b" gives state 1.
                if (s.toString().trim().length() == 4 && !StringUtils.isEmpty(et_phone.getText().toString())) {
                    setSmsButtonState(2);
                } else {
                    setSmsButtonState(1);
                }

                updateLoginButtonState();
            }
        });
        et_check_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The SMS code field affects only the login button, not the get-code button.
                updateLoginButtonState();
            }
        });
        // Each field highlights its own divider while focused and restores the unselected color
        // when focus leaves.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    phoneDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        et_check_sms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
    }

    /**
     * Despite their names, inviteCode, sCode and nickName hold the phone, image code and SMS code.
     * Login becomes clickable when phone and SMS code are non-empty, and, when the image code is
     * required, it is exactly 4 characters long; for example phone 13800000000, SMS code 123456
     * and image code "ab1" leave it unclickable.
     */
    private void updateLoginButtonState() {
        String inviteCode = "" + et_phone.getText().toString();
        String sCode = "" + et_check.getText().toString();
        String nickName = "" + et_check_sms.getText().toString();

        if (imageVerifyOpen == 0) {
            if (StringUtils.isEmpty(inviteCode) || StringUtils.isEmpty(nickName)) {
                btn_login.setClickable(false);
            } else {
                btn_login.setClickable(true);
            }
        } else {
            if (StringUtils.isEmpty(inviteCode) || StringUtils.isEmpty(nickName) || sCode.length() != 4) {
                btn_login.setClickable(false);
            } else {
                btn_login.setClickable(true);
            }
        }
    }

    /**
     * Single dispatcher for all registered views, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_country_name://选择地区
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_get_message:
                // The button requires a non-empty phone, and with the image code required a
                // non-empty image code; its length and the phone format are checked later in
                // requestSmsCode.
                if (!StringUtils.isEmpty(et_phone.getText().toString())) {
                    if (imageVerifyOpen == 1) {
                        if (StringUtils.isEmpty(et_check.getText().toString())) {
                            Toast.makeText(activity, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            requestSmsCode();
                        }
                    } else {
                        requestSmsCode();
                    }
                } else {
                    Toast.makeText(activity, "请填写手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login://登录
                doLogin();
                break;
            case R.id.tv_password_login://登录
                // Switching to password login passes check_login false to LoginActivity and closes
                // this screen.
                startActivity(new Intent(this, LoginActivity.class).putExtra("check_login", false));
                finish();
                break;
            case R.id.tv_regist://注册
                startActivity(new Intent(this, RegistIdentifyPhoneActivity.class));
                break;
            case R.id.tv_forget://忘记密码
                // Password recovery is delegated to AccountRecoveryUtils with this activity as
                // context.
                AccountRecoveryUtils.openForgetPassword(this);
                break;
            case R.id.btn_weixin://微信
                // When the weixin_web resource is the string "true", a web page is opened with
                // FROM_TYPE set to from_login instead of native login.
                if (getString(R.string.weixin_web).equals("true")) {
                    String url = context.getString(R.string.weixin_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    RedPacketNavigator.openWebUrl(context, url, bundle);
                } else {
                    // Native WeChat login first requires the WeChat app package to be installed;
                    // otherwise a warning is shown and onClick returns.
                    if (!ResourceUtils.isAppInstalled(context, context.getString(R.string.wechat_package_name))) {
                        warningView.showWarning(context.getString(R.string.remind_install_wechat));
                        return;
                    }
                    String suppoet_weixin = getString(R.string.support_sso_weixin);
                    // Boolean.valueOf yields true only for "true" (ignoring case), so any other
                    // value of support_sso_weixin passes true as the negated third argument.
                    // authorize starts the platform login through the helper.
                    thirdPartyLogin = new ThirdPlatLoginHelper(Wechat.NAME, context, !Boolean.valueOf(suppoet_weixin), activity);
                    thirdPartyLogin.authorize();
                    break;
                }
                break;
            case R.id.btn_qq://qq
                // QQ follows the same web-or-native choice as WeChat but has no install check
                // before authorize.
                if (getString(R.string.qq_web).equals("true")) {
                    String url = context.getString(R.string.qq_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    RedPacketNavigator.openWebUrl(context, url, bundle);
                } else {
                    String suppoet_qq = getString(R.string.support_sso_qq);
                    thirdPartyLogin = new ThirdPlatLoginHelper(QQ.NAME, context, !Boolean.valueOf(suppoet_qq), activity);
                    thirdPartyLogin.authorize();
                    break;
                }
                break;
            case R.id.btn_weibo://微博
                // Weibo follows the same web-or-native choice, driven by weibo_web and
                // support_sso_weibo.
                if (getString(R.string.weibo_web).equals("true")) {
                    String url = context.getString(R.string.weibo_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM_TYPE", "from_login");
                    RedPacketNavigator.openWebUrl(context, url, bundle);
                } else {
                    String suppoet_wb = getString(R.string.support_sso_weibo);
                    thirdPartyLogin = new ThirdPlatLoginHelper(SinaWeibo.NAME, context, !Boolean.valueOf(suppoet_wb), activity);
                    thirdPartyLogin.authorize();
                    break;
                }
                break;
        }
    }

    /***
     *  登录
     */
    private void doLogin() {
        // In national mode the account is the prefix, a space, then the digits, e.g. prefix P with
        // 13800000000 gives "P 13800000000"; otherwise it is just the trimmed digits.
        String userMobile;
        // 判断是否开启了国家地区
        if (BaseSettingManager.getInstance().getOpenNational() == 1) {
            userMobile = tv_phone.getText().toString().trim() + " " + et_phone.getText().toString().trim();
        } else {
            userMobile = et_phone.getText().toString().trim();
        }
        // 验证电话号码
        BaseSettingDataEntity baseSetting = BaseSettingManager.getInstance().loadBaseSetting();
        //验证手机号码是否合法，验证
        if (BaseSettingManager.getInstance().getOpenNational() == 1) {
            // National mode checks the trimmed digit count against the selected prefix. Otherwise
            // only a non-empty value of a length other than 11 is rejected, so an empty number
            // falls through to the "phone cannot be empty" warning below.
            if (!MobileUtils.checkPhoneLength(tv_phone.getText().toString().trim(), et_phone.getText().toString().trim().length())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        } else {
            if (!TextUtils.isEmpty(userMobile) && userMobile.length() != 11) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        }
        String smsCode = et_check_sms.getText().toString();
        if (StringUtils.isEmpty(userMobile)) {
            warningView.showWarning("手机号不能为空！");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            warningView.showWarning("验证码不能为空！");
            return;
        }

        // If LoginManager reports the phone as unbound, login stops here before any input is
        // locked.
        if (LoginManager.isPhoneUnbound(context, userMobile)) {
            return;
        }
        // Inputs are locked and the dialog shown before the request; onError and a non-zero ret
        // both undo this, while success leaves the screen.
        setInputEnabled(false);
        loginProgressDialog.show();
        requestLogin(userMobile, smsCode);
    }

    private void requestLogin(final String phone, String smsCode) {
        // A fresh AccountApi is created per login attempt; phone is final because the delayed
        // success path still needs it.
        new AccountApi<UsersEntity>().loginByVerifyCode(phone, smsCode, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity model) {
                handleLoginReply(model);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                // A network error only unlocks the inputs and hides the dialog; no message is
                // shown from here.
                setInputEnabled(true);
                loginProgressDialog.dismiss();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handleLoginReply(final UsersEntity entity) {
                super.onSuccess(entity);
                // ret 0 means success. Any other value just hides the dialog and unlocks inputs.
                if (entity.getRet() == 0 && entity != null) {
                    // The session switch runs 1000 ms later on btn_login's handler, so the dialog
                    // stays visible for at least that second.
                    btn_login.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If a user is already logged in, that session is logged out first.
                            // Both onSuccess and onFailure then save the SMS login and finish
                            // identically, so a failed logout does not block the new login.
                            boolean isLogined = UserSession.getInstance().isLoggedIn();
                            if (isLogined) {
                                LoginManager.logout(context, new LoginManager.AccountCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        LoginManager.saveSmsLogin(entity.getData(), phone);
                                        LoginManager.onLoginSuccess(context, entity);
                                        goToMainAfterLogin();
                                        loginProgressDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        LoginManager.saveSmsLogin(entity.getData(), phone);
                                        LoginManager.onLoginSuccess(context, entity);
                                        goToMainAfterLogin();
                                        loginProgressDialog.dismiss();
                                    }
                                });
                            } else {
                                LoginManager.saveSmsLogin(entity.getData(), phone);
                                LoginManager.onLoginSuccess(context, entity);
                                goToMainAfterLogin();
                                loginProgressDialog.dismiss();
                            }

                        }
                    }, 1000);
                } else {
                    loginProgressDialog.dismiss();
                    setInputEnabled(true);
                }
            }
        });
    }

    private void goToMainAfterLogin() {
        // MainTabActivity is started only when ActivityStack2 reports neither several activities
        // nor the main tab; this screen finishes in every case.
        if (!ActivityStack2.getInstance().hasMultipleActivitiesOrMainTab()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        activity.finish();
    }

    private void requestSmsCode() {
        BaseSettingDataEntity baseSetting = BaseSettingManager.getInstance().loadBaseSetting();
        String userMobile;
        if (BaseSettingManager.getInstance().getOpenNational() == 1) {
            // Same account format as doLogin, but the national length check here counts the
            // untrimmed digits.
            userMobile = tv_phone.getText().toString().trim() + " " + et_phone.getText().toString().trim();
            // 验证电话号码, 账号是否合法验证
            if (!MobileUtils.checkPhoneLength(tv_phone.getText().toString().trim(), et_phone.getText().toString().length())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        } else {
            // Non-national mode rejects a non-empty number that is not 11 characters long; an
            // empty one already triggered a toast in onClick.
            userMobile = et_phone.getText().toString().trim();
            // 验证电话号码
            if (!TextUtils.isEmpty(userMobile) && userMobile.length() != 11) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        }

        // 校验code
        String verificationCode = null;
        // verificationCode stays null when the image code is not required and is sent as such.
        if (imageVerifyOpen == 1) {
            verificationCode = et_check.getText().toString();
            if (StringUtils.isEmpty(verificationCode)) {
                warningView.showWarning(getResources().getString(R.string.check_verify_code));
                return;
            }
        }

        smsProgressDialog.show();
        // Clearing the previous SMS code fires its watcher, so login becomes unclickable until the
        // new code is typed.
        et_check_sms.setText("");
        smsRequest.sendLoginCode(userMobile, verificationCode, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity model) {
                handleSmsReply(model);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter runs on success and on error alike, so the dialog is dismissed in both
                // cases even though onError is empty.
                smsProgressDialog.dismiss();
            }

            public void handleSmsReply(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                try {
                    // ret 0 starts the countdown. Any other reply loads a fresh image code and
                    // clears the image field, which drops the get-code button to state 1.
                    if (entity.getRet() == 0) {
                        setSmsButtonState(3);
                    } else {
                        loadImageCode();
                        et_check.setText("");
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing while countDownTimer is non-null, so neither the watchers nor a second state 3
     * can change the button during a countdown. States 1 and 2 both make the button clickable with
     * the get-code label; state 3 makes it unclickable and starts the countdown.
     */
    private void setSmsButtonState(int state) {
        // 倒计时进行中时不改变按钮状态
        if (countDownTimer != null) {
            return;
        }
        switch (state) {
            case 1:
                tv_get_message.setClickable(true);
                tv_get_message.setTextColor(Color.parseColor("#507daf"));
                tv_get_message.setText(R.string.get_sms_code);
                break;
            case 2:
                tv_get_message.setClickable(true);
                tv_get_message.setTextColor(Color.parseColor("#507DAF"));
                tv_get_message.setText(R.string.get_sms_code);
                break;
            // The label is set to the full 90 seconds before startCountDown replaces it on the
            // first tick.
            case 3: // 开始倒计时
                tv_get_message.setClickable(false);
                tv_get_message.setTextColor(Color.parseColor("#507daf"));
                tv_get_message.setText("90秒后重获");
                startCountDown();
                break;
        }

    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Runs for 90000 ms with 1000 ms ticks; integer division of the remaining time gives the
        // seconds shown, e.g. 45300 ms left displays 45.
        countDownTimer = new CountDownTimer(90000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_get_message.setText((millisUntilFinished / 1000) + "秒后重获");
            }

            public void onFinish() {
                // The timer is nulled before calling setSmsButtonState, otherwise the lock would
                // reject the call; the button returns to state 2 whatever the fields now hold.
                countDownTimer = null;
                setSmsButtonState(2);
            }
        };
        countDownTimer.start();
    }

    /**
     * 设置发送请求时输入框是否可用
     */
    private void setInputEnabled(boolean enable) {
        // Toggles the phone and image fields, the register and forget links and the three
        // third-party buttons. The SMS code field, the get-code button and the login button are
        // not touched.
        try {
            if (enable) {
                et_phone.setEnabled(true);
                tv_regist.setEnabled(true);
                tv_forget.setEnabled(true);
                et_check.setEnabled(true);
                btnQq.setEnabled(true);
                btnWeibo.setEnabled(true);
                btnWeixin.setEnabled(true);
            } else {
                et_phone.setEnabled(false);
                et_check.setEnabled(false);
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
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus registered in initData so onEvent is not delivered to a
        // destroyed activity.
        MyApplication.getBus().unregister(this);
        // Cancelling stops onTick from writing to views after destroy; nulling also releases the
        // setSmsButtonState lock.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (thirdPartyLogin != null) {
            thirdPartyLogin.dismissProgress();
        }
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume dismisses the third-party helper's progress indicator, if a helper was
        // created.
        if (thirdPartyLogin != null) {
            thirdPartyLogin.dismissProgress();
        }
        // Pushed on every resume; onDestroy removes it again.
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

    @Override
    public void onBaseSettingSucceed(boolean success) {
        // The listener is cleared first, so each registration delivers a single result here.
        BaseSettingManager.getInstance().setListener(null);
        if (success) {
            initView();
            // 是否开启登录验证
            isAllowOpenImageVerify();
        } else {
            // On failure the retry re-registers this activity as listener, the same step initData
            // uses to wait for the settings.
            loadingView.showFailedText(true, "数据请求失败");
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSettingManager.getInstance().setListener(LoginSmsActivity.this);
                }
            });
        }
    }
}
