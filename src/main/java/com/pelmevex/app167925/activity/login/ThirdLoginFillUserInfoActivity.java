/*
 * Lets a user who arrived through a third-party sign-in choose a username and a gender, and then
 * register an account. initData sets the layout, binds the views and calls initView, which fills
 * the name and gender from intent extras and attaches listeners. onClick handles the finish row,
 * the Next button, the bind-account link and the service link. Next runs doRegister, which
 * validates the input, disables the controls and sends the register request. Its callback then
 * stores the login and opens the avatar screen, shows a return-to-start dialog for one specific
 * code, or re-enables the controls. The gender and the two selection flags are shared by
 * choseGender, updateNextButton and doRegister.
 */
package com.pelmevex.app167925.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.FinishActivityEvent;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.ClearableEditText;
import com.pelmevex.app167925.wedgit.CashResultDialog;
import com.squareup.okhttp.Request;

public class ThirdLoginFillUserInfoActivity extends BaseActivity implements View.OnFocusChangeListener {
    @BindView(R.id.et_username)
    ClearableEditText mUsernameEditText;
    @BindView(R.id.btn_next)
    VariableStateButton btn_next;
    @BindView(R.id.icon_regist_male)
    ImageView icon_regist_male;
    @BindView(R.id.icon_regist_female)
    ImageView icon_regist_female;
    @BindView(R.id.tv_female_label)
    TextView tv_female_label;
    @BindView(R.id.tv_male_label)
    TextView tv_male_label;
    @BindView(R.id.tv_bind_account)
    TextView tvBindAccount;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_service)
    TextView tvService;
    /**
     * 1 means male and 2 means female, matching the cases in choseGender. The value is sent
     * unchanged in the register call, and initView always overwrites this default.
     */
    private int gender = 2;
    /**
     * After choseGender(1) or choseGender(2), exactly one of these flags is true. Any other
     * argument updates gender but leaves both flags as they were.
     */
    private boolean maleSelected = false;
    private boolean femaleSelected = false;

    /**
     * Shown from onBefore of the register request, and dismissed in the result handler or in
     * onError.
     */
    private ProgressDialog progressDialog;

    /**
     * Copied from the intent in initView and forwarded when opening BindAccountActivity.
     */
    private String thirdLoginUsername;
    /**
     * replyHelper serves the username check and registerHelper serves the register call. Both are
     * created in initView, before any listener can use them.
     */
    private AccountApi<SimpleReplyEntity> replyHelper;
    private AccountApi<UsersEntity> registerHelper;

    @BindView(R.id.v_username_divider)
    View v_username_divider;

    @Override
    protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_user_info);
        ActivityStack.getInstance().push(this);
        // Binding has to follow setContentView so the views exist, and precede
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
    }

    private void initView() {
        // If the extra is absent this is null, and setText then shows an empty field.
        thirdLoginUsername = getIntent().getStringExtra("third_login_username");
        mUsernameEditText.setText(thirdLoginUsername);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.registering));
        tvService.setText(getResources().getString(R.string.term_of_service));
        replyHelper = new AccountApi<>();
        registerHelper = new AccountApi<>();
        String thirdLoginGender = getIntent().getStringExtra("third_login_gender");
        // Any gender extra other than the male literal, including a missing one, selects female.
        // So one gender is always preselected, and whether Next is clickable depends only on the
        // name.
        if (!StringUtils.isEmpty(thirdLoginGender) && thirdLoginGender.equals("男")) {
            gender = 1;
        } else {
            gender = 2;
        }
        // This runs before setListeners, so the preselection updates the Next button once, before
        // any listener exists.
        choseGender(gender);
        String phone = getIntent().getStringExtra("phone");
        // Without a phone extra, the user may bind an existing account or read the terms. With a
        // phone extra, both of those options are hidden.
        if (StringUtils.isEmpty(phone)) {
            tvBindAccount.setVisibility(View.VISIBLE);
            llService.setVisibility(View.VISIBLE);
        } else {
            tvBindAccount.setVisibility(View.GONE);
            llService.setVisibility(View.GONE);
        }
        setListeners();
    }

    private void setListeners() {
        // When the name field loses focus, onFocusChange runs checkUsername.
        mUsernameEditText.setOnFocusChangeListener(this);
        // Both the icons and the text labels select a gender, so either one can be tapped.
        icon_regist_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseGender(1);
            }
        });
        icon_regist_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseGender(2);
            }
        });
        tv_male_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseGender(1);
            }
        });
        tv_female_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseGender(2);
            }
        });
        // Only afterTextChanged does work: every edit re-evaluates whether Next is clickable.
        mUsernameEditText.addTextChangedListener(new TextWatcher() {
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
    }

    @OnClick
    public void onClick(View v) {
        // These ids must match the views the binding class wires to onClick. rl_finish is bound
        // only for its click and has no field.
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_next:
                doRegister();
                break;
            case R.id.tv_bind_account:
                // The third-party identity extras are forwarded unchanged, so BindAccountActivity
                // can link them to an existing account. Missing extras are passed on as null.
                String thirdLoginType = getIntent().getStringExtra(
                        "third_login_type");
                String thirdLoginOpenId = getIntent().getStringExtra(
                        "third_login_open_id");
                String thirdLoginUnionId = getIntent().getStringExtra(
                        "third_login_unionId");
                String thirdLoginNickname = getIntent().getStringExtra(
                        "third_login_nickname");
                String thirdLoginGender = getIntent().getStringExtra(
                        "third_login_gender");
                Intent intent = new Intent(context, BindAccountActivity.class);
                intent.putExtra("third_login_username",
                        thirdLoginUsername);
                intent.putExtra("third_login_unionId",
                        thirdLoginUnionId);
                intent.putExtra("third_login_open_id",
                        thirdLoginOpenId);
                intent.putExtra("third_login_type",
                        thirdLoginType);
                intent.putExtra("third_login_nickname",thirdLoginNickname);
                intent.putExtra("third_login_gender", thirdLoginGender);
                context.startActivity(intent);
                break;
            case R.id.tv_service:
                Bundle bundle = new Bundle();
                // These flags are read by the web screen that IntentNavigator opens. The page
                // itself is loaded from the app's bundled assets.
                bundle.putBoolean("ischeck",false);
                bundle.putBoolean("webview_from_mianze_notice",true);
                IntentNavigator.openWebUrl(context,"file:///android_asset/mianzeshenming.html"+"",bundle);
                break;
        }
    }

    /**
     * The checks run in order: empty trimmed name, then invalid name, then no gender. The first
     * check that fails shows its toast, and no request is sent. For example, a name of two spaces
     * trims to empty and shows the input-username toast, even though Next was clickable for it.
     */
    private void doRegister() {
        String username = mUsernameEditText.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            Toast.makeText(context, getResources().getString(R.string.input_username), Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isValidUsername(username)) {
            Toast.makeText(context, getString(R.string.warn_name), Toast.LENGTH_SHORT).show();
        } else if (femaleSelected == false && maleSelected == false) {
            Toast.makeText(context, getString(R.string.warn_regist_select_gender), Toast.LENGTH_SHORT).show();
        } else {
            // getExtras() is dereferenced directly, so the intent must carry extras. The phone
            // value itself may be null.
            String phone = getIntent().getExtras().getString("phone");
            final String loginType = getIntent().getStringExtra("third_login_type");
            final String openId = getIntent().getStringExtra("third_login_open_id");
            final String unionId = getIntent().getStringExtra("third_login_unionId");
            final String usericon = getIntent().getStringExtra("third_login_usericon");
            // The controls stay disabled until onError runs or the server returns a code other
            // than 0 or 10004. Both success and the 10004 dialog leave them disabled.
            setViewEnableStatus(false);
            registerHelper.register(1, loginType, openId, username, "", phone, gender,unionId, "", new ApiCallback() {
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    progressDialog.show();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onSuccess(Object response) {
                    // The response is cast without a check, so the register call must deliver a
                    // UsersEntity.
                    handleResult((UsersEntity) response);
                }

                @Override
                public void onError(Request request, Exception e, int id) {
                    // On a request failure, the controls are re-enabled and the spinner is hidden
                    // so the user can try again.
                    setViewEnableStatus(true);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                public void handleResult(final UsersEntity entity) {
                    // The entity is passed to the base callback's onSuccess before this handler
                    // acts on it.
                    super.onSuccess(entity);
                    int ret = entity.getRet();
                    progressDialog.dismiss();
                    // A ret of 0 means success. If a session is already logged in, it is logged
                    // out first. The new login is then stored and the avatar screen opened,
                    // whether the logout succeeds or fails, so both logout callbacks repeat the
                    // plain branch below.
                    if (ret == 0) {
                        if (UserSession.getInstance().isLoggedIn()){
                            LoginManager.logout(context, new LoginManager.AccountCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess() {
                                    // 存储登录状态信息
                                    LoginManager.saveThirdPartyLogin(entity.getData(), loginType,openId,unionId);
                                    LoginManager.onLoginSuccess(context, entity);
                                    Toast.makeText(ThirdLoginFillUserInfoActivity.this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, RegistUploadAvatarActivity.class);
                                    // The third-party avatar value is forwarded to the next screen
                                    // under this key.
                                    intent.putExtra("THIRD_AVATER",usericon);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure(String err) {
                                    LoginManager.saveThirdPartyLogin(entity.getData(), loginType,openId,unionId);
                                    LoginManager.onLoginSuccess(context, entity);
                                    Toast.makeText(ThirdLoginFillUserInfoActivity.this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, RegistUploadAvatarActivity.class);
                                    intent.putExtra("THIRD_AVATER",usericon);
                                    startActivity(intent);
                                }
                            });
                        }else {
                            LoginManager.saveThirdPartyLogin(entity.getData(), loginType,openId,unionId);
                            LoginManager.onLoginSuccess(context, entity);
                            Toast.makeText(ThirdLoginFillUserInfoActivity.this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, RegistUploadAvatarActivity.class);
                            intent.putExtra("THIRD_AVATER",usericon);
                            startActivity(intent);
                        }

                    } else if (ret == 10004) {
                        // For ret 10004, confirming the dialog posts FinishActivityEvent on the
                        // app bus and then finishes this activity. The controls stay disabled
                        // while the dialog is shown.
                        final CashResultDialog dialog = new CashResultDialog(context);
                        dialog.setup("", "验证码已失效，请返回重新获取", "返回去获取");
                        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // 通知之前终止所有activity
                                MyApplication.getBus().post(new FinishActivityEvent());
                                finish();

                            }
                        });
                        dialog.show();
                    } else {
                        // Any other code only re-enables the controls.
                        setViewEnableStatus(true);
                    }
                }
            });
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Work happens only when the name field loses focus: the name is checked and the divider
        // takes the unselected color.
        if (hasFocus == false && v.getId() == R.id.et_username) {
            checkUsername();
            if (hasFocus) {
                v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
            } else {
                v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
            }
        }
    }

    /**
     * Checks the entered username with the server.
     */
    private void checkUsername() {
        // Empty input is skipped silently. An invalid name only shows a toast, and only a valid
        // name is sent to the server.
        String username = mUsernameEditText.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            return;
        } else {
            if (!StringUtils.isValidUsername(username)) {
                Toast.makeText(context, getString(R.string.warn_name), Toast.LENGTH_SHORT).show();
            } else {
                replyHelper.checkUsername(username,
                        new ApiCallback() {
                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                            }

                            @Override
                            public void onSuccess(Object response) {
                                handleCheck((SimpleReplyEntity) response);
                            }

                            public void handleCheck(SimpleReplyEntity entity) {
                                super.onSuccess(entity);
                                entity.getRet();
                            }

                        });
            }
        }

    }


    /**
     * Toggles the name field, both gender icons and Next. It is called with false before
     * registering and with true on failure.
     */
    public void setViewEnableStatus(boolean enable) {
        mUsernameEditText.setEnabled(enable);
        icon_regist_female.setEnabled(enable);
        icon_regist_male.setEnabled(enable);
        btn_next.setEnabled(enable);
    }

    /**
     * Any value other than 1 or 2 sets the field but leaves the flags, icons, label colors and
     * Next button unchanged.
     */
    public void choseGender(int gender) {
        this.gender = gender;
        switch (gender) {
            case 1:
                maleSelected = true;
                femaleSelected = false;
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_selected);
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_male_selected));
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                updateNextButton();
                break;
            case 2:
                femaleSelected = true;
                maleSelected = false;
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_selected);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_female_selected));
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                updateNextButton();
                break;
        }
    }

    /**
     * Next is clickable only when a gender is chosen and the raw text is non-empty. The text is
     * untrimmed here, so spaces count, but doRegister trims and checks again. This is recomputed
     * when the gender or the username text changes.
     */
    private void updateNextButton() {
        // && binds tighter than ||, so the condition reads: no gender chosen, or empty raw text.
        if (!maleSelected && !femaleSelected || StringUtils.isEmpty(mUsernameEditText.getText().toString())) {
            btn_next.setClickable(false);
        } else {
            btn_next.setClickable(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the push in initData, so the activity stack never keeps this activity after
        // it is destroyed.
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen directly, without calling the superclass back handling.
        finish();
    }
}
