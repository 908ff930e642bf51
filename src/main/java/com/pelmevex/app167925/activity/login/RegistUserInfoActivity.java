/*
 * Drives the second registration step, where the user picks a username, password and gender, may
 * type an image verification code, and the form is sent to the account API. initData binds the
 * views, makes female the default gender, builds the API helpers and listeners, then reads the
 * cached base settings to decide whether the code row and the terms row show. When they show,
 * loadVerifyCode asks the server whether the code is required. The next button runs validateForm,
 * which calls registerUser only when every local check passes; the trimmed username and password
 * wait in fields between those calls. A 0 reply with user data logs the new account in and opens
 * RegistUploadAvatarActivity, while a 10004 reply posts VerifyCodeExpiredEvent and closes the
 * screen.
 */
package com.pelmevex.app167925.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.event.VerifyCodeExpiredEvent;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.WarningView;
import com.pelmevex.app167925.wedgit.CashResultDialog;
import com.squareup.okhttp.Request;

/**
 * Implements the focus listener so that the focus wrappers of both edit fields can forward to
 * onFocusChange for the checks that run when a field loses focus.
 */
public class RegistUserInfoActivity extends BaseActivity implements View.OnFocusChangeListener {


    @BindView(R.id.username)
    EditText mUsernameEditText;
    @BindView(R.id.password)
    EditText mPasswordEditText;

    @BindView(R.id.warningview)
    WarningView mWarningView;

