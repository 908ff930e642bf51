/*
 * Records a voice clip of up to 60 seconds while the record button is held. It shows the clip as a
 * bar whose width follows its length, and lets the user play, delete or replace it. initView picks
 * the starting state from an AudioInfoEntity extra, or else from the path and length kept in
 * AppSettings. The touch listener drives a VoiceRecorder and a one-second timer on timerHandler.
 * finishRecording runs on a release after 3 seconds or when the timer passes 59, and it either
 * keeps the take, asks before overwriting, or drops it. A kept take is written to AppSettings and
 * UpLoadService is started with type 6, and a deletion is posted on the application bus.
 */
package com.pelmevex.app167925.activity.My;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.common.state.UserProfileState;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.my.AudioInfoEntity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.util.VoiceRecorder;

import java.io.File;
import java.io.IOException;

public class RecordAudioActivity extends BaseActivity {
    @BindView(R.id.btn_record)
    Button btn_record;
    @BindView(R.id.tv_text_time)
    TextView tv_text_time;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.ll_yuyintiao)
    LinearLayout ll_yuyintiao;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.tv_yuyin_time)
    TextView tv_yuyin_time;
    @BindView(R.id.btn_play_anim)
    Button btn_play_anim;
    @BindView(R.id.rl_finish)
    LinearLayout rl_finish;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;
    /**
     * Taken from the button background on each permitted press, so it stays null until the first
     * one; that is why every stop is null-checked.
     */
    private AnimationDrawable recordAnim;
    private AnimationDrawable playAnim;
    /**
     * A new recorder is made on every press, before the permission check, so one exists even when
     * recording never began.
     */
    private VoiceRecorder audioRecorder;
    private ConfirmDialog3 confirmDialog;
    /**
     * Wall-clock time of the press, in milliseconds. ACTION_UP compares the hold against 3000 ms.
     */
    private long recordStartTime;
    /**
     * Set to 1 on press and raised by one per timer tick. It is the length written to the label,
     * the bar width and AppSettings when a take is kept.
     */
    private int recordSeconds = 0;
    /**
     * False when the permission check fails on press. The short-release path uses it to choose
     * between the too-short toast and the permission toast.
     */
    private boolean recordStarted;
    /**
     * Path of the latest clip in play: the stored or remote clip at start, then each kept take's
     * file.
     */
    private String recordPath;
    private MediaPlayer mediaPlayer;
    /**
     * The clip currently shown. finishRecording checks it to decide between overwrite, direct
     * replace or first recording, and confirmDelete clears it.
     */
    private String audioPath;
    /**
     * Null until the first permitted press; rebuilt on each press.
     */
    private Runnable timerRunnable;
    private AudioInfoEntity audioInfo;
    /**
     * Every message sent here refreshes the seconds label, including any from the VoiceRecorder,
     * which is handed this handler. Once recordSeconds reaches 60 (about 59 s after the press),
     * the animation and timer stop and finishRecording runs.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            tv_second.setText(String.valueOf(recordSeconds) + "''");
            if (recordSeconds > 59) {
                recordAnim.stop();
                timerHandler.removeCallbacks(timerRunnable);
                finishRecording();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set and bound before initView, which touches the bound
        // views.
        setContentView(R.layout.activity_record_audio);
        setSlidrCanBack();
        ButterKnife.bind(this);
        initView();
        setListeners();
    }

    /**
     * Chooses one of three display states: the empty hint, a stored local clip, or a remote clip
     * from the "audio" extra.
     */
    private void initView() {
        UserDataEntity userData = UserSession.getInstance().getUserData();
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
        confirmDialog = new ConfirmDialog3(this);
        audioInfo = (AudioInfoEntity) getIntent().getSerializableExtra("audio");
        if (audioInfo != null) {
            tv_tips.setText(audioInfo.getTxt());
        }
        // The avatar is loaded only when a logged-in user's data is available.
        if (userData != null) {
            ImageUtils.setImageUri(img_head, Uri.parse(userData.getFaceurl()));
        }

        // With no URL in the extra, the path kept in AppSettings is used. A stored path whose file
        // no longer exists shows the empty hint, as an empty path does.
        if (audioInfo == null || StringUtils.isEmpty(audioInfo.getUrl())) {
            recordPath = AppSettings.getInstance().getAudioPath();
            if (!StringUtils.isEmpty(recordPath)) {
                File file = new File(recordPath);
                if (!file.exists()) {
                    tv_description.setVisibility(View.VISIBLE);
                    ll_yuyintiao.setVisibility(View.GONE);
                    ll_delete.setVisibility(View.GONE);

                } else {
                    tv_description.setVisibility(View.GONE);
                    ll_yuyintiao.setVisibility(View.VISIBLE);
                    updateVoiceBarWidth(AppSettings.getInstance().getAudioTime());
                    tv_yuyin_time.setText(AppSettings.getInstance().getAudioTime() + "''");
                    ll_delete.setVisibility(View.VISIBLE);
                    audioPath = recordPath;
                }
            } else {
                tv_description.setVisibility(View.VISIBLE);
                ll_yuyintiao.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
            }
        } else {
            // A URL in the extra replaces the stored path and length. playRecording reads
            // AppSettings, so it will play this URL.
            recordPath = audioInfo.getUrl();
            AppSettings.getInstance().setAudioPath(audioInfo.getUrl());
            AppSettings.getInstance().setAudioTime(audioInfo.getAttach_time());
            tv_description.setVisibility(View.GONE);
            ll_yuyintiao.setVisibility(View.VISIBLE);
            audioPath = recordPath;
            updateVoiceBarWidth(audioInfo.getAttach_time());
            ll_delete.setVisibility(View.VISIBLE);
            tv_yuyin_time.setText(audioInfo.getAttach_time() + "''");
        }
    }

    /**
     * onTouch returns false in every case, so the Button's own touch handling still runs and it
     * keeps receiving the later UP and CANCEL events.
     */
    private void setListeners() {
        btn_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        recordStartTime = System.currentTimeMillis();
                        audioRecorder = new VoiceRecorder(timerHandler);
                        // If recording permission is missing, the press ends here with
                        // recordStarted false and no animation or timer.
                        if (!PermissionUtil.checkRecordPermission(RecordAudioActivity.this)) {
                            recordStarted = false;
                            return false;
                        }
                        btn_record.setBackgroundResource(R.drawable.record_audio_anim);
                        recordAnim = (AnimationDrawable) btn_record.getBackground();
                        recordStarted = true;
                        // The count starts at 1, so the label reads 1'' at once and 2'' after the
                        // first tick.
                        recordSeconds = 1;
                        recordAnim.start();
                        ll_time.setVisibility(View.VISIBLE);
                        tv_text_time.setVisibility(View.GONE);
                        tv_second.setText(recordSeconds + "''");
                        try {
                            // The current millisecond time is passed as the file name, so each
                            // take gets its own file.
                            audioRecorder.startRecording(null, String.valueOf(System.currentTimeMillis()),
                                    getApplicationContext());
                            // The runnable re-posts itself every 1000 ms, then sends message 1, so
                            // the increment and the label update happen once per second until
                            // removeCallbacks.
                            timerRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    recordSeconds++;
                                    timerHandler.postDelayed(this, 1000);
                                    timerHandler.sendEmptyMessage(1);
                                }
                            };
                            timerHandler.postDelayed(timerRunnable, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.setPressed(false);
                            if (audioRecorder != null) {
                                audioRecorder.discardRecording();
                            }
                            Toast.makeText(RecordAudioActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                            if (recordAnim != null) {
                                recordAnim.stop();
                            }
                            ll_time.setVisibility(View.GONE);
                            tv_text_time.setVisibility(View.VISIBLE);
                            tv_text_time.setText("0s/60s");
                            btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                            timerHandler.removeCallbacks(timerRunnable);
                            return false;
                        }
                        break;
                    // A cancelled gesture stops the animation and timer and throws away the take.
                    case MotionEvent.ACTION_CANCEL:
                        if (recordAnim != null && recordAnim.isRunning()) {
                            recordAnim.stop();
                        }
                        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                        timerHandler.removeCallbacks(timerRunnable);
                        if (audioRecorder != null) {
                            audioRecorder.discardRecording();
                        }
                        break;
                    // A release under 3000 ms takes the too-short path. A longer hold calls
                    // finishRecording, unless recordSeconds already hit 60, because the timer has
                    // then called it. Example: holding 2.5 s shows the too-short toast; holding 10
                    // s keeps a take of about 10''.
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - recordStartTime < 3000) {
                            int recorderTimes;
                            boolean canPlay;
                            try {
                                // Even a short take is stopped, so the recorder's result and the
                                // file can be checked.
                                recorderTimes = audioRecorder.stopRecoding();
                                canPlay = canPlayRecording();
                                // The -1011 return or an unplayable file leaves early with its own
                                // cleanup, skipping the shared cleanup at the end of ACTION_UP.
                                if (recorderTimes == -1011 || !canPlay) {
                                    ll_time.setVisibility(View.GONE);
                                    tv_text_time.setVisibility(View.VISIBLE);
                                    tv_text_time.setText("0s/60s");
                                    Toast.makeText(RecordAudioActivity.this,
                                            getResources().getString(R.string.Recording_without_permission),
                                            Toast.LENGTH_SHORT).show();
                                    if (recordAnim != null) {
                                        recordAnim.stop();
                                    }
                                    btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                                    timerHandler.removeCallbacks(timerRunnable);
                                    return false;

                                }
                                if (recordStarted) {
                                    Toast.makeText(RecordAudioActivity.this, "录制时间太短", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(RecordAudioActivity.this,
                                            getResources().getString(R.string.Recording_without_permission),
                                            Toast.LENGTH_SHORT).show();
                                }
                                // The bar stays hidden only when there is no earlier clip; an
                                // existing clip stays visible after a too-short attempt.
                                if (StringUtils.isEmpty(recordPath)) {
                                    ll_yuyintiao.setVisibility(View.GONE);
                                    tv_description.setVisibility(View.VISIBLE);
                                }
                                ll_time.setVisibility(View.GONE);
                                tv_text_time.setVisibility(View.VISIBLE);
                                tv_text_time.setText("0s/60s");

                            } catch (Exception e) {
                                e.printStackTrace();
                                ll_time.setVisibility(View.GONE);
                                tv_text_time.setVisibility(View.VISIBLE);
                                tv_text_time.setText("0s/60s");
                                if (recordAnim != null) {
                                    recordAnim.stop();
                                }
                                btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                                timerHandler.removeCallbacks(timerRunnable);
                                Toast.makeText(RecordAudioActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT)
                                        .show();
                            }

                        } else {
                            if (recordSeconds < 60) {
                                finishRecording();
                            }
                        }
                        // Shared cleanup for both ACTION_UP branches: stop the animation, restore
                        // the off icon and stop the timer.
                        if (recordAnim != null) {
                            recordAnim.stop();
                        }
                        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                        timerHandler.removeCallbacks(timerRunnable);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * audioPath decides the route. A clip whose path contains "http", or a local file that still
     * exists, goes to confirmOverwrite. A stored local path whose file is gone is replaced with no
     * minimum length. With no clip at all, the take must pass the 3-second check.
     */
    private void finishRecording() {
        int recorderTimes;
        if (!StringUtils.isEmpty(audioPath)) {
            if (audioPath.contains("http")) {
                confirmOverwrite();
            } else {
                if (new File(audioPath).exists()) {
                    confirmOverwrite();
                } else {
                    recorderTimes = audioRecorder.stopRecoding();
                    boolean canPlay = canPlayRecording();
                    // A return of -1011 from stopRecoding() is handled the same way as a file MediaPlayer
                    // won't accept. Only the permission toast is shown, and nothing is stored.
                    if (recorderTimes == -1011 || !canPlay) {
                        ll_time.setVisibility(View.GONE);
                        tv_text_time.setVisibility(View.VISIBLE);
                        tv_text_time.setText("0s/60s");
                        Toast.makeText(RecordAudioActivity.this,
                                getResources().getString(R.string.Recording_without_permission),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        tv_description.setVisibility(View.GONE);
                        ll_yuyintiao.setVisibility(View.VISIBLE);
                        tv_yuyin_time.setText(recordSeconds + "''");
                        updateVoiceBarWidth(recordSeconds);
                        ll_delete.setVisibility(View.VISIBLE);
                        // recordPath and audioPath both switch to the new file before it is saved
                        // to AppSettings and handed to the upload service.
                        recordPath = audioRecorder.getVoiceFilePath();
                        audioPath = recordPath;
                        AppSettings.getInstance().setAudioPath(recordPath);
                        AppSettings.getInstance().setAudioTime(recordSeconds);
                        Intent i = new Intent(context, UpLoadService.class);
                        i.putExtra("type", 6);
                        startService(i);
                        ll_time.setVisibility(View.GONE);
                        tv_text_time.setVisibility(View.VISIBLE);
                        // The idle label shows the kept length, e.g. "12s/60s" for a 12-second
                        // take.
                        tv_text_time.setText(recordSeconds + "s/60s");
                    }
                }
            }
        } else {
            if (audioRecorder != null) {
                recorderTimes = audioRecorder.stopRecoding();
                if (recorderTimes == -1011) {
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(RecordAudioActivity.this,
                            getResources().getString(R.string.Recording_without_permission),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // With no earlier clip, both stopRecoding() and recordSeconds must exceed 3. A take of 3
                    // seconds or less is dropped with the too-short toast.
                    if (recorderTimes > 3 && recordSeconds > 3) {
                        tv_description.setVisibility(View.GONE);
                        ll_yuyintiao.setVisibility(View.VISIBLE);
                        tv_yuyin_time.setText(recordSeconds + "''");
                        updateVoiceBarWidth(recordSeconds);
                        ll_delete.setVisibility(View.VISIBLE);
                        recordPath = audioRecorder.getVoiceFilePath();
                        audioPath = recordPath;
                        // getVoiceFilePath() is called again here instead of reusing recordPath.
                        AppSettings.getInstance().setAudioPath(audioRecorder.getVoiceFilePath());
                        AppSettings.getInstance().setAudioTime(recordSeconds);
                        Intent i = new Intent(context, UpLoadService.class);
                        i.putExtra("type", 6);
                        startService(i);
                        ll_time.setVisibility(View.GONE);
                        tv_text_time.setVisibility(View.VISIBLE);
                        tv_text_time.setText(recordSeconds + "s/60s");
                    } else {
                        ll_time.setVisibility(View.GONE);
                        tv_text_time.setVisibility(View.VISIBLE);
                        tv_text_time.setText("0s/60s");
                        Toast.makeText(RecordAudioActivity.this, "录制时间太短", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

    /**
     * Only logs the request code after the base class handles the result; the grant results are
     * not read here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("RecordAudio", requestCode + ":requestCode");
    }

    /**
     * Only setDataSource is called, with no prepare. The result is false only when setting the
     * source throws, and the probe player is released either way.
     */
    private boolean canPlayRecording() {
        boolean value = true;

        MediaPlayer m = new MediaPlayer();

        try {
            m.reset();
            m.setAudioStreamType(AudioManager.STREAM_MUSIC);
            m.setDataSource(audioRecorder.getVoiceFilePath());
        } catch (Exception e) {
            value = false;
            e.printStackTrace();
        }
        m.release();
        m = null;
        return value;
    }

    /**
     * The recorder is stopped and the take checked before asking, so the dialog appears only for a
     * usable take. A new ConfirmDialog3 is built on each call, and it replaces the field later
     * used by confirmDelete.
     */
    private void confirmOverwrite() {
        if (audioRecorder != null) {
            try {
                int recorderTimes = audioRecorder.stopRecoding();
                boolean canPlay = canPlayRecording();
                if (recorderTimes == -1011 || !canPlay) {
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(RecordAudioActivity.this,
                            getResources().getString(R.string.Recording_without_permission),
                            Toast.LENGTH_SHORT).show();
                    if (recordAnim != null) {
                        recordAnim.stop();
                    }
                    btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                    timerHandler.removeCallbacks(timerRunnable);
                    return;
                }
                confirmDialog = new ConfirmDialog3(context);
                confirmDialog.showInfo("提示", "确定覆盖之前的录音吗？",
                        "确定", "取消");
                // Cancel keeps the old clip. It deletes the new take at getVoiceFilePath() and leaves audioPath
                // and AppSettings untouched.
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        recordPath = audioRecorder.getVoiceFilePath();
                        if (!StringUtils.isEmpty(recordPath)) {
                            File tempFile = new File(recordPath);
                            if (tempFile.exists()) {
                                tempFile.delete();
                                recordPath = "";
                            }
                        }
                        ll_time.setVisibility(View.GONE);
                        tv_text_time.setVisibility(View.VISIBLE);
                        tv_text_time.setText("0s/60s");
                    }
                });
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        tv_description.setVisibility(View.GONE);
                        ll_yuyintiao.setVisibility(View.VISIBLE);
                        tv_yuyin_time.setText(recordSeconds + "''");
                        updateVoiceBarWidth(recordSeconds);
                        ll_delete.setVisibility(View.VISIBLE);
                        // recordPath still holds the previous clip here, so the old local file is
                        // deleted. A URL fails exists(), so a remote clip is not touched on disk.
                        File tempFile = new File(recordPath);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        recordPath = audioRecorder.getVoiceFilePath();
                        audioPath = recordPath;
                        AppSettings.getInstance().setAudioPath(recordPath);
                        AppSettings.getInstance().setAudioTime(recordSeconds);
                        Intent i = new Intent(context, UpLoadService.class);
                        i.putExtra("type", 6);
                        startService(i);
                        ll_time.setVisibility(View.GONE);
                        tv_text_time.setVisibility(View.VISIBLE);
                        tv_text_time.setText(recordSeconds + "s/60s");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ll_time.setVisibility(View.GONE);
                tv_text_time.setVisibility(View.VISIBLE);
                tv_text_time.setText("0s/60s");
                if (recordAnim != null) {
                    recordAnim.stop();
                }
                btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                timerHandler.removeCallbacks(timerRunnable);
                Toast.makeText(RecordAudioActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /**
     * ButterKnife wires the three ids to this method through the binding class, so rapid repeat
     * clicks are debounced.
     */
    @OnClick({R.id.ll_yuyintiao, R.id.ll_delete, R.id.rl_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                confirmDelete();
                break;
            case R.id.ll_yuyintiao:
                playRecording();
                break;
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * Back closes the screen directly through finish().
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    // 删除录音
    private void confirmDelete() {
        // This uses whichever dialog is in the field, from initView or the last confirmOverwrite,
        // and replaces both button listeners each time.
        confirmDialog.showInfo("提示", "确定删除这段录音吗？",
                "确定", "取消");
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
                tv_description.setVisibility(View.VISIBLE);
                ll_yuyintiao.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
                AudioInfoEntity audioInfo = new AudioInfoEntity();
                if (!StringUtils.isEmpty(audioPath)) {
                    if (audioPath.contains("http://")) {
                        audioInfo.setIs_delete(1);
                    } else {
                        File tempFile = new File(audioPath);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        audioInfo.setIs_delete(0);
                    }

                    // Only the stored path is cleared here; the stored length is left as it was.
                    AppSettings.getInstance().setAudioPath("");
                    audioPath = null;
                    tv_text_time.setText("0s/60s");
                }
                // Other screens learn of the deletion through a UserProfileState of type 15 on the
                // bus.
                UserProfileState userState = new UserProfileState();
                userState.setType(15);
                userState.setAudioInfo(audioInfo);
                MyApplication.getBus().post(userState);
            }
        });


    }

    // 播放录音
    private void playRecording() {
        // A new player is created on each tap, after any earlier one is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        btn_play_anim.setBackgroundResource(R.drawable.play_audio_anim);
        playAnim = (AnimationDrawable) btn_play_anim.getBackground();
        playAnim.start();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The source is the path kept in AppSettings, not audioPath. After a kept take or a
            // remote extra, both hold the same value.
            mediaPlayer.setDataSource(AppSettings.getInstance().getAudioPath());
            // prepareAsync returns at once, and playback starts only when onPrepared fires.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the animation stops and the player is released.
            playAnim.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // On completion the player is released, mediaPlayer is cleared so the next tap starts
        // fresh, and the bar's static icon replaces the animation.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
                mediaPlayer = null;
                playAnim.stop();
                btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending runnable and message keeps the timer from updating views or
        // calling finishRecording after the screen is gone.
        timerHandler.removeCallbacksAndMessages(null);
        if (audioRecorder != null) {
            audioRecorder.discardRecording();
        }
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Width = (duration − 1) × 2dp + 78dp, capped once duration reaches 60. Examples: 10 s → 96dp,
     * 59 s → 194dp, 60 s or more → 198dp, 0 → 76dp.
     */
    void updateVoiceBarWidth(int duration) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_yuyintiao.getLayoutParams();
        layoutParams.width =
                duration < 60 ? (duration -1) * ResourceUtils.dp2px(this, 2) + ResourceUtils.dp2px(this, 78) : 60 * ResourceUtils.dp2px(this, 2) + ResourceUtils.dp2px(this, 78);
        ll_yuyintiao.setLayoutParams(layoutParams);
    }
}
