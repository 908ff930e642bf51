package com.pelmevex.app167925.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;

/**
 * Shown after SetNewPasswordActivity has set the new password. Both buttons close it, which goes
 * back to the screen that started the password recovery (the log-in screen when logged out).
 */
public class PswUpdateSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.btn_confirm)
    VariableStateButton btnConfirm;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_psw_update_success);
        ButterKnife.bind(this);
        setSlidrCanBack();
        rlFinish.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
            case R.id.btn_confirm:
                finish();
                break;
        }
    }
}
