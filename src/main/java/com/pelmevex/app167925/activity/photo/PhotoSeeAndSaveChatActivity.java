/*
 * Shows the chat images passed in the intent in a swipeable pager that opens at the requested
 * index, with an "n/total" counter kept in step with the page. currentPosition is the shared state
 * here: it is set from the intent, updated on every page change, and read when the look button
 * loads the current entry through LoadImageTask into a separate zoomable ImageView that replaces
 * the pager. Saving works from the pager's current item. It looks up that image's encoded entry in
 * the image pipeline's main file cache, or uses the local file for storage paths, copies the bytes
 * under AppConfig.imagesDir and broadcasts a media scan.
 */
package com.pelmevex.app167925.activity.photo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.adapter.ChatPhotoPagerAdapter;
import com.pelmevex.app167925.activity.photo.photodraweeview.MultiTouchViewPager;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.easemob.task.LoadImageTask;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pager over the chat image paths or URLs passed in the intent. A button can load the current
 * image into a separate single ImageView, and the save button copies the shown image into
 * AppConfig.imagesDir.
 */
public class PhotoSeeAndSaveChatActivity extends BaseActivity {

    /**
     * Intent extra keys; initData reads the list under the same "photo_list" string written out,
     * and the start index under POSITION.
     */
    public static final String PHOTO_LIST = "photo_list";
    public static final String POSITION = "position";
    @BindView(R.id.viewpager) MultiTouchViewPager viewpager;
    @BindView(R.id.tv_num) TextView tv_num;
    @BindView(R.id.btn_save) Button btn_save;
    @BindView(R.id.img) ImageView imageView;
    @BindView(R.id.btn_look) Button btn_look;
    private ChatPhotoPagerAdapter photoAdapter;
    private PhotoViewAttacher photoViewAttacher;
    private List<String> photoList = new ArrayList<>();
    private int currentPosition = 0;
    /**
     * Only compared with null, so any string under "isNeedShowLookBtn" makes the look button
     * visible.
     */
    private String needShowLookBtn;
    /**
     * Built in initView and shown while LoadImageTask runs; onBackPressed dismisses it first if it
     * is showing.
     */
    private ProgressDialog progressDialog;

