/*
 * Binds a phone number to an account that arrived through third-party login, then hands the user
 * on to ThirdLoginFillUserInfoActivity. On start it asks the server whether an image code is
 * required and stores the answer in openState, which decides whether the image-code row shows,
 * which SMS sender runs and what the next button needs before it becomes clickable. Text watchers
 * on the three input fields keep the get-code label and the next button in step with the input.
 * After an SMS code is sent, a 90-second CountDownTimer freezes the get-code label until it
 * finishes. Submitting checks the phone and code with the server and, on success, passes on the
 * identity extras read from the launch intent together with the phone.
 */
package com.pelmevex.app167925.activity.login;

import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.event.ImageCodeRefreshEvent;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.login.CountryDetailEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.MobileUtils;
import com.pelmevex.app167925.util.RedPacketNavigator;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;
import com.pelmevex.app167925.wedgit.MessageDialog;
import com.squareup.okhttp.Request;

/**
 * 第三方登录绑定手机
 */
public class ThirdLoginBindPhoneActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Key for the bound phone in the intent to ThirdLoginFillUserInfoActivity; with national mode
     * on, the value is the prefix, a space, then the local number.
     */
    public static final String KEY_PHONE = "phone";

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_check)
    EditText etCheck;

    @BindView(R.id.et_checksms)
    EditText etChecksms;

    @BindView(R.id.tv_get_message)
    TextView tvGetMessage;

    @BindView(R.id.btn_next)
    VariableStateButton btnNext;

    @BindView(R.id.tv_service)
    TextView tvService;

    @BindView(R.id.tv_bind_account)
    TextView tvBindAccount;

    @BindView(R.id.warning_view)
    WarningView warningView;

    @BindView(R.id.imv_check)
    ImageView imv_check;

    @BindView(R.id.rl_check)
    RelativeLayout rl_check;

    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.country_divider)
    View countryDivider;

    /**
     * Non-null only while the resend countdown runs; updateGetCodeButton returns at once while it
     * is set, so no text watcher can overwrite the countdown label.
     */
    private CountDownTimer countDownTimer;
    /**
     * These identity fields are read from the launch intent in initData and are only copied into
     * the intents for the next screens, never changed here.
     */
    private String username;
    private String loginType;
    private String nickname;
    private String gender;
    private String openId;
    private String unionId;
    private String userIcon;
    /**
     * Stays 0 until checkImageVerifyCodeAllowed succeeds, so the page starts in SMS-only mode.
     */
    private int openState = 0;// 1,图形验证码。 0，短信验证码

    /**
     * Serves both SMS senders and the final checkVerifyCode call in submitBindPhone.
     */
    private AccountApi<SimpleReplyEntity> bindPhoneRequest; // 注册请求
    /**
     * Used only for the query that decides between image-code mode and SMS-only mode.
     */
    private AccountApi<VerifyCodeEntiry> verifyCodeRequest;

    /**
     * Shown only by sendSmsCodeWithCaptcha and dismissed in that request's onAfter.
     */
    private ProgressDialog progressDialog;

    /**
     * Shared by both SMS senders for the 705 reply; each use replaces the OK button's click
     * listener with the behaviour that sender needs.
     */
    private MessageDialog tipDialog;

    @BindView(R.id.v_phone_divider)
    View v_phone_divider;

    @BindView(R.id.v_check_divider)
    View v_check_divider;

    @BindView(R.id.v_sms_divider)
    View v_sms_divider;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the annotated views exist, and binding
        // must come before initView because initView uses every bound field.
        setContentView(R.layout.activity_regist_identify_phone);
        // Pushed here and again in each onResume, and removed in onDestroy.
        ActivityStack.getInstance().push(this);
        setSlidrCanBack();
        ButterKnife.bind(this);
        initView();
        unionId = getIntent().getStringExtra("third_login_unionId");
        LogUtil.d("ThirdLoginBindPhoneActivity","init===>>mUnionId: " + unionId);
        username = getIntent().getStringExtra("third_login_username");
        loginType = getIntent().getStringExtra("third_login_type");
        openId = getIntent().getStringExtra("third_login_open_id");
        nickname = getIntent().getStringExtra("third_login_nickname");
        gender = getIntent().getStringExtra("third_login_gender");
        userIcon = getIntent().getStringExtra("third_login_usericon");

        LogUtil.d("ThirdLoginBindPhoneActivity","init===>mNickname==>" + nickname +
                "\nthird_login_gender===>" + gender);
        // Runs last so the loading view and the image-code row are set up only once the views and
        // listeners exist.
        requestVerifyCode();
    }

    private void initView() {
        tipDialog = new MessageDialog(context);
        // The next button starts unclickable and becomes clickable only through updateNextButton.
        btnNext.setClickable(false);
        rl_check.setVisibility(View.GONE);
        tvService.setText(getResources().getString(R.string.term_of_service));
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // This message appears while the image-code SMS request is pending.
        progressDialog.setMessage("正在发送验证码");
        // Start state: the get-code label is clickable and shows the get_sms_code text before
        // anything is typed.
        updateGetCodeButton(1);
        // Also installs the length filter on etPhone, either from the country prefix or a fixed
        // 11.
        initCountryView();
        rlFinish.setOnClickListener(this);
        // First of two phone watchers; a trimmed length of exactly 11 picks state 2, any other
        // picks state 1.
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 11) {
                    updateGetCodeButton(2);
                } else {
                    updateGetCodeButton(1);
                }

            }
        });
        verifyCodeRequest = new AccountApi<>();
        bindPhoneRequest = new AccountApi<>();
        // Added after the first watcher, so it runs second on each edit and its choice of state is
        // the one that stays. In image-code mode it also needs the SMS field to hold 4 characters:
        // phone "138" with SMS "12" gives state 1, phone "138" with SMS "1234" gives state 2.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (openState == 0) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        updateGetCodeButton(2);
                    } else {
                        updateGetCodeButton(1);
                    }
                } else {
                    if (!StringUtils.isEmpty(s.toString())
                            && etChecksms.getText().toString().length() == 4) {
                        updateGetCodeButton(2);
                    } else {
                        updateGetCodeButton(1);
                    }
                }
                updateNextButton();
            }
        });
        // Picks state 2 when the trimmed image code is 4 characters and the phone is non-empty, or
        // at any time in SMS-only mode (openState 0).
        etCheck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s.toString().trim().length() == 4 &&
                        !StringUtils.isEmpty(etPhone.getText().toString()))
                        || openState == 0) {
                    updateGetCodeButton(2);
                } else {
                    updateGetCodeButton(1);
                }
                updateNextButton();
            }
        });
        // The SMS field affects only the next button, not the get-code label.
        etChecksms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
        // The three focus listeners swap each field's divider colour between selected and
        // unselected as focus moves.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        etCheck.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        etChecksms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }

            }
        });
    }

    /**
     * 更新下一步按钮是否可点击
     */
    private void updateNextButton() {
        // This method only sets whether the next button is clickable. The
        // empty-string prefix keeps each value a non-null String. In image-code mode the image
        // code must be exactly 4 characters.
        String phone = "" + etPhone.getText().toString();
        String imageCode = "" + etCheck.getText().toString();
        String smsCode = "" + etChecksms.getText().toString();
        // Only non-emptiness of the SMS code is checked. Example in image-code mode: phone
        // "13800000000", SMS "123456", image "ab1" gives length 3, so the button stays
        // unclickable; image "ab12" makes it clickable.
        if (openState == 0) {
            if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(smsCode)) {
                btnNext.setClickable(true);
            } else {
                btnNext.setClickable(false);
            }
        } else {
            if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(smsCode)
                    && imageCode.length() == 4) {
                btnNext.setClickable(true);
            } else {
                btnNext.setClickable(false);
            }
        }
    }

    /**
     * 初始化国家信息view
     */
    private void initCountryView() {
        // A null setting falls through to the else branch, so the page then uses the fixed
        // 11-character phone limit without a country row.
        BaseSettingDataEntity entity =
                BaseSettingManager.getInstance().loadBaseSetting();
        // With open_national equal to 1, the country row shows the default country and prefix, and
        // the phone length limit comes from MobileUtils for that prefix.
        if (entity != null && entity.getOpen_national() == 1) {
            rlCountry.setVisibility(View.VISIBLE);
            countryDivider.setVisibility(View.VISIBLE);
            tvCountryName.setText(entity.getDefault_national_country());
            tvPhone.setText(entity.getDefault_national_prefix());
            // Tapping the country name opens SelectCountryActivity through onClick; the new
            // country is applied in onEvent(CountryDetailEntity).
            tvCountryName.setOnClickListener(this);
            InputFilter[] filters = {new InputFilter.LengthFilter(MobileUtils.getMobileLength(
                    entity.getDefault_national_prefix()))};
            etPhone.setFilters(filters);
        } else {
            rlCountry.setVisibility(View.GONE);
            countryDivider.setVisibility(View.GONE);
            tvPhone.setText(ResourceUtils.getString(R.string.login_sms_account));
            // This limit of 11 matches the 11-character checks in the first phone watcher and in
            // submitBindPhone.
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            etPhone.setFilters(filters);
        }
    }

    private void requestVerifyCode() {
        // The loading view is dismissed in onSuccess or replaced by a failed view with a retry in
        // onError.
        loadingView.showLoading();
        verifyCodeRequest.checkImageVerifyCodeAllowed(new ApiCallback<VerifyCodeEntiry>() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(VerifyCodeEntiry result) {
                super.onSuccess(result);
                try {
                    // The server's open flag becomes openState; 1 shows the image row, makes a tap
                    // on the image load a new one and loads the first image at once.
                    openState =
                            result.getData().getOpen();
                    if (openState == 1) {
                        rl_check.setVisibility(View.VISIBLE);
                        imv_check.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                refreshImageCode();
                            }
                        });
                        refreshImageCode();
                    } else {
                        rl_check.setVisibility(View.GONE);
                    }
                    // Dismissal sits inside the try, after the row setup, so it happens only when
                    // reading the result throws nothing.
                    loadingView.dismissLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e,
                                int what) {
                try {
                    // A tap on the failed view calls requestVerifyCode again, which shows the
                    // loading view and repeats the query.
                    if (loadingView != null) {
                        loadingView.showFailed(what);
                        loadingView
                                .setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestVerifyCode();
                                    }
                                });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

        });
    }

    /**
     * Clearing the typed code fires the etCheck watcher, so the get-code label and next button
     * update before the new image loads from ApiUrls.authCode.
     */
    private void refreshImageCode() {
        etCheck.setText("");
        ImageLoader.getInstance().displayImage(imv_check, ApiUrls.authCode);
    }


    /**
     * 请求短信验证码
     */
    private void sendSmsCode() {
        // With national mode on, the phone sent is the prefix text, a space, then the trimmed
        // number, so prefix P and number 13800000000 give "P 13800000000".
        String phone = BaseSettingManager.getInstance().getOpenNational() == 1
                ? tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim()
                : etPhone.getText().toString().trim();
        String token = etChecksms.getText().toString();
        bindPhoneRequest.sendVerifyCode(0, phone, token, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(SimpleReplyEntity result) {
                super.onSuccess(result);
                int ret = result.getRet();
                // Reply 0 moves the label to state 3 and starts the countdown. Reply 705 shows the
                // server text, or a fixed already-registered message when it is empty, and its OK
                // button clears the phone. Other non-zero replies show nothing here.
                if (ret == 0) {
                    updateGetCodeButton(3);
                } else {
                    String text = result.getText();
                    if (ret == 705) {
                        if (StringUtils.isEmpty(text)) {
                            text = "该手机已被注册";
                        }
                        tipDialog.showInfo(text, "确定");
                        tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etPhone.setText("");
                                tipDialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * 请求短信验证码，包含图形验证码参数
     */
    private void sendSmsCodeWithCaptcha() {
        String phone = BaseSettingManager.getInstance().getOpenNational() == 1
                ? tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim()
                : etPhone.getText().toString().trim();
        // Second guard after onClick: an empty image code shows a warning and returns before the
        // field is cleared or the dialog appears.
        String code = etCheck.getText().toString();
        if (StringUtils.isEmpty(code)) {
            warningView.showWarning("请先填写图片验证码");
            return;
        }
        // Clearing the SMS field fires its watcher, which makes the next button unclickable until
        // a new code is typed.
        etChecksms.setText("");
        progressDialog.show();
        bindPhoneRequest.sendVerifyCode(0, phone, code, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(SimpleReplyEntity result) {
                super.onSuccess(result);
                try {
                    int ret = result.getRet();
                    if (ret == 0) {
                        updateGetCodeButton(3);
                    } else {
                        String text = result.getText() + "";
                        if (ret == 705) {
                            if (StringUtils.isEmpty(text)) {
                                text = "该手机已被注册";
                            }
                            tipDialog.showInfo(text, "确定");
                            tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshImageCode();
                                    etChecksms.setText("");
                                    etPhone.setText("");
                                    tipDialog.dismiss();
                                }
                            });
                            // For 705 the image is reloaded at once and again when OK is tapped,
                            // which also clears the SMS and phone fields.
                            refreshImageCode();
                        } else {
                            // Any other failure loads a new image and clears the SMS field, so the
                            // user must enter a fresh image code before asking again.
                            refreshImageCode();
                            etChecksms.setText("");
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The dialog shown before the request is closed here, in onAfter rather than
                // onSuccess.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 更新验证码按钮
     */
    private void updateGetCodeButton(int openstate) {
        // While a countdown runs, every state is ignored, including 3, so a second countdown
        // cannot start until onFinish sets the field back to null.
        if (null != countDownTimer) {
            return;
        }
        // States 1 and 2 both make the label clickable with the get_sms_code text, and their two
        // colour strings differ only in letter case, so they parse to the same colour. State 3
        // disables the label and starts the countdown. Any other value changes nothing.
        switch (openstate) {
            case 1:
                tvGetMessage.setClickable(true);
                tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                tvGetMessage.setText(R.string.get_sms_code);
                break;
            case 2:
                tvGetMessage.setClickable(true);
                tvGetMessage.setTextColor(Color.parseColor("#507DAF"));
                tvGetMessage.setText(R.string.get_sms_code);
                break;
            case 3:
                tvGetMessage.setClickable(false);
                tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                // Start label for the countdown; onTick replaces it each second.
                tvGetMessage.setText("90秒后重获");
                startCountDown();
                break;
        }
    }

    /**
     * 开始短信验证码倒计时
     */
    private void startCountDown() {
        // Runs 90000 ms with a tick every 1000 ms, and each tick shows whole seconds left: 45300
        // ms remaining gives 45300 / 1000 = 45, shown as "45秒后重获".
        countDownTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetMessage.setText((millisUntilFinished / 1000) + "秒后重获");
            }

            @Override
            public void onFinish() {
                // Set to null before the call below, or updateGetCodeButton would return early and
                // the label would stay disabled.
                countDownTimer = null;
                updateGetCodeButton(2);
            }
        };
        countDownTimer.start();
    }

    /**
     * 提交绑定手机
     */
    private void submitBindPhone() {
        String phone;
        // Built the same way as in the two SMS senders, so the number checked matches the one the
        // code was sent to.
        if (BaseSettingManager.getInstance().getOpenNational() == 1) {
            phone = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
        } else {
            phone = etPhone.getText().toString().trim();
        }
        String token = etChecksms.getText().toString();
        // 获取设置信息，判断手机号格式
        BaseSettingDataEntity entity = BaseSettingManager.getInstance().loadBaseSetting();
        if (BaseSettingManager.getInstance().getOpenNational() == 1) {
            // In national mode the untrimmed local number's length is checked against the prefix's
            // rule in MobileUtils; a failure shows a warning and stops.
            if (!MobileUtils.isMobileLengthValid(tvPhone.getText().toString().trim(), etPhone.getText().toString().length())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        } else {
            // Otherwise a non-empty phone must be exactly 11 characters, so "1380013800" with 10
            // stops here. An empty phone passes this check and gets the empty-phone warning below.
            if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        }
        if (StringUtils.isEmpty(phone)) {
            warningView.showWarning("手机号不能为空！");
        } else if (StringUtils.isEmpty(token)) {
            warningView.showWarning("验证码不能为空！");
        } else {
            // Final copy so the anonymous callback can put the checked phone into the next intent.
            final String finalPhone = phone;
            // Sends the phone, the typed SMS code and the third-party nickname.
            bindPhoneRequest.checkVerifyCode(phone, token, nickname,
                    new ApiCallback<SimpleReplyEntity>() {
                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                        }

                        @Override
                        public void onSuccess(SimpleReplyEntity result) {
                            super.onSuccess(result);
                            // Reply 0 starts ThirdLoginFillUserInfoActivity with the phone and the
                            // identity extras, and this activity is not finished. Any other reply
                            // loads a new image and clears the image code.
                            if (result.getRet() == 0) {
                                Intent intent = new Intent(context, ThirdLoginFillUserInfoActivity.class);
                                intent.putExtra(KEY_PHONE, finalPhone);
                                intent.putExtra("third_login_unionId", unionId);
                                intent.putExtra("third_login_open_id", openId);
                                intent.putExtra("third_login_type", loginType);
                                intent.putExtra("third_login_username", username);
                                intent.putExtra("third_login_nickname", nickname);
                                intent.putExtra("third_login_gender", gender);
                                intent.putExtra("third_login_usericon", userIcon);
                                startActivity(intent);
                            } else {
                                refreshImageCode();
                                etCheck.setText("");
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                        }

                        @Override
                        public void onError(Request request, Exception e, int what) {
                            // Network errors are only logged and nothing is shown on screen.
                            if (e != null) {
                                LogUtil.e(
                                        "verify_code", e.getMessage() + "");
                            }
                        }
                    });
        }
    }

    @Override
    protected void initLayout() {
        // Turns off the base status-bar setup and switches the status bar to light mode.
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // All clicks route through this method and are dispatched by view id.
        switch (v.getId()) {
            case R.id.tv_country_name:
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;
            case R.id.rl_finish:
                finish();
                break;
            // The get-code label needs a non-empty phone. In image-code mode it also needs a
            // non-empty image code before sendSmsCodeWithCaptcha. In SMS-only mode it calls
            // sendSmsCode directly.
            case R.id.tv_get_message:
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (openState == 1) {
                    if (StringUtils.isEmpty(etCheck.getText()
                            .toString())) {
                        Toast.makeText(context, "请先输入图片验证码",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        sendSmsCodeWithCaptcha();
                    }
                } else if (openState == 0) {
                    sendSmsCode();
                }
                break;
            case R.id.btn_next:
                submitBindPhone();
                break;
            // Passes the same identity extras as the submit path except the user icon.
            case R.id.tv_bind_account:
                // 绑定账号
                Intent i = new Intent(context, BindAccountActivity.class);
                i.putExtra("third_login_username", username);
                i.putExtra("third_login_unionId", unionId);
                i.putExtra("third_login_open_id", openId);
                i.putExtra("third_login_type", loginType);
                i.putExtra("third_login_nickname", nickname);
                i.putExtra("third_login_gender", gender);
                context.startActivity(i);
                break;
            // Opens a bundled asset page; the two flags go to RedPacketNavigator in the bundle.
            case R.id.tv_service:
                Bundle bundle = new Bundle();
                bundle.putBoolean("ischeck", false);
                bundle.putBoolean("webview_from_mianze_notice", true);
                RedPacketNavigator.openWebUrl(
                        context, "file:///android_asset/mianzeshenming.html", bundle);
                break;
        }
    }

    /**
     * Applies a chosen country's name and prefix and resets the phone length limit for that
     * prefix; a null entity changes nothing.
     */
    public void onEvent(CountryDetailEntity countryDetailEntity) {
        if (countryDetailEntity != null) {
            tvCountryName.setText(countryDetailEntity.getCountry());
            String mobile_prefix = countryDetailEntity.getMobile_prefix();
            tvPhone.setText(mobile_prefix);
            InputFilter[] filters = {new InputFilter.LengthFilter(MobileUtils.getMobileLength(mobile_prefix))};
            etPhone.setFilters(filters);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // gone.
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the page directly.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the activity again on each resume.
        ActivityStack.getInstance().push(this);
    }

    /**
     * 刷新图片验证码
     *
     * @param event
     */
    public void onEvent(ImageCodeRefreshEvent event) {
        // Loads a new image and clears both code fields, so the next button becomes unclickable
        // until both codes are entered again.
        refreshImageCode();
        etCheck.setText("");
        etChecksms.setText("");
    }
}
