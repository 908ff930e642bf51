/*
 * Offers to save a copy of a video from a bottom-anchored dialog. setVideoPath wires the save and
 * cancel buttons, so neither does anything until it is called. Save copies the source file into
 * AppConfig.saveVideosDir under a timestamp name, 1024 bytes at a time. It then broadcasts a media
 * scan for the copy, shows a result toast and dismisses the dialog. The copy runs directly inside
 * the click handler.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频保存
 */
public class VideoSaveDialog extends Dialog {
    private ProgressDialog progressDialog;
    private Context context;
    private TextView saveButton;
    private TextView cancelButton;
    private String videoPath;

    public VideoSaveDialog(Context context) {
        // Falls back to the quick_option_dialog style.
        this(context, R.style.quick_option_dialog);
    }

    public VideoSaveDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("保存中...");

        setContentView(R.layout.long_click_dialog);

        saveButton = (TextView) findViewById(R.id.tv_save);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        saveButton.setText("保存视频");

        // Spans the full screen width with content height and sits at the bottom edge.
        getWindow().setLayout(ResourceUtils.getScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

    }


    /**
     * Each call replaces both listeners, and the save listener captures the path passed in this
     * call.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo(new File(videoPath));
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    @Override
    public void show() {
        super.show();

    }


    private void saveVideo(File videoFile) {
        // The name is the current millis plus .mp4, e.g. saveVideosDir + "123456789.mp4". Because
        // the parts are joined as strings, saveVideosDir needs a trailing separator.
        File copy = new File(AppConfig.saveVideosDir + System.currentTimeMillis() + ".mp4");
        File cacheFile = new File(AppConfig.saveVideosDir);
        if (!cacheFile.exists()) {
            // mkdir creates only the last level of the path, not missing parent directories.
            cacheFile.mkdir();
        }
        if (copy.exists()) {
            copy.delete();
        }
        FileInputStream fis = null;
        try {

            fis = new FileInputStream(videoFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        FileInputStream copyFis = null;
        String errorMsg = "";
        boolean failed = false;
        try {
            fos = new FileOutputStream(copy);
            copyFis = new FileInputStream(videoFile);
            copyStream(copyFis, fos);

        } catch (IOException e) {
            e.printStackTrace();
            String msg = e.getMessage();
            // Only a "Permission denied" message gets a specific hint; any other IOException
            // produces the generic failure toast.
            if (msg.contains("Permission denied")) {
                errorMsg = "请检查存储权限";
            }
            failed = true;
        } finally {
            if (copyFis != null) {
                try {
                    copyFis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The scan broadcast goes out in the finally block, so it is sent whether or not the
            // copy succeeded.
            Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(copy);
            media.setData(uri);
            context.sendBroadcast(media);

            // Success gives a long toast, and failure a short one, with the permission hint
            // appended when one was set.
            if (!failed) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
            } else if (StringUtils.isEmpty(errorMsg)) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败," + errorMsg, Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
            // The dialog closes after every save attempt, whatever the outcome.
            dismiss();
        }
    }


    private void copyStream(FileInputStream is, FileOutputStream os) throws IOException {
        // The 1024-byte buffer is reused on each read, and writing only count bytes keeps the last
        // partial chunk exact. For example, a 2348-byte file is written as 1024, 1024 and then 300
        // bytes.
        byte data[] = new byte[1024];
        int count;
        while ((count = is.read(data)) != -1) {
            os.write(data, 0, count);
        }
    }
}
