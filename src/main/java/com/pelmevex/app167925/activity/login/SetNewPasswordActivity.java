/*
 * Lets the user set a new password for the phone number passed in the intent extra "phone". The
 * submit button stays unclickable until the trimmed first password has at least six characters. On
 * submit, style, length and match checks run before findPassword is called, with a spinner dialog
 * showing. A ret of 0 updates the stored UserLoginEntity password, found by the session uid when
 * logged in or by phone otherwise, then opens PswUpdateSuccessActivity.
 */
package com.pelmevex.app167925.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.login.UserLoginEntity;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;
import com.squareup.okhttp.Request;

/**
 * 设置新密码
 */
public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_confirm_password)
    TextView tvConfirmPassword;
    @BindView(R.id.btn_set_password)
    VariableStateButton btnSetPassword;
    @BindView(R.id.divider_password)
    View dividerPassword;
    @BindView(R.id.divider_confirm_password)
    View dividerConfirmPassword;
    @BindView(R.id.warningview)
    WarningView warningview;

    /**
     * Used only for findPassword, whose results arrive as BaseResultEntity.
     */
    AccountApi<BaseResultEntity> passwordApi;
    /**
     * Null when the launching intent lacks the extra; it is sent with the request and used for the
     * database lookup when no user is logged in.
     */
    private String phone;
    /**
     * Shown just before the request and dismissed in onAfter.
     */
    private ProgressDialog progressDialog;

    /**
     * Left empty, so this screen keeps the base status bar setup.
     */
    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_new_password);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        passwordApi = new AccountApi<>();
        phone = getIntent().getStringExtra("phone");
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("设置中...");
        initView();
        // Starts unclickable because both fields are empty; the text watchers turn it on once the
        // rule is met.
        btnSetPassword.setClickable(false);
    }


    private void initView() {
        rlFinish.setOnClickListener(this);
        btnSetPassword.setOnClickListener(this);
        etPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void afterTextChanged(Editable editable) {

                // Both watchers call the same check, but it reads only etPassword, so typing in
                // the confirm field never changes clickability.
                updateSetPasswordButton();
            }
        });
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                updateSetPasswordButton();

            }
        });
        etPassword.setOnFocusChangeListener(this);
        etConfirmPassword.setOnFocusChangeListener(this);
    }

    // 密码至少6位时按钮才可点击
    private void updateSetPasswordButton() {
        // The length is measured after trimming, so "  12345 " counts as 5 and keeps the button
        // off.
        if (etPassword.getText().toString().trim().length() >= 6) {
            btnSetPassword.setClickable(true);
        } else {
            btnSetPassword.setClickable(false);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_set_password:
                submitPassword();
                break;
        }
    }

    //验证
    private void submitPassword() {
        final String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();

        // Checks run in order and stop at the first warning. "123456" fails the digits-only test
        // and "abcdef" fails the letters-only test. "abc123" passes both and goes on to the length
        // check.
        if (password.matches("[0-9]*")) {
            warningview.showWarning(getResources().getString(R.string.password_style_msg));
            return;
        } else if (password.matches("[a-zA-Z]+")) {
             warningview.showWarning(getResources().getString(R.string.password_style_msg));
            return;
        } else if (!StringUtils.checkPasswordLength(password)) {
            warningview.showWarning("密码输入在6位到16位之间");
            return;
        } else if (!password.equals(confirmPassword)) {
            warningview.showWarning("两次输入密码不同");
            return;
        }
        progressDialog.show();

        // password is final so the callback can write the same trimmed value to the database.
        passwordApi.findPassword(phone, password, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The spinner is dismissed here rather than in the success path, so it closes
                // whatever ret the server returns.
                progressDialog.dismiss();
            }

            @Override
            public void onError(Request request, Exception e, int resultCode) {
                // Error handling is left to the base callback, and the screen stays open for
                // another try.
                super.onError(request, e, resultCode);
            }

            public void handleResult(BaseResultEntity baseResultEntity) {
                super.onSuccess(baseResultEntity);
                // Any non-zero ret leaves the screen as it is; the base onSuccess call above is
                // the only handling.
                if (baseResultEntity.getRet() == 0) {
                    // A logged-in user's row is found by uid, otherwise by phone. When no row
                    // matches nothing is saved, but the success screen still opens.
                    if (UserSession.getInstance().isLoggedIn()) {
                        UserLoginEntity userLoginEntity = (UserLoginEntity) (new Select()
                                .from(UserLoginEntity.class)
                                .where("uid = ?", UserSession.getInstance().getUid())
                                .executeSingle());
                        if (userLoginEntity != null) {
                            userLoginEntity.setUserPassword(password);
                            userLoginEntity.save();
                        }
                    } else {
                        //更新数据库的用户数据
                        UserLoginEntity userLoginEntity = (UserLoginEntity) (new Select()
                                .from(UserLoginEntity.class)
                                .where("phone = ?", phone)
                                .executeSingle());
                        if (userLoginEntity != null) {
                            userLoginEntity.setUserPassword(password);
                            userLoginEntity.save();
                        }
                    }
                    Intent intent = new Intent(context, PswUpdateSuccessActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    /**
     * Highlights the divider under whichever password field has focus and resets it when focus
     * leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_password:
                if (hasFocus) {   // 选中
                    dividerPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {   // 取消
                    dividerPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.et_confirm_password:
                if (hasFocus) {   // 选中
                    dividerConfirmPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {   // 取消
                    dividerConfirmPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
        }
    }


}
