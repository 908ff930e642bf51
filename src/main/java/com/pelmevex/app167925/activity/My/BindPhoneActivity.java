/*
 * Runs the screen where a logged-in user binds a new phone number or replaces the current one,
 * confirmed by an SMS code and, when the server asks for it, a four-character picture code.
 * initData reads the launch extras and checks login, then registers for base settings; the rest of
 * the setup waits for onBaseSettingSucceed. That callback sets up the optional country-prefix row,
 * a length filter and the field watchers, then loadImageCodeFlag asks the server whether a picture
 * code is required. The send button calls one of the two SMS methods, and a successful send locks
 * the button behind a 90-second countdown. The bind button calls submitBind, which on success
 * saves the number to the session, posts events and closes; finish also reports the outcome to a
 * web page when the screen was opened from one.
 */
package com.pelmevex.app167925.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.login.SelectCountryActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.event.web.StatusHolder;
import com.pelmevex.app167925.event.BindPhoneSuccessEvent;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.login.CountryDetailEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.MobileUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.squareup.okhttp.Request;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, BaseSettingManager.BaseSettingListener {
    /**
     * Created on first use in loadImageCodeFlag and reused when the user retries.
     */
    private AccountApi<VerifyCodeEntiry> verifyRequest;
    /**
     * Shared by both SMS-sending methods and submitBind; whichever runs first creates it.
     */
    private AccountApi<SimpleReplyEntity> smsRequest;
    /**
     * Non-null only while the resend countdown runs; updateSendButton ignores every call while it
     * is set, and onFinish sets it back to null.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.img_check)
    ImageView img_check;

    @BindView(R.id.ll_manager)
    LinearLayout ll_manager;

    @BindView(R.id.edit_check)
    EditText edit_check;

    @BindView(R.id.ll_national)
    LinearLayout ll_national;

    /**
     * Holds the SMS code the user types; only its text and its listeners are used.
     */
    @BindView(R.id.edit_sms_code)
    TextView edit_sms_code;

    @BindView(R.id.btn_send_sms)
    Button btn_send_sms;

    @BindView(R.id.btn_bind)
    Button btn_bind;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.tv_national)
    TextView tv_national;

    @BindView(R.id.tv_phone_title)
    TextView tv_phone_title;

    @BindView(R.id.divider_national)
    View divider_national;

    @BindView(R.id.divider_pic_code)
    View divider_pic_code;

    @BindView(R.id.divider_phone)
    View divider_phone;

    @BindView(R.id.divider_sms_code)
    View divider_sms_code;

    @BindView(R.id.ll_pic_code)
    LinearLayout ll_pic_code;

    @BindView(R.id.ll_change_pic)
    LinearLayout ll_change_pic;

    /**
     * The number already on the session, read in onBaseSettingSucceed; when it is empty submitBind
     * sends type 1, otherwise type 3.
     */
    private String mobilePhone;

    /**
     * Taken from the server reply in handleVerifyResult; until that arrives it stays 0, so the
     * send button acts as if no picture code were needed.
     */
    private int picCodeOpen = 0;//是否开启图片验证码（0-不开启，1-开启）

    /**
     * Read from the "webview_bind_phone" extra; when true, finish posts a StatusHolder.
     */
    private boolean fromWebView = false;//页面来源

    /**
     * Read from the "functionName" extra and sent back as the StatusHolder message in finish.
     */
    private String functionName;

    //是否开启国际区号
    private boolean nationalEnabled = false;

    /**
     * Reset to 0 on every bind tap and set to 1 only just before finish on success, so finish
     * reports the last attempt.
     */
    private int bindResult = 0;//绑定结果 0默认值，1成功

    private String tag;//h5绑定手机号回调使用

    /**
     * Changed only for ACTION_VIEW launches; when true, onBackPressed calls finishToMain instead
     * of finish.
     */
    private boolean taskRootLaunch = false;//是否根页面启动

    /**
     * Left empty; the layout is inflated in initData instead.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout and ButterKnife binding must come before any use of the bound views below.
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        // Needed so onEvent receives country choices; onDestroy unregisters.
        MyApplication.getBus().register(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBack();

        fromWebView = getIntent().getBooleanExtra("webview_bind_phone", false);
        functionName = getIntent().getStringExtra("functionName");
        tag = getIntent().getStringExtra("tag");
        // A logged-out user gets the failure view, whose tap opens LoginActivity, and setup stops
        // before the listener is registered; onResume finishes the job once the user is logged in.
        if (null != loadingView) {
            loadingView.showLoading(false);
            boolean login = UserSession.getInstance().isLoggedIn();
            if (!login) {
                loadingView.showFailed(1122);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }
        }

        if (getIntent() != null) {
            // isTaskRoot is true when no other activity of the task lies below this one, so back
            // must go through finishToMain.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()){
                    taskRootLaunch = true;
                }else{
                    taskRootLaunch = false;
                }
            }
        }
        // Registered last; onBaseSettingSucceed then runs the remaining setup.
        BaseSettingManager.getInstance().setListener(this);
    }

    /**
     * Resumes setup after a return from LoginActivity: if the failure view is still shown and the
     * user is now logged in, it shows loading and registers the listener again so
     * onBaseSettingSucceed runs.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (loadingView!=null){
            if (loadingView.isShowFailed() && UserSession.getInstance().isLoggedIn()) {
                loadingView.showLoading(false);
                BaseSettingManager.getInstance().setListener(this);
            }
        }
    }

    /**
     * On success it clears itself as listener, then builds the form from the saved settings; on
     * failure it shows the failure view with a retry.
     */
    @Override
    public void onBaseSettingSucceed(boolean result) {
        if (result) {
            BaseSettingManager.getInstance().setListener(null);
            BaseSettingDataEntity baseSettingDataEntity = BaseSettingManager.getInstance().loadBaseSetting();
            mobilePhone = UserSession.getInstance().getPhone();
            // Any positive open_national value shows the country row with the default country and
            // prefix; the prefix label later joins numbers as "prefix number".
            if (baseSettingDataEntity.getOpen_national() > 0) {
                nationalEnabled = true;
                line.setVisibility(View.VISIBLE);
                ll_national.setVisibility(View.VISIBLE);
                String countryName = baseSettingDataEntity.getDefault_national_country();
                tv_national.setText(countryName + "");
                String countryCode = baseSettingDataEntity.getDefault_national_prefix();
                tv_phone_title.setText(countryCode + "");

                // The country chooser gets its click listener only here, so it is reachable only
                // when the prefix row is on.
                tv_national.setOnClickListener(this);
                divider_national.setVisibility(View.VISIBLE);
            } else {
                divider_national.setVisibility(View.GONE);
            }
            // The filter is sized from the default prefix whether or not the prefix row is shown;
            // onEvent replaces it when another country is chosen.
            InputFilter[] filters = {new InputFilter.LengthFilter(MobileUtils.getMaxPhoneLength(baseSettingDataEntity.getDefault_national_prefix()))};
            edit_phone.setFilters(filters);
            initView();
            loadImageCodeFlag();
        } else {
            // The listener stays registered on this path because it is cleared only on success.
            if (null != loadingView) {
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

    /**
     * Attaches watchers that keep the send and bind buttons in step with the fields, and sets the
     * send button to its plain state.
     */
    private void initView() {
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send states used here: 1 plain and clickable, 2 highlighted and clickable; with
                // the picture code on, state 2 also needs exactly four characters in edit_check.
                updateBindButton();
                if (picCodeOpen == 0) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        updateSendButton(2);
                    } else {
                        updateSendButton(1);
                    }
                } else {
                    if (!StringUtils.isEmpty(s.toString()) && edit_check.getText().toString().length() == 4) {
                        updateSendButton(2);
                    } else {
                        updateSendButton(1);
                    }
                }
            }
        });

        edit_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButton();
            }
        });
        // ll_manager and tv_national reach onClick through this listener, not through @OnClick.
        ll_manager.setOnClickListener(this);
        edit_phone.setOnFocusChangeListener(this);
        edit_check.setOnFocusChangeListener(this);
        edit_sms_code.setOnFocusChangeListener(this);
        updateSendButton(1);
    }

    /**
     * Asks the server whether a picture code is required; both a failed request and a non-zero ret
     * show the failure view with a retry that calls this method again.
     */
    private void loadImageCodeFlag() {
        if (verifyRequest == null) {
            verifyRequest = new AccountApi<>();
        }
        verifyRequest.checkImageVerifyCodeAllowed(new ApiCallback<VerifyCodeEntiry>() {
            @Override
            public void onSuccess(VerifyCodeEntiry objData) {
                handleVerifyResult(objData);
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
            public void onError(Request request, Exception e, int ret) {
                loadingView.showFailed(ret);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImageCodeFlag();
                    }
                });
            }

            // Reads the open flag on ret 0; if it is 1 it shows the picture row, wires the refresh
            // tap and a watcher on edit_check, and loads the first image.
            public void handleVerifyResult(VerifyCodeEntiry objData) {
                super.onSuccess(objData);
                if (objData.getRet() == 0) {
                    picCodeOpen = objData.getData().getOpen();
                    updateBindButton();
                    if (picCodeOpen == 1) {
                        ll_pic_code.setVisibility(View.VISIBLE);
                        ll_change_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the field first drops a code typed for the previous
                                // image and returns the send button to state 1 through the
                                // watcher.
                                edit_check.setText("");
                                refreshPicCode();
                            }
                        });
                        edit_check.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The trimmed picture code must be exactly four characters and the
                                // phone non-empty before the send button is highlighted; "ab1"
                                // gives state 1, while "ab12" with a phone gives 2.
                                if (s.toString().trim().length() == 4 && !StringUtils.isEmpty(edit_phone.getText().toString())) {
                                    updateSendButton(2);
                                } else {
                                    updateSendButton(1);
                                }
                                updateBindButton();
                            }
                        });
                        refreshPicCode();
                    } else {
                        ll_pic_code.setVisibility(View.GONE);
                    }
                } else {
                    loadingView.showFailed(objData.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadImageCodeFlag();
                        }
                    });
                }
                // Reached after either ret branch; onError never gets here.
                loadingView.dismissLoadingView();
            }
        });
    }

    /**
     * Checks the number and asks the server to text a code, sending the picture-code text as sign
     * (empty when the picture code is off).
     */
    private void sendSmsCode() {
        String tel = edit_phone.getText().toString().trim();
        String tel_title = tv_phone_title.getText().toString();
        String sign = edit_check.getText().toString();
        if (nationalEnabled) {
            tel = tel_title + " " + tel;
        }
        // The branch below rebuilds tel from the views using the current open_national value: when
        // it is 1, prefix "+44" and input "7700900123" are sent as "+44 7700900123" after a
        // MobileUtils length check; otherwise the bare input is sent and must be 11 characters.
        BaseSettingDataEntity baseSettingDataEntity = BaseSettingManager.getInstance().loadBaseSetting();
        if (baseSettingDataEntity.getOpen_national() == 1) {
            tel = tv_phone_title.getText().toString().trim() + " " + edit_phone.getText().toString().trim();
            if (!MobileUtils.isPhoneLengthValid(tel_title, edit_phone.getText().toString().length())) {
                Toast.makeText(context, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            tel = edit_phone.getText().toString().trim();
            // An empty number passes here; onClick already rejects an empty phone field before
            // calling.
            if (!TextUtils.isEmpty(tel) && tel.length() != 11) {
                Toast.makeText(context, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (smsRequest == null) {
            smsRequest = new AccountApi<>();
        }
        // On ret 0 the reply starts the countdown; any other ret except 1009 highlights the button
        // again.
        smsRequest.sendVerifyCode(4, tel, sign, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity objData) {
                handleSimpleReply(objData);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handleSimpleReply(SimpleReplyEntity objData) {
                super.onSuccess(objData);
                int res = objData.getRet();
                if (res == 0) {
                    updateSendButton(3);
                } else {
                    String text = "" + objData.getText();
                    if (res == 1009) {

                    } else {
                        updateSendButton(2);
                    }
                }
            }
        });
    }

    /**
     * Same checks and request as sendSmsCode, but a failed request or a rejected reply (other than
     * ret 1009) reloads the picture, so the user must type the code of the new image.
     */
    private void sendSmsCodeWithPicCode() {
        String tel = edit_phone.getText().toString().trim();
        String tel_title = tv_phone_title.getText().toString();
        String sign = edit_check.getText().toString();
        if (nationalEnabled) {
            tel = tel_title + " " + tel;
        }
        BaseSettingDataEntity baseSettingDataEntity = BaseSettingManager.getInstance().loadBaseSetting();
        if (baseSettingDataEntity.getOpen_national() == 1) {
            tel = tv_phone_title.getText().toString().trim() + " " + edit_phone.getText().toString().trim();
            if (!MobileUtils.isPhoneLengthValid(tel_title, edit_phone.getText().toString().length())) {
                Toast.makeText(context, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            tel = edit_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(tel) && tel.length() != 11) {
                Toast.makeText(context, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Logs the endpoint before sending.
        LogUtil.d("url==>", ApiUrls.sendVerifyCode + "");
        if (smsRequest == null) {
            smsRequest = new AccountApi<>();
        }
        smsRequest.sendVerifyCode(4, tel, sign, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity objData) {
                handleSimpleReply(objData);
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
            public void onError(Request request, Exception e, int ret) {
                LogUtil.d("Error.Response", "请求失败");
                super.onError(request, e, ret);
                refreshPicCode();
            }

            public void handleSimpleReply(SimpleReplyEntity objData) {
                super.onSuccess(objData);
                int res = objData.getRet();
                if (res == 0) {
                    updateSendButton(3);
                } else {
                    String text = "" + objData.getText();
                    if (res == 1009) {

                    } else {
                        refreshPicCode();
                        updateSendButton(2);
                    }
                }
            }
        });
    }

    /**
     * Loads the image at ApiUrls.authCode into img_check.
     */
    private void refreshPicCode() {
        ImageLoader.getInstance().loadImage(img_check, ApiUrls.authCode);
    }

    /**
     * Sets the send button's colour, text and clickability: 1 plain, 2 highlighted, 3 locked with
     * the countdown started; no call has any effect while a countdown is running, so the watchers
     * cannot unlock it early.
     */
    private void updateSendButton(int type) {
        if (countDownTimer == null) {
            switch (type) {
                case 1:
                    btn_send_sms.setClickable(true);
                    btn_send_sms.setTextColor(getResources().getColor(R.color.color_666666));
                    btn_send_sms.setText("获取验证码");
                    break;
                case 2:
                    btn_send_sms.setClickable(true);
                    btn_send_sms.setTextColor(getResources().getColor(R.color.color_507daf));
                    btn_send_sms.setText("获取验证码");
                    break;
                case 3:
                    btn_send_sms.setClickable(false);
                    btn_send_sms.setTextColor(getResources().getColor(R.color.color_666666));
                    // Shows the full 90 seconds until the first tick updates the text.
                    btn_send_sms.setText(String.format("%d秒后重获", 90));
                    startCountdown();
                    break;
            }
        }
    }

    private void startCountdown() {
        // 90,000 ms in 1,000 ms ticks; integer division cuts the shown value, so 45,800 ms left
        // shows 45.
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btn_send_sms.setText(String.format("%d秒后重获", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Must be cleared before updateSendButton(2), or its guard would skip the call and
                // the button would stay unclickable.
                countDownTimer = null;
                updateSendButton(2);
            }
        };
        countDownTimer.start();
    }

    @OnClick({R.id.btn_bind, R.id.btn_send_sms, R.id.btn_finish})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind:
                // Reset so that an attempt that does not succeed is reported as 0 by finish.
                bindResult = 0;
                submitBind();
                break;
            case R.id.btn_send_sms:
                // Both fields are checked before the send methods run: the phone always, the
                // picture code only when it is required.
                if (TextUtils.isEmpty(edit_phone.getText())) {
                    Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A picCodeOpen value other than 0 or 1 sends nothing.
                if (picCodeOpen == 1) {
                    if (TextUtils.isEmpty(edit_check.getText().toString())) {
                        Toast.makeText(context, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendSmsCodeWithPicCode();
                } else if (picCodeOpen == 0) {
                    sendSmsCode();
                }
                break;

            case R.id.btn_finish:
                onBackPressed();
                break;

            case R.id.ll_manager:
                openCustomerService();
                break;

            case R.id.tv_national:
                Intent intent = new Intent(this, SelectCountryActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Ignores fast double taps, sends a logged-out user to LoginActivity, and otherwise opens
     * ChatActivity with the admin's uid, name and icon from the base settings.
     */
    private void openCustomerService() {
        if (ResourceUtils.isFastDoubleClick()) {
            return;
        }
        boolean login = UserSession.getInstance().isLoggedIn();
        if (!login) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        BaseSettingDataEntity settingEntity = BaseSettingManager.getInstance().loadBaseSetting();

        if (settingEntity != null) {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("uid", String.valueOf(settingEntity.getAdmin_uid()));
            intent.putExtra("nickname", settingEntity.getAdmin_username());
            intent.putExtra("headimagename", settingEntity.getAdmin_icon());
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "数据初始化失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires login, checks the inputs and calls changePhone; the screen closes only when the
     * server replies with ret 0.
     */
    private void submitBind() {
        boolean login = UserSession.getInstance().isLoggedIn();
        if (!login) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        final String tel = edit_phone.getText().toString();
        final String country = tv_national.getText().toString();
        final String countryCode = tv_phone_title.getText().toString();
        final String verifyCode = edit_sms_code.getText().toString();
        // hasTelePhone is true when mobilePhone is empty, which gives type 1; any stored number
        // gives type 3.
        boolean hasTelePhone = TextUtils.isEmpty(mobilePhone);
        int type = hasTelePhone ? 1 : 3;
        // Checks run in order and show one toast per tap: empty number, wrong length (MobileUtils
        // with the prefix when the prefix row is on, else exactly 11), then empty SMS code.
        if (StringUtils.isEmpty(tel.trim())) {
            Toast.makeText(context, R.string.input_phone, Toast.LENGTH_SHORT).show();
        } else if (nationalEnabled && !MobileUtils.isPhoneLengthValid(countryCode, tel.length())) {
            Toast.makeText(context, R.string.mobile_num_no_full, Toast.LENGTH_SHORT).show();
        } else if (!nationalEnabled && tel.length() != 11) {
            Toast.makeText(context, R.string.mobile_num_no_full, Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(verifyCode)) {
            Toast.makeText(context, R.string.input_sms_code, Toast.LENGTH_SHORT).show();
        } else {
            if (smsRequest == null) {
                smsRequest = new AccountApi<>();
            }
            String phoneNumber = tel;
            String oldPhone = mobilePhone;
            // With the prefix row on, the new number is sent as "prefix number"; the old number
            // gets the session's intel code only when that code is non-empty, otherwise it is sent
            // bare.
            if (nationalEnabled) {
                phoneNumber = countryCode + " " + tel;
                if (!TextUtils.isEmpty(UserSession.getInstance().getIntelCode())){
                    oldPhone = UserSession.getInstance().getIntelCode() + " " + mobilePhone;
                }
            }
            smsRequest.changePhone(type, oldPhone, phoneNumber, verifyCode, new ApiCallback<SimpleReplyEntity>() {
                @Override
                public void onSuccess(SimpleReplyEntity objData) {
                    handleSimpleReply(objData);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                public void handleSimpleReply(SimpleReplyEntity objData) {
                    super.onSuccess(objData);
                    int ret = objData.getRet();
                    // Nothing beyond super.onSuccess happens for a non-zero ret, so the screen
                    // stays open.
                    if (ret == 0) {
                        UserDataEntity entity = UserSession.getInstance().getUserData();
                        // Saves the bare number without its prefix; tel was read into a final
                        // before the request, so edits made while it is pending are not saved.
                        entity.setPhone("" + tel);
                        // Country and prefix are stored only with the prefix row on, and cleared
                        // otherwise so stale values do not remain.
                        if (nationalEnabled) {
                            entity.setCountry("" + country);
                            entity.setIntelCode("" + countryCode);
                        } else {
                            entity.setCountry("");
                            entity.setIntelCode("");
                        }
                        entity.save();
                        BaseSettingManager.getInstance().clearLoginData();
                        MyApplication.getBus().post(new BindPhoneSuccessEvent());
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        bindResult = 1;
                        // Sets the result code before finish, which also posts the web-view status
                        // with bindResult already 1.
                        setResult(109);
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Receives a chosen country over the application bus and updates the country name, the prefix
     * label and the length filter for the new prefix.
     */
    public void onEvent(CountryDetailEntity entity) {
        if (entity != null) {
            tv_national.setText(entity.getCountry());
            String code = entity.getMobile_prefix();
            tv_phone_title.setText(code);
            InputFilter[] filters = {new InputFilter.LengthFilter(MobileUtils.getMaxPhoneLength(entity.getMobile_prefix()))};
            edit_phone.setFilters(filters);
        }
    }

    /**
     * Bind needs both phone and SMS code; with the picture code on it also needs a non-blank
     * picture code, and enabled and clickable are kept equal.
     */
    private void updateBindButton() {
        if (TextUtils.isEmpty(edit_phone.getText()) || TextUtils.isEmpty(edit_sms_code.getText())) {
            btn_bind.setEnabled(false);
            btn_bind.setClickable(false);
        } else {
            if (picCodeOpen == 1) {
                if (!TextUtils.isEmpty(edit_check.getText().toString().trim())) {
                    btn_bind.setClickable(true);
                    btn_bind.setEnabled(true);
                } else {
                    btn_bind.setEnabled(false);
                    btn_bind.setClickable(false);
                }
            } else {
                btn_bind.setEnabled(true);
                btn_bind.setClickable(true);
            }
        }
    }

    /**
     * When opened from a web view, posts a StatusHolder built from tag that is enabled only if
     * bindResult is 1; a missing functionName extra makes the message the text "null".
     */
    @Override
    public void finish() {
        super.finish();
        LogUtil.d("BindPhoneActivity", "finish");
        if (fromWebView) {
            StatusHolder statusHolder = new StatusHolder(tag);
            if (bindResult == 1) {
                statusHolder.setEnabled(true);
            } else if (bindResult == 0) {
                statusHolder.setEnabled(false);
            }
            statusHolder.setMessage(functionName + "");
            MyApplication.getBus().post(statusHolder);
        }
    }

    /**
     * Unregisters from the bus, clears the settings listener and cancels any countdown, so no tick
     * updates the button after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        BaseSettingManager.getInstance().setListener(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The finish button also comes here, so it honours taskRootLaunch too.
     */
    @Override
    public void onBackPressed() {
        if(taskRootLaunch){
            finishToMain();
        }else{
            finish();
        }
    }

    /**
     * Marks the divider under the focused field with the selected colour and resets it when focus
     * leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edit_phone:
                if (hasFocus) {
                    divider_phone.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    divider_phone.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.edit_check:
                if (hasFocus) {
                    divider_pic_code.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    divider_pic_code.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.edit_sms_code:
                if (hasFocus) {
                    divider_sms_code.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    divider_sms_code.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
        }
    }
}
