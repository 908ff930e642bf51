/*
 * Lets the user edit a group name, prefilled from the "groupName" extra, and returns it to the
 * caller with RESULT_OK under the same key in the launching intent. A counter shows the current
 * length over 16, and the confirm button is enabled only while the text is non-empty. The edited
 * flag makes back ask for confirmation before changes are discarded.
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

/***
 * 修改群名称
 */
public class GroupNameActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolBar;
    private EditText nameEditText;
    private TextView countTextView;
    private Button sureButton;
    private ConfirmDialog confirmDialog;
    //已修改
    private boolean edited;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_name);
        setSlidrCanBack();
        findViews();
        if (getIntent() != null) {
            String groupName = getIntent().getStringExtra("groupName");
            if (!TextUtils.isEmpty(groupName)) {
                nameEditText.setText(groupName);
                countTextView.setText(groupName.length() + "/16");
            }
        }
        // The watcher is attached in initViews, after the prefill above, so setText does not mark
        // the name as edited or enable the button.
        initViews();
    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        nameEditText = (EditText) findViewById(R.id.et_group_name);
        countTextView = (TextView) findViewById(R.id.tv_name_num);
        sureButton = (Button) findViewById(R.id.btn_sure);
    }

    /***
     * 初始化界面
     */
    private void initViews() {
        setupToolbar(toolBar, "修改群名称");
        sureButton.setOnClickListener(this);
        // The button starts disabled even with a prefilled name and is enabled only after the user
        // changes the text.
        setSureEnabled(false);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edited = true;
                if (s.length() == 0) {
                    setSureEnabled(false);
                } else {
                    setSureEnabled(true);
                }
                // Counts characters; for example, "Team" shows "4/16".
                countTextView.setText(s.toString().length() + "/16");
            }
        });
        nameEditText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                String name = nameEditText.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    // The name goes into the intent that launched this screen, which is returned
                    // as the result data.
                    setResult(RESULT_OK, getIntent().putExtra("groupName", name));
                    finish();
                } else {
                    Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void initLayout() {

    }

    private void setSureEnabled(boolean enabled) {
        if (enabled) {
            sureButton.setEnabled(true);
            sureButton.setAlpha(1f);
        } else {
            sureButton.setEnabled(false);
            // A disabled button is dimmed to 60% opacity as well as made unclickable.
            sureButton.setAlpha(0.6f);
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (edited) {
            // edited is cleared before the dialog opens, so after "继续编辑" a later back exits
            // without asking unless the text changes again.
            edited = false;
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(context);
            }
            confirmDialog.showInfo("退出此次编辑？", "继续编辑", "退出");
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    finish();
                }
            });
        } else {
            GroupNameActivity.this.finish();
        }

    }

}
