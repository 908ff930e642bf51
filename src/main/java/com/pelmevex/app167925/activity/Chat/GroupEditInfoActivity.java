/*
 * Edits a group's name, description and cover, then hands the submission to UpLoadService rather
 * than calling the server itself. The chosen cover path lives in AppSettings under
 * "tempGroupAvatar": initData seeds it from the intent, a finished crop overwrites it, and commit
 * reads it. Back, opening the album picker and a successful upload each clear it. Picking a cover
 * goes through PhotoOperateDialog to PhotoActivity or RecordVideoActivity. The chosen path comes
 * back in MyApplication.getmSeletedImg() and passes through cropImageFromUri and cropAvatar, which
 * fix EXIF rotation and open CropImageActivity. The crop result returns under COMPRESS_AVATAR. The
 * activity registers on the application bus so that onEvent receives the upload outcome.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.CropImageActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.model.PriorityItem;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.dialog.PhotoOperateDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 群资料页面
 */
public class GroupEditInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the crop screen's result. The two picker codes below both lead into
     * cropping rather than straight to the cover.
     */
    private static final int COMPRESS_AVATAR = 100;
    private static final int COMPRESS_AVATAR_FROM_PHOTOPICKER = 2020;
    private Toolbar toolbar;
    private SimpleDraweeView ivAvatar;
    private ProgressDialog progressDialog;
    private VariableStateButton btnCommit;
    /**
     * Falls back to 0 when the intent has no "groupId" extra.
     */
    private int groupId;
    /**
     * Looked up lazily on the first hideKeyboard call.
     */
    private InputMethodManager inputMethodManager;
    private PhotoOperateDialog avatarPickerDialog;
    private EditText etName;
    private EditText etDescription;
    private TextView tvNameNum;
    private TextView tvDescriptionNum;
    private LinearLayout llBack;
    private static final int COMPRESS_AVATAR_FROM_VIDEO = 2040;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit_info);
        setSlidrCanBack();
        // This registration is what lets onEvent(PriorityItem) receive the upload result.
        MyApplication.getBus().register(this);
        findViews();

        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            String image = getIntent().getStringExtra("groupImage");
            String name = getIntent().getStringExtra("groupName");
            String description = getIntent().getStringExtra("groupDescription");

            // Seeding with the current image lets commit pass the cover check when the user
            // changes only the text.
            AppSettings.getInstance().putString("tempGroupAvatar", image);
            ImageUtils.setImageUri(ivAvatar, Uri.parse(image));

            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
                // Counters are set by hand here because the watchers that update them are attached
                // afterwards, in initViews.
                tvNameNum.setText(name.length() + "/16");
            }

            if (!TextUtils.isEmpty(description)) {
                etDescription.setText(description);
                tvDescriptionNum.setText(description.length() + "/300");
            }
        }
        initViews();
    }

    @Override
    protected void initLayout() {

    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ivAvatar = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        etName = (EditText) findViewById(R.id.et_group_name);
        etDescription = (EditText) findViewById(R.id.et_group_description);
        btnCommit = (VariableStateButton) findViewById(R.id.btn_commit);
        tvNameNum = (TextView) findViewById(R.id.tv_name_num);
        tvDescriptionNum = (TextView) findViewById(R.id.tv_description_num);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
    }

    private void initViews() {
        setupToolbar(toolbar, "编辑资料");
        btnCommit.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        llBack.setOnClickListener(this);

        etName.requestFocus();
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNameNum.setText(s.toString().length() + "/16");
            }
        });

        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvDescriptionNum.setText(s.toString().length() + "/300");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                hideKeyboard();
                // A rapid second tap returns before validation, so it cannot start a second
                // upload.
                if (ResourceUtils.isFastDoubleClick()) {

                    return;
                }
                // Trimmed, so whitespace-only input fails the empty checks below.
                String groupName = etName.getText().toString().trim();
                String description = etDescription.getText().toString().trim();
                // This is the latest cropped path, or the intent's image if no new cover was
                // chosen.
                String cover = AppSettings.getInstance().getString("tempGroupAvatar", "");
                if (TextUtils.isEmpty(groupName)) {
                    Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (TextUtils.isEmpty(description)) {
                    Toast.makeText(context, "请输入群描述", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (TextUtils.isEmpty(cover)) {
                    Toast.makeText(context, "请选择群头像", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Stays disabled, with the progress dialog showing, until onEvent reports the
                // upload result.
                btnCommit.setEnabled(false);
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setMessage("正在加载中");
                progressDialog.show();
                Intent intent = new Intent(context, UpLoadService.class);
                intent.putExtra("type", 16);
                intent.putExtra("gid", groupId);
                intent.putExtra("name", groupName);
                intent.putExtra("cover", cover);
                intent.putExtra("desc", description);
                // The work runs in UpLoadService; this screen learns the outcome only through the
                // PriorityItem event handled in onEvent.
                startService(intent);
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.simpleDraweeView:
                hideKeyboard();
                if (avatarPickerDialog == null) {
                    avatarPickerDialog = new PhotoOperateDialog(context);
                }
                avatarPickerDialog.show();
                avatarPickerDialog.getAlbumButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarPickerDialog.dismiss();
                        // The shared selection list is emptied so onActivityResult reads only what
                        // the next picker returns.
                        MyApplication.getmSeletedImg().clear();
                        openPhotoPicker();
                    }
                });
                avatarPickerDialog.getTakePhotoButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarPickerDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        boolean permission = PermissionUtil.checkCameraPermission(GroupEditInfoActivity.this);
                        // When the check returns false nothing opens here. The recorder opens from
                        // onRequestPermissionsResult if request code 125 is granted.
                        if (permission) openVideoRecorder();
                    }
                });
                hideKeyboard();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 125:
                // An empty result array, as from a cancelled request, is treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoRecorder();
                } else {
                    Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            // Skips hiding when the window is already set to keep the keyboard hidden. Also skips
            // when nothing has focus, since there is then no window token to pass.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_HIDDEN && getCurrentFocus()
                    != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely and leave the selection list as it was.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case COMPRESS_AVATAR:
                if (MyApplication.getmSeletedImg().size() > 0) {
                    final String path = MyApplication.getmSeletedImg().get(0);
                    AppSettings.getInstance().putString("tempGroupAvatar", path);
                    ImageUtils.setImageUri(ivAvatar, Uri.parse("file://" + path));
                    break;
                }
                break;
            case COMPRESS_AVATAR_FROM_PHOTOPICKER:
            case COMPRESS_AVATAR_FROM_VIDEO:
                // Both picker sources feed their first image into cropping. The list is then
                // cleared so the crop result can be told apart from this selection.
                if (MyApplication.getmSeletedImg() != null
                        && MyApplication.getmSeletedImg().size() > 0) {
                    String firstImg = MyApplication.getmSeletedImg().get(0);
                    cropImageFromUri(Uri.parse(firstImg));
                }
                MyApplication.getmSeletedImg().clear();
                break;
        }
    }

    private void cropAvatar(String inputPath) {
        // tempGroupAvatar is used only when inputPath is empty, so a newly picked or captured
        // image always wins.
        String path = AppSettings.getInstance().getString("tempGroupAvatar", "");
        if (TextUtils.isEmpty(inputPath) && !TextUtils.isEmpty(path)) {
            inputPath = path;
        }
        if (TextUtils.isEmpty(inputPath)) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A rotated image is decoded at about screen size, turned upright and written back over
        // the source file as JPEG at quality 100. This way the crop screen receives an upright
        // picture.
        int rotation = ImageUtils.readExifRotation(inputPath);
        if (rotation != 0) {
            File file = new File(inputPath);
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(inputPath, ResourceUtils.getScreenWidth(
                    (Context) GroupEditInfoActivity.this),
                    ResourceUtils.getScreenHeight(
                            GroupEditInfoActivity.this));
            Bitmap rotatedBitmap = ImageUtils.rotateBitmap(bitmap, rotation);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                // If the file cannot be opened for writing, the error is only logged and cropping
                // still proceeds with the unrotated file.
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

        if (!TextUtils.isEmpty(inputPath)) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("path", inputPath);
            // Marks the input as a photo for CropImageActivity; the crop result returns under
            // COMPRESS_AVATAR.
            intent.putExtra("isPhoto", "photo");
            startActivityForResult(intent, COMPRESS_AVATAR);
        }
    }

    private void cropImageFromUri(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // If no path is resolved, cropAvatar falls back to tempGroupAvatar. After the album picker
        // that value was cleared, so the user sees "获取失败". After the recorder it still holds the
        // previous cover, which is cropped again.
        String inputPath = BitmapUtils.getFilePathFromUri(this, uri);
        cropAvatar(inputPath);
    }

    /**
     * Dismissing the dialog and re-enabling the button happen on every outcome. Only an active
     * event clears the temporary cover and closes; otherwise the form stays open for another try.
     */
    public void onEvent(final PriorityItem event) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        btnCommit.setEnabled(true);
        if (event.isActive()) {
            AppSettings.getInstance().putString("tempGroupAvatar", "");
            finish();
        }
    }

    private void openPhotoPicker() {
        // The temporary cover is cleared here before a new image is picked.
        AppSettings.getInstance().putString("tempGroupAvatar", "");
        MyApplication.getmSeletedImg().clear();
        Intent photoIntent = new Intent(context, PhotoActivity.class);
        // Limits the pick to one image and hides the in-picker camera, since taking a picture is
        // offered separately in the dialog.
        photoIntent.putExtra("PHOTO_NUM", 1);
        photoIntent.putExtra("show_take_photo", false);
        startActivityForResult(photoIntent, COMPRESS_AVATAR_FROM_PHOTOPICKER);
    }

    private void openVideoRecorder() {
        try {
            MyApplication.getmSeletedImg().clear();
            Intent intent = new Intent(context, RecordVideoActivity.class);
            intent.putExtra("from_type", "from_edit_info");
            intent.putExtra("is_record_video", false);
            startActivityForResult(intent, COMPRESS_AVATAR_FROM_VIDEO);
            // Slides the recorder in from the bottom; any failure to start it is only logged, with
            // no message to the user.
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the temporary cover means the next visit reseeds it from the intent. Unlike the
        // other edit screens, this one exits without an unsaved-changes prompt.
        AppSettings.getInstance().putString("tempGroupAvatar", "");
        hideKeyboard();
        finish();
    }

    public void back(View view) {
        onBackPressed();
    }
}
