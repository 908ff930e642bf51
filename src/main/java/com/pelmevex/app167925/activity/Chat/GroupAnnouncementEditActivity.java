/*
 * Lets a user edit a group's announcement and submit it to the server after confirming in a
 * dialog. initData reads the group id and current announcement from the launching intent and
 * prefills the editor. initViews then attaches a watcher that keeps the commit button's state
 * current and records that an edit happened. Confirming the commit dialog calls saveAnnouncement,
 * which sends the text through SocialApi. On a zero result code it posts a GroupAnnouncementEvent
 * on the application bus and closes. The same ConfirmDialog instance serves both the commit flow
 * and the back-press prompt.
 */
package com.pelmevex.app167925.activity.Chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.event.chat.GroupAnnouncementEvent;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

/**
 * 群公告
 */
public class GroupAnnouncementEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText etNotice;
    private Toolbar toolbar;
    private TextView btnCommit;
    /**
     * Created on the first save and reused for later attempts.
     */
    private SocialApi<BaseResultEntity> apiClient;
    /**
     * Falls back to 0 when the intent carries no "groupId" extra.
     */
    private int groupId;
    /**
     * Shared by onClick and onBackPressed, so each flow reassigns both button listeners every time
     * it shows the dialog.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Lets the watcher tell "clear an existing announcement" (allowed) from "submit nothing"
     * (blocked).
     */
    private String originalAnnouncement;
    private boolean contentChanged;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_announcement_edit);
        setSlidrCanBack();
        findViews();
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            originalAnnouncement = getIntent().getStringExtra("announcement");
            if (!TextUtils.isEmpty(originalAnnouncement)) {
                etNotice.setText(originalAnnouncement);
            } else {
                // With no prior announcement there is nothing to publish or clear yet. With a
                // prior one, the button stays enabled even before any edit.
                setCommitEnabled(false);
            }
        }
        initViews();
    }

    @Override
    protected void initLayout() {

    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        etNotice = (EditText) findViewById(R.id.et_notice);
        btnCommit = (TextView) findViewById(R.id.btn_commit);
    }

    private void initViews() {
        setupToolbar(toolbar, "群公告");
        btnCommit.setOnClickListener(this);
        etNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is attached in initViews, after initData has prefilled the
                // text. Loading the current announcement therefore never sets this flag. Any later
                // edit does, even one that restores the original text.
                contentChanged = true;
                // An empty editor stays submittable when an announcement already exists, because
                // that submission clears it. For example, if the original is "abc" and the user
                // deletes every character, the button stays enabled and commit shows the clear
                // prompt.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(originalAnnouncement)) {
                    setCommitEnabled(false);
                } else {
                    setCommitEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            hideKeyboard();
            // The text is captured at click time, and the positive listener below sends this
            // snapshot.
            final String content = etNotice.getText().toString();
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(context);
            }
            if (TextUtils.isEmpty(content)) {
                confirmDialog.showInfo("确定要清空群公告？", "确定", "取消");
            } else {
                confirmDialog.showInfo("该公告会通知全部群成员，是否发布？", "发布", "取消");
            }
            // Listeners are set on every click because the reused dialog may still hold the
            // back-press listeners or an older snapshot.
            confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveAnnouncement(content);
                    // Dismissal happens right after the request is started; the server reply
                    // arrives later in the callback.
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
    }

    private void saveAnnouncement(final String content) {
        if (apiClient == null) {
            apiClient = new SocialApi<>();
        }

        apiClient.updateGroupNotice(groupId, content, new ApiCallback() {

            @Override
            public void onSuccess(Object response) {

                handleSuccess((BaseResultEntity) response);
            }

            @Override
            public void onError(Request responseHttp, Exception exception, int statusCode) {
                // Only the base class handles errors; this screen shows no message of its own and
                // stays open.
                super.onError(responseHttp, exception, statusCode);
            }

            public void handleSuccess(BaseResultEntity response) {
                super.onSuccess(response);
                // Only ret 0 counts as success. Any other code leaves the screen open with no
                // toast from this code.
                if (response.getRet() == 0) {
                    // The event carries the group id and new text so listeners elsewhere can
                    // update without refetching.
                    MyApplication.getBus().post(new GroupAnnouncementEvent(groupId, content));
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(context, "清空群公告成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }
        });
    }

    private void setCommitEnabled(boolean flag) {
        if (flag) {
            btnCommit.setEnabled(true);
            btnCommit.setAlpha(1.0f);
        } else {
            btnCommit.setEnabled(false);
            // Dimmed to 60% opacity so the disabled state is visible as well as enforced.
            btnCommit.setAlpha(0.60f);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (contentChanged) {
            // Resetting first means that after choosing "继续编辑" a second back press exits without
            // asking, unless the text changes again.
            contentChanged = false;
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(context);
            }
            confirmDialog.showInfo("退出此次编辑？", "继续编辑", "退出");
            confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }

    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Uses the editor's window token, so this works whether or not the editor currently
            // has focus.
            inputMethodManager.hideSoftInputFromWindow(etNotice.getWindowToken(), 0);
        }
    }
}
