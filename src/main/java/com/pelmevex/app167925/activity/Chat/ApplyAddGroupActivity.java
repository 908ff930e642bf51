/*
 * Lets a user send a request to join a chat group, with a typed reason. initData sets the layout,
 * binds the views and creates the API client. initView then reads the group id and optional tip
 * text from the launching Intent, and makes the commit button clickable only while the reason
 * field has text. Pressing commit sends the trimmed reason and the group id through SocialApi.
 * When the reply's ret is 0, a dialog is shown, and confirming it closes the screen.
 */
package com.pelmevex.app167925.activity.Chat;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.TipDialog;
import com.squareup.okhttp.Request;

/**
 * 申请入群界面
 */

public class ApplyAddGroupActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btn_back;
    @BindView(R.id.btn_commit)
    VariableStateButton btn_commit;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private SocialApi<SimpleReplyEntity> api;
    private int groupId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_add_group);
        this.setSlidrCanBack();
        // Binding must come after setContentView so the views it looks up exist; every bound field
        // is null before this call.
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        api = new SocialApi<>();
        // Starts unclickable because the reason field is empty until the watcher sees a change.
        btn_commit.setClickable(false);
        initView();
    }

    private void initView() {
        String tv_tip = getIntent().getStringExtra("add_tips");
        // Falls back to 0 when the Intent has no "add_gid" extra, and that value is what
        // applyToJoinGroup sends.
        groupId = getIntent().getIntExtra("add_gid", 0);
        if (!StringUtils.isEmpty(tv_tip)) {
            tv_tips.setText(tv_tip);
        } else {
            // With no tip text the view is taken out of the layout entirely rather than left as an
            // empty gap.
            tv_tips.setVisibility(View.GONE);
        }
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checked again after every edit, so clearing the field disables submitting again.
                if (StringUtils.isEmpty(editable.toString())) {
                    btn_commit.setClickable(false);
                } else {
                    btn_commit.setClickable(true);
                }
            }
        });
    }

    /**
     * Both buttons share this handler; the view id decides between closing the screen and sending
     * the request.
     */
    @OnClick({R.id.btn_back, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_commit://提交
                applyToJoinGroup();
                break;
        }
    }


    /**
     * 申请入群请求网络
     */
    private void applyToJoinGroup() {
        // Surrounding whitespace is stripped before sending, so the server gets only the typed
        // reason.
        String reason = et_reason.getText().toString().trim();
        api.applyAddGroup(groupId, reason, new ApiCallback<SimpleReplyEntity>() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);
                // Only ret 0 is acted on here; any other value leaves the screen open with nothing
                // more shown by this code.
                if (simpleReplyEntity.getRet() == 0) {//申请成功
                    final TipDialog tipDialog = new TipDialog(context);
                    tipDialog.setContent("", "");
                    tipDialog.show();
                    tipDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipDialog.dismiss();
                            // The dialog is dismissed before the activity finishes, so it is not
                            // left attached to a closing window.
                            finish();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void initLayout() {
        // On API 21 and 22 the status bar is left as it is; on every other level it is
        // reconfigured and switched to light mode.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
        } else {
            setBarStatus(false);
            StatusBarUtil.setStatusBarLightMode(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen directly, the same as the toolbar back button.
        finish();
    }
}
