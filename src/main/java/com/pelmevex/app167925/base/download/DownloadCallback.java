/*
 * Receives an OkHttp download response and streams its body into a cache file named by a digest of
 * the request URL. It can also copy that file into a video folder, and it reports start, success
 * or error to abstract hooks that subclasses implement. HttpManager enqueues this object as the
 * call's Callback. Its ProgressListener side is called by HttpManager's network interceptor while
 * onResponse reads the body, so onProgressChanged fires from inside the copy loop.
 */
package com.pelmevex.app167925.base.download;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.DigestUtil;
import com.pelmevex.app167925.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class DownloadCallback implements HttpManager.ProgressListener, Callback {

    /**
     * When true, the finished cache file is also copied into AppConfig.saveVideosDir.
     */
    private boolean cacheToSdCard;
    /**
     * Passed to FileUtils.notifySaved, and only when a new copy is written there.
     */
    private int notificationId;

    /**
     * Leaves cacheToSdCard false, so only the cache file is written.
     */
    public DownloadCallback() {
    }

    public DownloadCallback(boolean cacheToSdCard, int notificationId) {
        this.cacheToSdCard = cacheToSdCard;
        this.notificationId = notificationId;
    }


    protected abstract void onError(String errMsg);

    protected abstract void onSuccess(String filePath);

    protected abstract void onStart(Call call);

    @Override
    public void onFailure(Call call, IOException e) {
        onError(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        FileOutputStream fos = null;
        try {
            // Called before the status check, so subclasses see onStart even for error responses.
            onStart(call);
            is = response.body().byteStream();
            //服务器返回错误状态，不保存文件
            if (!response.isSuccessful()) {
                // An error status reports "code message" (for example "404 Not Found") and writes
                // no file; the finally block still closes the stream.
                onError(response.code() + " " + response.message());
                return;
            }

            // The same URL always maps to the same cache file name, so a repeated download finds
            // the earlier file.
            String fileName = DigestUtil.digest(call.request().url().url().toString());
            String filePathCache=FileUtils.getCachePath() + fileName + "";
            File cacheFile = new File(filePathCache);
            // An existing cache file is reused as is and the body is never read, so no progress is
            // reported for it.
            if(!cacheFile.exists()) {
                {
                    // Written beside the final name and renamed once complete, so a cut-off write is never taken as downloaded.
                    File tempFile = new File(filePathCache + ".tmp");
                    fos = new FileOutputStream(tempFile);
                    int len = 0;
                    // Each read fills at most the 2048-byte buffer and returns -1 at end of
                    // stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    tempFile.renameTo(cacheFile);
                }
            }


            //如果需要保存到SD卡
            if(cacheToSdCard){
                File vDir=new File(AppConfig.saveVideosDir);
                if(!vDir.exists()){
                    // mkdirs creates every missing folder in the path, not just the last one.
                    vDir.mkdirs();
                }

                String filePathSdCard = AppConfig.saveVideosDir + fileName + "";
                File file = new File(filePathSdCard);
                // A copy already present is kept and no notification is shown.
                if(!file.exists()) {
                    FileUtils.copyFile(filePathCache,filePathSdCard);
                    FileUtils.notifySaved(MyApplication.getInstance(),filePathSdCard,notificationId);
                }
            }
            // The reported path is always the cache file, even when a copy was also saved.
            onSuccess(cacheFile.getPath());
        } catch (IOException e) {
            //下载失败了，要删除文件
            new File(FileUtils.getCachePath() + DigestUtil.digest(call.request().url().url().toString()) + "").delete();
            // On a failed read, write or copy, onSuccess is not reached and onError gets the
            // exception's message.
            onError(e.getMessage());
            return;
        } finally {
            // A failing close also reports onError, so a subclass can receive onError after
            // onSuccess.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    //下载失败了，要删除文件
                    new File(FileUtils.getCachePath() + DigestUtil.digest(call.request().url().url().toString()) + "").delete();
                    onError(e.getMessage());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    //下载失败了，要删除文件
                    new File(FileUtils.getCachePath() + DigestUtil.digest(call.request().url().url().toString()) + "").delete();
                    onError(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        // Runs on the thread reading the body, once per read of the wrapped source.
        onProgressChanged(progress, total, done);
    }

    protected abstract void onProgressChanged(long progress, long total, boolean done);
}
