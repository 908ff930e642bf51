/*
 * Drives a password-recovery screen. The user enters a phone number, may have to type a picture
 * code, asks for an SMS code and submits it. initData binds the views, registers on the app bus
 * for CountryDetailEntity events, wires the listeners, sets up the country prefix and phone length
 * cap, and then asks the server whether a picture code is needed. imageVerifyOpen is set from that
 * reply and is read by the text watchers, updateNextButton, onClick and sendSmsCode. A successful
 * SMS request starts a 90-second countdown on the get-code label. A successful check opens
 * SetNewPasswordActivity with the phone number and closes this screen.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.login.CountryDetailEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.MobileUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;
import com.squareup.okhttp.Request;

/**
 * Serves as the click listener for the close area, the get-code label, the next button and the
 * country name. It is also the focus listener that recolours the divider under each input.
 */
public class FindPasswordByPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.divider_country)
    View dividerCountry;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_next_step)
    VariableStateButton btnNextStep;
    @BindView(R.id.tv_get_message)
    TextView tvGetMessage;
    @BindView(R.id.et_check)
    EditText etCheck;
    @BindView(R.id.imv_check)
    ImageView imvCheck;
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;
    @BindView(R.id.et_check_sms)
    EditText etCheckSms;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.divider_phone)
    View dividerPhone;
    @BindView(R.id.divider_pic_code)
    View dividerPicCode;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;
    @BindView(R.id.icon_check)
    TextView iconCheck;
    @BindView(R.id.divider_sms_code)
    View dividerSmsCode;
    @BindView(R.id.linear_name)
    LinearLayout linearName;
    @BindView(R.id.warningview)
    WarningView warningView;
    /**
     * Non-null only while a countdown runs. setGetMessageState ignores every state change while it
     * is set, and onFinish and onDestroy set it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created on first use and then shared by sendSmsCode and submitSmsCode.
     */
    private AccountApi<SimpleReplyEntity> smsRequest;
    /**
     * Shown just before each SMS send or check request and dismissed in that request's onAfter.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays 0 until the checkImageVerifyCodeAllowed reply arrives. When it is 1, a 4-character picture code is
     * needed before an SMS can be requested or the next step enabled.
     */
    private int imageVerifyOpen = 0;
    /**
     * A fresh instance is made on every call to isAllowOpenImageVerify, including retries started
     * from the loading view.
     */
    private AccountApi<VerifyCodeEntiry> verifyCodeRequest;

    @Override
    protected void initData(Bundle state) {
        // The layout must be inflated before ButterKnife.bind, which looks up each @BindView id in
        // it.
        setContentView(R.layout.activity_find_password_by_phone);
        ButterKnife.bind(this);
        // Lets onEvent receive CountryDetailEntity events. onDestroy unregisters.
        MyApplication.getBus().register(this);
        setSlidrCanBack();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initListeners();
        initView();
        initCountry();
        // Runs last because its reply hides or shows rlCheck and dismisses the loading view set up
        // in initView.
        isAllowOpenImageVerify();
    }

    /**
     * Leaves the next button unclickable until updateNextButton allows it and puts the get-code
     * label in its normal state. It also prepares the progress dialog and makes a tap on the
     * loading view's failed state repeat the picture-code check.
     */
    private void initView() {
        btnNextStep.setClickable(false);
        ResourceUtils.getString(R.string.has_qq);
        ResourceUtils.getString(R.string.has_weixin);
        ResourceUtils.getString(R.string.has_weibo);
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在获取验证码...");
        setGetMessageState(REGISTER_STATE_NORMAL);
        // progressDialog is reassigned here, so this second dialog is the one that sendSmsCode and
        // submitSmsCode show.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("验证中...");


        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAllowOpenImageVerify();
            }
        });
    }

    /**
     * Reads the cached base settings. When open_national is 1, the country row shows the default
     * country, tvPhone shows the default prefix and tapping the country name opens the picker.
     * Otherwise the row is hidden, tvPhone shows a plain label and the phone field is capped at 11
     * characters.
     */
    private void initCountry() {
        BaseSettingDataEntity baseSettingDataEntity = BaseSettingManager.getInstance().loadBaseSetting();
        if (baseSettingDataEntity.getOpen_national() == 1) {
            //  如果是开启国际短信 则显示国家名
            rlCountry.setVisibility(View.VISIBLE);
            dividerCountry.setVisibility(View.VISIBLE);
            tvCountryName.setText(baseSettingDataEntity.getDefault_national_country());
            tvPhone.setText(baseSettingDataEntity.getDefault_national_prefix());
            tvCountryName.setOnClickListener(this);

            //设置号码的长度
            InputFilter[] filter = new InputFilter[1];
            // The maximum digit count follows the default prefix here. Picking another country in
            // onEvent sets it again for the new prefix.
            filter[0] = new InputFilter.LengthFilter(MobileUtils.getPhoneLength(baseSettingDataEntity
                    .getDefault_national_prefix()));
            etPhone.setFilters(filter);
        } else {
            rlCountry.setVisibility(View.GONE);
            dividerCountry.setVisibility(View.GONE);
            tvPhone.setText(ResourceUtils.getText(R.string.login_sms_account));
            //设置号码的长度
            InputFilter[] filter = new InputFilter[1];
            // 11 matches the length check that sendSmsCode and submitSmsCode apply when
            // international SMS is off.
            filter[0] = new InputFilter.LengthFilter(11);
            etPhone.setFilters(filter);
        }
    }

    /**
     * Receives a picked country through the bus. It updates the country name and the prefix shown
     * in tvPhone, then re-caps the phone field to the length for that prefix. A null event is
     * ignored.
     */
    public void onEvent(CountryDetailEntity countryDetail) {
        if (countryDetail != null) {
            tvCountryName.setText(countryDetail.getCountry());
            String phoneNum = countryDetail.getMobile_prefix();
            tvPhone.setText(phoneNum);
            InputFilter[] filter = new InputFilter[1];
            filter[0] = new InputFilter.LengthFilter(MobileUtils.getPhoneLength(phoneNum));
            etPhone.setFilters(filter);
        }
    }

    /**
     * Shows the loading view and asks the server whether a picture code is needed.
     * handleVerifyCode applies the reply. onError shows the failed state, and tapping that state
     * calls this method again through the listener set in initView.
     */
    public void isAllowOpenImageVerify() {
        verifyCodeRequest = new AccountApi<>();
        loadingView.showLoading();
        verifyCodeRequest.checkImageVerifyCodeAllowed(new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleVerifyCode((VerifyCodeEntiry) model);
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
            public void onError(Request request, Exception e, int errorCode) {
                loadingView.showFailed(9999);
            }

            // Sets imageVerifyOpen from the reply. When it is 1, the picture is loaded and tapping
            // it fetches a new one. If reading the reply throws, the exception is printed and the
            // loading view shows the failed state so the check can be repeated.
            public void handleVerifyCode(final VerifyCodeEntiry model) {
                super.onSuccess(model);

                try {
                    // getData is read inside the try, so a reply without data ends in the catch
                    // and the failed state rather than a crash.
                    imageVerifyOpen = model.getData().getOpen();
                    if (imageVerifyOpen == 1) {
                        rlCheck.setVisibility(View.VISIBLE);
                        imvCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshPicCode();
                            }
                        });
                        // Loads the first picture at once. refreshPicCode also clears etCheck, so
                        // a code typed for an older picture is dropped.
                        refreshPicCode();
                    } else {
                        rlCheck.setVisibility(View.GONE);
                    }
                    // 清空页面提示信息视图
                    loadingView.dismissLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.showFailed(9999);
                }
            }
        });


    }

    /**
     * Clearing etCheck fires its watcher. While a picture code is required, that makes the next
     * button unclickable until four characters are typed again. The image is then reloaded from
     * ApiUrls.authCode.
     */
    private void refreshPicCode() {
        etCheck.setText("");
        ImageLoader.getInstance().loadImage(imvCheck, ApiUrls.authCode);
    }

    /**
     * Each of the three text watchers ends in updateNextButton, so every edit re-checks the next
     * button. The phone and picture-code watchers also set the label state, which has no effect
     * during a countdown.
     */
    private void initListeners() {
        rlFinish.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        tvGetMessage.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no picture code required, an empty phone gives NORMAL and any text gives
                // DIABLE. With one required, DIABLE also needs exactly 4 characters in etCheck;
                // for example, phone text plus "ab1" still gives NORMAL.
                if (imageVerifyOpen == 0) {
                    if (StringUtils.isEmpty(editable.toString())) {
                        setGetMessageState(REGISTER_STATE_NORMAL);
                    } else {
                        setGetMessageState(REGISTER_STATE_DIABLE);
                    }
                } else {
                    if (StringUtils.isEmpty(editable.toString())
                            || etCheck.getText().toString().length() != 4) {
                        setGetMessageState(REGISTER_STATE_NORMAL);
                    } else {
                        setGetMessageState(REGISTER_STATE_DIABLE);
                    }
                }
                updateNextButton();
            }
        });

        etCheck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() == 4
                        && !StringUtils.isEmpty(etPhone.getText().toString())) {
                    setGetMessageState(REGISTER_STATE_DIABLE);
                } else {
                    setGetMessageState(REGISTER_STATE_NORMAL);
                }
                updateNextButton();
            }
        });

        etCheckSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateNextButton();
            }
        });

        // All three fields share onFocusChange, which picks the divider to recolour by view id.
        etPhone.setOnFocusChangeListener(this);

        etCheck.setOnFocusChangeListener(this);

        etCheckSms.setOnFocusChangeListener(this);
    }


    /**
     * States for setGetMessageState. NORMAL and DIABLE both leave the label clickable with the
     * get-code text, while COUNT_DOWN locks it and starts the timer.
     */
    final int REGISTER_STATE_NORMAL = 1;
    final int REGISTER_STATE_DIABLE = 2;
    final int REGISTER_STATE_COUNT_DOWN = 3;

    /**
     * Does nothing while countDownTimer is set, so edits cannot unlock the label in mid-countdown.
     * COUNT_DOWN shows the 90-second text and starts the timer, and on finish the timer clears
     * itself and sets DIABLE.
     */
    private void setGetMessageState(int state) {
        if (countDownTimer == null) {
            switch (state) {
                case REGISTER_STATE_NORMAL:
                    tvGetMessage.setClickable(true);
                    tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                    tvGetMessage.setText(R.string.get_sms_code);
                    break;
                case REGISTER_STATE_DIABLE:
                    tvGetMessage.setClickable(true);
                    tvGetMessage.setTextColor(Color.parseColor("#507DAF"));
                    tvGetMessage.setText(R.string.get_sms_code);
                    break;
                case REGISTER_STATE_COUNT_DOWN:
                    tvGetMessage.setClickable(false);
                    tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                    tvGetMessage.setText("90秒后重获");
                    startCountDown();
                    break;
                default:
                    break;
            }
        }
    }

    private void startCountDown() {
        // Runs for 90 000 ms with 1000 ms ticks. onTick shows whole seconds by integer division;
        // for example, 45 500 ms left shows 45.
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetMessage.setText((millisUntilFinished / 1000) + "秒后重获");
            }

            @Override
            public void onFinish() {
                // Must be cleared before the call below, because setGetMessageState ignores every
                // call while the field is non-null.
                countDownTimer = null;
                setGetMessageState(REGISTER_STATE_DIABLE);
            }
        };
        countDownTimer.start();
    }


    /**
     * Changes only clickability. With a picture code required, a filled phone, SMS code "1234" and
     * picture code "ab1" leave the button unclickable; typing a fourth picture character makes it
     * clickable.
     */
    private void updateNextButton() {
        String phoneNum = "" + etPhone.getText().toString();
        String picCode = "" + etCheck.getText().toString();
        String smsCode = "" + etCheckSms.getText().toString();
        if (imageVerifyOpen == 0) {
            if (StringUtils.isEmpty(phoneNum)
                    || StringUtils.isEmpty(smsCode)) {
                btnNextStep.setClickable(false);
            } else {
                btnNextStep.setClickable(true);
            }
        } else {
            if (StringUtils.isEmpty(phoneNum)
                    || StringUtils.isEmpty(smsCode)
                    || picCode.length() != 4) {
                btnNextStep.setClickable(false);
            } else {
                btnNextStep.setClickable(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_get_message:
                // Only empty fields are rejected here. sendSmsCode checks the phone length.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (imageVerifyOpen == 1) {
                    if (StringUtils.isEmpty(etCheck.getText().toString())) {
                        Toast.makeText(context, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                sendSmsCode();
                break;
            // submitSmsCode validates the phone number and SMS code again on its own.
            case R.id.btn_next_step:
                submitSmsCode();
                break;
            case R.id.tv_country_name:
                Intent intent = new Intent(this, SelectCountryActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and validates the phone number and reads the picture code when one is required. It
     * then clears the SMS field, shows the dialog and requests a code, passing 5 as the first
     * argument. With international SMS on, the number is the prefix text and the trimmed digits
     * joined by one space; otherwise it is the trimmed digits alone, which must be 11 long.
     */
    private void sendSmsCode() {
        String nationPhone = tvPhone.getText().toString();
        String phoneNumber = "";
        if (BaseSettingManager.getInstance().getOpenNational() == 1) {
            phoneNumber = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
            //匹配手机号长度是否符合全球通规则
            boolean status = MobileUtils.isPhoneLengthValid(nationPhone, etPhone.getText().toString().length());
            if (!status) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        } else {
            phoneNumber = etPhone.getText().toString().trim();
            // An empty number passes this check, but onClick has already stopped an empty phone
            // before calling here.
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() != 11) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        }

        String imgVerifyCode = null;
        if (imageVerifyOpen == 1) {
            imgVerifyCode = etCheck.getText().toString();

            if (StringUtils.isEmpty(imgVerifyCode)) {
                warningView.showWarning(getResources().getString(R.string.check_verify_code));
                return;
            }
        }


        if (smsRequest == null) {
            smsRequest = new AccountApi<>();
        }
        // Clearing the SMS field also makes the next button unclickable through its watcher.
        etCheckSms.setText("");
        progressDialog.show();
        smsRequest.sendVerifyCode(5, phoneNumber,
                imgVerifyCode, new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleReply((SimpleReplyEntity) model);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Request request, Exception e, int errorCode) {
                        super.onError(request, e, errorCode);
                        Toast.makeText(context, "" + context.getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                        // A failed request reloads the picture, which also empties etCheck.
                        refreshPicCode();
                    }

                    public void handleReply(SimpleReplyEntity reply) {
                        super.onSuccess(reply);
                        try {
                            // ret 0 starts the countdown. Any other ret reloads the picture and
                            // empties etCheck, so a new picture code must be typed.
                            if (reply.getRet() == 0) {
                                setGetMessageState(REGISTER_STATE_COUNT_DOWN);
                            } else {
                                refreshPicCode();
                                etCheck.setText("");
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rebuilds and validates the phone number the same way sendSmsCode does and stops silently on
     * an empty SMS code. It then asks the server to check the code, passing an empty third
     * argument. On ret 0 it opens SetNewPasswordActivity with the number, in the same joined form,
     * under the "phone" extra and finishes this screen; on any other ret the user stays here.
     */
    private void submitSmsCode() {
        BaseSettingDataEntity baseSettingDataEntity = BaseSettingManager.getInstance().loadBaseSetting();
        String phoneNumber = "";
        if (BaseSettingManager.getInstance().getOpenNational() == 1) {
            phoneNumber = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
            //匹配手机号长度是否符合全球通规则
            boolean status = MobileUtils.isPhoneLengthValid(tvPhone.getText().toString(), etPhone.getText().toString().length());
            if (!status) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        } else {
            phoneNumber = etPhone.getText().toString().trim();
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() != 11) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        }
        final String smsCode = etCheckSms.getText().toString().trim();

        if (StringUtils.isEmpty(smsCode)) {
            return;
        }
        progressDialog.show();
        if (smsRequest == null) {
            smsRequest = new AccountApi<>();
        }
        // A final copy so the callback can pass the number on.
        final String phoneValue = phoneNumber;
        smsRequest.checkVerifyCode(phoneNumber, smsCode, "", new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleReply((SimpleReplyEntity) model);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            public void handleReply(SimpleReplyEntity reply) {
                super.onSuccess(reply);
                if (reply.getRet() == 0) {
                    Intent intent = new Intent(context, SetNewPasswordActivity.class);
                    intent.putExtra("phone", phoneValue);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
            }
        });
    }

    @Override
    protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    /**
     * Cancelling stops ticks from reaching a destroyed screen. Unregistering matches the register
     * call in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        MyApplication.getBus().unregister(this);
    }

    /**
     * Back closes the screen through finish, the same way the rl_finish tap does.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Colours the divider under the field that gains focus as selected and sets it back to
     * unselected when focus leaves. Views with other ids are ignored.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_phone:
                if (hasFocus)
                    dividerPhone.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                else
                    dividerPhone.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                break;
            case R.id.et_check:
                if (hasFocus)
                    dividerPicCode.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                else
                    dividerPicCode.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                break;
            case R.id.et_check_sms:
                if (hasFocus)
                    dividerSmsCode.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                else
                    dividerSmsCode.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                break;
        }
    }
}
