/*
 * Shows the image at the "path" extra for cropping and writes the clipped bitmap to a file when
 * the user confirms. Intent extras choose the file: zxingImagePath when isZxing is true, a new
 * timestamped file under the pictures temp directory when isPhoto is "photo", and faceImagePath
 * otherwise. The saved path becomes the only entry of MyApplication.getmSeletedImg(), and
 * RESULT_OK tells the caller to read it. Both the confirm and the finish buttons end by closing
 * the activity.
 */
package com.pelmevex.app167925.activity.My;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.view.ClipImageLayout;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StatusBarUtil;

import java.io.File;
import java.io.IOException;

public class CropImageActivity extends BaseActivity {
    @BindView(R.id.id_clipImageLayout)
    ClipImageLayout mClipImageLayout;
    /**
     * Holds the decoded source image after onCreate, and the clipped result after confirming.
     */
    private Bitmap bitmap;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);
    }

    /**
     * btn_ok deliberately has no break, so after saving it falls into the rl_finish case and the
     * activity closes whether the save worked or not.
     */
    @OnClick({R.id.rl_finish, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                final ProgressDialog mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
                mProgressDialog.setMessage("正在裁剪照片...");
                mProgressDialog.show();
                // When the clip returns null nothing is written and no result is set, but the
                // dialog is still dismissed and the activity still finishes.
                bitmap = mClipImageLayout.getClippedBitmap();
                if (bitmap != null) {
                    try {
                        //是否 是二维码生成的图片
                        boolean isZxing = getIntent().getBooleanExtra("isZxing", false);
                        String isPhoto = getIntent().getStringExtra("isPhoto");
                        File file;
                        if (isZxing) {
                            file = new File(AppConfig.zxingImagePath);
                            Log.d("zing_path", AppConfig.zxingImagePath);
                        } else if ("photo".equals(isPhoto)) {
                            // The path is the temp dir, then the app_name_pinyin string and a
                            // separator, then the current millisecond time plus ".jpg", for
                            // example <tempDir><name>/1700000000000.jpg. It is also stored in
                            // AppConfig.extra.
                            AppConfig.extra = AppConfig.picturesTempDir + MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin) +
                                    File.separator + System.currentTimeMillis() + ".jpg";
                            file = new File(AppConfig.extra);
                            ResourceUtils.createDirectory(AppConfig.picturesTempDir + MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin) +
                                    File.separator);
                        } else {
                            file = new File(AppConfig.faceImagePath);
                        }
                        Log.e("CropImageActivity", "isZxing:" + isZxing + "file:" + file.getAbsolutePath());
                        // 如果文件不存在
                        try {
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            if (file.exists()) {
                                file.delete();
                            } else {
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                            Log.e("CropImageActivity", "file" + e.toString());
                        }
                        Log.e("CropImageActivity", "file:" + file.getAbsolutePath());
                        // The list is cleared and given the path before the write, so it holds the
                        // path even if the save then fails.
                        MyApplication.getmSeletedImg().clear();
                        MyApplication.getmSeletedImg().add(file.getAbsolutePath());
                        // A false return from saveBitmap is turned into an IOException, so it
                        // reaches the same log-and-toast handler as a real I/O error.
                        if (!BitmapUtils.saveBitmap(bitmap, file, 90)) throw new IOException("cannot write " + file);
                        // RESULT_OK is set only after a successful write.
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("CropImageActivity", e.toString());
                        Toast.makeText(this, "裁剪图片失败", Toast.LENGTH_SHORT).show();
                    }
                }
                mProgressDialog.dismiss();
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    @Override
    protected void initLayout() {
        // Switches off the default status bar handling and light status bar mode for this screen.
        setBarStatus(false);
        StatusBarUtil.clearStatusBarLightMode(this);
    }

    /**
     * mClipImageLayout is used right after super.onCreate, so the view binding has to be done by
     * then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        final ProgressDialog mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        mProgressDialog.setMessage("正在加载图片");
        mProgressDialog.show();
        // Decodes a sampled bitmap sized to the screen's width and height, not the full-size file,
        // before giving it to the clip view.
        bitmap = ImageUtils.decodeSampledBitmap(path, ResourceUtils.getScreenWidth((Context) this), ResourceUtils.getScreenHeight(this));
        mClipImageLayout.setImageBitmap(bitmap);
        mProgressDialog.dismiss();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the last bitmap held by the activity.
        bitmap = null;
    }

    /**
     * 创建目录
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {

        }
    }
}
