/*
 * Downloads the file attached to a chat file message and hands it to the system to open. initData
 * reads an EMNormalFileMessageBody from the "msgbody" extra, builds request headers, and starts
 * the download to the body's local path through the Hyphenate chat manager. Each download callback
 * moves to the UI thread to do its work: update the progress bar, open the file and finish, or
 * delete the file at the local path, show a toast and finish.
 */
package com.pelmevex.app167925.activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开文件
 */
public class ShowNormalFileActivity extends BaseActivity{
    /**
     * This points at the same path the download writes to, so onSuccess opens exactly the
     * downloaded file and onError can remove it.
     */
    private File localFile;
    private ProgressBar progressBar;

    @BindView(R.id.ll_showfile)
    View ll_showfile;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_file);
        ButterKnife.bind(this);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        // This requires the "msgbody" extra. getLocalUrl serves both as the download target and as
        // the file opened afterwards.
        EMNormalFileMessageBody fileMessageBody = getIntent().getParcelableExtra("msgbody");
        localFile = new File(fileMessageBody.getLocalUrl());

        Map<String, String> headers = new HashMap<String, String>();
        // The share-secret header is only sent when the body carries a non-empty secret; otherwise
        // the headers map is left empty.
        if (!TextUtils.isEmpty(fileMessageBody.getSecret()))
            headers.put("share-secret", fileMessageBody.getSecret());
        // download the file
        EMClient.getInstance().chatManager().downloadFile(fileMessageBody.getRemoteUrl(), fileMessageBody.getLocalUrl(), headers, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Each callback wraps its work in runOnUiThread, so view updates, opening the file
                // and finish run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.openFile(localFile, ShowNormalFileActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This deletes whatever the failed download left at the local path, so a
                        // partial file is not later treated as complete.
                        if(localFile != null && localFile.exists() && localFile.isFile()){
                            localFile.delete();
                        }
                        String failureText = getResources().getString(R.string.Failed_to_download_file);
                        // The toast shows the localized failure text followed directly by the
                        // message the SDK passed to onError.
                        Toast.makeText(ShowNormalFileActivity.this, failureText + message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
