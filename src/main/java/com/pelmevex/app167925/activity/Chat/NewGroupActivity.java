/*
 * Lets the user create a chat group by entering a name, a description and an avatar, then hands
 * them to UpLoadService and waits for the outcome on the application bus. The avatar path travels
 * through two pieces of shared state: the selected-image list in MyApplication and the
 * "tempGroupAvatar" key in AppSettings. A gallery pick or camera shot returns a path, cropImage
 * fixes its EXIF rotation and opens the cropper, and the cropped result is stored under that key
 * for the commit button to read. onEvent closes the screen once the upload succeeds. Separately,
 * createGroup builds a group directly through the Hyphenate client on a worker thread.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.CropImageActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.model.LabelStatus;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.dialog.PhotoOperateDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NewGroupActivity extends BaseActivity implements View.OnClickListener {

    private EditText groupNameEdit,groupDescEdit;
    private SimpleDraweeView groupAvatar;
    /**
     * Created on the first avatar tap and reused afterwards; its two button listeners are set
     * again each time it is shown.
     */
    private PhotoOperateDialog avatarDialog;
    private VariableStateButton commitButton;
    /**
     * Created lazily on the first valid commit and dismissed in onEvent when a LabelStatus event
     * arrives.
     */
    private ProgressDialog progressDialog;
    private InputMethodManager inputMethodManager;
    private Toolbar toolbar;
    private TextView nameCountText,descCountText,createTipText;
    private ImageView coverImage;
    /**
     * Read from the "limit", "max" and "now" extras, each 0 when absent; only a limit of 1 makes
     * the quota tip visible.
     */
    private int groupLimit,maxGroups,currentGroups;
    private LinearLayout backLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_group);
        setSlidrCanBack();
        // Registered here so onEvent can receive the upload outcome; onDestroy unregisters it.
        MyApplication.getBus().register(this);
        findViews();
        // Missing extras leave all three counts at 0, which hides the quota tip.
        if (getIntent() != null) {
            groupLimit = getIntent().getIntExtra("limit", 0);
            maxGroups = getIntent().getIntExtra("max", 0);
            currentGroups = getIntent().getIntExtra("now", 0);
        }
        initViews();
    }

    @Override
    protected void initLayout() {

    }

    /**
     * Binds the views only. It must run before initViews, which dereferences them.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        groupAvatar = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        groupNameEdit = (EditText) findViewById(R.id.et_group_name);
        groupDescEdit = (EditText) findViewById(R.id.et_group_description);
        createTipText = (TextView) findViewById(R.id.tv_group_create);
        commitButton = (VariableStateButton) findViewById(R.id.btn_commit);
        nameCountText = (TextView) findViewById(R.id.tv_name_num);
        descCountText = (TextView) findViewById(R.id.tv_description_num);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
    }

    private void initViews() {
        setupToolbar(toolbar, "创建群组");
        // With limit 1, max 5 and now 2, the tip reads that five groups are allowed and two are
        // created.
        if(groupLimit == 1) {
            createTipText.setVisibility(View.VISIBLE);
            createTipText.setText("您一共可以创建" + maxGroups + "个群组。当前已创建" + currentGroups + "个");
        } else {
            createTipText.setVisibility(View.GONE);
        }

        commitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        groupAvatar.setOnClickListener(this);
        groupNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Only displays the length against 16; this code does not cut longer text.
                nameCountText.setText(content.length() + "/16");
            }
        });
        groupDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Same display-only counter as the name field, here against 300 characters.
                descCountText.setText(content.length() + "/300");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Runs on every click, so the keyboard is gone before a toast, dialog or new screen
        // appears.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_commit:
                // The input is trimmed, so a name of only spaces counts as empty and shows the
                // name toast.
                String name = groupNameEdit.getText().toString().trim();
                String desc = groupDescEdit.getText().toString().trim();
                String imagePath = AppSettings.getInstance().getString("tempGroupAvatar", "");
                // The checks run in the order name, description, avatar, and only the first
                // missing value is reported.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
                } else if(TextUtils.isEmpty(desc)){
                    Toast.makeText(context, "请输入群描述", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(context, "请选择群头像", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                    }
                    progressDialog.setMessage("正在加载中");
                    progressDialog.show();
                    // The service gets type 15 with the name, description and avatar path as
                    // extras; the progress dialog stays up until onEvent receives a LabelStatus.
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", 15);
                    intent.putExtra("name", name);
                    intent.putExtra("cover", imagePath);
                    intent.putExtra("desc", desc);
                    startService(intent);
                    // The stored avatar path is cleared right after the service starts, so any
                    // later commit needs a fresh avatar pick.
                    AppSettings.getInstance().putString("tempGroupAvatar", "");
                }
                break;
            case R.id.simpleDraweeView:
                if (avatarDialog == null) {
                    avatarDialog = new PhotoOperateDialog(context);
                }
                avatarDialog.show();
                // Both buttons clear the shared selected-image list first, so a stale path from
                // earlier is not read as the new result.
                avatarDialog.getGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        pickPhoto();
                    }
                });
                avatarDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        // If the check fails, nothing opens here; recordVideo then runs only from
                        // onRequestPermissionsResult after a grant for request 125.
                        if (PermissionUtil.checkPermission(NewGroupActivity.this)) {
                            recordVideo();
                        }
                    }
                });
        }
    }

    /**
     * Clears any earlier avatar path and selection, then opens the picker for one photo with its
     * camera entry hidden; the result returns under request 2020.
     */
    private void pickPhoto() {
        AppSettings.getInstance().putString("tempGroupAvatar", "");
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("PHOTO_NUM", 1);
        intent.putExtra("show_take_photo", false);
        startActivityForResult(intent, 2020);
    }
    /**
     * Opens the recorder with is_record_video false under request 2040, sliding in from the
     * bottom; any exception while starting it is only logged.
     */
    private void recordVideo() {
        try {
            MyApplication.getmSeletedImg().clear();
            Intent intent = new Intent(context, RecordVideoActivity.class);
            intent.putExtra("from_type", "from_edit_info");
            intent.putExtra("is_record_video", false);
            startActivityForResult(intent, 2040);
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 125 is handled; an empty or denied result shows a toast and opens nothing.
        if (requestCode == 125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordVideo();
            } else {
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 100:
                if (MyApplication.getmSeletedImg().size() > 0) {
                    String imagePath = MyApplication.getmSeletedImg().get(0);
                    AppSettings.getInstance().putString("tempGroupAvatar", imagePath);
                    coverImage.setImageResource(R.mipmap.icon_change_group_avatar);
                    ImageUtils.setImageUri(groupAvatar,Uri.parse("file://" + imagePath));
                }
                break;
            case 2020:
            // Gallery (2020) and camera (2040) results share one path: the first selected entry is
            // parsed as a URI and sent on to cropping, then the list is cleared either way.
            case 2040:
                if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
                    handleImageUri(Uri.parse(MyApplication.getmSeletedImg().get(0)));
                }
                MyApplication.getmSeletedImg().clear();
                break;
        }
    }

    /**
     * Resolves a usable path, rewrites the file upright when its EXIF rotation is non-zero, and
     * opens the cropper under request 100.
     */
    private void cropImage(String imagePath) {
        // The stored path is used only when the argument is empty.
        String temp = AppSettings.getInstance().getString("tempGroupAvatar", "");
        if(TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(temp)) {
            imagePath = temp;
        }
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A rotated photo is decoded down-sampled to the screen size, turned by the EXIF degrees
        // and written back over the same file as JPEG at quality 100, so the cropper receives an
        // upright image; write failures are only logged and the path is still passed on.
        int degree = ImageUtils.readExifRotation(imagePath);
        if (degree != 0) {
            File rotateFile = new File(imagePath);
            Bitmap bitmap = ImageUtils.rotateBitmap(ImageUtils.decodeSampledBitmap(imagePath, ResourceUtils.getScreenWidth((Context) this), ResourceUtils.getScreenHeight(this)), degree);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(rotateFile);
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (TextUtils.isEmpty(imagePath)) return;
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("path", imagePath);
        intent.putExtra("isPhoto","photo");
        startActivityForResult(intent, 100);
    }

    /**
     * Converts the picked URI to a file path through BitmapUtils; a null URI stops with a failure
     * toast, and an empty path is caught inside cropImage.
     */
    private void handleImageUri(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = BitmapUtils.getFilePathFromUri(this, uri);
        cropImage(path);
    }

    /**
     * Calls createGroup with two fixed member IDs, which gives the group the name 群聊(2).
     */
    public void save(View view) {
        createGroup(new String[] { "39", "43" });
    }

    private void createGroup(final String[] members) {
        // The Hyphenate createGroup call declares HyphenateException and runs on this worker
        // thread, and both outcomes are posted back with runOnUiThread before any UI is touched.
        new Thread(new Runnable() {
            public void run() {
                // The name counts the invited members, so two members give 群聊(2); the description
                // is passed as an empty string.
                String groupName = "群聊("+members.length+")";
                final String failurePrefix = "创建群组失败:";
                try {
                    final EMGroupOptions option = new EMGroupOptions();
                    // Allows up to 200 users in a private group whose members may invite others.
                    option.maxUsers = 200;
                    option.style = (EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite);
                    String reason = EMClient.getInstance().getCurrentUser() + "邀请加入群：" + groupName;
                    EMClient.getInstance().groupManager().createGroup(groupName, "", members, reason, option);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success, RESULT_OK goes back to the caller and the screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NewGroupActivity.this, failurePrefix + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Clearing the stored path keeps a later visit from starting with this avatar.
        AppSettings.getInstance().putString("tempGroupAvatar", "");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Receives the upload outcome from the bus. The progress dialog closes either way; an enabled
     * status clears the stored avatar and closes the screen, and otherwise its label is shown as a
     * toast.
     */
    public void onEvent(LabelStatus status) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (status.isEnabled()) {
            AppSettings.getInstance().putString("tempGroupAvatar", "");
            finish();
        } else {
            Toast.makeText(context, status.getLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    private void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN, and needs a
        // focused view to supply the window token.
        if (inputMethodManager != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
