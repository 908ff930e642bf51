/*
 * Lets a user who arrived from a third-party login link that identity to an existing username and
 * password, then signs in with it. initData sets the layout, binds the views and calls initView,
 * which reads the third-party identifiers from the launching Intent and wires the listeners.
 * Submitting runs two requests in order: bindAccount sends the bind call, and only a reply with
 * ret 0 starts loginBoundAccount, which logs in with the same identifiers. Both callbacks share
 * one progress dialog, one toast and setFormEnabled, so the form can stay disabled and the dialog
 * open across the hand-off.
 */
package com.pelmevex.app167925.activity.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.AccountRecoveryUtils;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.squareup.okhttp.Request;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    /* 用户名和密码输入框 */
    @BindView(R.id.edit_username)
    EditText edit_username;
    @BindView(R.id.edit_password)
    EditText edit_password;

    @BindView(R.id.btn_login)
    VariableStateButton btn_login;
    @BindView(R.id.tv_forget)
    TextView tv_forget;

    /* 关闭按钮 */
    @BindView(R.id.btn_finish)
    RelativeLayout btn_finish;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.v_edit_username)
    View v_edit_username;
    @BindView(R.id.v_edit_password)
    View v_edit_password;

    private boolean enabled = true;

    /**
     * These empty defaults are overwritten in initView by getStringExtra, which
     * returns null for a missing extra. So any of these may be null afterwards.
     */
    private String thirdLoginOpenId = "";
    private String thirdLoginType = "";
    private String thirdLoginUnionId = "";
    private String thirdLoginUsername = "";
    private String thirdLoginNickname = "";

    /**
     * One dialog is reused by both request callbacks: the bind callback opens it, and when login
     * follows, the login callback rewrites its message and closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * Created once with the bind-success text, so the login callback can show it in onBefore and
     * cancel the same instance in onAfter.
     */
    private Toast toast;

    /**
     * Separate request objects are typed by their reply: the bind reply carries only a status,
     * while the login reply carries the user data that gets saved.
     */
    private AccountApi<SimpleReplyEntity> bindRequest = new AccountApi<SimpleReplyEntity>();
    private AccountApi<UsersEntity> loginRequest = new AccountApi<UsersEntity>();

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the views up in the content
        // view; initView then relies on those bound fields.
        setContentView(R.layout.activity_bind_account);
        // Registered so that a successful login can close it through finishAll; onDestroy removes
        // it again.
        ActivityStack.getInstance().push(BindAccountActivity.this);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        toast = Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT);

        initView();
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // The forget-password link is shown and clickable only when the recovery helper reports it
        // enabled; otherwise it is GONE and gets no listener.
        if (AccountRecoveryUtils.isForgetPasswordEnabled(context)) {
            tv_forget.setVisibility(View.VISIBLE);
            tv_forget.setOnClickListener(this);
        } else {
            tv_forget.setVisibility(View.GONE);
        }

        // Each read replaces the field's empty default; a missing extra leaves null, which is
        // passed to the requests as is, except the union id, which bindAccount turns from empty
        // into null.
        thirdLoginOpenId = getIntent().getStringExtra("third_login_open_id");
        thirdLoginType = getIntent().getStringExtra("third_login_type");
        thirdLoginUnionId = getIntent().getStringExtra("third_login_unionId");
        thirdLoginUsername = getIntent().getStringExtra("third_login_username");
        thirdLoginNickname = getIntent().getStringExtra("third_login_nickname");

        BaseSettingDataEntity baseSettingDataEntity = BaseSettingManager.getInstance().loadBaseSetting();
        // A missing setting is tolerated; only an open_national value above zero swaps the
        // username hint.
        if (baseSettingDataEntity != null && baseSettingDataEntity.getOpen_national() > 0) {
            edit_username.setHint("请输用户名");
        }

        LogUtil.d("BindAccountActivity", "initView===>>>" + "mUnionId: " + thirdLoginUnionId + "\n" + "thirdLoginNickname===>" + thirdLoginNickname);
        setListeners();

    }

    private void setListeners() {
        btn_finish.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Called once here so the button starts disabled while both fields are empty, before any
        // text watcher has fired.
        updateLoginButton();

        // Focus only recolours the divider view under the field, between the selected and
        // unselected colours.
        edit_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_edit_username.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_edit_username.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButton();
            }
        });
        edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_edit_password.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_edit_password.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButton();
            }
        });
    }


    /**
     * 更新登录按钮的状态，只有都为真的时候，状态才可以使用
     */
    private void updateLoginButton() {

        // Checks the raw text, not trimmed text: with username "  " and password "a" the button is
        // enabled, and bindAccount then trims the name to empty and shows the empty-username
        // toast.
        if (TextUtils.isEmpty(edit_username.getText()) ||
                TextUtils.isEmpty(edit_password.getText())) {
            btn_login.setEnabled(false);
            btn_login.setClickable(false);
        } else {
            btn_login.setEnabled(true);
            btn_login.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://确认绑定提交账号密码
                bindAccount();
                break;
            case R.id.tv_forget:
                AccountRecoveryUtils.openForgetPassword(context);
                break;
            case R.id.btn_finish:
                finish();
                break;
            default:
                break;
        }
    }

    private void bindAccount() {

        String username = edit_username.getText().toString().trim();
        String password = edit_password.getText().toString().trim();

        if (StringUtils.isEmpty(username)) {
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Name validity is checked only after both emptiness checks pass, so at most one warning
        // toast is shown per tap.
        if (!StringUtils.isValidName(username)) {
            Toast.makeText(this, "" + context.getString(R.string.warn_name), Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty union id becomes null. The field itself is overwritten, so loginBoundAccount
        // later sends null as well.
        if (StringUtils.isEmpty(thirdLoginUnionId)) {
            thirdLoginUnionId = null;
        }

        bindRequest.bindPlatformAccount(thirdLoginOpenId, thirdLoginUnionId, thirdLoginType, username + "", password + "", thirdLoginNickname, new ApiCallback() {
            // Set when the bind succeeded and the login request has been started; onAfter then
            // leaves the form disabled and the dialog open for the login callback to finish.
            private boolean loginStarted = false;
            @Override
            public void onSuccess(Object response) {
                handleReply((SimpleReplyEntity) response);
            }

            public void handleReply(SimpleReplyEntity replyEntity) {
                super.onSuccess(replyEntity);
                // Only ret 0 moves on to login; with any other ret the flag stays false, so
                // onAfter re-enables the form and dismisses the dialog.
                if (replyEntity.getRet() == 0) {
                    loginStarted = true;
                    loginBoundAccount();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Disables the inputs and the button so a second tap cannot send another bind
                // while this one runs.
                setFormEnabled(false);
                progressDialog.setMessage("正在绑定账号");
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (loginStarted) {
                    return;
                }
                setFormEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void loginBoundAccount() {

        loginRequest.thirdLogin(thirdLoginOpenId, thirdLoginType, thirdLoginUnionId, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleUsers((UsersEntity) response);
            }

            public void handleUsers(UsersEntity usersEntity) {
                super.onSuccess(usersEntity);
                // On ret 0 the old login state is cleared before the new user is stored, in this
                // order: home login data, the cached parent forum list, the user session, then a
                // save of the returned user.
                if (usersEntity.getRet() == 0) {
                    BaseSettingManager.getInstance().clearLoginData();//清除home里的登录数据


                    MyApplication.getInstance().getParentForumsList().clear();// 清除缓存的版块数据


                    UserSession.getInstance().clearUserData();// 清空用户数据.
                    usersEntity.getData().save();


                    // Posts the returned has_received value on the application bus as a
                    // CounterState limit for its subscribers.
                    CounterState counterState = new CounterState();
                    counterState.setLimit(usersEntity.getData().getHas_received());
                    MyApplication.getBus().post(counterState);

                    // Closes every activity on the stack, then finishes this one as well.
                    ActivityStack.getInstance().finishAll();// 销毁登录等Activity
                    finish();
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                Toast.makeText(BindAccountActivity.this, "" + context.getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                setFormEnabled(false);
                // Shows the shared bind-success toast; the dialog message changes only if the bind
                // step left the dialog showing.
                toast.show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setMessage("绑定账号成功，正在登录");
                    progressDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the two-step flow: re-enables the form, then closes the dialog and cancels
                // the toast if they are still present.
                setFormEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (toast != null) {
                    toast.cancel();
                }
            }
        });
    }


    /**
     * 启用或禁用表单
     */
    private void setFormEnabled(boolean enabled) {
        // Sets the enabled state only; after this, the login button follows the field text again
        // once a text watcher calls updateLoginButton.
        edit_username.setEnabled(enabled);
        edit_password.setEnabled(enabled);
        btn_login.setEnabled(enabled);
        tv_forget.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the push in initData, so the stack does not keep a finished activity.
        ActivityStack.getInstance().remove(BindAccountActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly, the same as the close button.
        finish();
    }
}
