/*
 * Lets a newly registered user accept or change an avatar and upload it before entering the main
 * tab screen. At start it decodes a default bitmap based on gender. It then downloads either the
 * third-party avatar URL it was given or a default avatar URL fetched from the server, and hands
 * the file to UpLoadService tagged "type_regist". A user change goes through the gallery or camera
 * screen, then rotation handling, then CropImageActivity, whose result at AppConfig.faceImagePath
 * sets avatarChanged. Finishing starts a "type_regist_add" upload through handler message 1002, or
 * first writes the default bitmap there; upload results return as MediaItem events on the
 * application bus.
 */
package com.pelmevex.app167925.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.My.CropImageActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.publish.MediaItem;
import com.pelmevex.app167925.publish.PublishMarker;
import com.pelmevex.app167925.entity.ResultCallback;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.login.UserDefaultAvatarEntity;
import com.pelmevex.app167925.entity.my.ResultUploadAvatarEntity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ActivityStack2;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.wedgit.dialog.PhotoOperateDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Layout and data setup run through the BaseActivity hooks initLayout and initData; everything
 * else is driven by clicks, activity results and bus events.
 */
public class RegistUploadAvatarActivity extends BaseActivity {

    /**
     * Package-private so the generated binding class can assign these views directly.
     */
    @BindView(R.id.btn_finish_regist)
    Button btn_finish_regist;
    @BindView(R.id.rl_change_avatar)
    RelativeLayout rl_change_avatar;
    @BindView(R.id.rl_step_over)
    RelativeLayout rl_step_over;
    @BindView(R.id.icon_avatar)
    SimpleDraweeView  icon_avatar;

    /**
     * Offers gallery or camera; its two button listeners are set again every time the dialog is
     * shown.
     */
    private PhotoOperateDialog chooseDialog;

    /**
     * 性别
     */
    private int gender;

    /**
     * 第三方头像
     */
    private String thirdAvatar;


    /**
     * Shown by finishRegist; it is dismissed by saveBitmapTask, by the upload callbacks in
     * onEvent, or on failure.
     */
    private ProgressDialog progressDialog;
    /**
     * 默认头像
     */
    private MemberApi<UserDefaultAvatarEntity> defaultAvatarLoader;
    /**
     * 上传头像
     */
    private MemberApi<ResultUploadAvatarEntity> uploadAvatarLoader;

    /**
     * Gender-based bitmap that saveBitmapTask compresses to AppConfig.faceImagePath when
     * avatarSource is still 0; showDefaultAvatar overwrites it with a fresh decode.
     */
    private Bitmap defaultAvatar;
    /**
     * Becomes true only when a crop returns RESULT_OK, which tells finishRegist to look for an
     * existing face file first.
     */
    private boolean avatarChanged = false;
    /**
     * Starts at 0 and is set to 1 only by the download success callbacks, which already start an
     * upload; saveBitmapTask reads it to skip writing the default bitmap.
     */
    private int avatarSource;

