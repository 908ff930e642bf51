/*
 * Edits an alias for the user given by the intent's "user_id" extra, prefilled from "user_name".
 * The finish button's rule depends on "first_enter". When it is true, the button is enabled
 * whenever the text is non-empty. Otherwise, the button is enabled whenever the text differs from
 * the original name. Finish sends the trimmed text through setFollowerAlias. A ret of 0 posts a
 * TextHolder with the new name on the application bus and closes; any other ret shows the server's
 * text in a toast.
 */
package com.pelmevex.app167925.activity.My;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.form.TextHolder;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.squareup.okhttp.Request;

public class SetBakNameActivity extends BaseActivity {

    @BindView(R.id.rl_cancel)
    TextView rl_cancel;
    @BindView(R.id.bak_name_toolbar)
    Toolbar bak_name_toolbar;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.et_bak_name)
    EditText et_bak_name;
    private MemberApi<SimpleReplyEntity> bakNameRequest;
    /**
     * Selects the button rule: non-empty text in first-enter mode, otherwise a change from
     * originalName.
     */
    private boolean isFirstEnter;
    private int userId;
    /**
     * Baseline for the changed-text check. It is null if the extra is absent, and then any text,
     * even empty, counts as changed.
     */
    private String originalName;

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_set_bak_name);
        setSlidrCanBack();
        ButterKnife.bind(this);
        setSupportActionBar(bak_name_toolbar);
        bak_name_toolbar.setContentInsetsAbsolute(0, 0);
        bakNameRequest = new MemberApi<>();

        // Missing extras give null, 0 and false. An exception while reading them resets all three
        // to "", 0 and false.
        try {
            if (getIntent() != null) {
                originalName = getIntent().getStringExtra("user_name");
                userId = getIntent().getIntExtra("user_id", 0);
                isFirstEnter = getIntent().getBooleanExtra("first_enter", false);
            }
        } catch (Exception e) {
            originalName = "";
            userId = 0;
            isFirstEnter = false;
        }

        et_bak_name.requestFocus();
        // The cursor is placed after the prefilled text. The watcher is added afterwards, so
        // prefilling does not run the enabling rule.
        et_bak_name.setText(originalName);
        et_bak_name.setSelection(et_bak_name.getText().length());
        // Initially the button is enabled only in first-enter mode, whatever the prefilled text
        // is.
        updateFinishButton(isFirstEnter);

        et_bak_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String bakName = editable.toString();
                if (isFirstEnter) {
                    if (StringUtils.isEmpty(bakName)) {
                        updateFinishButton(false);
                    } else {
                        updateFinishButton(true);
                    }
                } else {
                    // The comparison uses untrimmed text, so "Tom " differs from "Tom" and enables
                    // the button.
                    if (bakName.equals(originalName)) {
                        updateFinishButton(false);
                    } else {
                        updateFinishButton(true);
                    }
                }
            }
        });
    }

    @OnClick({R.id.rl_cancel, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.tv_finish:
                saveBakName();
                break;
        }
    }

    private void saveBakName() {
        // Trimmed before sending. The variable is final so that the callback can post it on
        // success.
        final String bakName = this.et_bak_name.getText().toString().trim();
        this.bakNameRequest.setFollowerAlias(userId, bakName, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onSaveResult((SimpleReplyEntity) response);
            }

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

            public void onSaveResult(SimpleReplyEntity response) {
                super.onSuccess(response);
                // A ret of 0 counts as success. The bus event is posted before the activity
                // closes.
                if (response.getRet() == 0) {
                    MyApplication.getBus().post(new TextHolder(bakName));
                    SetBakNameActivity.this.finish();
                } else {
                    Toast.makeText(SetBakNameActivity.this, response.getText(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void initLayout() {
        // Same rule as elsewhere: the light status bar applies below Lollipop and from Marshmallow
        // on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.setStatusBarLightMode(this);
        }
    }

    private void updateFinishButton(boolean enabled) {
        if (enabled) {
            tv_finish.setEnabled(true);
            tv_finish.setTextColor(getResources().getColor(R.color.color_vice));
        } else {
            tv_finish.setEnabled(false);
            int color = getResources().getColor(R.color.color_vice);
            // The disabled state keeps the color's RGB at alpha 153 of 255. For 0xFF3366CC, the
            // shifts give red 0x33, green 0x66 and blue 0xCC.
            tv_finish.setTextColor(Color.argb(153, (color & 0xff0000) >> 16, (color & 0xff00) >> 8, color & 0xff));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
