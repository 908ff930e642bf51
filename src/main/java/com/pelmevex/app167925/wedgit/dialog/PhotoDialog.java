/*
 * Presents a centered dialog offering camera, album and cancel choices, and forwards each tap to
 * an OnPhotoClickListener. The constructor inflates the layout, binds the views with ButterKnife,
 * places and sizes the window, and only then attaches the click handlers, so the bound fields are
 * set before any handler refers to them. The listener can be set or replaced at any time, even
 * while the dialog is showing. Each handler reads it at click time and does nothing when it is
 * null.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

public class PhotoDialog extends Dialog {

    @BindView(R.id.linear_cancel) LinearLayout linear_cancel;
    @BindView(R.id.relative_camera) RelativeLayout relative_camera;
    @BindView(R.id.relative_album) RelativeLayout relative_album;

    Context context;
    public OnPhotoClickListener listener;

    public PhotoDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null, false);
        setContentView(view);
        // Binding must follow setContentView and come before initListeners, since the listeners
        // dereference the bound fields.
        ButterKnife.bind(this, view);

        //获得dialog的window窗口
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        //设置dialog弹出时的动画效果
        window.setWindowAnimations(R.style.AnimBottom);
        // Width is 78 percent of the screen width, truncated to int. On a 1080 px screen that
        // gives 842 px. Height wraps the content.
        window.setLayout((int) (ResourceUtils.getScreenWidth(context) * 0.78), WindowManager.LayoutParams.WRAP_CONTENT);

        initListeners();
    }

    private void initListeners() {
        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Cancel does not dismiss the dialog itself. Closing is left to the listener.
                if (listener != null)
                    listener.onCancelClick(v);
            }
        });

        relative_camera.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraClick(v);
                }
            }
        });

        relative_album.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    listener.onAlbumClick(v);
                }
            }
        });
    }

    public void setListener(OnPhotoClickListener l) {
        listener = l;
    }

    /**
     * Callback for the three choices. Each method receives the view that was tapped.
     */
    public interface OnPhotoClickListener {
        void onCameraClick(View v);

        void onAlbumClick(View v);

        void onCancelClick(View v);
    }

}
