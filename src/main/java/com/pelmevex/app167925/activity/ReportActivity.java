/*
 * Lets the user type a reason and submit a report about an item described by integer ids passed in
 * through the launching Intent. initData binds the views and reads those ids, the bound click
 * handler either closes the screen or calls submitReport, and the server reply decides whether the
 * screen closes. Every exit path, whether close button, back key or successful submit, runs
 * through the overridden finish so the soft keyboard is hidden first.
 */
package com.pelmevex.app167925.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.CommonApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.util.StringUtils;
import com.squareup.okhttp.Request;

public class ReportActivity extends BaseActivity {
    /**
     * Intent extra keys that callers use to describe the reported item; each is read with
     * getIntExtra, so an absent extra arrives as 0 and is still sent in the report.
     */
    public static final String USER_ID = "user_id";
    public static final String BELONG_TYPE = "belong_type";
    public static final String TYPE = "type";
    public static final String BELONG_ID = "belong_id";
    public static final String EXTEND_ID = "extend_id";

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.edit_report_reason)
    EditText edit_reportReason;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    /**
     * Filled once in initData and passed unchanged to every reportContent call, so repeated
     * submits describe the same item.
     */
    private int userId, belongType, type, belongId, extendId;
    private CommonApi<SimpleReplyEntity> reportRequest;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must run before
        // setSupportActionBar, because toolbar is null until the bind step.
        setContentView(R.layout.activity_report);
        setSlidrCanBack();
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        reportRequest = new CommonApi<>();
        userId = getIntent().getIntExtra(USER_ID, 0);
        belongType = getIntent().getIntExtra(BELONG_TYPE, 0);
        type = getIntent().getIntExtra(TYPE, 0);
        belongId = getIntent().getIntExtra(BELONG_ID, 0);
        extendId = getIntent().getIntExtra(EXTEND_ID, 0);

        // Runs after setSupportActionBar, since getSupportActionBar would return null before it.
        initView();
    }

    private void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
    }

    @OnClick({R.id.rl_finish, R.id.rl_commit})
    public void onClick(View v) {
        // One handler serves both rows bound in the generated binding class; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_commit:
                submitReport();
                break;
        }
    }

    private void submitReport() {
        // Trimming means input made only of whitespace counts as empty, so a reason like "   " is
        // rejected with a toast and no request is sent.
        String content = edit_reportReason.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入举报原因，举报原因不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        reportRequest.reportContent(userId, content, belongType, type, belongId, extendId, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity data) {
                handleReply(data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The close row stays disabled from the moment the request starts until onAfter
                // re-enables it when the call completes.
                rl_finish.setEnabled(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                rl_finish.setEnabled(true);
            }

            public void handleReply(SimpleReplyEntity data) {
                super.onSuccess(data);
                // Only ret 0 shows the success tip and closes the screen; any other ret leaves the
                // screen open with the typed reason kept and no message shown.
                if (data.getRet() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.report_success_tip) + "", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Hides the keyboard tied to the reason field before closing, so it does not stay on
        // screen over the previous activity.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_reportReason.getWindowToken(), 0);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the overridden finish, so the keyboard is hidden here as
        // well.
        finish();
    }
}