    @Override
    protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // defaultAvatar is assigned in loadAvatar during initData, so it is non-null here once
        // initData has run.
        defaultAvatar.recycle();
        // Unregistering stops onEvent from receiving bus events after the activity is gone.
        MyApplication.getBus().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_upload_avatar);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Finishes every activity tracked by ActivityStack before this screen joins the bus.
        ActivityStack.getInstance().finishAll();
        // onEvent receives MediaItem results only while this registration lasts.
        MyApplication.getBus().register(this);
        initView();
    }

    private void initView() {
        // Missing extra defaults to 2; every value other than 1 selects the female default image.
        gender = getIntent().getIntExtra("regist_key_gender", 2);
        // May be null; null or empty takes the server default-avatar branch in loadAvatar.
        thirdAvatar = getIntent().getStringExtra("THIRD_AVATER");

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传头像");
        // Cannot be dismissed by touching outside, so it stays until a callback dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);

        chooseDialog = new PhotoOperateDialog(context);

        // Separate loaders for the default-avatar request and the remote upload request.
        defaultAvatarLoader = new MemberApi<>();
        uploadAvatarLoader = new MemberApi<>();
        loadAvatar();
    }

    private void loadAvatar() {
        //性别 1男，其余按女处理
        if (gender == 1) {
            // Decoded up front so saveBitmapTask has a bitmap to write even if no download
            // succeeds.
            defaultAvatar = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_avatar_male);
        } else {
            defaultAvatar = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_avatar_female);
        }

        // A supplied third-party URL is downloaded directly; otherwise the server is asked for a
        // default avatar URL.
        if (!StringUtils.isEmpty(thirdAvatar)) {
            //第三方头像
            ImageLoader.getInstance().downloadFile(thirdAvatar, AppConfig.imagesDir, new ResultCallback() {
                @Override
                public void onError(Request request, Exception e,int requestCode) {
                    // A failed download falls back to the bundled image, and avatarSource stays 0.
                    showDefaultAvatar();
                }

                @Override
                public void onSuccess(Object result) {
                    // Marks that this file is already being uploaded, so saveBitmapTask will not
                    // write the default bitmap over it.
                    avatarSource = 1;
                    String avatarPath = (String) result;
                    // The path is stored on MyApplication before the service starts; the intent
                    // itself carries no path.
                    MyApplication.setInit_avatar_path(avatarPath);
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("INIT_AVATAR", 8);
                    // This tag is the title that onEvent later matches to handle the upload
                    // result.
                    intent.putExtra("from_type", "type_regist");
                    startService(intent);
                    ImageUtils.setImageUri(icon_avatar,Uri.fromFile(new File(avatarPath)));
                }
            });
        } else {
            // Asks the server for a default avatar URL, used only when no third-party avatar was
            // given.
            defaultAvatarLoader.loadDefaultAvatars(new ApiCallback<UserDefaultAvatarEntity>() {
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onError(Request request, Exception exception,int requestCode) {
                    showDefaultAvatar();
                }

                @Override
                public void onSuccess(UserDefaultAvatarEntity result) {
                    super.onSuccess(result);
                    try {
                        // Only ret 0 with a non-empty URL leads to a download. A non-zero ret, an
                        // empty URL or any exception, such as a null getData(), all show the
                        // bundled default.
                        if (result.getRet() == 0) {
                            String avatar_url = result.getData().getAvatar_url();
                            if(StringUtils.isEmpty(avatar_url)){
                                avatarSource=0;
                                showDefaultAvatar();
                            }
                            else{
                                // Same download-then-upload steps as the third-party branch,
                                // sharing the same side effects on avatarSource and MyApplication.
                                ImageLoader.getInstance().downloadFile(avatar_url, AppConfig.imagesDir, new ResultCallback() {
                                    @Override
                                    public void onError(Request request, Exception e,int requestCode) {
                                        showDefaultAvatar();
                                    }
        
                                    @Override
                                    public void onSuccess(Object result) {
                                        avatarSource = 1;
                                        String path = (String) result;
                                        MyApplication.setInit_avatar_path(path);
                                        Intent intent = new Intent(context, UpLoadService.class);
                                        intent.putExtra("type", 4);
                                        intent.putExtra("INIT_AVATAR", 8);
                                        intent.putExtra("from_type", "type_regist");
                                        startService(intent);
                                        icon_avatar.setImageURI(Uri.fromFile(new File(path)));
                                    }
                                });
                            }
                        } else {
                            showDefaultAvatar();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showDefaultAvatar();
                    }
                }
            });
        }
    }

    private void showDefaultAvatar() {
        String avatar;
        if (gender == 1) {
            avatar = "res://" + context.getPackageName() + "/" + R.mipmap.icon_default_avatar_male;
            defaultAvatar = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_avatar_male);
        } else {
            avatar = "res://" + context.getPackageName() + "/" + R.mipmap.icon_default_avatar_female;
            defaultAvatar = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_avatar_female);
        }
        // Eviction comes before setImageURI so a cached image for the same URI is not reused.
        showAvatar(avatar);
       icon_avatar.setImageURI(Uri.parse(avatar));
    }

    /**
     * Step-over and the finish button both run finishRegist; rl_finish only closes the screen
     * without uploading.
     */
    @OnClick({R.id.rl_step_over, R.id.btn_finish_regist, R.id.rl_finish, R.id.rl_change_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_step_over:
                //完成操作保存头像
                finishRegist();
                break;
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_finish_regist:
                finishRegist();
                break;
            case R.id.rl_change_avatar:
                chooseDialog.show();
                // Listeners are replaced, not added, each time, so repeated shows do not stack
                // handlers.
                chooseDialog.getGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseDialog.dismiss();
                        openPhotoPicker();
                    }
                });

                chooseDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseDialog.dismiss();
                        openCamera();
                    }
                });
                break;
        }
    }

    /**
     * Example: after a crop, avatarChanged is true and the face file exists, so message 1002
     * starts the upload at once. With no change, saveBitmapTask writes or skips the default bitmap
     * first.
     */
    private void finishRegist() {
        progressDialog.show();
        // Tracked activities are finished again, as in initData.
        ActivityStack.getInstance().finishAll();

        if (avatarChanged) {
            //头像已被修改
            File imageFile = new File(AppConfig.faceImagePath);
            if (imageFile.exists()) {
                // Goes through the handler so the service is started by the same code path that
                // the worker thread uses.
                handler.sendEmptyMessage(1002);
            } else {
                new Thread(saveBitmapTask).start();
            }
        } else {
            //未做任何操作
            new Thread(saveBitmapTask).start();
        }
    }

    /**
     * Created during field initialisation on the main thread, so it uses the main Looper. This
     * lets saveBitmapTask's worker thread trigger startService through message 1002. Returning
     * false also lets the Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1002) {
                Intent intent = new Intent(context, UpLoadService.class);
                intent.putExtra("type", 4);
                intent.putExtra("from_type", "type_regist_add");
                startService(intent);
            }
            return false;
        }
    });
    /**
     * Runs on a new Thread from finishRegist; file writing happens off the main thread, and the
     * upload is signalled back through the handler.
     */
    private Runnable saveBitmapTask = new Runnable() {
        @Override
        public void run() {
            //数据存入
            FileOutputStream fos = null;
            try {
                // mkdir creates only the last path part, so the three directories are made in
                // order, each parent before its child.
                File picturesFile = new File(AppConfig.picturesDir);
                if (!picturesFile.exists()) {
                    picturesFile.mkdir();
                }
                File appFile = new File(AppConfig.picturesAppDir);
                if (!appFile.exists()) {
                    appFile.mkdir();
                }
                File upFile = new File(AppConfig.picturesTempDir);
                if (!upFile.exists()) {
                    upFile.mkdir();
                }
                ResourceUtils.prepareDirectory(AppConfig.picturesTempDir);

                // Any old face file is deleted so that a leftover file is never uploaded in place
                // of the new PNG.
                File faceFile = new File(AppConfig.faceImagePath);
                if (faceFile.exists()) {
                    faceFile.delete();
                }
                //  avatarSource  //头像flag  0:默认 1：下载
                if (avatarSource == 0) {
                    fos = new FileOutputStream(AppConfig.faceImagePath);
                    // For PNG, Bitmap.compress ignores the quality value because the format is
                    // lossless.
                    defaultAvatar.compress(Bitmap.CompressFormat.PNG, 80, fos);
                    fos.flush();
                    handler.sendEmptyMessage(1002);
                } else {
                    // With a downloaded avatar already uploading, nothing is written and the user
                    // goes straight to the main screen.
                    progressDialog.dismiss();
                    enterMainTab();
                }
            } catch (Exception e) {
                // On any I/O failure the dialog is closed and no upload is started.
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } finally {
                // The stream is closed whether or not writing succeeded, and the log records
                // whether the face file now exists.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    LogUtil.d("saveBitmap", "File addGroupMembers Success===>" + new File(AppConfig.faceImagePath).exists());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //广播消息 type_regist
    public void onEvent(MediaItem mediaItem) {
        // The title is compared with the from_type strings used in the UpLoadService intents
        // above, and getEnabled() reports whether the file upload succeeded. The first argument 1
        // and the file URL are then sent to the server.
        if ("type_regist".equals(mediaItem.getTitle())) {
            if (mediaItem.getEnabled()) {//成功
                //上传头像
                uploadAvatarLoader.uploadRemoteAvatar(1, mediaItem.getUrl(), new ApiCallback<ResultUploadAvatarEntity>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Request request, Exception exception,int requestCode) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RegistUploadAvatarActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResultUploadAvatarEntity result) {
                        super.onSuccess(result);
                        // On ret 0 with data, the steps are: clear login data, evict the new icon
                        // URI from every Fresco cache, update faceurl on the current user's
                        // UserDataEntity row, update the in-memory session, and post
                        // PublishMarker. This branch does not leave the screen.
                        if (result.getRet() == 0) {
                            if (result.getData() != null) {
                                //--------------------------更新头像-----------------
                                BaseSettingManager.getInstance().clearLoginData();

                                Uri uri = Uri.parse(result.getData().getIcon());
                                com.facebook.imagepipeline.core.ImagePipeline controller = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                                controller.evictFromMemoryCache(uri);
                                controller.evictFromDiskCache(uri);
                                controller.evictFromCache(uri);
                                new com.activeandroid.query.Update(UserDataEntity.class).set(" faceurl = ? ", result.getData().getIcon())
                                        .where(" id = ? ", UserSession.getInstance().getUid()).execute();
                                LogUtil.d("UploadUserAvatarEvent", "faceUrl===>" + result.getData().getIcon());
                                UserSession.getInstance().getUserData().setFaceurl(result.getData().getIcon());
                                MyApplication.getBus().post(new PublishMarker());
                            } else {
                                // No data came back, so only the dialog is closed.
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
            } else {
                // The file upload failed; the dialog is left as it is.
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        } else if ("type_regist_add".equals(mediaItem.getTitle())) {
            // Same handling as "type_regist", but a successful response also enters the main
            // screen.
            if (mediaItem.getEnabled()) {//成功
                //上传头像
                uploadAvatarLoader.uploadRemoteAvatar(1, mediaItem.getUrl(), new ApiCallback<ResultUploadAvatarEntity>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Request request, Exception exception,int requestCode) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RegistUploadAvatarActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResultUploadAvatarEntity result) {
                        super.onSuccess(result);
                        if (result.getRet() == 0) {
                            if (result.getData() != null) {
                                //--------------------------更新头像-----------------
                                BaseSettingManager.getInstance().clearLoginData();

                                Uri uri = Uri.parse(result.getData().getIcon());
                                com.facebook.imagepipeline.core.ImagePipeline controller = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                                controller.evictFromMemoryCache(uri);
                                controller.evictFromDiskCache(uri);
                                controller.evictFromCache(uri);
                                // Updates the local row matched by the session uid so stored user
                                // data shows the new icon URL.
                                new com.activeandroid.query.Update(UserDataEntity.class).set(" faceurl = ? ",
                                        result.getData().getIcon())
                                        .where(" id = ? ", UserSession.getInstance().getUid()).execute();
                                LogUtil.d("UploadUserAvatarEvent", "faceUrl===>" + result.getData().getIcon());
                                UserSession.getInstance().getUserData().setFaceurl(result.getData().getIcon());

                                MyApplication.getBus().post(new PublishMarker());

                                //---------------头像上传完成 进入主页---------------
                                enterMainTab();
                            } else {
                                // With ret 0 but no data, the server's text is shown and the user
                                // stays on this screen.
                                Toast.makeText(RegistUploadAvatarActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                            }
                            // For ret 0 the dialog is closed whether or not data was present.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            // A non-zero ret closes the dialog without a message.
                            progressDialog.dismiss();
                        }
                    }
                });
            } else {
                // Upload failure: toast, then the dialog is closed so the user can try again.
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * 进入主页
     **/
    private void enterMainTab() {
        // Starts MainTabActivity unless ActivityStack2 reports
        // hasMultipleActivitiesOrMainTab. This screen finishes either way.
        if (!ActivityStack2.getInstance().hasMultipleActivitiesOrMainTab()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }

    //// -------------------打开相册--------------------------

    private void openPhotoPicker() {
        // The shared selection list is cleared so onActivityResult reads index 0 as this pick.
        // PHOTO_NUM limits the selection to one image.
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("show_take_photo", false);
        intent.putExtra("PHOTO_NUM", 1);
        startActivityForResult(intent, 2020);
    }

    private void openCamera() {
        try {
            // From Android M the camera permission is requested at runtime with code 2040. Older
            // versions check only that external storage is mounted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2040);
                } else {
                    recordVideo();
                }
            } else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    recordVideo();
                } else {
                    Toast.makeText(this, R.string.read_sdcard_failure, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        //权限成功返回判断
        switch (requestCode) {
            case 233: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许权限，有调用API
                    openCamera();
                }
            }
            break;
            // Granting runs recordVideo; refusing shows camera_open_failure.
            case 2040: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许权限，有调用API
                    recordVideo();
                } else { // 拒绝权限，弹出提示框。
                    Toast.makeText(this, R.string.camera_open_failure, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Opens RecordVideoActivity with is_record_video false, after clearing the selection list.
     * Request code 2040 makes its result take the same path as a gallery pick.
     */
    private void recordVideo() {
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra("from_type", "from_edit_info");
        intent.putExtra("is_record_video", false);
        startActivityForResult(intent, 2040);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    /**
     * Resolves the file path, falling back to the "temppath" setting when the URI gives none.
     * Example: EXIF rotation 90 means the image is decoded at screen size, rotated 90 degrees,
     * saved as JPEG at tmpPath, and tmpPath goes to the crop screen. A rotation of 0 sends the
     * original path.
     */
    private void cropAvatar(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, "无法裁剪", Toast.LENGTH_SHORT).show();
        } else {
            String path = BitmapUtils.getFilePathFromUri(this, uri);

            AppSettings appSettings = AppSettings.getInstance();
            String tmpPath = appSettings.getString("temppath", "");

            if (path == null) {
                path = tmpPath;
            }

            int rotate = ImageUtils.readExifRotation(path);
            if (rotate != 0) {
                File file = new File(tmpPath);

                // Sampling to the screen size keeps the decoded bitmap small before it is rotated.
                Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, ResourceUtils.getScreenWidth((Context) this),
                        ResourceUtils.getScreenHeight(this));
                bitmap = ImageUtils.rotateBitmap(bitmap, rotate);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                path = tmpPath;
            }
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra("path", path);
            // The crop result returns as request 2030 in onActivityResult.
            startActivityForResult(intent, 2030);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed screen returns early, leaving the current avatar and avatarChanged
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String imagePath = "";
        switch (requestCode) {
            case 2020://图片选择（相册）
            case 2040://拍照（相机）
                // Gallery and camera both leave their pick at index 0 of the shared selection
                // list.
                imagePath = MyApplication.getmSeletedImg().get(0);
                if (!StringUtils.isEmpty(imagePath)) {
                    cropAvatar(Uri.parse(imagePath));
                }
                break;
            case 2030://图像裁剪
                String facePath = "file://" + context.getPackageName() + "/" + AppConfig.faceImagePath;
                LogUtil.d("serImageUrl", "afterScropImage===>facePath===>" + facePath);
                showAvatar(facePath);
                icon_avatar.setImageURI(Uri.parse(facePath));
                // Tells finishRegist to upload the cropped file instead of the default bitmap.
                avatarChanged = true;
                break;
        }
    }

    /**
     * Only removes the URI from Fresco's memory and disk caches; callers set the image themselves
     * afterwards.
     */
    private void showAvatar(String url) {
        com.facebook.imagepipeline.core.ImagePipeline controller = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
        Uri uri = Uri.parse(url);
        controller.evictFromMemoryCache(uri);
        controller.evictFromDiskCache(uri);
        controller.evictFromCache(uri);
    }

    @Override
    public void onBackPressed() {
        // Back reaches the default handling only while chooseDialog is showing; otherwise the
        // press is consumed and the screen stays.
        if (chooseDialog.isShowing()) {
            super.onBackPressed();
        }
    }
}