    @BindView(R.id.icon_regist_male)
    ImageView icon_regist_male;
    @BindView(R.id.icon_regist_female)
    ImageView icon_regist_female;
    @BindView(R.id.tv_female_label)
    TextView tv_female_label;
    @BindView(R.id.tv_male_label)
    TextView tv_male_label;
    @BindView(R.id.rl_check)
    RelativeLayout rl_check;
    @BindView(R.id.imv_check)
    ImageView imv_check;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_check)
    EditText et_check;
    @BindView(R.id.v_username_divider)
    View v_username_divider;
    @BindView(R.id.v_password_divider)
    View v_password_divider;
    @BindView(R.id.v_check_divider)
    View v_check_divider;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.ll_tiaokuan)
    LinearLayout ll_tiaokuan;

    /**
     * Each call type has its own request object, typed to the reply entity its callback parses.
     * initView creates them, so they are null until initData has run.
     */
    private AccountApi<SimpleReplyEntity> usernameCheckRequest;
    private AccountApi<UsersEntity> registerRequest;
    private AccountApi<VerifyCodeEntiry> verifyCodeRequest;
    private ProgressDialog progressDialog;

    /**
     * validateForm stores the trimmed values here, and registerUser and the login-saving success
     * callback read them later.
     */
    private String username;
    private String password;

    private boolean isMaleSelected = false;
    private boolean isFemaleSelected = false;
    private boolean regEnabled = true;
    /**
     * Phone number handed over by the previous step under regist_key_phone_number, or empty when
     * the intent has no extras.
     */
    private String phoneNumber;
    /**
     * Copy of the base setting open_phone_reg. The value 1 hides the verification code and terms
     * rows and skips the code-required request.
     */
    private int openPhoneReg;

    /**
     * 1 means male and 2 means female, as choseGender sets them. The value is sent with the
     * register call and passed on to the avatar screen.
     */
    private int gender = 2;
    /**
     * handleVerifyCode sets this from the server reply, and 1 means the image code row is shown.
     */
    private int openCheck = 0; // 默认不开启验证码

    @Override
    protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    /**
     * The gender cases apply only while ButterKnife's listeners are in place. setListeners
     * later sets plain listeners on the same four views, and those make the same choseGender
     * calls.
     */
    @OnClick({R.id.icon_regist_male, R.id.icon_regist_female, R.id.tv_female_label, R.id.tv_male_label,
            R.id.btn_next, R.id.rl_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_regist_female:
            case R.id.tv_female_label:
                choseGender(2);
                break;
            case R.id.icon_regist_male:
            case R.id.tv_male_label:
                choseGender(1);
                break;
            case R.id.btn_next:
                validateForm();
                break;
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_fill_info);
        ButterKnife.bind(this);
        // The activity is pushed here and again in every onResume, and onDestroy removes it from
        // the stack.
        ActivityStack.getInstance().push(this);
        setSlidrCanBack();
        // choseGender must run after ButterKnife.bind because it changes the bound icons and
        // labels. Calling it here makes female the default, so one gender flag is set before any
        // tap.
        choseGender(2);

        initView();
        setListeners();
        // With no cached setting neither branch runs, so the code and terms rows keep their layout
        // visibility and the code-required request is not made.
        BaseSettingDataEntity baseSettingDataEntity = BaseSettingManager.getInstance().loadBaseSetting();
        if (baseSettingDataEntity != null) {
            openPhoneReg = baseSettingDataEntity.getOpen_phone_reg();
            if (openPhoneReg == 1) {
                rl_check.setVisibility(View.GONE);
                ll_tiaokuan.setVisibility(View.GONE);
            } else {
                rl_check.setVisibility(View.VISIBLE);
                ll_tiaokuan.setVisibility(View.VISIBLE);
                //请求是否需要验证码
                loadVerifyCode();
            }
        }
    }

    private void initView() {
        usernameCheckRequest = new AccountApi<>();
        registerRequest = new AccountApi<>();
        verifyCodeRequest = new AccountApi<>();
        tv_service.setText(getResources().getString(R.string.term_of_service));
        try {
            // getExtras() returns null when the intent carries no extras, which makes this call
            // throw. The catch turns that failure, or any other, into an empty phone number.
            phoneNumber = getIntent().getExtras().getString("regist_key_phone_number", "");
        } catch (Exception e) {
            phoneNumber = "";
        }
        // Built once here and shown by the register request's onBefore. The success and error
        // handlers dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.registering));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void setListeners() {

        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("ischeck", false);
                bundle.putBoolean("webview_from_mianze_notice", true);
                // Opens the terms page bundled in the app assets and passes the two flags in the
                // bundle to the web screen.
                IntentNavigator.openWebUrl(context, "file:///android_asset/mianzeshenming.html", bundle);
            }
        });

        // A view keeps only one focus listener, so the wrappers set further down replace these
        // two. Those wrappers still call onFocusChange first.
        mUsernameEditText.setOnFocusChangeListener(this);
        mPasswordEditText.setOnFocusChangeListener(this);

        // These plain listeners replace the DebouncingOnClickListener ones on the same views, so
        // quick repeated taps on the gender icons and labels are not filtered.
        icon_regist_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistUserInfoActivity.this.choseGender(2);
            }
        });

        icon_regist_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistUserInfoActivity.this.choseGender(1);
            }
        });

        tv_male_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistUserInfoActivity.this.choseGender(1);
            }
        });
        tv_female_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistUserInfoActivity.this.choseGender(2);
            }
        });

        mUsernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mUsernameEditText.getText().toString();
            }
        });

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPasswordEditText.getText().toString();
            }
        });


        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Forwards first so that leaving the field still triggers the username check, then
                // recolors the divider under the field to show focus.
                RegistUserInfoActivity.this.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                RegistUserInfoActivity.this.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        // The code field only recolors its divider. onFocusChange has no case for its id, so
        // leaving it runs no check.
        et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
    }

    private void loadVerifyCode() {
        // Covers the screen until handleVerifyCode or onError replaces it. A failed load sets a
        // tap action that repeats this whole request.
        loadingView.showLoading(); //显示 loading 布局
        verifyCodeRequest.checkImageVerifyCodeAllowed(new ApiCallback<VerifyCodeEntiry>() {
            @Override
            public void onSuccess(VerifyCodeEntiry response) {
                super.onSuccess(response);
                handleVerifyCode(response);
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
                try {
                    if (loadingView != null) {
                        loadingView.showFailed(errorCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadVerifyCode();
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // getData() is read without a null check, and any exception is caught below. In that
            // case the loading layout is still dismissed and rl_check keeps the visibility that
            // initData gave it.
            public void handleVerifyCode(VerifyCodeEntiry response) {
                try {
                    openCheck = response.getData().getOpen();
                    if (openCheck == 1) {  // 显示验证码
                        rl_check.setVisibility(View.VISIBLE);
                        // Tapping the image fetches a new one, and showCheckTip also runs at once
                        // to load the first image.
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCheckTip();
                            }
                        });
                        showCheckTip();
                    } else {   // 隐藏验证码
                        rl_check.setVisibility(View.GONE);
                    }
                    loadingView.dismissLoading(); //隐藏 loading 布局
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.dismissLoading();
                }
            }
        });
    }

    /**
     * Loads the image from the fixed ApiUrls.authCode address into imv_check. It runs when the row
     * first shows, on each tap of the image, and after a rejected registration.
     */
    private void showCheckTip() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(imv_check, ApiUrls.authCode);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one warning: empty
     * username, a username rejected by isValidUsername, empty password, no gender, fewer than 6
     * characters, more than 16, then only digits or only letters. Both values are trimmed first,
     * so " ab12cd " is checked as the 6-character ab12cd and passes. Any exception is printed and
     * nothing is sent.
     */
    private void validateForm() {
        try {
            username = mUsernameEditText.getText().toString().trim();
            password = mPasswordEditText.getText().toString().trim();
            if (StringUtils.isEmpty(username)) {
                mWarningView.showWarning(getResources().getString(R.string.input_username_empty));
            } else {
                if (!StringUtils.isValidUsername(username)) {
                    mWarningView.showWarning(getString(R.string.warn_name));
                } else if (StringUtils.isEmpty(password)) {
                    mWarningView.showWarning(getResources().getString(R.string.input_password));
                } else if (isFemaleSelected == false && isMaleSelected == false) {
                    mWarningView.showWarning(getString(R.string.warn_regist_select_gender));
                } else {
                    if (password.length() < 6) {
                        mWarningView.showWarning(getResources().getString(R.string.password_min));
                        return;
                    }
                    if (password.length() > 16) {
                        mWarningView.showWarning(getResources().getString(R.string.password_max));
                        return;
                    }
                    // For example, 123456 fails on the digit pattern and abcdef on the letter
                    // pattern, while abc123 and abc_de pass. The empty match of [0-9]* cannot
                    // happen here because an empty password was rejected above.
                    if (password.matches("[0-9]*") || password.matches("[a-zA-Z]+")) {
                        mWarningView.showWarning(getResources().getString(R.string.password_style_msg));
                        return;
                    }
                    // Reached only after every check passes. registerUser reads the username and
                    // password fields set at the top of this method.
                    registerUser();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs only when a field loses focus. The username gets a local check and then a server check,
     * the password gets only a local check, and other views are ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.username:
                    checkUsername();
                    break;
                case R.id.password:
                    checkPassword();
                    break;
            }
        }
    }

    private void registerUser() {
        // The code is sent as typed, even when its row is hidden.
        String code = et_check.getText().toString();
        registerRequest.register(0, "", "", username, password, phoneNumber, gender, "", code, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(final UsersEntity response) {
                super.onSuccess(response);
                handleRegisterSuccess(response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The spinner shows and the form is disabled so the next button cannot send again
                // while the request runs.
                progressDialog.show();
                setFormEnabled(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // On a failed request the spinner goes away and the form is enabled again so the user
            // can retry.
            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    setFormEnabled(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Dismisses the spinner, then branches on the reply's ret code. 0 logs in and moves
            // on, 10004 ends the flow because the phone code has expired, and any other code
            // refreshes the image code so the user can try again.
            public void handleRegisterSuccess(final UsersEntity response) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int code = response.getRet();
                switch (code) {
                    case 0: {
                        // A 0 reply with no user data counts as a failure, and the form is enabled
                        // so the user can submit again.
                        if (response.getData() == null) {
                            Toast.makeText(context, "注册失败...", Toast.LENGTH_SHORT).show();
                            setFormEnabled(true);
                            return;
                        }
                        // Any existing session is logged out first. Both outcomes of the logout do
                        // the same save, login and navigation, so the new account is entered
                        // whether or not the logout succeeds.
                        if (UserSession.getInstance().isLoggedIn()) {
                            LoginManager.logout(context, new LoginManager.AccountCallback() {
                                @Override
                                public void onSuccess() {
                                    LoginManager.savePasswordLogin(response.getData(), password);
                                    LoginManager.onLoginSuccess(context, response);
                                    Intent intent = new Intent(context, RegistUploadAvatarActivity.class);
                                    intent.putExtra("regist_key_gender", gender);
                                    startActivity(intent);
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFailure(String message) {
                                    LoginManager.savePasswordLogin(response.getData(), password);
                                    LoginManager.onLoginSuccess(context, response);
                                    Intent intent = new Intent(context, RegistUploadAvatarActivity.class);
                                    intent.putExtra("regist_key_gender", gender);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Saves the new account with the trimmed password from validateForm,
                            // then passes the gender on to the avatar step. The form stays
                            // disabled on this path.
                            LoginManager.savePasswordLogin(response.getData(), password);
                            LoginManager.onLoginSuccess(context, response);
                            Intent intent = new Intent(context, RegistUploadAvatarActivity.class);
                            intent.putExtra("regist_key_gender", gender);
                            startActivity(intent);
                        }
                        break;
                    }

                    case 10004: {
                        // The confirm button posts VerifyCodeExpiredEvent on the app bus and then
                        // closes this screen. The form stays disabled until then.
                        final CashResultDialog mCashResultDialog = new CashResultDialog(context);
                        mCashResultDialog.showInfo("", "验证码已失效，请返回重新获取", "返回去获取");
                        mCashResultDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCashResultDialog.dismiss();
                                MyApplication.getBus().post(new VerifyCodeExpiredEvent());
                                finish();
                            }
                        });
                        break;
                    }
                    default: {
                        // Any other ret code loads a new code image, clears the typed code that
                        // belonged to the old image, and enables the form. No warning is shown
                        // here.
                        showCheckTip();
                        et_check.setText("");
                        setFormEnabled(true);
                    }
                    break;
                }

            }
        });
    }

    /**
     * Empty names are skipped. A name that fails isValidUsername gets the local warning and no
     * request is made; otherwise the server is asked, and any non-zero ret shows the server's
     * text.
     */
    private void checkUsername() {
        String name = mUsernameEditText.getText().toString().trim();
        if (!StringUtils.isEmpty(name)) {
            if (StringUtils.isValidUsername(name)) {
                usernameCheckRequest.checkUsername(name, new ApiCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity response) {
                        super.onSuccess(response);
                        handleUsernameCheck(response);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    public void handleUsernameCheck(SimpleReplyEntity response) {
                        int status = response.getRet();
                        if (status != 0) {
                            mWarningView.showWarning(response.getText());
                        }
                    }
                });
            } else {
                mWarningView.showWarning(getString(R.string.warn_name));
            }
        }
    }

    /**
     * A local check only. An empty password is left for validateForm to report.
     */
    private void checkPassword() {
        String password = mPasswordEditText.getText().toString().trim();
        if (!StringUtils.isEmpty(password) && !StringUtils.isValidPassword(password)) {
            mWarningView.showWarning(getString(R.string.warn_password));
        }
    }

    /**
     * Sets the gender, both selection flags, the icon backgrounds and the label colors together. A
     * pos other than 1 or 2 sets gender but leaves the flags and visuals unchanged.
     */
    public void choseGender(int pos) {

        this.gender = pos;
        switch (pos) {
            case 2:
                isFemaleSelected = true;
                isMaleSelected = false;
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_selected);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_female_selected));
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                break;

            case 1:
                isMaleSelected = true;
                isFemaleSelected = false;
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_selected);
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_male_selected));
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                break;
        }
    }

    /**
     * Turns the fields and buttons off and on around a register request. The gender labels and the
     * code field are not in this list, so they stay usable.
     */
    private void setFormEnabled(boolean enabled) {
        mUsernameEditText.setEnabled(enabled);
        mPasswordEditText.setEnabled(enabled);
        icon_regist_female.setEnabled(enabled);
        icon_regist_male.setEnabled(enabled);
        tv_service.setEnabled(enabled);
        btn_next.setEnabled(enabled);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that initData and onResume pushed onto ActivityStack.
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().push(this);
    }


}
