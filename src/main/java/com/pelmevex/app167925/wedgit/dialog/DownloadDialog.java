/*
 * Centred dialog with one action button and a close icon, used in two modes: installing a package
 * or opening an update link. showInstallDialog and showUpdateDialog store apkUrl, optionally
 * replace the message, and set the button label. onClick later reads that label back to decide
 * which mode it is in. Each mode launches an ACTION_VIEW activity only if one resolves, swallows
 * any exception, and then dismisses.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

import java.io.File;

/*
 * 下载或安装的操作提示Dialog
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {

    /**
     * Assigned inside the inflater call in the constructor, before initViews uses it to look up
     * the tint colour.
     */
    private Context context;

    private ImageView closeView;

    private ImageView topImage;
    private TextView contentView;
    private Button openButton;

    /**
     * Set by both show methods. Install mode turns it into a File path, and update mode parses it
     * as a URI string.
     */
    private String apkUrl;

    public DownloadDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(this.context = context).inflate(R.layout.dialog_download, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // 310 dp in pixels for the width, and the height wraps the content.
        window.setLayout(ResourceUtils.dp2px(this.context, 310.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews(view);
    }

    private void initViews(View view) {
        openButton = (Button) view.findViewById(R.id.btn_open);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        topImage = (ImageView) view.findViewById(R.id.iv_top);
        topImage.setColorFilter(ContextCompat.getColor(context, R.color.color_pai_topic_newtopic));

        openButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                // The button text is the mode flag. It must match exactly the labels written by
                // showInstallDialog and showUpdateDialog, so a label changed in one place must
                // change in both.
                if (openButton.getText().toString().equals("去安装")) {
                    try {
                        if (!TextUtils.isEmpty(apkUrl)) {
                            Uri apkUri = Uri.parse("" + apkUrl);
                            Intent installIntent = new Intent(Intent.ACTION_VIEW, apkUri);
                            Uri fileUri = Uri.fromFile(new File(apkUrl));
                            installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                            // If no activity matches, the tap only dismisses the dialog and gives
                            // no feedback.
                            if (installIntent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(installIntent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (openButton.getText().toString().equals("下载更新")) {
                    try {
                        if (!TextUtils.isEmpty(apkUrl)) {
                            Uri uri = Uri.parse("" + apkUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for both labels and for any other text, so every tap on the button closes
                // the dialog.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void showInstallDialog(String content, String apkUrl) {
        this.apkUrl = apkUrl;
        // Empty content keeps whatever text was shown before, either the layout default or an
        // earlier call's message.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        openButton.setText("去安装");
        // Outside taps are ignored, so the button, the close icon or the back key must close it.
        setCanceledOnTouchOutside(false);
        show();
    }

    public void showUpdateDialog(String content, String apkUrl) {
        this.apkUrl = apkUrl;
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        openButton.setText("下载更新");
        setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * The update offer: showUpdateDialog under the name the main screen uses.
     */
    public void showDownloadDialog(String content, String apkUrl) {
        showUpdateDialog(content, apkUrl);
    }
}
