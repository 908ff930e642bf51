/*
 * Bottom sheet offering two photo sources, a camera entry and a gallery entry, plus a cancel row
 * that closes it. The constructor inflates the layout, pins the window to the screen bottom at
 * full width with a slide animation, and wires only the cancel row. Callers fetch the two entry
 * views through the getters and attach their own click handlers, so this class does nothing on
 * those taps.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

/**
 * 文件名：AddPhotoDialog
 * 描    述：添加页面 上传照片弹出的dialog
 */
public class AddPhotoDialog extends Dialog {

    private final Context context;
    private final LinearLayout root;
    private LinearLayout takePictureLayout;
    private TextView galleryView;
    private TextView cancelView;

    public AddPhotoDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        root = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.dialog_add_photo, null);
        setContentView(root);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // Width is the full screen width in pixels and height wraps the content, so the sheet
        // spans edge to edge.
        dialogWindow.setLayout(ResourceUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        // The camera entry is a LinearLayout while the gallery entry is a TextView, and the casts
        // depend on the layout keeping those types.
        takePictureLayout = (LinearLayout) root.findViewById(R.id.btn_take_picture);
        galleryView = (TextView) root.findViewById(R.id.btn_open_photo_gallery);
        cancelView = (TextView) root.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Returns the same view as getPhotoButton, so a listener set through one replaces a listener
     * set through the other.
     */
    public View getGalleryView(){
        return galleryView;
    }

    public View getTakePictureLayout(){
        return takePictureLayout;
    }

    /**
     * The photo entry (the gallery), under the name the profile editor uses.
     */
    public View getPhotoButton() {
        return galleryView;
    }

    /**
     * The video entry (the camera), under the name the profile editor uses.
     */
    public View getVideoButton() {
        return takePictureLayout;
    }
}