    @Override protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_photoseeandsave_chat);
        ButterKnife.bind(this);
        setSlidrCanBack();

        // A failed read is only logged and photoList keeps its initial empty list, while a missing
        // key yields null; the empty check below catches both cases.
        try {
            photoList = (List<String>) getIntent().getExtras().get("photo_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            needShowLookBtn = (String) getIntent().getExtras().get("isNeedShowLookBtn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Start page index, defaulting to 0; e.g. 2 with three photos opens on the last one and
        // the counter reads "3/3".
        currentPosition = getIntent().getExtras().getInt(POSITION, 0);
        // A null or empty list ends the activity before any view setup, so initView and showPager
        // can assume at least one entry.
        if (photoList == null || photoList.isEmpty()) {
            Toast.makeText(context, "图片不能为空", Toast.LENGTH_SHORT)
                .show();
            finish();
            return;
        }
        initView();
        showPager();
    }

    private void initView() {
        if (getIntent().getBooleanExtra("hide_num", false)) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
        }
        // The int addition runs before string concatenation, so currentPosition 0 with 5 photos
        // shows "1/5".
        tv_num.setText(currentPosition + 1 + "/" + photoList.size());

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LogUtil.d("onClick", "点击保存图片");
                //保存图片
                saveImage();
            }
        });

        //Viewpager页数发生变化时
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) {

            }

            // Keeping currentPosition on the selected page makes setImageView load the image that
            // is on screen.
            @Override public void onPageSelected(int i) {
                currentPosition = i;
                // The leading unary plus applies only to the int; page index 2 in a list of 4
                // shows "3/4".
                tv_num.setText( + (i + 1) + "/" + photoList.size() + "");
            }

            @Override public void onPageScrollStateChanged(int i) {

            }
        });



        progressDialog = new ProgressDialog(PhotoSeeAndSaveChatActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载原图");
        // Without the extra, the look button keeps its visibility from the layout.
        if (needShowLookBtn != null) {
            btn_look.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the entry at currentPosition, which starts at POSITION and follows the page shown.
     */
    public void setImageView() {

        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Loads the path or URL at currentPosition; onStart hides the look button so it cannot
        // start a second load while the dialog spins.
        LoadImageTask loadImageTask = new LoadImageTask(photoList.get(currentPosition),new LoadImageTask.Callback() {

            @Override public void onStart() {
                btn_look.setVisibility(View.GONE);
                progressDialog.show();
            }

            // The pager is hidden even when drawable is null, so a failed load leaves an empty
            // ImageView with a toast; any exception in here is swallowed.
            @Override public void onLoaded(Drawable drawable) {

                try {

                    viewpager.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                        photoViewAttacher.update();
                    } else {
                        Toast.makeText(PhotoSeeAndSaveChatActivity.this,
                            "加载失败，请选择网络较好的环境", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                }
            }

            @Override public void onProgress(int progress) {

            }
        });
        loadImageTask.execute(new EMMessage[0]);
        // Adds pinch-zoom to the single ImageView; a tap on it finishes the whole activity rather
        // than bringing the pager back.
        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override public void onViewTap(View view, float x, float y) {
                finish();
            }
        });


    }

    /**
     * Given to ChatPhotoPagerAdapter in showPager; it holds the activity only weakly, so queued
     * messages do not keep it alive, and on message code 1203 it finishes the activity if it still
     * exists, ignoring all other codes.
     */
    public class ActivityHandler extends Handler {
        private final WeakReference<PhotoSeeAndSaveChatActivity> activityRef;

        ActivityHandler(PhotoSeeAndSaveChatActivity baseActivity) {
            this.activityRef = new WeakReference<>(baseActivity);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1203) {
                PhotoSeeAndSaveChatActivity photoActivity = this.activityRef.get();
                if (photoActivity != null) {
                    photoActivity.finish();
                }
            }
        }
    }
    private void showPager() {
        this.viewpager.setVisibility(View.VISIBLE);

        photoAdapter = new ChatPhotoPagerAdapter(PhotoSeeAndSaveChatActivity.this,photoList,
            new ActivityHandler(this));
        viewpager.setAdapter(photoAdapter);
        // Set after setAdapter so the pager already has pages to move to.
        viewpager.setCurrentItem(currentPosition);
    }

    /**
     * Uses the pager's current item rather than currentPosition. A remote URL with no cache entry
     * falls through both branches and nothing is saved or shown.
     */
    private void saveImage() {

        File dirFile = new File(AppConfig.imagesDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        final String url = photoList.get(viewpager.getCurrentItem());
        final ImageRequest request;
        if (url.startsWith("/storage/") || url.startsWith("/data")) {
            request = ImageRequest.fromUri(Uri.parse("file://" + getPackageName() + "/" + url));
        } else {
            request = ImageRequest.fromUri(Uri.parse(url));
        }
        // The encoded key addresses the on-disk encoded bytes, not a decoded bitmap; the caller
        // context is null.
        com.facebook.cache.common.CacheKey mcacheKey =
            DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);

        if (com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().hasKey(mcacheKey)) {
            // The cast treats the main file cache's resource as file-backed, so the cache file
            // itself can be copied.
            final com.facebook.binaryresource.FileBinaryResource resource =
                (com.facebook.binaryresource.FileBinaryResource) com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache()
                    .getResource(mcacheKey);
            File cacheFile = resource.getFile();
            saveFile(cacheFile, dirFile);
        } else if (url.startsWith("/storage/") || url.startsWith("/data")) {
            File cacheFile = new File(url);
            if (cacheFile.exists()) {
                saveFile(cacheFile, dirFile);
            }
        }
    }

    /**
     * Opens cacheFile once to detect the format, then reopens it for the copy, because format
     * detection has already read from the first stream. The name is the current millis plus an
     * extension: gif, jpeg as .jpg, and png or anything else as .png. Because AppConfig.imagesDir
     * is joined by plain concatenation, it needs a trailing separator.
     */
    private void saveFile(File cacheFile, File dirFile) {
        String errormsg = "";
        boolean saveFailed = false;
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // If the source cannot be opened, a toast is shown and the method returns before any
            // broadcast.
            fileInputStream = new FileInputStream(cacheFile);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // stays the target directory if no file name could be chosen
        File saveFile = dirFile;
        try {
            String imageFormat = com.facebook.imageformat.ImageFormatChecker.getImageFormat(fileInputStream).getName();
            Log.d("ImageFormat", imageFormat + "");
            if (imageFormat.equals("gif")) {
                LogUtil.d("cacheFile==>", cacheFile.toString() + "");
                saveFile = new File(AppConfig.imagesDir + System.currentTimeMillis() + ".gif");
                outputStream = new FileOutputStream(saveFile);
                inputStream = new FileInputStream(cacheFile);
                copyStream(inputStream, outputStream);
            } else if (imageFormat.equals("jpeg")) {
                saveFile = new File(AppConfig.imagesDir + System.currentTimeMillis() + ".jpg");
                outputStream = new FileOutputStream(saveFile);
                inputStream = new FileInputStream(cacheFile);
                copyStream(inputStream, outputStream);
            } else if (imageFormat.equals("png")) {

                saveFile = new File(AppConfig.imagesDir + System.currentTimeMillis() + ".png");
                outputStream = new FileOutputStream(saveFile);
                inputStream = new FileInputStream(cacheFile);
                copyStream(inputStream, outputStream);
            } else {

                saveFile = new File(AppConfig.imagesDir + System.currentTimeMillis() + ".png");
                outputStream = new FileOutputStream(saveFile);
                inputStream = new FileInputStream(cacheFile);
                copyStream(inputStream, outputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (e.getMessage().contains("Permission denied")) {
                errormsg = "请检查存储权限";
            }
            saveFailed = true;

        } finally {
            // Each stream is closed in its own try, so a failing close does not skip the others.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //最后通知图库更新
            Intent intent =
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Sent on every path past the initial open, even after a failure, in which case
            // saveFile may still be the directory.
            intent.setData(Uri.fromFile(saveFile));
            context.sendBroadcast(intent);
            if (!saveFailed) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
            } else if (StringUtils.isEmpty(errormsg)) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败," + errormsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only byteRead bytes; e.g. 2500
     * bytes go out as 1024, 1024 and 452.
     */
    private void copyStream(FileInputStream inputStream, FileOutputStream outputStream)
        throws IOException {
        byte[] buffer = new byte[1024];
        int byteRead;
        while ((byteRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, byteRead);
        }
    }

    @Override protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.clearStatusBarLightMode(this);
    }

    /**
     * Bound to btn_look by ButterKnife; the switch only handles that one id.
     */
    @OnClick(R.id.btn_look) public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_look:
                setImageView();
                break;
        }
    }

    /**
     * While the original is loading, the first back press only closes the dialog, and a second one
     * finishes the activity.
     */
    @Override public void onBackPressed() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            finish();
        }
    }
}
