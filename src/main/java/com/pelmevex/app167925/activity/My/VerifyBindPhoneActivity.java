/*
 * Verifies the logged-in user's current phone number with an SMS code, then opens
 * BindPhoneActivity. initData builds the views, wires listeners and asks the server whether an
 * image captcha is required. The reply sets picCodeMode, which decides both when the SMS can be
 * sent and when the next button is enabled. A successful send starts a 90-second countdown. While
 * countDownTimer is non-null, updateSendButton ignores every request, so nothing re-enables the
 * send button until the countdown ends. Checking the SMS code opens BindPhoneActivity on success
 * and closes this screen.
 */
package com.pelmevex.app167925.activity.My;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.squareup.okhttp.Request;

public class VerifyBindPhoneActivity extends BaseActivity
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Non-null only while a resend countdown is running. startCountDown sets it and onFinish
     * clears it. updateSendButton checks it to refuse state changes, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    private Toolbar toolbar;

    private VariableStateButton nextButton;

    private Button sendSmsButton;
    private LinearLayout picCodeLayout;
    private LinearLayout changePicLayout;
    private LinearLayout managerLayout;
    private LinearLayout nationalLayout;
    private ImageView picCodeImage;
    private EditText picCodeEdit;
    private EditText smsCodeEdit;
    private TextView phoneText;
    private TextView nationalText;
    private TextView phoneTitleText;
    private View phoneDivider;
    private View nationalDivider;
    private View picCodeDivider;
    private View smsCodeDivider;
    private View line;

    /**
     * Shared by sendSmsCode and checkSmsCode; whichever runs first creates it, and later calls
     * reuse it.
     */
    private ShopApi<BaseResultEntity> smsRequest;
    /**
     * Created once on the first send and reused afterwards; both the success and error callbacks
     * dismiss it.
     */
    private ProgressDialog progressDialog;
    private InputMethodManager inputMethodManager;
    /**
     * Created on the first load and reused when the user taps retry after a failure.
     */
    private AccountApi<VerifyCodeEntiry> verifyCodeRequest;

    private int picCodeMode;   // 图片验证码模式   0:关闭 或者 1:开启

    @Override protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verify_bind_phone);
        // Until the server answers, the captcha counts as off, so updateNextButton needs only the
        // SMS code.
        picCodeMode = 0;
        setSlidrCanBack();


        // initView must run before initListener and before any field below is touched, because it
        // fills every view field.
        initView();
        toolbar.setContentInsetsAbsolute(0, 0);
        initListener();
        // The captcha check is asynchronous; the rest of this method runs before its reply
        // arrives.
        loadVerifyInfo();

        // If there is no user or the phone is empty, tv_phone keeps whatever text the layout gives
        // it.
        UserDataEntity loginUser = UserSession.getInstance().getUserData();
        if (loginUser != null && !TextUtils.isEmpty(loginUser.getPhone())) {
            phoneText.setText(ResourceUtils.formatPhone(loginUser.getPhone()));
        }

        // The country row is shown only when open_national is above zero. The user's own country
        // and code take precedence over the setting's defaults. When the flag is off, only the
        // divider is hidden and the row keeps its layout visibility.
        if (BaseSettingManager.getInstance().loadBaseSetting() != null) {
            BaseSettingDataEntity setting = BaseSettingManager.getInstance().loadBaseSetting();
            if (setting.getOpen_national() > 0) {
                nationalLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                nationalDivider.setVisibility(View.VISIBLE);
                if (loginUser != null && !TextUtils.isEmpty(loginUser.getCountry())) {
                    nationalText.setText(loginUser.getCountry() + "");
                    phoneTitleText.setText(loginUser.getIntelCode() + "");
                }
                else {
                    nationalText.setText(setting.getDefault_national_country() + "");
                    phoneTitleText.setText(setting.getDefault_national_prefix() + "");
                }
            }
            else {
                nationalDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds every view field by id; phoneDivider is looked up here as well.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        nextButton = (VariableStateButton) findViewById(R.id.btn_next);
        sendSmsButton = (Button) findViewById(R.id.btn_send_sms);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        picCodeImage = (ImageView) findViewById(R.id.iv_pic_code);
        picCodeEdit = (EditText) findViewById(R.id.et_pic_code);
        smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
        changePicLayout = (LinearLayout) findViewById(R.id.ll_change_pic);
        managerLayout = (LinearLayout) findViewById(R.id.ll_manager);
        picCodeLayout = (LinearLayout) findViewById(R.id.ll_pic_code);
        nationalLayout = (LinearLayout) findViewById(R.id.ll_national);
        nationalText = (TextView) findViewById(R.id.tv_national);
        phoneTitleText = (TextView) findViewById(R.id.tv_phone_title);
        line = findViewById(R.id.line);
        nationalDivider = findViewById(R.id.divider_national);
        phoneDivider = findViewById(R.id.divider_phone);
        picCodeDivider = findViewById(R.id.divider_pic_code);
        smsCodeDivider = findViewById(R.id.divider_sms_code);
    }

    /**
     * The picture-code field gets its text watcher later, and only when the server turns the
     * captcha on.
     */
    private void initListener() {
        nextButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        changePicLayout.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        picCodeEdit.setOnFocusChangeListener(this);
        smsCodeEdit.setOnFocusChangeListener(this);
        // Touching the toolbar hides the keyboard through hideKeyboardListener.
        toolbar.setOnTouchListener(hideKeyboardListener);
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-evaluates the next button after every edit of the SMS field.
            @Override public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
    }

    /**
     * Shows the loading view and asks whether an image captcha is required. On a network error,
     * the loading view shows the error, and tapping it runs this method again.
     */
    private void loadVerifyInfo() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        if (verifyCodeRequest == null) {
            verifyCodeRequest = new AccountApi<>();
        }
        verifyCodeRequest.checkImageVerifyCodeAllowed(new ApiCallback() {
            @Override public void onSuccess(Object data) {
                handleVerifyInfo((VerifyCodeEntiry) data);
            }

            @Override public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override public void onAfter() {
                super.onAfter();
            }

            @Override public void onError(Request request, Exception e, int id) {
                try {
                    if (loadingView != null) {
                        loadingView.showError(id);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                loadVerifyInfo();
                            }
                        });
                    }
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // A ret of 0 dismisses the loading view and reads the open flag into picCodeMode. Any
            // other ret shows a failure page whose retry reloads. A ret of 0 with null data leaves
            // picCodeMode at 0 and the captcha row visible.
            public void handleVerifyInfo(VerifyCodeEntiry verifyInfo) {
                super.onSuccess(verifyInfo);
                if (verifyInfo.getRet() == 0) {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }
                    if (verifyInfo.getData() != null) {
                        picCodeMode = verifyInfo.getData().getOpen();
                        updateNextButton();
                        // With the captcha on, the first image is loaded and the send button
                        // starts in the grey state 1. A watcher then switches the button between
                        // states 1 and 2 as the captcha text changes. With the captcha off, the
                        // captcha row is simply hidden.
                        if (picCodeMode == 1) {
                            refreshPicCode();
                            updateSendButton(1);
                            picCodeEdit.addTextChangedListener(new TextWatcher() {
                                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override public void afterTextChanged(Editable s) {
                                    updateNextButton();
                                    // The send button turns active (state 2) only at exactly four
                                    // trimmed characters. For example, "ab12 " trims to four
                                    // characters and gives state 2, while "ab1" or "ab123" gives
                                    // state 1.
                                    if (s.toString().trim().length() == 4) {
                                        updateSendButton(2);
                                    }
                                    else {
                                        updateSendButton(1);
                                    }
                                }
                            });
                        }
                        else {
                            picCodeLayout.setVisibility(View.GONE);
                        }
                    }
                }
                else {
                    if (loadingView != null) {
                        loadingView.showFailed(false, verifyInfo.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                loadVerifyInfo();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Reloads the captcha image from ApiUrls.authCode. It runs on start, when the user taps for a
     * new image, and after every send result, so a used captcha is always replaced.
     */
    private void refreshPicCode() {
        ImageLoader.getInstance().displayImage(picCodeImage, ApiUrls.authCode);
    }


    @Override public void onClick(View v) {
        switch (v.getId()) {
            // State 1 still leaves the button clickable, so this check is what actually blocks a
            // send without a captcha. With the captcha off, the possibly empty text is passed
            // through unchanged.
            case R.id.btn_send_sms:
                String picCode = picCodeEdit.getText().toString();
                if (picCodeMode == 1 && StringUtils.isEmpty(picCode)) {
                    Toast.makeText(context, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSmsCode(picCode);

                break;
            case R.id.btn_next:
                // The button should already be disabled when the field is empty; this check guards
                // clicks that get past that.
                String code = smsCodeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkSmsCode(code);
                break;
            case R.id.ll_change_pic:
                refreshPicCode();
                // Clearing the field also fires the captcha watcher, which returns the send button
                // to state 1 unless a countdown is running.
                picCodeEdit.setText("");
                break;
            case R.id.ll_manager:
                // Repeated quick taps are dropped so only one chat screen opens. Nothing happens
                // if the base settings are not loaded.
                if (ResourceUtils.isFastClick()) {
                    return;
                }
                BaseSettingDataEntity setting = BaseSettingManager.getInstance().loadBaseSetting();
                if (setting != null) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("uid", String.valueOf(setting.getAdmin_uid()));
                    intent.putExtra("nickname", setting.getAdmin_username());
                    intent.putExtra("headimagename", setting.getAdmin_icon());
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sends the code with the same constant 4 used by sendSmsCode. On ret 0 it opens
     * BindPhoneActivity and finishes, so Back does not return here. Any other ret does nothing
     * beyond the base callback.
     */
    private void checkSmsCode(String code) {
        if (smsRequest == null) {
            smsRequest = new ShopApi<>();
        }
        smsRequest.verifyMyPhoneCode(4, code, new ApiCallback() {
            @Override public void onSuccess(Object data) {
                onSmsChecked((BaseResultEntity) data);
            }

            public void onSmsChecked(BaseResultEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    startActivity(new Intent(context, BindPhoneActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Shows the progress dialog and requests an SMS, passing the captcha text. On ret 0 it clears
     * the old SMS code, starts the countdown with state 3 and replaces the captcha. On any other
     * ret it replaces the captcha and clears its field so the user must retype it.
     */
    private void sendSmsCode(String picCode) {
        if (smsRequest == null) {
            smsRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        smsRequest.sendMyVerifyCode(4, picCode, new ApiCallback() {
            @Override public void onSuccess(Object data) {
                onSmsSent((BaseResultEntity) data);
            }

            // A network failure only closes the dialog and shows a toast; the send button state is
            // left unchanged.
            @Override public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
                Toast.makeText(context,
                        getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }

            public void onSmsSent(BaseResultEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.getRet() == 0) {
                    smsCodeEdit.setText("");
                    updateSendButton(3);
                    refreshPicCode();
                }
                else {
                    refreshPicCode();
                    picCodeEdit.setText("");
                }
            }
        });
    }

    /**
     * Counts down 90 seconds, ticking every second. The label shows whole seconds left; for
     * example, millisUntilFinished 45300 shows 45.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                sendSmsButton.setText(String.format("%d秒后重获", millisUntilFinished / 1000));
            }

            @Override public void onFinish() {
                // The field must be cleared before calling updateSendButton, because that method
                // ignores every call while the timer is non-null.
                countDownTimer = null;
                updateSendButton(2);
            }
        };
        countDownTimer.start();
    }

    /**
     * State 1 is clickable and grey, state 2 is clickable and blue, and state 3 is unclickable,
     * shows 90 seconds and starts the countdown. Every mode is ignored while a countdown runs, and
     * any other value does nothing.
     */
    private void updateSendButton(int mode) {
        if (countDownTimer == null) {
            switch (mode) {
                case 1:
                    sendSmsButton.setClickable(true);
                    sendSmsButton.setTextColor(getResources().getColor(R.color.color_666666));
                    sendSmsButton.setText("获取验证码");
                    break;
                case 2:
                    sendSmsButton.setClickable(true);
                    sendSmsButton.setTextColor(getResources().getColor(R.color.color_507daf));
                    sendSmsButton.setText("获取验证码");
                    break;
                case 3:
                    sendSmsButton.setClickable(false);
                    sendSmsButton.setTextColor(getResources().getColor(R.color.color_666666));
                    sendSmsButton.setText(String.format("%d秒后重获", 90));
                    startCountDown();
                    break;
            }
        }
    }

    /**
     * Enables the button only when the SMS field is non-empty and either the captcha is off or the
     * trimmed captcha text is non-empty. For example, SMS "1234" with captcha "  " in mode 1 stays
     * disabled. Enabled and clickable are always set together.
     */
    private void updateNextButton() {
        if (TextUtils.isEmpty(smsCodeEdit.getText())) {
            nextButton.setEnabled(false);
            nextButton.setClickable(false);
        }
        else {
            if (picCodeMode == 1) {
                String code = picCodeEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    nextButton.setClickable(true);
                    nextButton.setEnabled(true);
                }
                else {
                    nextButton.setEnabled(false);
                    nextButton.setClickable(false);
                }
            }
            else {
                nextButton.setEnabled(true);
                nextButton.setClickable(true);
            }
        }
    }

    /**
     * Cancelling stops onTick and onFinish from touching views after the activity is gone.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    @Override
    protected void initLayout() {

    }
    @Override public void onBackPressed() {
        finish();
    }

    /**
     * Acts only on ACTION_DOWN and only when a focused view has a window token; the input manager
     * is looked up on first use. Returning false leaves the touch unconsumed, so the toolbar still
     * handles it.
     */
    View.OnTouchListener hideKeyboardListener = new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    //隐藏键盘
                    if (inputMethodManager == null) {
                        inputMethodManager =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return false;
        }
    };

    /**
     * Routes to onBackPressed, which just finishes this screen.
     */
    public void backClick(View v) {
        onBackPressed();
    }

    /**
     * Colours the divider under the captcha or SMS field to show which field has focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_pic_code:
                if (hasFocus) {
                    picCodeDivider.setBackgroundColor(
                            getResources().getColor(R.color.color_divider_selected));
                }
                else {
                    picCodeDivider.setBackgroundColor(
                            getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.et_sms_code:
                if (hasFocus) {
                    smsCodeDivider.setBackgroundColor(
                            getResources().getColor(R.color.color_divider_selected));
                }
                else {
                    smsCodeDivider.setBackgroundColor(
                            getResources().getColor(R.color.color_divider_unselected));
                }
                break;
        }
    }
}
