/*
 * Shows notification settings with two toggles, one driving vibration and one driving sound. Each
 * change is written to two stores, the notification flags on MyApplication and the session's ease
 * model. The starting positions are read only from the MyApplication flags, so the ease model
 * values are not consulted when the screen opens.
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
import com.pelmevex.app167925.SessionManager;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.wedgit.ToggleButton;

public class SettingNotificationActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.setting_umeng_push_sock_togglebutton)
    ToggleButton btn_umeng_sock;
    @BindView(R.id.setting_umeng_sound_togglebutton)
    ToggleButton btn_umeng_sound;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_notification);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Listeners are attached in initView before initToggles sets the starting
        // states.
        initView();
        initToggles();
    }

    private void initView() {
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setListeners();
    }


    private void setListeners() {
        rl_finish.setOnClickListener(this);
        // Both stores receive the same value on every change. For example, turning it off calls
        // enableNotificationVibrate(false) and then setMsgVibrateEnabled(false).
        btn_umeng_sock.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    MyApplication.getInstance().enableNotificationVibrate(true);
                    SessionManager.getInstance().getEaseModel().setMsgVibrateEnabled(true);
                } else {
                    MyApplication.getInstance().enableNotificationVibrate(false);
                    SessionManager.getInstance().getEaseModel().setMsgVibrateEnabled(false);
                }
            }
        });
        // Same two-store pattern as the vibration toggle, using the sound setters.
        btn_umeng_sound.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    MyApplication.getInstance().enableNotificationSound(true);
                    SessionManager.getInstance().getEaseModel().setMsgSoundEnabled(true);
                } else {
                    MyApplication.getInstance().enableNotificationSound(false);
                    SessionManager.getInstance().getEaseModel().setMsgSoundEnabled(false);
                }
            }
        });
    }

    /**
     * Only the MyApplication flags are read. If they differ from the ease model's values, the
     * toggles show the MyApplication values.
     */
    private void initToggles() {
        if (MyApplication.getInstance().isNotificaitonVibrateEnable()) {
            btn_umeng_sock.setToggleOn();
        } else {
            btn_umeng_sock.setToggleOff();
        }
        if (MyApplication.getInstance().isNotificaitonSoundEnable()) {
            btn_umeng_sound.setToggleOn();
        } else {
            btn_umeng_sound.setToggleOff();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_finish) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back press closes the screen directly, the same as tapping rl_finish.
        finish();
    }
}
