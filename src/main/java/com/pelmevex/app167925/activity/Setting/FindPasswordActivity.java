/*
 * Lets a user reset the login password with an SMS code and, when the server asks for it, a
 * picture code. On start it asks the server whether the picture code is on and keeps the answer in
 * openFlag. That flag decides whether the picture row is hidden and what the SMS-code button
 * sends. Edits in the inputs re-check whether the submit button is enabled. Submitting validates
 * the inputs and posts the reset; on success it clears the local login and sends the user back to
 * the main tabs to sign in again. After an SMS code is sent, the code button is locked for 90
 * seconds by the CountDownTimer in countDownTimer, which onDestroy cancels.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.login.UserStatusEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.event.StubModelT;
import com.pelmevex.app167925.js.CookieUtil;
import com.pelmevex.app167925.js.system.SystemCookieUtil;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.squareup.okhttp.Request;
import com.umeng.message.UTrack;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = FindPasswordActivity.class.getSimpleName();
    private Toolbar toolbar;
    private LinearLayout llPicCode;
    private LinearLayout llChangePic;
    private EditText etPicCode;
    private EditText etVerifyCode;
    private EditText etPasswordAgain;
    private EditText etPasswordNew;
    private ImageView ivPicCode;
    private Button btnNext;
    private Button btnCode;

    /**
     * A value of 1 turns the picture code on; it is set from the server reply in
     * requestVerifyCode. It stays 0 until a reply with data arrives, and while it is 0 the SMS
     * request sends an empty picture code.
     */
    private int openFlag = 0;
    /**
     * Each request object is created on first use and kept for later calls. accountRequest is
     * shared by sendVerifyCode and submitNewPassword.
     */
    private AccountApi<UserStatusEntity> statusRequest;
    private AccountApi<VerifyCodeEntiry> verifyCodeRequest;
    private ShopApi<BaseResultEntity> accountRequest;
    /**
     * Created on the first submit and reused for later ones.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before findViews, which looks up views inside it.
        setContentView(R.layout.activity_find_password);
        setSlidrCanBack();
        findViews();
        // Must run after findViews(), which assigns toolbar. Otherwise this throws a
        // NullPointerException.
        toolbar.setContentInsetsAbsolute(0, 0);
        bindListeners();
        // The reply to this request decides openFlag and whether the picture row stays visible.
        requestVerifyCode();
    }

    /**
     * This only looks up and stores the views. Every other method relies on
     * these fields being set first.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llPicCode = (LinearLayout) findViewById(R.id.ll_pic_code);
        llChangePic = (LinearLayout) findViewById(R.id.ll_change_pic);
        etPicCode = (EditText) findViewById(R.id.et_pic_code);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        etPasswordNew = (EditText) findViewById(R.id.et_password_new);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        ivPicCode = (ImageView) findViewById(R.id.iv_pic_code);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnCode = (Button) findViewById(R.id.btn_code);
    }

    private void bindListeners() {
        btnNext.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        llChangePic.setOnClickListener(this);
        // The picture-code field also triggers the check, though updateSubmitButton ignores its
        // contents.
        etPicCode.addTextChangedListener(textWatcher);
        etVerifyCode.addTextChangedListener(textWatcher);
        etPasswordNew.addTextChangedListener(textWatcher);
        etPasswordAgain.addTextChangedListener(textWatcher);
        // Touching the toolbar hides the soft keyboard; see touchListener.
        toolbar.setOnTouchListener(touchListener);
    }

    /**
     * Asks the server whether a picture code is required. A network error or a non-zero ret puts
     * the loading view into an error state whose retry calls this method again. Each retry reuses
     * the same verifyCodeRequest.
     */
    private void requestVerifyCode() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        if (verifyCodeRequest == null) {
            verifyCodeRequest = new AccountApi<>();
        }
        verifyCodeRequest.checkImageVerifyCodeAllowed(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((VerifyCodeEntiry) o);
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
            public void onError(Request request, Exception e, int id) {
                // Exceptions from the loading view are printed instead of leaving the error
                // callback.
                try {
                    if (loadingView != null) {
                        loadingView.showError(id);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestVerifyCode();
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void handleResult(VerifyCodeEntiry response) {
                super.onSuccess(response);
                // A non-zero ret is a refusal; the loading view shows it with the ret code and a
                // retry.
                if (response.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailed(false, response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestVerifyCode();
                            }
                        });
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.dismissLoading();
                    }
                    // When data is null, openFlag keeps its earlier value and the picture row is
                    // left as it was.
                    if (response.getData() != null) {
                        openFlag = response.getData().getOpen();
                        // Example: open 1 loads the picture into ivPicCode. Any other value, such
                        // as 0, hides the whole picture-code row.
                        if (openFlag == 1) {
                            loadPicCode();
                        } else {
                            llPicCode.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });
    }

    /**
     * Each call loads ApiUrls.authCode into ivPicCode again. It runs after the start-up check, on
     * the change-picture row and after an SMS code is sent.
     */
    private void loadPicCode() {
        ImageLoader.getInstance().displayImage(ivPicCode, ApiUrls.authCode);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit in the four inputs re-evaluates the submit button.
            updateSubmitButton();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                // With the picture code off, an empty string is sent in its place. With it on, the
                // field must be filled first, and a toast asks for the picture code.
                if (openFlag == 0) {
                    sendVerifyCode("");
                } else {
                    String picCode = etPicCode.getText().toString();
                    if (TextUtils.isEmpty(picCode)) {
                        Toast.makeText(context, "请先填写图形验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendVerifyCode(picCode);
                }
                break;
            case R.id.btn_next:
                // The picture code is read but not required here, so it may reach the server
                // empty.
                String picCode = etPicCode.getText().toString();
                String verifyCode = etVerifyCode.getText().toString();
                // Checks run in this order and stop at the first failure: verify code present,
                // both passwords present, passwords equal, then StringUtils.isValidPassword, whose
                // toast says 6 to 16 characters. Example: "123456" and "123457" pass the first two
                // checks and stop at the equality check.
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String newPassword = etPasswordNew.getText().toString();
                String rePassword = etPasswordAgain.getText().toString();
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(rePassword)) {
                    Toast.makeText(context, "请填写密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newPassword.equals(rePassword)) {
                    Toast.makeText(context, "输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isValidPassword(newPassword)) {
                    Toast.makeText(context, "密码输入在6位到16位之间", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitNewPassword(picCode, verifyCode, newPassword);
                break;
            case R.id.ll_change_pic:
                // The picture is reloaded and the old answer cleared, so the previous entry is not
                // sent with the new image.
                loadPicCode();
                etPicCode.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Posts the reset and shows a progress dialog until a reply arrives. On ret 0 the local login
     * is cleared and a dialog tells the user to log in again. Its OK button opens MainTabActivity
     * with should_login set to true. A non-zero ret or a network error only dismisses the progress
     * dialog, with no message.
     */
    private void submitNewPassword(String picCode, String verifyCode, String newPassword) {
        if (accountRequest == null) {
            accountRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();
        accountRequest.resetPassword(picCode, verifyCode, newPassword, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
            }

            public void handleResult(BaseResultEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.getRet() == 0) {
                    logoutAndClearData();
                    final ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);
                    confirmDialog.setCancelable(false);
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FindPasswordActivity.this, MainTabActivity.class);
                            intent.putExtra("should_login", true);
                            startActivity(intent);
                        }
                    });
                    confirmDialog.showMessage("修改登录密码成功之后,需要重新登录哟~", "确定");
                }
            }
        });
    }

    /**
     * Acts only when the local database holds at least one UserDataEntity row; otherwise nothing
     * is cleared. It removes both cookie stores, drops the push alias and reports the user
     * offline. It then clears the session, the saved login data and the forum list, posts
     * StubModelT on the app bus and clears mTags.
     */
    private void logoutAndClearData() {
        if (new Select().from(UserDataEntity.class).execute().size() > 0) {
            CookieUtil.removeCookie(this);
            SystemCookieUtil.removeCookie(context);

            try {
                // The uid is read here, before clearUserData runs below, so the alias removed is
                // the current user's. Any exception from the push agent is swallowed, and a failed
                // removal only logs its message.
                MyApplication.getInstance().getmPushAgent().deleteAlias(UserSession.getInstance().getUid() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        if (!isSuccess) {
                            if (message != null) {
                                Log.e(TAG, "removeAlias--->" + message);
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }

            // 0 reports the user as offline; the reply is not inspected.
            requestUserStatus(0);

            // 清除用户数据
            UserSession.getInstance().clearUserData();
            BaseSettingManager.getInstance().clearLoginData();
            MyApplication.getInstance().getParentForumsList().clear();

            MyApplication.getBus().post(new StubModelT());
            MyApplication.mTags.clear();
        }
    }

    /**
     * Sends the online flag to the server; the callback only hands the result to the base class.
     */
    private void requestUserStatus(int online) {
        if (statusRequest == null) {
            statusRequest = new AccountApi<>();
        }
        statusRequest.updateStatus(online, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((UserStatusEntity) o);
            }

            public void handleResult(UserStatusEntity response) {
                super.onSuccess(response);
            }
        });
    }

    /**
     * Sends an SMS code, passing 3 as the first argument along with the picture answer, which is
     * empty when the picture code is off. A network error shows a toast. A reply with ret 0 clears
     * the old SMS-code input, locks the button into its 90-second countdown and reloads the
     * picture. Other ret values change nothing here.
     */
    private void sendVerifyCode(String picCode) {
        if (accountRequest == null) {
            accountRequest = new ShopApi<>();
        }
        accountRequest.sendMyVerifyCode(3, picCode, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                    Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }

            public void handleResult(BaseResultEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    etVerifyCode.setText("");
                    setCodeButtonState(3);
                    loadPicCode();
                }
            }
        });
    }

    /**
     * Set while a countdown runs and cleared in onFinish; setCodeButtonState treats a non-null
     * value as a lock.
     */
    private CountDownTimer countDownTimer;

    private void startCountDown() {
        // The countdown runs 90 000 ms in total with a tick every 1 000 ms. Example: at 45 300 ms
        // left the tick shows 45, because the integer division drops the remainder.
        countDownTimer = new CountDownTimer(1000 * 90, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setText(String.format("%dS后重新获取", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared before the state change because setCodeButtonState ignores every call
                // while countDownTimer is non-null. In the other order the button would stay
                // locked.
                countDownTimer = null;
                setCodeButtonState(2);
            }
        };

        countDownTimer.start();
    }

    /**
     * 1 = disabled idle, 2 = enabled, 3 = disabled and start the 90 s countdown. Calls made while
     * a countdown is running change nothing. Unknown states are ignored.
     */
    private void setCodeButtonState(int state) {
        if (countDownTimer == null) {
            switch (state) {
                case 1:
                    btnCode.setBackgroundResource(R.drawable.corner_ddd_hollow);
                    btnCode.setTextColor(getResources().getColor(R.color.color_999999));
                    btnCode.setClickable(false);
                    btnCode.setText(R.string.get_sms_code);
                    break;
                case 2:
                    btnCode.setBackgroundResource(R.drawable.corner_orange_hollow);
                    btnCode.setTextColor(getResources().getColor(R.color.color_ff6633));
                    btnCode.setClickable(true);
                    btnCode.setText(R.string.get_sms_code);
                    break;
                case 3:
                    btnCode.setBackgroundResource(R.drawable.corner_ddd_hollow);
                    btnCode.setTextColor(getResources().getColor(R.color.color_999999));
                    btnCode.setClickable(false);
                    btnCode.setText(String.format("%dS后重新获取", 90));
                    startCountDown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The picture-code field is not part of this check. Example: verify code "1234" with both
     * password fields filled turns the button orange and enables it. Clearing any one of the three
     * greys it and disables it.
     */
    private void updateSubmitButton() {
        if (!TextUtils.isEmpty(etVerifyCode.getText()) && !TextUtils.isEmpty(etPasswordNew.getText())
                && !TextUtils.isEmpty(etPasswordAgain.getText())) {
            btnNext.setBackgroundResource(R.drawable.corner_orange);
            btnNext.setEnabled(true);
        } else {
            btnNext.setBackgroundResource(R.drawable.corner_gray);
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, without calling super.onBackPressed().
        this.finish();
    }

    /**
     * Public with a single View parameter, the shape the layout onClick attribute needs; it
     * behaves like pressing back.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to btnCode after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 按下时隐藏软键盘
     */
    private InputMethodManager inputMethodManager;
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a press starts the hide. Both the focused view and its window token must exist,
            // because the hide call needs that token.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (FindPasswordActivity.this.getCurrentFocus() != null
                        && FindPasswordActivity.this.getCurrentFocus().getWindowToken() != null) {
                    // The manager is fetched once and cached.
                    if (inputMethodManager == null)
                        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(FindPasswordActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            // Returning false leaves the touch unconsumed, so the toolbar still handles it as
            // usual.
            return false;
        }
    };
}
