/*
 * Lets the user set a six-digit payment password after SMS verification. On start it asks the
 * account API whether an image captcha is needed. The answer is stored in payPasswordOpen, which
 * decides whether the captcha row is loaded or hidden and whether the code button insists on
 * captcha text. The code button sends the SMS request through verifyPicCode; on success,
 * setCodeButtonState(3) locks the button behind a 90-second CountDownTimer. The next button
 * validates the fields and submits the encoded password, ending with result code 108 on success,
 * while onResume checks the session for a bound phone and otherwise offers to bind one.
 */
package com.pelmevex.app167925.activity.Setting;

import android.app.ProgressDialog;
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
import com.pelmevex.app167925.activity.My.BindPhoneActivity;
import com.pelmevex.app167925.activity.My.VerifyBindPhoneActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

/**
 * Description：设置支付密码.
 */

public class SetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout picCodeLayout, changePicLayout;
    private EditText picCodeEdit, verifyCodeEdit, newPasswordEdit, confirmPasswordEdit;
    private ImageView picCodeImage;
    private Button nextButton, codeButton;
    private ConfirmDialog bindPhoneDialog;
    private AccountApi<VerifyCodeEntiry> payStatusRequest;
    private ShopApi<BaseResultEntity> resultRequest;

    private ProgressDialog progressDialog;

    private TextView tipsText, changeMobileText;
    private CountDownTimer smsCountDownTimer;

    /**
     * Holds the server's open flag and stays 0 until the status request returns data, so a
     * code-button tap before that sends an empty captcha; 1 loads the captcha image and makes the
     * code button require captcha text.
     */
    private int payPasswordOpen = 0;//是否需要验证图形验证码， 0不需要

    /**
     * One watcher is shared by all four inputs, so every edit re-runs updateNextButtonState; the
     * captcha field triggers it too, though that method does not read it.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    };

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be inflated before findViews, or findViewById would bind null views and
        // the listener setup after it would fail.
        setContentView(R.layout.activity_set_pay_password);
        setSlidrCanBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        setListeners();
        // The status request comes last because its callback touches picCodeLayout and
        // picCodeImage, which are bound above.
        requestPayStatus();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        picCodeLayout = (LinearLayout) findViewById(R.id.ll_pic_code);
        changePicLayout = (LinearLayout) findViewById(R.id.ll_change_pic);
        picCodeEdit = (EditText) findViewById(R.id.et_pic_code);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        newPasswordEdit = (EditText) findViewById(R.id.et_password_new);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_password_again);

        picCodeImage = (ImageView) findViewById(R.id.iv_pic_code);
        nextButton = (Button) findViewById(R.id.btn_next);
        codeButton = (Button) findViewById(R.id.btn_code);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        changeMobileText = (TextView) findViewById(R.id.tv_change_mobile);
    }

    /**
     * Relies on the fields bound by findViews; calling it earlier would hit null views.
     */
    private void setListeners() {
        nextButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        changePicLayout.setOnClickListener(this);
        changeMobileText.setOnClickListener(this);

        picCodeEdit.addTextChangedListener(inputWatcher);
        verifyCodeEdit.addTextChangedListener(inputWatcher);
        newPasswordEdit.addTextChangedListener(inputWatcher);
        confirmPasswordEdit.addTextChangedListener(inputWatcher);

        // Touching the toolbar hides the soft keyboard; see touchListener.
        toolbar.setOnTouchListener(touchListener);
    }

    /**
     * 获取支付密码状态
     */
    private void requestPayStatus() {
        // loadingView may be absent, so every use is null-checked; it covers the screen until the
        // status answer arrives.
        if (loadingView != null) {
            loadingView.showLoading();
        }
        if (payStatusRequest == null) {
            payStatusRequest = new AccountApi<>();
        }
        // onSuccess casts the result to VerifyCodeEntiry and hands it to handleResult. Both
        // network errors and non-zero ret codes put the loading view into a failed state whose tap
        // calls this method again, reusing the lazily created payStatusRequest.
        payStatusRequest.checkImageVerifyCodeAllowed(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((VerifyCodeEntiry) result);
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
            public void onError(Request call, Exception e, int code) {
                // Any exception thrown while showing the error view is printed instead of escaping
                // the callback.
                try {
                    if (loadingView != null) {
                        loadingView.showError(code);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPayStatus();
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void handleResult(VerifyCodeEntiry entity) {
                super.onSuccess(entity);
                // A ret of 0 is the success path: the loading cover is dismissed and the captcha
                // flag is read.
                if (entity.getRet() == 0) {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }
                    // If data is null the cover is still dismissed, but payPasswordOpen keeps its
                    // old value and the captcha row keeps its layout visibility.
                    if (entity.getData() != null) {
                        payPasswordOpen = entity.getData().getOpen();
                        if (payPasswordOpen == 1) {
                            loadPicCode();
                        } else {
                            picCodeLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showFailed(false, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPayStatus();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 加载图形验证码
     */
    private void loadPicCode() {
        // Always loads the same ApiUrls.authCode address, so a new image is shown only when this
        // call is made again, after a change tap or an SMS request.
        ImageLoader.getInstance().loadImage(picCodeImage, ApiUrls.authCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_pic:
                // A new image makes the old typed answer useless, so the field is cleared along
                // with the reload.
                loadPicCode();
                picCodeEdit.setText("");
                break;
            case R.id.btn_code:
                // When no captcha is required, an empty string is passed as the captcha value.
                if (payPasswordOpen == 0) {
                    verifyPicCode("");
                } else {
                    String picCode = picCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(picCode)) {
                        Toast.makeText(context, "请先填写图形验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    verifyPicCode(picCode);
                }

                break;
            case R.id.btn_next:
                // Checks run in this order: SMS code, both passwords filled, passwords equal,
                // length exactly 6. The first check that fails shows a toast and returns; for
                // example "12345" typed twice passes the match check but stops at the length
                // check.
                String verifyCode = verifyCodeEdit.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String newPassword = newPasswordEdit.getText().toString();
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
                    Toast.makeText(context, "请填写密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
                    Toast.makeText(context, "输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (newPassword.length() != 6) {
                    Toast.makeText(context, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                submitPayPassword(verifyCode, newPassword);

                break;
            case R.id.tv_change_mobile:
                // Opens VerifyBindPhoneActivity so the bound number can be changed.
                startActivity(new Intent(context, VerifyBindPhoneActivity.class));
                break;
        }
    }

    /**
     * 设置支付密码
     *
     * @param verifyCode 短信验证码
     * @param password   支付密码
     */
    private void submitPayPassword(String verifyCode, String password) {
        // resultRequest is shared with verifyPicCode and created by whichever of the two runs
        // first.
        if (resultRequest == null) {
            resultRequest = new ShopApi<>();
        }

        // One progress dialog is kept and reused, and its message is set again on each submit.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();
        // Only the password goes through ResourceUtils.encodePassword; the SMS code is sent as
        // typed.
        resultRequest.findPaymentKey(verifyCode, ResourceUtils.encodePassword(password), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseResultEntity) result);
            }

            @Override
            public void onError(Request call, Exception e, int code) {
                // On a network error the dialog closes and the form stays filled for another try,
                // with no message shown.
                progressDialog.dismiss();
            }

            public void handleResult(BaseResultEntity entity) {
                super.onSuccess(entity);
                progressDialog.dismiss();
                // A non-zero ret only closes the dialog; the screen stays open with the input
                // unchanged.
                if (entity.getRet() == 0) {
                    Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                    // Result code 108 tells the calling activity that the password was set before
                    // this screen closes.
                    setResult(108);
                    finish();
                }
            }
        });
    }

    /**
     * 校验图形验证码,获取手机验证码
     *
     * @param picCode 图形验证码
     */
    private void verifyPicCode(String picCode) {
        if (resultRequest == null) {
            resultRequest = new ShopApi<>();
        }
        resultRequest.sendMyVerifyCode(1, picCode, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseResultEntity) result);
            }

            @Override
            public void onError(Request call, Exception e, int code) {
                // Network failures show a generic toast and leave the code button and captcha as
                // they were.
                Toast.makeText(context,
                        getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }

            public void handleResult(BaseResultEntity entity) {
                super.onSuccess(entity);
                // Both branches load a fresh captcha image; only a failure also clears the typed
                // captcha, and only success starts the countdown.
                if (entity.getRet() == 0) {
                    setCodeButtonState(3);
                    loadPicCode();
                } else {
                    loadPicCode();
                    picCodeEdit.setText("");
                }
            }
        });
    }

    /**
     * 获取验证码倒计时
     */
    private void startCountDown() {
        // Runs 90000 ms with 1000 ms ticks; the label shows whole seconds left, so 45500 ms
        // remaining displays as "45S".
        smsCountDownTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText(String.format("%dS后重新获取", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The field must be cleared before setCodeButtonState(2), because that method
                // returns early while a timer is referenced; otherwise the button would stay
                // disabled.
                smsCountDownTimer = null;
                setCodeButtonState(2);
            }
        };
        smsCountDownTimer.start();
    }

    /**
     * State 1 shows a disabled idle button, state 2 a clickable idle button, and state 3 a
     * disabled button plus a new countdown.
     */
    private void setCodeButtonState(int state) {
        // While a countdown runs, every state change is ignored, so a second successful request
        // cannot start a second timer.
        if (smsCountDownTimer != null) {
            return;
        }
        switch (state) {
            case 1:
                codeButton.setBackgroundResource(R.drawable.corner_ddd_hollow);
                codeButton.setTextColor(getResources().getColor(R.color.color_999999));
                codeButton.setClickable(false);
                codeButton.setText(R.string.get_sms_code);
                break;
            case 2:
                codeButton.setBackgroundResource(R.drawable.corner_orange_hollow);
                codeButton.setTextColor(getResources().getColor(R.color.color_ff6633));
                codeButton.setClickable(true);
                codeButton.setText(R.string.get_sms_code);
                break;
            case 3:
                codeButton.setBackgroundResource(R.drawable.corner_ddd_hollow);
                codeButton.setTextColor(getResources().getColor(R.color.color_999999));
                codeButton.setClickable(false);
                // The label shows the full 90 seconds right away, before the timer starts ticking.
                codeButton.setText(String.format("%dS后重新获取", 90));
                startCountDown();
                break;
        }
    }

    /**
     * 控制下一步按钮状态
     */
    private void updateNextButtonState() {
        // Only checks that the fields are non-empty; content rules such as matching and length are
        // enforced in onClick.
        if (TextUtils.isEmpty(verifyCodeEdit.getText()) || TextUtils.isEmpty(newPasswordEdit.getText()) ||
                TextUtils.isEmpty(confirmPasswordEdit.getText())) {
            nextButton.setBackgroundResource(R.drawable.corner_gray);
            nextButton.setEnabled(false);
        } else {
            nextButton.setBackgroundResource(R.drawable.corner_orange);
            nextButton.setEnabled(true);
        }
    }

    /**
     * 收起键盘
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Acts only on the initial press, and only when a focused view with a window token
            // exists to hide the keyboard from.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { // 捕获手指触摸按下动作

                if (getCurrentFocus() != null
                        && getCurrentFocus().getWindowToken() != null) {
                    if (inputMethodManager == null) {
                        // The manager is fetched once and cached in the field declared below.
                        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 管理软键盘的类
                    }
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            // Returning false leaves the touch unconsumed, so the toolbar's own handling still
            // runs.
            return false;
        }
    };
    private InputMethodManager inputMethodManager;

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from BindPhoneActivity checks the session
        // again; with no user data nothing is shown or changed.
        UserDataEntity userDataEntity = UserSession.getInstance().getUserData();
        if (userDataEntity != null) {
            if (!TextUtils.isEmpty(userDataEntity.getPhone())) {
                tipsText.setText("为保障您的支付安全，我们将会发送验证码至您绑定的手机 ".concat(ResourceUtils.formatPhone(userDataEntity.getPhone())));
            } else {
                // The dialog is built once and reused, and its button listeners are attached again
                // on each resume.
                if (bindPhoneDialog == null) {
                    bindPhoneDialog = new ConfirmDialog(context);
                }
                bindPhoneDialog.showInfo("还没有绑定手机号，是否立即去绑定？", "去绑定", "取消");
                bindPhoneDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindPhoneDialog.dismiss();
                        startActivity(new Intent(context, BindPhoneActivity.class));
                    }
                });
                bindPhoneDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindPhoneDialog.dismiss();
                        // Cancelling the bind prompt leaves this screen entirely.
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending timer stops later ticks from touching the button after the
        // activity is gone.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
    }

}
