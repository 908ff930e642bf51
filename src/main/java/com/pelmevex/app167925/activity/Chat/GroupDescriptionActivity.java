/*
 * Edits a group description locally and hands it back to the caller as an activity result, with no
 * server call here. initData reads "groupId" and "description" from the intent, prefills the
 * editor and its length counter, then initViews attaches a watcher. The watcher keeps the confirm
 * button and the "n/300" counter in step with the text. Confirming writes the text into the
 * launching intent under "groupDescription" and finishes with RESULT_OK. Back asks before
 * discarding only when an edit has been made.
 */
package com.pelmevex.app167925.activity.Chat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.wedgit.ConfirmDialog;

/**
 * 群介绍
 */
public class GroupDescriptionActivity extends BaseActivity implements View.OnClickListener {
    private EditText etDescription;
    private Toolbar toolbar;
    private Button btnSure;
    private TextView tvDescriptionNum;
    private String groupId;
    /**
     * Set by any edit after the watcher is attached, including one that restores the original
     * text.
     */
    private boolean contentChanged;
    private ConfirmDialog confirmDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_description);
        setSlidrCanBack();
        findViews();
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            String description = getIntent().getStringExtra("description");
            if (!TextUtils.isEmpty(description)) {
                etDescription.setText(description);
                // Set by hand because the watcher that normally updates the counter is attached
                // only later, in initViews.
                tvDescriptionNum.setText(description.length() + "/300");
            }
        }
        initViews();
    }

    @Override
    protected void initLayout() {

    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        btnSure = (Button) findViewById(R.id.btn_sure);
        etDescription = (EditText) findViewById(R.id.et_group_description);
        tvDescriptionNum = (TextView) findViewById(R.id.tv_description_num);
    }

    private void initViews() {
        setupToolbar(toolbar, "群介绍");
        btnSure.setOnClickListener(this);
        // Disabled even when text was prefilled, so an unchanged description cannot be confirmed
        // until the user edits it.
        setSureEnabled(false);
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                contentChanged = true;
                if (s.length() == 0) {
                    setSureEnabled(false);
                } else {
                    setSureEnabled(true);
                }
                // Counts Java chars; the 300 is only displayed, and this code does not cap the
                // length.
                tvDescriptionNum.setText(s.toString().length() + "/300");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            String description = etDescription.getText().toString();
            if (!TextUtils.isEmpty(description)) {
                // Reuses the launching intent as the result data, so its original extras travel
                // back alongside the new description.
                setResult(RESULT_OK, getIntent().putExtra("groupDescription", description));
                finish();
            } else {
                Toast.makeText(context, "请输入群介绍", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setSureEnabled(boolean flag) {
        if (flag) {
            btnSure.setEnabled(true);
            btnSure.setAlpha(1.0f);
        } else {
            btnSure.setEnabled(false);
            btnSure.setAlpha(0.60f);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (contentChanged) {
            // After "继续编辑", the next back press exits directly unless another edit sets the flag
            // again.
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
}
