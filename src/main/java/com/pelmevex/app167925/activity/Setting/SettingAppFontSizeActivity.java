/*
 * Lets the user choose an app-wide font scale with a stepped slider and a live preview. The stored
 * "font" value from AppSettings becomes both baseFontScale and the starting fontScale. Slider
 * positions snap to multiples of 10 from 0 to 70, giving eight scales from 0.9 to 1.48, and the
 * preview text is sized relative to the stored scale. On back, a changed scale is saved and
 * flagged, and MainTabActivity is started with CLEAR_TOP and a "restart" extra.
 */
package com.pelmevex.app167925.activity.Setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

public class SettingAppFontSizeActivity extends BaseActivity{

    /**
     * These named scales are shared by the slider mapping and the lookup of the starting position;
     * the 0.9, 1.32, 1.4 and 1.48 stops are written inline.
     */
    public static final float fontSize_default = 1.0f; //标准
    public static final float fontSize_3=1.08f;
    public static final float fontSize_4=1.16f;
    public static final float fontSize_5=1.24f;


    private Toolbar toolbar;
    private RelativeLayout finishLayout;
    private SimpleDraweeView userHeadView;
    private TextView titleText,content1Text,content2Text,content3Text;
    private SeekBar fontSeekBar;

    /**
     * Holds the snapped position computed on release.
     */
    private int progress;
    /**
     * Set once from storage and used as the divisor for preview sizes, so the stored scale itself
     * previews at the layout sizes of 21 and 17 sp.
     */
    private float baseFontScale = fontSize_default;
    private float fontScale = fontSize_default;


    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settingappfontsize);
        fontSeekBar=(SeekBar)findViewById(R.id.seekBar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        finishLayout = (RelativeLayout)findViewById(R.id.rl_finish);
        userHeadView = (SimpleDraweeView)findViewById(R.id.iv_userhead);
        titleText = (TextView)findViewById(R.id.tv_title);
        content1Text = (TextView)findViewById(R.id.tv_content1);
        content2Text = (TextView)findViewById(R.id.tv_content2);
        content3Text = (TextView)findViewById(R.id.tv_content3);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0,0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Both fields start from the same stored value, or 1.0 when nothing has been saved.
        baseFontScale=fontScale = AppSettings.getInstance().getFloat("font", fontSize_default);
        initView();
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (UserSession.getInstance().isLoggedIn()) {
            userHeadView.setImageURI(Uri.parse(UserSession.getInstance().getFaceUrl() + ""));
        }else {
            userHeadView.setImageURI(Uri.parse("res:///2131493297"));
        }


    }
    private void initView(){
        // A maximum of 70 gives eight stops, at 0, 10, 20 and so on up to 70.
        fontSeekBar.setMax(70);
        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Rounds the position to the nearest ten, with halves going up: 34 becomes 30 and
                // gives 1.16, while 35 becomes 40 and gives 1.24.
                int beishu=progress/10;
                int yushu=progress%10;
                Log.e("onStopTrackingTouch","beishu==>"+beishu);
                Log.e("onStopTrackingTouch","yushu==>"+yushu);
                if(yushu>=5){
                    progress=beishu*10+10;
                }else {
                    progress=beishu*10;
                }
                switch (progress){
                    case 0:fontScale=0.9f;break;
                    case 10:fontScale=fontSize_default;break;
                    case 20:fontScale=fontSize_3;break;
                    case 30:fontScale=fontSize_4;break;
                    case 40:fontScale=fontSize_5;break;
                    case 50:fontScale=1.32f;break;
                    case 60:fontScale=1.4f;break;
                    case 70:fontScale=1.48f;break;
                    default:fontScale=fontSize_default;break;

                }
                // Preview size is the base size times fontScale divided by baseFontScale; for
                // example, with 1.16 stored and 1.48 chosen, the title is 21 × 1.48 / 1.16 ≈ 26.8
                // sp.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21 * fontScale / baseFontScale);
                content1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17 * fontScale / baseFontScale);
                content2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17 * fontScale / baseFontScale);
                content3Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17 * fontScale / baseFontScale);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the raw position is rounded the same way and written back, which
                // snaps the thumb to a stop; if the value changes, SeekBar calls onProgressChanged
                // again for it.
                progress=seekBar.getProgress();
                Log.e("onStopTrackingTouch","progress==>"+progress);

                int beishu=progress/10;
                int yushu=progress%10;
                Log.e("onStopTrackingTouch","beishu==>"+beishu);
                Log.e("onStopTrackingTouch","yushu==>"+yushu);
                if(yushu>=5){
                    progress=beishu*10+10;
                }else {
                    progress=beishu*10;
                }
                Log.e("onStopTrackingTouch","progress2==>"+progress);

                seekBar.setProgress(progress);

            }
        });

        // Exact float comparison matches because the stored value is one of the same values set
        // in onProgressChanged. Any other stored value positions the slider at the 1.0 stop.
        if (fontScale==0.9f){
            fontSeekBar.setProgress(0);
        }else if (fontScale==fontSize_default){
            fontSeekBar.setProgress(10);

        }else if (fontScale==fontSize_3){
            fontSeekBar.setProgress(20);

        }else if (fontScale==fontSize_4){
            fontSeekBar.setProgress(30);

        }else if (fontScale==fontSize_5){
            fontSeekBar.setProgress(40);

        }else if (fontScale==1.32f){
            fontSeekBar.setProgress(50);

        }else if (fontScale==1.4f){
            fontSeekBar.setProgress(60);

        }else if (fontScale==1.48f){
            fontSeekBar.setProgress(70);

        }else {
            fontSeekBar.setProgress(10);

        }
    }


    @Override
    public void onBackPressed() {
        // The new scale is compared exactly with the stored one. Only a different value is saved,
        // flagged through setFontChanged, and followed by starting MainTabActivity on top of a
        // cleared stack; an unchanged value just closes the screen.
        if (AppSettings.getInstance().getFloat("font", fontSize_default) != fontScale) {
            AppSettings.getInstance().putFloat("font", fontScale);
            AppSettings.getInstance().setFontChanged(true);
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            startActivity(intent);
        }
        finish();
    }

}
