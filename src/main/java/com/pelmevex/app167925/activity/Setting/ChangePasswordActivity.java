/*
 * Lets a signed-in user change their password. The three fields share one TextWatcher, which
 * enables the submit button only when every field has text. A click runs local checks, then passes
 * the old and new passwords to ShopApi.changePassword. When the server replies with ret 0, the
 * stored UserLoginEntity row for the current uid gets the new password, the session is logged out,
 * and a dialog sends the user to MainTabActivity to log in again. Any other reply or a network
 * error shows a message in the WarningView. initData must call initView before setListeners,
 * because the listeners attach to views found there.
 */
package com.pelmevex.app167925.activity.Setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.activeandroid.query.Select;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.login.UserLoginEntity;
import com.pelmevex.app167925.util.AccountRecoveryUtils;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.pelmevex.app167925.wedgit.WarningView;
import com.squareup.okhttp.Request;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChangePasswordActivity";

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etAgainPassword;
    private VariableStateButton btnNext;
    private LinearLayout llFindPassword;
    private WarningView warningView;
    /**
     * Divider lines under the fields; the focus listeners recolour them as focus moves between
     * fields.
     */
    View passwordDivider, confirmDivider, confirmAgainDivider;

    /**
     * The progress dialog and the API object are created on the first submit and reused by later
     * submits.
     */
    private ProgressDialog progressDialog;
    private InputMethodManager inputMethodManager;
    private ShopApi<BaseResultEntity> apiRequest;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_password);
        setSlidrCanBack();
        initView();
        setListeners();
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        passwordDivider = findViewById(R.id.v_password_divider);
        confirmDivider = findViewById(R.id.v_confirm);
        confirmAgainDivider = findViewById(R.id.v_confirm_again);
        etOldPassword = (EditText) findViewById(R.id.et_password_old);
        etNewPassword = (EditText) findViewById(R.id.et_password_new);
        etAgainPassword = (EditText) findViewById(R.id.et_password_again);
        warningView = (WarningView) findViewById(R.id.warningview);
        btnNext = (VariableStateButton) findViewById(R.id.btn_next);
        llFindPassword = (LinearLayout) findViewById(R.id.ll_find_password);

        // Starts disabled; updateSubmitButton enables it once all three fields hold text.
        btnNext.setEnabled(false);

        // The recover-password row is shown only when AccountRecoveryUtils reports that feature as
        // enabled for this context.
        if (AccountRecoveryUtils.isForgetPasswordEnabled(this)) {
            llFindPassword.setVisibility(View.VISIBLE);
        } else {
            llFindPassword.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        btnNext.setOnClickListener(this);
        llFindPassword.setOnClickListener(this);
        // One watcher on all three fields, so an edit to any of them re-evaluates the button
        // state.
        etOldPassword.addTextChangedListener(textWatcher);
        etNewPassword.addTextChangedListener(textWatcher);
        etAgainPassword.addTextChangedListener(textWatcher);

        etOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    passwordDivider.setBackgroundResource(R.color.color_divider_selected);
                } else {
                    passwordDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });

        etNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    confirmAgainDivider.setBackgroundResource(R.color.color_divider_selected);
                } else {
                    confirmAgainDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });

        etAgainPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    confirmDivider.setBackgroundResource(R.color.color_divider_selected);
                } else {
                    confirmDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next: {
                // Disabled first to stop repeated taps. Each failed check returns with it still
                // disabled, until the next edit runs updateSubmitButton again.
                btnNext.setEnabled(false);

                String oldPassword = etOldPassword.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                String confirm = etAgainPassword.getText().toString();
                // Only the old and confirm fields are tested for emptiness here. An empty new
                // password reaches the next check and gets the style message, because "[0-9]*"
                // also matches the empty string.
                if (TextUtils.isEmpty(oldPassword)) {
                    btnNext.setEnabled(false);
                    warningView.showWarning("密码输入不能为空");
                    return;
                }
                if (TextUtils.isEmpty(confirm)) {
                    btnNext.setEnabled(false);
                    warningView.showWarning("密码输入不能为空");
                    return;
                }

                // Rejects a new password made only of digits, such as "123456". Together with the
                // next check, "abcdef" is also rejected, while "abc123" passes both.
                if (newPassword.matches("[0-9]*")) {
                    warningView.showWarning(getResources().getString(R.string.password_style_msg));
                    return;
                }

                if (newPassword.matches("[a-zA-Z]+")) {
                    warningView.showWarning(getResources().getString(R.string.password_style_msg));
                    return;
                }

                // The style checks run before this match check and the length check, so "12345"
                // gets the style message rather than the length one.
                if (!newPassword.equals(confirm)) {
                    btnNext.setEnabled(false);
                    warningView.showWarning("两次密码输入不一致");
                    return;
                }

                if (oldPassword.equals(newPassword)) {
                    btnNext.setEnabled(false);
                    warningView.showWarning("新密码不能和旧密码一致哦");
                    return;
                }

                if (!StringUtils.isPasswordLengthValid(newPassword)) {
                    btnNext.setEnabled(false);
                    warningView.showWarning("密码输入在6位到16位之间");
                    return;
                }

                // The request is asynchronous, so the button is re-enabled at once, before the
                // server has replied.
                submitNewPassword(oldPassword, newPassword);
                btnNext.setEnabled(true);
            }
            break;
            case R.id.ll_find_password: {
                btnNext.setEnabled(false);
                AccountRecoveryUtils.startFindPassword(ChangePasswordActivity.this);
            }
            break;
        }
    }

    /**
     * Shows a progress dialog and sends the change request. The callback dismisses the dialog on
     * every path, then either warns the user or finishes the change locally.
     */
    private void submitNewPassword(String oldPswd, final String newPswd) {
        if (apiRequest == null) {
            apiRequest = new ShopApi<>();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();
        apiRequest.changePassword(oldPswd, newPswd, new ApiCallback<BaseResultEntity>() {

            @Override
            public void onError(Request request, Exception e, int op) {
                progressDialog.dismiss();
                warningView.showWarning("修改密码失败，请检查网络后重试");
            }

            @Override
            public void onSuccess(BaseResultEntity entity) {
                super.onSuccess(entity);
                progressDialog.dismiss();
                // ret 0 means the server accepted the change. Any other value falls through to the
                // server's own message.
                if (entity.getRet() == 0) {
                    //保存内信息里面的表
                    UserLoginEntity userLoginEntity = new Select().from(UserLoginEntity.class).where("uid = ?", Integer.valueOf(UserSession.getInstance().getUid())).executeSingle();
                    // The row is looked up by the session uid. If no row matches, nothing is saved
                    // locally, but the logout and dialog still follow.
                    if (userLoginEntity != null) {
                        userLoginEntity.setUserPassword(newPswd);
                        userLoginEntity.save();
                    }

                    // The logout callbacks are empty, so the dialog below is shown whether or not
                    // the logout succeeds.
                    LoginManager.logout(context, new LoginManager.AccountCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure(String error) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });

                   ConfirmDialog3 dialog = new ConfirmDialog3(context);
                    // Not cancelable, so Back cannot dismiss it; the confirm button is the only
                    // way out.
                    dialog.setCancelable(false);
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ChangePasswordActivity.this, MainTabActivity.class);
                            // Flags to MainTabActivity that the user must log in again with the
                            // new password.
                            intent.putExtra("should_login", true);
                            startActivity(intent);
                        }
                    });
                    dialog.showMessage("修改登录密码成功之后,需要重新登录哟~", "确定");

                } else {
                    // a refusal (e.g. a wrong old password) shows the server's text
                    warningView.showWarning(entity.getText());
                }
            }

        });
    }

    /**
     * Used only through afterTextChanged; each edit to any of the three fields recomputes the
     * button state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitButton();
        }
    };

    /**
     * Orange and enabled when all three fields are non-empty; grey, translucent and disabled
     * otherwise.
     */
    private void updateSubmitButton() {
        if (!TextUtils.isEmpty(etOldPassword.getText()) && !TextUtils.isEmpty(etNewPassword.getText()) && !TextUtils.isEmpty(etAgainPassword.getText())) {
            btnNext.setBackgroundResource(R.drawable.corner_orange);
            btnNext.setEnabled(true);
        } else {
            btnNext.setBackgroundResource(R.drawable.corner_gray);
            // An alpha of 153 out of 255 gives about 60% opacity. It is applied to the drawable
            // just set, so it must follow setBackgroundResource.
            btnNext.getBackground().setAlpha(153);
            btnNext.setEnabled(false);
        }
    }

    /**
     * On ACTION_DOWN it hides the keyboard for the focused view, if that view has a window token.
     * Returning false lets the touch continue to its normal handling.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    }
                    // The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                }
            }
            return false;
        }
    };

    /**
     * Back simply finishes this screen and does not go through any further handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Takes a View so it matches the click-handler signature; it just routes to onBackPressed.
     */
    public void backClick(View view) {
        onBackPressed();
    }
}
