/*
 * Copies one picture, from a local file or from a web address, into an app-named folder under the
 * shared pictures directory. The setters only record the file and the address. Nothing is read
 * until the save row is tapped; that tap closes the sheet and starts a background thread. The
 * thread copies the bytes, then posts back to the main thread to show a toast and, on success, ask
 * the media scanner to index the new file.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Bottom sheet shown on a long press on a picture: saves the picture into the phone's picture
 * folder. The picture is either a file already on the device (setImage / setImageFile) or an
 * address that is fetched when the user chooses to save (showWithUrl / show(url)).
 */
public class ImageActionDialog extends Dialog {

    /**
     * Bound to the main looper so the copy thread can hand its result back to the UI thread, where
     * toasts must be shown.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File imageFile;
    private String imageUrl;

    public ImageActionDialog(Context context) {
        super(context, R.style.DialogTheme);
        // The shared action-sheet layout is reused: its first row becomes the save row and its
        // second row is hidden, leaving save and cancel.
        setContentView(R.layout.dialog_action_sheet);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView saveItem = (TextView) findViewById(R.id.tv_sheet_first);
        saveItem.setText(R.string.widget_save_image);
        findViewById(R.id.tv_sheet_second).setVisibility(View.GONE);
        saveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first. The copy then runs on its own thread and still reaches
                // the context through getContext().
                dismiss();
                save();
            }
        });
        findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A picture already on the device; url names the saved copy.
     */
    public void setImage(File file, String url) {
        this.imageFile = file;
        this.imageUrl = url;
    }

    public void setImageFile(File file, String url) {
        setImage(file, url);
    }

    public void showDialog() {
        show();
    }

    /**
     * A picture on the web: it is downloaded when the user chooses to save it.
     */
    public void showWithUrl(String url) {
        // Clearing the file makes save download from the address instead of copying an earlier
        // local file.
        setImage(null, url);
        show();
    }

    public void show(String url) {
        showWithUrl(url);
    }

    private void save() {
        // The fields are read before the thread starts, so a later setImage or showWithUrl call
        // cannot change a save already running.
        final File source = imageFile;
        final String url = imageUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saved = null;
                try {
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            getContext().getString(R.string.app_name));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File target = new File(dir, fileName(url));
                    // A non-null file wins over the address, which then only names the copy. With
                    // neither a file nor an address, building the URL throws and the catch turns
                    // that into the failure toast.
                    InputStream in = source != null ? new FileInputStream(source) : new URL(url).openStream();
                    OutputStream out;
                    try {
                        out = new FileOutputStream(target);
                    } catch (Exception e) {
                        // Closes the already-open input when the target cannot be created, then
                        // rethrows to the outer catch.
                        in.close();
                        throw e;
                    }
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    // Reached only when every byte was copied and both streams closed without an
                    // exception; otherwise saved stays null.
                    saved = target;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final File result = saved;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = getContext();
                        if (result == null) {
                            Toast.makeText(context, R.string.widget_save_image_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The scan broadcast lets gallery apps see the new file. The toast names
                        // the folder, not the file.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result)));
                        Toast.makeText(context, context.getString(R.string.widget_save_image_done, result.getParent()),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * The last path part of the address, without its query; a time stamp when there is none.
     */
    private static String fileName(String url) {
        // Example: an address ending in 'photos/cat.png?w=200' gives 'cat.png', and
        // 'photos/cat?w=200' gives 'cat.jpg'. An address ending in '/', or a null one, gives the
        // current milliseconds plus '.jpg'.
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // lastIndexOf returns -1 when there is no slash, so the whole string is kept.
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            name = String.valueOf(System.currentTimeMillis());
        }
        return name.contains(".") ? name : name + ".jpg";
    }
}
