/*
 * Shows a group's avatar, name, description and QR code image, all taken from intent extras, and
 * lets the user save or share a picture of the QR card. The QR image loads through a Fresco
 * controller whose listener sets qrLoaded. Save and share go ahead only once it is set and
 * otherwise show a loading Snackbar. Both render qrContainer into a JPG through saveQrCode: save
 * writes to AppConfig.imagesDir and asks the media scanner to index the file, while share writes
 * to AppConfig.picturesTempDir and opens a send chooser, and finish deletes that temp directory.
 */
package com.pelmevex.app167925.activity.Chat;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

public class GroupQrCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imv_finish)
    ImageView imvFinish;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.sdv_group)
    SimpleDraweeView sdvGroup;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_desc)
    TextView tvGroupDesc;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_button)
    RelativeLayout rlButton;
    @BindView(R.id.tv_hello)
    TextView tvHello;

    private String avatarUrl;
    private String groupName;
    private String groupDesc;
    private String qrcodeUrl;
    private SimpleDraweeView qrImageView;
    private RelativeLayout qrContainer;
    /**
     * Only QrCodeLoadListener.onFinalImageSet sets this; a failed load leaves it false, so both
     * buttons keep showing the loading message.
     */
    private boolean qrLoaded = false;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_group_qrcode);
        ButterKnife.bind(this);
        setSlidrCanBack();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Zero insets remove the toolbar's default start and end padding.
        toolbar.setContentInsetsAbsolute(0, 0);
        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra("group_avatar");
        groupName = intent.getStringExtra("group_name");
        groupDesc = intent.getStringExtra("group_desc");
        qrcodeUrl = intent.getStringExtra("qrcode_url");
        initView();
    }

    private void initView() {
        qrImageView = (SimpleDraweeView) findViewById(R.id.sdv_qrcode);
        qrContainer = (RelativeLayout) findViewById(R.id.rl_qr_code);
        // A null avatar or QR extra skips that image request; the name and description TextViews
        // are given the extras as they are.
        if (avatarUrl != null) {
            ImageUtils.setImageUri(sdvGroup, Uri.parse(avatarUrl));
        }
        if (qrcodeUrl != null) {
            //加载二维码图片
            QrCodeLoadListener listener = new QrCodeLoadListener();
            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setControllerListener(listener).setUri(Uri.parse(qrcodeUrl)).build();
            qrImageView.setController(controller);
        }
        tvGroupName.setText(groupName);
        tvGroupDesc.setText(groupDesc);
        tvSave.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    /**
     * 返回键盘事件.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void finish() {
        // back(View) and onBackPressed both route through finish, so the temp share directory is
        // removed when leaving that way; copies saved to imagesDir are kept.
        FileUtils.deleteFile(new File(AppConfig.picturesTempDir));
        super.finish();
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void initLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (qrLoaded){
                    // The current time in milliseconds is part of the file name, so repeated saves
                    // do not overwrite each other.
                    String savePath = AppConfig.imagesDir + "QR_CODE"
                            + System.currentTimeMillis() + ".jpg";
                    FileUtils.createDir(AppConfig.imagesDir);
                    String thisFilePath = saveQrCode(savePath);
                    // The media scan broadcast makes the saved file visible to gallery apps; the
                    // Snackbar action opens it with ACTION_VIEW only if some app can handle it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    final Uri uri = Uri.fromFile(new File(thisFilePath));
                    intent.setData(uri);
                    sendBroadcast(intent);
                    Snackbar.make(qrContainer, "保存成功", Snackbar.LENGTH_LONG).setAction("查看", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri,"image/*");
                            if (intent.resolveActivity(getPackageManager()) != null){
                                startActivity(intent);
                            }
                        }
                    }).show();
                }else{
                    Snackbar.make(qrContainer, "二维码加载中~", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_share:
                if (qrLoaded){
                    // Shared files go to the temp directory that finish deletes.
                    FileUtils.createDir(AppConfig.picturesTempDir);
                    String savePath = AppConfig.picturesTempDir + "QR_CODE"
                            + System.currentTimeMillis() + ".jpg";
                    String thisFilePath = saveQrCode(savePath);
                    Uri uri = Uri.fromFile(new File(thisFilePath));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "分享群二维码"));
                }else{
                    Snackbar.make(qrContainer, "二维码加载中~", Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }



    private String saveQrCode(String savePath) {
        // tvHello is shown and the button row hidden around the drawing-cache capture, and both
        // are switched back afterwards.
        tvHello.setVisibility(View.VISIBLE);
        rlButton.setVisibility(View.INVISIBLE);
        qrContainer.buildDrawingCache();
        FileUtils.saveBitmap(qrContainer.getDrawingCache(), savePath);
        tvHello.setVisibility(View.INVISIBLE);
        rlButton.setVisibility(View.VISIBLE);
        return savePath;
    }


    /***
     * 内部类
     */
    class QrCodeLoadListener extends BaseControllerListener<ImageInfo> {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            qrLoaded = true;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
        }
    }
}
