/*
 * Lists the current user's video publish records and shows their compression and upload progress
 * as reported by UpLoadService. On start the rows are read once from the Pai_PublishEntity table,
 * filtered to records in the selected states whose video file exists, and handed to
 * UploadVideoAdapter; the activity then binds to the service and registers itself as its progress
 * listener. Each service callback is moved onto the UI thread and forwarded to the adapter by
 * record id, and when an upload finishes its row is removed and the screen closes once no rows
 * remain. The service binding is released in onDestroy.
 */
package com.pelmevex.app167925.activity.Pai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.adapter.UploadVideoAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.pai.Pai_PublishEntity;
import com.pelmevex.app167925.entity.video.VideoUploadStateEntity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.FileUtil;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.VideoUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadVideoActivity extends BaseActivity implements View.OnClickListener, UpLoadService.UploadProgressListener {


    /**
     * Both views are assigned by ButterKnife.bind in initData and are null before that call.
     */
    @BindView(R.id.btn_finish)
    RelativeLayout btnFinish;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private UploadVideoAdapter adapter;

    /**
     * Created in loadUploads; each entry carries the publish record id that the service callbacks
     * use to find its row.
     */
    private List<VideoUploadStateEntity> uploadStates;
    /**
     * Set when the service connects and null until then.
     */
    private UpLoadService.LocalBinder uploadBinder;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_upload_video);
        // Order matters: views are bound before the adapter is set up, and the adapter exists
        // before loadUploads fills it. The service is bound last, so progress callbacks find
        // the adapter ready.
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
        loadUploads();
        bindUploadService();


    }

    private void initView() {
        adapter = new UploadVideoAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        btnFinish.setOnClickListener(this);
    }

    private void loadUploads() {

        // Reads only this user's records, newest id first, and rows are added in that order.
        List<Pai_PublishEntity> pai_publishList = new Select()
                .from(Pai_PublishEntity.class)
                .where(" uid = ? ", UserSession.getInstance().getUid())
                .orderBy(" id desc")
                .execute();
        LogUtil.log("pai_publishList size====>" + pai_publishList.size());
        if (uploadStates == null) {
            uploadStates = new ArrayList<>();
        }
        for (Pai_PublishEntity publishEntity : pai_publishList) {
            // Records without a video are skipped, since every later step reads the video URL.
            if (publishEntity.getVideo() != null) {
                // only entries in state 1 or 2 are still waiting for upload
                if (publishEntity.getState() == 1 || publishEntity.getState() == 2) {
                    // A record whose file is missing from disk is left out of the list while its
                    // row in the table is not changed.
                    if (FileUtils.exists(publishEntity.getVideo().getUrl())) {
                        // Duration is measured from the file itself and formatted by DateUtil for
                        // display; the size shown comes from FileUtil.getFileSize on the same
                        // path.
                        int duration = VideoUtil.getVideoDuration(publishEntity.getVideo().getUrl());
                        VideoUploadStateEntity videoUploadStateEntity = new VideoUploadStateEntity();
                        videoUploadStateEntity.setId(publishEntity.getId());
                        videoUploadStateEntity.setPath(publishEntity.getVideo().getUrl());
                        // Both progress values start at 0; service callbacks raise them later by
                        // matching this record id.
                        videoUploadStateEntity.setCompressProgress(0);
                        videoUploadStateEntity.setUploadProgress(0);
                        videoUploadStateEntity.setState(publishEntity.getState());
                        videoUploadStateEntity.setDuration(DateUtil.formatDuration(duration));
                        videoUploadStateEntity.setFileSize(FileUtil.getFileSize(publishEntity.getVideo().getUrl(), 2));
                        uploadStates.add(videoUploadStateEntity);
                    }
                }
            }
        }
        // The adapter is given the list even when nothing matched, and it is filled before the
        // service is bound so progress updates have rows to act on.
        adapter.setData(uploadStates);
    }

    /**
     * Connection callbacks run on the main thread; onServiceConnected keeps the binder and
     * registers this activity, so progress events reach it only after the connection is made.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UpLoadService.LocalBinder) service;
            uploadBinder.setProgressListener(UploadVideoActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void bindUploadService() {
        Intent intent = new Intent(this, UpLoadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while this
        // binding exists.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCompressStart(final long id) {
        // Every listener callback posts its work with runOnUiThread because the adapter and
        // RecyclerView may only be changed on the main thread; ids and progress are final so the
        // Runnable can capture them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("id===>" + id + "  onCompressStart");
                adapter.startCompress(id);
            }
        });
    }

    @Override
    public void onCompressProgress(final long id, final double progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("id===>" + id + "compress progress====>" + progress);
                adapter.updateCompressProgress(id, progress);
            }
        });
    }

    @Override
    public void onCompressFinish(final long id) {
        // Only logs; the adapter is not told that compression ended.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("id===>" + id + "  onCompressFinish");
            }
        });
    }

    @Override
    public void onUploadStart(final long id, final double progress) {
        // Unlike onCompressStart, this start callback passes an initial progress value to the
        // adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.startUpload(id, progress);
                LogUtil.log("id===>" + id + "  onUploadStart");

            }
        });
    }

    @Override
    public void onUploadProgress(final long id, final double progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateUploadProgress(id, progress);
                LogUtil.log("id===>" + id + "  onUploadProgress===>" + progress);
            }
        });
    }

    @Override
    public void onUploadFinish(final long id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("id===>" + id + "  onUploadFinish");
                //上传成功后,将这条数据从适配器中移除
                adapter.removeItem(id);
                // Once the last row is removed the screen closes itself, so finishing every listed
                // upload returns the user without a tap.
                if (adapter.getData().size() <= 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in bindUploadService.
        unbindService(connection);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
        }
    }

    /**
     * 重写返回按钮的处理
     */
    @Override
    public void onBackPressed() {
        // Does not call super, so back behaves exactly like the finish button.
        finish();
    }

}
