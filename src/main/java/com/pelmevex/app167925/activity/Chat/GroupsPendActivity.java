/*
 * Shows a group whose creation is awaiting review, loaded by group id, and lets the user edit and
 * resubmit it, delete it, or give it up. The loaded status picks the mode. Status 2 makes the
 * name, description and avatar editable and shows delete and resubmit. Status 3 locks the form and
 * shows only recreate. Any other status opens the group's chat and closes this screen. Name and
 * description edits come back from sub-screens as activity results; the avatar goes through picker
 * or camera, then crop, passing paths through the application's shared selection list and the
 * "tempGroupAvatar" setting, which submitForReview reads as the cover. Resubmission is handed to
 * UpLoadService, and its outcome arrives as a LabelStatus event on the application bus.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.CropImageActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.chat.GroupPendEntity;
import com.pelmevex.app167925.event.model.CodeHolder;
import com.pelmevex.app167925.event.model.LabelStatus;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.dialog.PhotoOperateDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GroupsPendActivity extends BaseActivity implements View.OnClickListener{

    private SocialApi<GroupPendEntity> groupPendRequest;//群主页面数据请求
    private SocialApi<BaseResultEntity> deleteRequest;//删除群接口
    /**
     * Group id from the launching intent's "groupId" extra, 0 when absent; the load request,
     * deleteGroup and the upload service all use it.
     */
    private int groupId;

    /**
     * One dialog shared by the recreate, delete and resubmit buttons; each click rebinds its
     * buttons, so the positive button runs the action of whichever button opened it last.
     */
    private ConfirmDialog confirmDialog;
    private Toolbar toolBar;

    private SimpleDraweeView avatarView;//群头像
    private TextView nameText;//群名称
    private ImageView nameEditIcon;//群名称编辑状态下图标
    private TextView descriptionText;//群描述
    private ImageView descriptionEditIcon;//群描述编辑状态下图标
    private Button recreateButton;
    private TextView deleteButton;
    private TextView recommitButton;
    private LinearLayout groupNameLayout;
    private RelativeLayout groupDescriptionLayout;

    private PhotoOperateDialog photoSelectDialog;//选择图片底部弹窗
    private TextView reasonText;//审核失败原因
    private ImageView coverImage;
    private ProgressDialog progressDialog;//加载中弹窗
    private InputMethodManager inputMethodManager;;//用于关闭软键盘
    private LinearLayout backLayout;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_room_pend);
        setSlidrCanBack();
        // Registration here pairs with the unregister in onDestroy and is what lets onEvent
        // receive the upload result.
        MyApplication.getBus().register(this);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId",0);
        }
        // Order matters: views must be found before initViews binds listeners and before
        // loadData's callback writes into them.
        findViews();
        initViews();
        loadData();
    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        avatarView = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        nameText= (TextView) findViewById(R.id.tv_name);
        nameEditIcon = (ImageView) findViewById(R.id.iv_name);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        descriptionEditIcon = (ImageView) findViewById(R.id.iv_description);
        recreateButton = (Button) findViewById(R.id.btn_recreate);
        deleteButton = (TextView) findViewById(R.id.btn_delete);
        recommitButton = (TextView) findViewById(R.id.btn_recommit);
        groupNameLayout = (LinearLayout) findViewById(R.id.ll_group_name);
        groupDescriptionLayout = (RelativeLayout) findViewById(R.id.rl_group_description);
        reasonText = (TextView) findViewById(R.id.tv_reason);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
    }

    private void initViews() {
        // loadingView is inherited and may be null; it stays in the loading state until
        // handleGroupPend dismisses it or a failure view replaces it.
        if (loadingView != null) {
            loadingView.showLoading();
        }
        setupToolbar(toolBar, "群设置");
        groupNameLayout.setOnClickListener(this);
        groupDescriptionLayout.setOnClickListener(this);
        recreateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        recommitButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    private void loadData() {
        // Created once and reused, including by retries from the failure view.
        if (groupPendRequest == null){
            groupPendRequest = new SocialApi<>();
        }
        // A transport failure shows the HTTP status code, while a response with a non-zero ret or
        // null data shows ret instead.
        groupPendRequest.loadGroupCreateInfo(groupId, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleGroupPend((GroupPendEntity) object);
            }

            @Override
            public void onError(Request request, Exception e, int status) {
                super.onError(request,e,status);
                if (loadingView != null){
                    loadingView.showFailed(status);
                    // Retry simply calls loadData again with the same groupId.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            public void handleGroupPend(GroupPendEntity groupPendEntity) {
                super.onSuccess(groupPendEntity);
                // Only ret 0 with non-null data counts as loaded; e.g. ret 0 with null data falls
                // to the failure view showing code 0.
                if (groupPendEntity.getRet() == 0 && groupPendEntity.getData() != null) {
                    GroupPendEntity.GroupPendData groupPendData = groupPendEntity.getData();
                    if (loadingView != null){
                        loadingView.dismissLoading();
                    }
                    // Status 2: the name and description rows are enabled with their edit icons,
                    // and delete plus resubmit replace recreate; the avatar keeps its default
                    // enabled state.
                    if (groupPendData.getStatus() == 2) {
                        reasonText.setText(groupPendData.getText());
                        nameEditIcon.setVisibility(View.VISIBLE);
                        descriptionEditIcon.setVisibility(View.VISIBLE);
                        groupNameLayout.setEnabled(true);
                        groupDescriptionLayout.setEnabled(true);
                        recreateButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.VISIBLE);
                        recommitButton.setVisibility(View.VISIBLE);
                    } else if(groupPendData.getStatus() == 3) {
                        reasonText.setText(groupPendData.getText());
                        nameEditIcon.setVisibility(View.GONE);
                        descriptionEditIcon.setVisibility(View.GONE);
                        groupNameLayout.setEnabled(false);
                        groupDescriptionLayout.setEnabled(false);
                        avatarView.setEnabled(false);
                        coverImage.setVisibility(View.GONE);
                        recreateButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                        recommitButton.setVisibility(View.GONE);
                    } else{
                        // Any other status opens ChatActivity with chatType 2 and the group's eid
                        // as uid, then finishes. The lines after this if/else still run, so name,
                        // description and the cached cover are set in this case too.
                        Intent intent = new Intent();
                        intent.setClass(context,ChatActivity.class);
                        intent.putExtra("chatType",2);
                        intent.putExtra("uid",groupPendData.getEid());
                        intent.putExtra("nickname",groupPendData.getName());
                        intent.putExtra("headimagename",groupPendData.getCover());
                        context.startActivity(intent);
                        finish();
                    }
                    nameText.setText(groupPendData.getName());
                    descriptionText.setText(groupPendData.getDesc());
                    // The server cover is also stored under "tempGroupAvatar". A resubmit without
                    // a new pick therefore sends the current cover. cropAvatar uses this stored
                    // value only when no picked path comes back.
                    ImageUtils.setImageUri(avatarView, Uri.parse(groupPendData.getCover()));
                    //创建群缓存
                    AppSettings.getInstance().putString("tempGroupAvatar",groupPendData.getCover());
                } else{
                    if (loadingView != null){
                        loadingView.showFailed(groupPendEntity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Keyboard is hidden before finishing, and finish is called directly without
     * super.onBackPressed, so any base-class back handling is skipped.
     */
    @Override
    public void onBackPressed() {
        //退出时清空群头像缓存
        AppSettings.getInstance().putString("tempGroupAvatar","");
        hideKeyboard();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes belong to this class: 100 name, 101 description, 102 gallery, 103 camera,
        // 104 crop.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    String groupName = data.getStringExtra("groupName");
                    // A missing or empty result keeps the current text, so the field cannot be
                    // blanked through the editor.
                    if (groupName != null && !TextUtils.isEmpty(groupName)){
                        nameText.setText(groupName);
                    }
                }
                break;

            case 101:
                if (resultCode == RESULT_OK && data != null) {
                    String description = data.getStringExtra("groupDescription");
                    if (description != null && !TextUtils.isEmpty(description)){
                        descriptionText.setText(description);
                    }
                }
                break;

            case 102://photo select
            case 103://video record
                // Picker and camera both leave their result as the first entry of the shared
                // selection list, and only that entry is cropped; resultCode is not consulted. The
                // list is cleared right after the crop screen is launched, so anything it holds
                // when request 104 returns was put there afterwards.
                if (MyApplication.getmSeletedImg()!=null && MyApplication.getmSeletedImg().size() > 0) {
                    loadImageFromUri(Uri.parse(MyApplication.getmSeletedImg().get(0)));
                }
                MyApplication.getmSeletedImg().clear();
                break;
            case 104:
                if (MyApplication.getmSeletedImg().size() > 0) {
                    String selectedImg = MyApplication.getmSeletedImg().get(0);
                    AppSettings.getInstance().putString("tempGroupAvatar",selectedImg);
                    ImageUtils.setImageUri(avatarView,Uri.parse("file://" + selectedImg));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, including clicks that match no case.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.ll_group_name://群名称
                // Current text is passed so the editor starts from it; the edited value returns
                // under request 100.
                Intent nameIntent = new Intent(context,GroupNameActivity.class);
                nameIntent.putExtra("groupName",nameText.getText().toString());
                startActivityForResult(nameIntent,100);
                break;
            case R.id.rl_group_description://群描述
                Intent descriptionIntent = new Intent(context,GroupDescriptionActivity.class);
                descriptionIntent.putExtra("description",descriptionText.getText().toString());
                startActivityForResult(descriptionIntent,101);
                break;
            case R.id.simpleDraweeView://群头像
                // The bottom dialog is created once, and its two button listeners are set again on
                // every show.
                if (photoSelectDialog == null) {
                    photoSelectDialog = new PhotoOperateDialog(context);
                }
                photoSelectDialog.show();
                photoSelectDialog.getGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoSelectDialog.dismiss();
                        // Emptying the shared list before picking keeps an old entry from being
                        // taken as this pick's result.
                        MyApplication.getmSeletedImg().clear();
                        openPhotoPicker();
                    }
                });
                photoSelectDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoSelectDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        // If the check fails nothing opens here; the recorder is opened from
                        // onRequestPermissionsResult instead when request 125 comes back granted.
                        if (PermissionUtil.checkPermission(GroupsPendActivity.this)) {
                            openVideoRecorder();
                        }
                    }
                });
                break;
            case R.id.btn_recreate://重新创建
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                // Recreate and delete both end in deleteGroup; only the message differs.
                confirmDialog.showMessage("该群正在审核中，确定要放弃创建？","确定","取消");
                confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteGroup();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_delete://删除
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                confirmDialog.showMessage("确定要删除此群？","确定","取消");
                confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteGroup();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_recommit://重新提交
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                confirmDialog.showMessage("确定要重新提交审核？","确定","取消");
                confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validation and upload happen in submitForReview; this dialog closes
                        // right after, while the progress dialog it may show stays until onEvent.
                        submitForReview();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            default:break;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 125 is handled, and only the first result is checked: granted opens the
        // recorder, while a denial or an empty array shows a toast.
        if (requestCode == 125){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openVideoRecorder();
            }else {
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /***
     * 打开图片选取器
     */
    private void openPhotoPicker() {
        // Clearing the cached cover first means a gallery visit that returns nothing leaves no
        // cover, so a resubmit then asks for an avatar.
        AppSettings.getInstance().putString("tempGroupAvatar","");
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("PHOTO_NUM", 1);
        intent.putExtra("show_take_photo",false);
        startActivityForResult(intent, 102);
    }

    /***
     * 打开拍照页面
     */
    private void openVideoRecorder() {
        // Any exception while starting the recorder is printed and swallowed, leaving the screen
        // unchanged.
        try {
            MyApplication.getmSeletedImg().clear();
            Intent reIntent = new Intent(context, RecordVideoActivity.class);
            reIntent.putExtra("from_type", "from_edit_info");
            reIntent.putExtra("is_record_video", false);
            startActivityForResult(reIntent, 103);
            // Recorder enters with a slide-in-from-bottom animation, and this screen gets no exit
            // animation.
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadImageFromUri(Uri uri) {
        if (null == uri) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URI is turned into a path string because cropAvatar reads EXIF data and may rewrite
        // the image by path.
        String path = BitmapUtils.getPathFromUri(this, uri);
        cropAvatar(path);
    }
    /**
     * "tempGroupAvatar" is used only when the given path is empty. A file with an EXIF rotation
     * is overwritten in place by an upright JPEG decoded at about screen size, so the source file
     * itself changes before cropping.
     */
    private void cropAvatar(String path) {
        String temproyAvatar = AppSettings.getInstance().getString("tempGroupAvatar","");
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(temproyAvatar)){
            path = temproyAvatar;
        }
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the output file cannot be opened, the error is only printed, the original stays
        // untouched and cropping still starts from the unrotated image.
        int rotate = ImageUtils.readExifRotation(path);
        if (rotate != 0) {
            File file = new File(path);
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, ResourceUtils.getScreenWidth((Context) this), ResourceUtils.getScreenHeight(this));
            Bitmap temp = ImageUtils.rotateBitmap(bitmap, rotate);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                temp.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
        // 剪切
        if (!TextUtils.isEmpty(path)) {
            // Result returns under request 104 and is handled in onActivityResult.
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("isPhoto", "photo");
            startActivityForResult(intent, 104);
        }
    }

    private void  deleteGroup() {
        if (deleteRequest == null) {
            deleteRequest = new SocialApi<>();
        }
        deleteRequest.closeGroup(groupId, 1, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleDeleteResult((BaseResultEntity) object);
            }

            @Override
            public void onError(Request request, Exception e, int status) {
                // Nothing beyond the base onError runs on failure, and the screen stays open.
                super.onError(request, e, status);
            }

            public void handleDeleteResult(BaseResultEntity entity){
                super.onSuccess(entity);
                // On ret 0 a CodeHolder carrying the group id is posted on the application bus,
                // and RESULT_OK is set for the caller before finishing; any other ret leaves the
                // screen as it is.
                if (entity.getRet() == 0) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    CodeHolder codeHolder = new CodeHolder(groupId);
                    MyApplication.getBus().post(codeHolder);
                    GroupsPendActivity.this.setResult(Activity.RESULT_OK);
                    GroupsPendActivity.this.finish();
                }
            }
        });
    }

    /***
     * 提交审核
     */
    private void submitForReview() {
        // Cover comes only from the cached setting: the server cover stored on load, or the last
        // cropped pick. Checks run in the order name, description, cover, and only the first empty
        // one is reported; e.g. a blank name and a blank description show only the name toast.
        String cover = AppSettings.getInstance().getString("tempGroupAvatar","");
        String name = nameText.getText().toString().trim();
        String desc = descriptionText.getText().toString().trim();
        //名称不能为空
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(desc)){//描述不能为空
            Toast.makeText(context, "请输入群描述", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cover)){//头像不能为空
            Toast.makeText(context, "请选择群头像", Toast.LENGTH_SHORT).show();
        } else{
            //弹出等待框
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage("正在加载中");
            progressDialog.show();
            // The upload itself runs in UpLoadService; this activity learns the outcome only from
            // a LabelStatus bus event.
            Intent service = new Intent(context, UpLoadService.class);
            service.putExtra("type", 15);
            service.putExtra("gid", groupId);
            service.putExtra("name",name);
            service.putExtra("cover",cover);
            service.putExtra("desc",desc);
            startService(service);
            // Cached cover is cleared as soon as the service starts, so a second resubmit before a
            // new load or pick fails the cover check.
            AppSettings.getInstance().putString("tempGroupAvatar","");
        }
    }

    /**
     * Has the public (View) signature that a layout's android:onClick attribute requires, and
     * routes through onBackPressed so the cached avatar is cleared too.
     */
    public void back(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * 更新数据---提交审核后更新数据
     *******/
    public void onEvent(LabelStatus labelStatus) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (labelStatus.isSuccess()) {
            AppSettings.getInstance().putString("tempGroupAvatar","");
            finish();
        } else {
            Toast.makeText(context, labelStatus.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /***
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides only when the manager exists, the window's soft input mode is not exactly
        // SOFT_INPUT_STATE_HIDDEN, and some view has focus, since the focused view's window token
        // is what gets passed.
        if (inputMethodManager != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
