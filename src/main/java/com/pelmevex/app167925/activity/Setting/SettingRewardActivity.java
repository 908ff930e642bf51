/*
 * Edits the reward text. It loads the current text from the application's gold level entity into
 * an edit box and restyles the save button as the box becomes empty or not. On save it sends the
 * text to the server through MemberApi, replacing blank input with a default string resource
 * first. A progress dialog covers the request. Only a response with ret 0 writes the text back to
 * the cached entity and closes the screen.
 */
package com.pelmevex.app167925.activity.Setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.util.StringUtils;
import com.squareup.okhttp.Request;

public class SettingRewardActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    @BindView(R.id.btn_save)
    Button btn_save;

    @BindView(R.id.reward_content)
    EditText reward_content;


    private ProgressDialog progressDialog;
    private MemberApi<BaseResultEntity> dataLoader;
    /**
     * Holds the cached text after initView and the submitted text after each save press; onSuccess
     * reads it to update the cached entity, so it always matches what was sent.
     */
    private String rewardText;


    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_reward);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
        setListeners();
    }

    private void initView() {


        // Any exception in this lookup chain, such as getGoldLevelEntity returning null, falls
        // back to an empty string.
        try {
            rewardText = MyApplication.getInstance().getGoldLevelEntity().getReward_txt();
        } catch (Exception e) {
            rewardText = "";
        }


        // Null or whitespace-only text is turned into "", so the box starts empty rather than
        // showing spaces.
        if (rewardText == null || StringUtils.isEmpty(rewardText.trim())) {
            rewardText = "";
        }


        // The watcher is added before setText below, so the initial text already runs
        // afterTextChanged and sets the button's starting style.
        reward_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only changes the button's look. It checks the untrimmed text, so spaces
                // alone get the active style, and the button stays clickable either way.
                if (StringUtils.isEmpty(s.toString())) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });

        reward_content.setText(rewardText);


        //init dataLoader
        dataLoader = new MemberApi<>();

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在修改...");

        tv_toolbar_title.setText("打赏设置");
        btn_save.setText("保存");
    }


    private void setListeners() {
        rl_finish.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_save:
                saveReward();
                break;
        }
    }


    private void saveReward() {
        rewardText = reward_content.getText().toString();
        // For example, input of three spaces is not empty but trims to empty, so the
        // default_reward_setting_title string is sent instead and later cached.
        if (StringUtils.isEmpty(rewardText) || StringUtils.isEmpty(rewardText.trim())) {
            rewardText = getString(R.string.default_reward_setting_title);
        }

        dataLoader.setRewardText(rewardText, new ApiCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity entity) {
                super.onSuccess(entity);
                // With a ret other than 0, the screen stays open with the entered text and the
                // dialog is left for onAfter to close.
                if (entity.getRet() == 0 && progressDialog!=null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The cached entity changes only after the server reports ret 0, so a rejected
                    // save leaves the previous text in place.
                    MyApplication.getInstance().getGoldLevelEntity().setReward_txt(rewardText);
                    finish();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // A dialog still showing from an earlier save is dismissed, then shown again for
                // this request.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Dismisses without looking at the result, so the dialog closes however the
                // response turned out.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
