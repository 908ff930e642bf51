/*
 * Bottom sheet with a camera button, a gallery button and a cancel button, full screen width with
 * a slide-in animation. After setting up the window, the constructor sets both button labels in
 * code and wires only cancel. Several getters return the same button under different names, so a
 * listener set through one replaces a listener set through another.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

/**
 * 文件名：PhotoOperateDialog
 * 描    述：添加页面 上传照片弹出的dialog
 */
public class PhotoOperateDialog extends Dialog {

    private final Context context;
    private final LinearLayout root;
    private Button takePictureButton;
    private Button galleryButton;
    private Button cancelButton;

    public PhotoOperateDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        root = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.dialog_pai_operate, null);
        setContentView(root);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setLayout(ResourceUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        takePictureButton = (Button) root.findViewById(R.id.btn_take_picture);
        galleryButton = (Button) root.findViewById(R.id.btn_open_photo_gallery);
        cancelButton = (Button) root.findViewById(R.id.cancel);

        // Set in code after inflation, so these labels override any text in the layout.
        takePictureButton.setText("拍照");
        galleryButton.setText("从相册选择");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * getGalleryButton, getAlbumButton and getPhotoButton all return this one button.
     */
    public View getGalleryButton(){
        return galleryButton;
    }

    /**
     * getTakePictureButton, getTakePhotoButton and getDynamicAvatarButton all return the camera
     * button.
     */
    public View getTakePictureButton(){
        return takePictureButton;
    }

    public View getAlbumButton() {
        return galleryButton;
    }

    public View getPhotoButton() {
        return galleryButton;
    }

    public View getTakePhotoButton() {
        return takePictureButton;
    }

    /**
     * The camera entry: a dynamic avatar is recorded with the camera.
     */
    public View getDynamicAvatarButton() {
        return takePictureButton;
    }
}
