/*
 * Shows a single video toggle. Its starting position comes from AppSettings. Each change stores
 * the new value in AppSettings and posts a ToggleHolder carrying the same value on the application
 * bus, for any subscriber to receive. The activity posts to the bus but does not register on it.
 */
package com.pelmevex.app167925.activity.Setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.state.ToggleHolder;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.wedgit.ToggleButton;

public class SettingVideoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.setting_video_togglebutton)
    ToggleButton btn_video;


    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initListeners runs before initView, so the change listener is attached
        // before the stored state is applied.
        setContentView(R.layout.activity_setting_video);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initToolbar();
        initListeners();
        initView();
    }

    private void initView() {
        // The toggle's listener is already attached when this runs; the starting state comes only
        // from AppSettings.
        if (AppSettings.getInstance().isVideoEnabled()) {
            btn_video.setToggleOn();
        } else {
            btn_video.setToggleOff();
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initListeners() {
        rl_finish.setOnClickListener(this);
        btn_video.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // The value is stored before the event is posted, so a subscriber that reads
                // AppSettings on receipt sees the new value.
                AppSettings.getInstance().setVideoEnabled(on);
                ToggleHolder toggleHolder = new ToggleHolder();
                toggleHolder.setEnabled(on);
                MyApplication.getBus().post(toggleHolder);
            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_finish) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back press closes the screen directly, the same as tapping rl_finish.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
