/*
 * Edits the logged-in user's dating profile: a draggable grid of up to twelve photos and videos, a
 * set of option fields, birthday, declaration, audio, tags and an avatar-sync switch. initData
 * builds the option arrays and a grid whose list ends with an "ADD" placeholder; fillUserInfo
 * shows cached user data, then loadUserInfo fills the screen and editInfo from the server and
 * copies that state into originalInfo. Pickers and child screens report edits back through the
 * onEvent(UserProfileState) cases, and hasChanges compares editInfo with originalInfo to decide
 * whether leaving needs confirmation. Saving checks the required fields, optionally uploads the
 * first grid item as avatar (finished in onEvent(MediaItem)), then uploads local photos, polls
 * until each has a key, and submits. Video compression runs on a worker thread and reports to the
 * main thread through handler messages 2 and 3.
 */
package com.pelmevex.app167925.activity.My;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Update;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.PaiFriendActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.adapter.PhotoGridAdapter;
import com.pelmevex.app167925.activity.drag.DragItemCallback;
import com.pelmevex.app167925.activity.drag.GestureItemTouchListener;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.event.ProfileChangedEvent;
import com.pelmevex.app167925.event.ProfileSavedEvent;
import com.pelmevex.app167925.event.UserInfoChangedEvent;
import com.pelmevex.app167925.forum.state.ThreadMetaHolder;
import com.pelmevex.app167925.common.state.UserProfileState;
import com.pelmevex.app167925.publish.MediaItem;
import com.pelmevex.app167925.publish.PublishMarker;
import com.pelmevex.app167925.state.Stub;
import com.pelmevex.app167925.entity.ResultCallback;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.my.AudioInfoEntity;
import com.pelmevex.app167925.entity.my.BasicInfoEntity;
import com.pelmevex.app167925.entity.my.EditInfoEntity;
import com.pelmevex.app167925.entity.my.MakeFriendsData;
import com.pelmevex.app167925.entity.my.MakeFriendsEntity;
import com.pelmevex.app167925.entity.my.PhotoBackData;
import com.pelmevex.app167925.entity.my.PhotoBackEntity;
import com.pelmevex.app167925.entity.my.PhotoInfoEntity;
import com.pelmevex.app167925.entity.my.ResultUploadAvatarEntity;
import com.pelmevex.app167925.entity.my.TagsData;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.DataCache;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PermissionUtil;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.VibratorUtil;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.ImageCompressor;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.wedgit.dialog.AddPhotoDialog;
import com.pelmevex.app167925.wedgit.OptionPickerDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.pelmevex.app167925.wedgit.labelLayout.LabelLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements DragFinishListener so that the DragItemCallback built in initData can call
 * onFinishDrag once a drag-reorder in the photo grid ends.
 */
public class EditPersonInfoActivity extends BaseActivity implements DragItemCallback.DragFinishListener {

    /**
     * Shown when the grid holds at least one real photo and hidden when only the placeholder is
     * left (loadUserInfo, event case 11 and case 14).
     */
    @BindView(R.id.ll_set_header)
    LinearLayout ll_set_header;

    /**
     * Label laid over the first grid cell; setCoverWidth sizes it to one cell and pushes it below
     * that cell's image.
     */
    @BindView(R.id.tv_fengmian)
    TextView tv_fengmian;  //封面

    @BindView(R.id.img_head)
    SimpleDraweeView img_head;

    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.ll_save)
    LinearLayout ll_save;

    @BindView(R.id.tv_name)
    TextView tv_name;  // 用户名

    @BindView(R.id.tv_signature)
    TextView tv_signature; // 个性签名

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;  // 点击跳转到个人详情

    @BindView(R.id.rl_gender)
    RelativeLayout rl_gender;  // 性别点击

    @BindView(R.id.tv_gender)
    TextView tv_gender;  // 性别

    @BindView(R.id.rl_hope)
    RelativeLayout rl_hope;   // 希望得到 点击

    @BindView(R.id.tv_hope)
    TextView tv_hope;

    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;  //  生日 点击

    @BindView(R.id.iv_heart)
    ImageView iv_heart;   // 第一个红心

    @BindView(R.id.tv_birthday)
    TextView tv_birthday;  // 生日

    @BindView(R.id.tv_constellation)
    TextView tv_constellation;

    @BindView(R.id.iv_video_status)
    ImageView iv_video_status;  // 音频状态

    @BindView(R.id.rl_declaration)
    RelativeLayout rl_declaration;  // 个人宣言 点击

    @BindView(R.id.iv_dec_status)
    ImageView iv_dec_status;  // 个人宣言审核状态

    @BindView(R.id.tv_description_content)
    TextView tv_description_content;  // 个人宣言内容

    @BindView(R.id.rl_stature)
    RelativeLayout rl_stature;  // 身高

    @BindView(R.id.tv_stature)
    TextView tv_stature;

    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;    // 体重

    @BindView(R.id.tv_weight)
    TextView tv_weight;

    @BindView(R.id.rl_education)
    RelativeLayout rl_education;  //学历

    @BindView(R.id.tv_education)
    TextView tv_education;

    @BindView(R.id.rl_profession)
    RelativeLayout rl_profession; // 职业

    @BindView(R.id.tv_profession)
    TextView tv_profession;

    @BindView(R.id.rl_income)
    RelativeLayout rl_income;  //收入

    @BindView(R.id.tv_income)
    TextView tv_income;

    @BindView(R.id.rl_addr)
    RelativeLayout rl_addr;   //  住房

    @BindView(R.id.tv_addr)
    TextView tv_addr;

    @BindView(R.id.rl_car)
    RelativeLayout rl_car;   // 车

    @BindView(R.id.tv_car)
    TextView tv_car;

    @BindView(R.id.rl_feeling)
    RelativeLayout rl_feeling;   // 感情

    @BindView(R.id.tv_feeling)
    TextView tv_feeling;

    /**
     * The tap target that toggles avatar sync; onClick treats iv_sync_select's visibility as the
     * current on/off state.
     */
    @BindView(R.id.fl_sync_avatar)
    FrameLayout fl_sync_avatar;

    @BindView(R.id.iv_sync_select)
    ImageView iv_sync_select;

    @BindView(R.id.iv_sync_unselect)
    ImageView iv_sync_unselect;

    @BindView(R.id.rl_photo_tips)
    RelativeLayout rl_photo_tips;   // 个人照片tips

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;  // 返回按钮

    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;

    @BindView(R.id.lab_tags)
    LabelLayout lab_tags;

    /**
     * Filled with the completeness percentage only when it is below 100; view_percent is the bar
     * that animatePercent widens to match it.
     */
    @BindView(R.id.tv_value_profile_percent)
    TextView tv_value_profile_percent;   // 资料完整度百分比

    @BindView(R.id.view_percent)
    View view_percent;    // 资料完整度进度条

    @BindView(R.id.tv_check_text)
    TextView tv_check_text;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    @BindView(R.id.tv_commit1)
    TextView tv_commit1;

    @BindView(R.id.tv_label)
    TextView tv_label;

    @BindView(R.id.tv_renzheng)
    TextView tv_renzheng;

    @BindView(R.id.tv_no_renzheng)
    TextView tv_no_renzheng;

    @BindView(R.id.tv_audio)
    TextView tv_audio;

    /**
     * Url value that marks the placeholder entry acting as the add button. Code treats the last
     * list entry as the placeholder when its url equals this value, so new entries are inserted
     * before it and it is dropped once 12 real items exist.
     */
    public static final String CONST_ADD = "ADD";
    /**
     * Request code for the video recorder. onActivityResult also accepts 1201 (photo picker) and
     * 1202, and all three go to handleSelectedPhotos.
     */
    public static final int REQUEST_CODE_OPEN_CAMERA = 1401;

    /**
     * Tags are coloured by index modulo 4, so this array and LABEL_TEXT_COLORS must both keep
     * exactly four entries in matching order; tag 5 gets entry 1 of each.
     */
    private static final int[] LABEL_BACKGROUNDS = {R.drawable.label_selected_fffa9a9,
            R.drawable.label_selected_15bfff,
            R.drawable.label_selected_50d165,
            R.drawable.label_selected_ff961b};
    private static final int[] LABEL_TEXT_COLORS = {R.color.color_ffa9a9,
            R.color.color_15bfff, R.color.color_50d165,
            R.color.color_ff961b};

    /**
     * Built over photoList and the handler, so the adapter and this activity work on the same
     * list, and the adapter can post messages such as 4 back to the handler.
     */
    private PhotoGridAdapter photoAdapter;
    /**
     * Up to nine sized image URLs collected after a successful save for sharing; cleared in
     * onPause.
     */
    private ArrayList<CharSequence> shareImageList;
    /**
     * Set after a save to the last server photo that carries a video url; its url, key and size
     * are passed on when a video is shared.
     */
    private PhotoBackData coverPhoto;
    /**
     * Read from the "refresh" extra; when true, a successful save posts one Stub event and then
     * clears the flag so it fires only once.
     */
    private boolean needRefresh;       //保存成功后是否发送刷新事件
    /**
     * Backing list for the grid: real entries in display order, followed by the placeholder while
     * fewer than 12 real items exist. Many checks subtract one from its size to skip the
     * placeholder.
     */
    private List<PhotoInfoEntity> photoList;

    private MemberApi<MakeFriendsEntity> userInfoApi;
    private MemberApi<PhotoBackEntity> editSaveApi;
    private MemberApi<ResultUploadAvatarEntity> avatarApi;

    private UserDataEntity userData;
    /**
     * 0 or 1, kept in step with iv_sync_select's visibility and copied into editInfo whenever it
     * changes.
     */
    private int syncAvatar;    //是否同步交友头像
    /**
     * editInfo holds the values that get submitted; originalInfo is the copy taken by
     * snapshotEditInfo after the server load, used only as the baseline for hasChanges and
     * submitEditInfo.
     */
    private EditInfoEntity editInfo, originalInfo;

    /**
     * Taken from the "type" extra, default 0. After a save, 1 opens PaiFriendActivity and
     * finishes, 2 and 3 just finish, and 0 leaves the screen open.
     */
    private int entryType;     //1：保存后进入朋友列表  2、3：保存后直接关闭

    private MakeFriendsData makeFriendsData;
    /**
     * Per-field flags from the server; applyVisibleStatus shows a row only when its flag is 1.
     */
    private MakeFriendsData.UserInfoStatus visibleStatus;

    /**
     * Option texts loaded in initData. Server text is turned into a code by finding its index in
     * the matching array and adding one, so array order defines the codes.
     */
    private String[] statureOptions;
    private String[] weightOptions;
    private String[] educationOptions;
    private String[] professionOptions;
    private String[] incomeOptions;
    private String[] houseOptions;
    private String[] carOptions;
    private String[] feelingOptions;
    private String[] hopeOptions;

    /**
     * Ids of removed server photos, each followed by a comma (for example "12,15,"); the whole
     * string is copied into editInfo's photo_del_ids on every delete event.
     */
    private StringBuilder deletedPhotoIds;
    private ItemTouchHelper itemTouchHelper;

    private ProgressDialog progressDialog;
    private boolean loading = false;
    private Snackbar videoProcessingSnackbar;
    /**
     * 1 means a portrait target size in computeVideoSize; computeCompressSize sets 2 when width
     * exceeds height, and onActivityResult overwrites it with the result's "orientation" extra,
     * default 0.
     */
    private int orientation = 1;
    private String videoPath;
    /**
     * Target size for compression. handleSelectedPhotos also stamps the current values onto every
     * newly added entry; for non-video entries event case 12 later replaces them with the server's
     * size.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Timestamp plus "comp.mp4", set by the worker before compressing. Message 3 uses it to
     * rebuild the compressed name from a grid entry's original name, so it must match the value
     * used for that file.
     */
    private String compressedVideoSuffix;
    /**
     * Path of the JPEG frame taken from a video for the avatar; deleted once the avatar upload
     * succeeds.
     */
    private String cropCoverPath;
    /**
     * True when the video came from the recorder, false for the picker; only when true does
     * compression delete the source file afterwards.
     */
    private boolean deleteOriginalVideo = false;
    /**
     * Local path of the last video in the grid, found after a save; when set, sharing publishes
     * that video instead of the image list.
     */
    private String publishVideoPath = null;

    private AddPhotoDialog videoChoiceDialog;
    private OptionPickerDialog optionPicker;

    /**
     * Main-thread dispatcher for the messages below: 1 re-runs the upload check, 2 starts
     * compressing a ready video, 3 swaps in a compressed file, and 4 tidies the grid after items
     * are added.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // checkPhotoUpload sends message 1 again whenever uploads are not finished, so this
            // branch keeps repeating on the main thread until every photo has a key, after which
            // submitEditInfo runs.
            if (msg.what == 1) {  //检查照片是否上传完毕
                checkPhotoUpload();
            } else if (msg.what == 2) {  // 视频准备完成，开始压缩
                videoProcessingSnackbar.show();
                // The path must be stored in the field before onVideoReady, because the worker
                // thread started later reads this field rather than a parameter.
                videoPath = msg.getData().getString("VIDEO_PATH");
                onVideoReady();
            } else if (msg.what == 3) {  //压缩成功
                videoProcessingSnackbar.dismiss();
                MyApplication.getInstance().setComressing(false);
                final String videoPath = msg.getData().getString("COMPRESS_VIDEO_PATH");
                final String videoName = msg.getData().getString("COMPRESS_VIDEO_NAME");
                int videoIndex = -1;
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfoEntity entity = photoList.get(i);
                    String url = entity.getUrl();
                    String loaclUrl = entity.getLoaclUrl();
                    // Only local (type 0) entries are considered, and the placeholder check keeps
                    // the substring call off an entry that has no local url.
                    if (entity.getType() == 0 && !CONST_ADD.equals(url)) {
                        String loacVideoName = loaclUrl.substring(loaclUrl.lastIndexOf("/") + 1);
                        loacVideoName = loacVideoName.replace(".mp4", compressedVideoSuffix);
                        if (loacVideoName.equals(videoName)) {
                            entity.setLoaclUrl(videoPath);
                            entity.setWidth(videoWidth);
                            entity.setHeight(videoHeight);
                            videoIndex = i;
                            break;
                        }
                    }
                }
                // The shared selection list ends up holding only the compressed path, replacing
                // whatever the picker had put there.
                MyApplication.getmSeletedImg().clear();
                MyApplication.getmSeletedImg().add(videoPath);
                // If no entry matched, the file still becomes the selection, but no grid cell is
                // redrawn.
                if (videoIndex != -1) {
                    photoAdapter.notifyItemChanged(videoIndex);
                }
            } else if (msg.what == 4) {
                // More than 12 entries means 12 real items plus the placeholder, which sits last
                // because items are inserted before it; it is removed so the add button disappears
                // once the grid is full.
                if (photoList.size() > 12) {
                    photoList.remove(photoList.size() - 1);
                    rl_photo_tips.setVisibility(View.GONE);
                } else {
                    rl_photo_tips.setVisibility(View.VISIBLE);
                }
                // More than one entry means at least one real item exists, so the cover label over
                // the first cell is shown.
                if (photoList.size() > 1) {
                    tv_fengmian.setVisibility(View.VISIBLE);
                } else {
                    tv_fengmian.setVisibility(View.GONE);
                }
                ll_set_header.setVisibility(View.VISIBLE);
                photoAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Everything the video recorder needs; openVideoRecord checks each one and requests only those
     * missing.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private List<String> missingPermissions = new ArrayList<>();

    /**
     * Left empty; the layout is set and bound in initData(Bundle) instead.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife bound before any bound view is used. The
        // isRegistered check stops a second registration if this runs again on the same instance.
        setContentView(R.layout.activity_edit_person_info);
        setSlidrCanBack();
        ButterKnife.bind(this);
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (loadingView != null) {
            loadingView.showLoading(true);
        }
        // A duration of Integer.MAX_VALUE keeps the snackbar up until message 3 or
        // onCompressFailed dismisses it.
        videoProcessingSnackbar = Snackbar.make(fl_layout, "视频正在处理...", Integer.MAX_VALUE);
        progressDialog = new ProgressDialog(EditPersonInfoActivity.this);  // 显示资料上传中的界面
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("资料上传中...");
        // The dialog cannot be cancelled by the user, so every save outcome (validation stop,
        // upload failure, server reply) has to dismiss it itself.
        progressDialog.setCancelable(false);   // 设置是否可以通过点击Back键取消
        progressDialog.setCanceledOnTouchOutside(false);   //点击是否屏幕消失
        // initData must run before initItemTouch, because the touch listener reads photoList and
        // itemTouchHelper, which initData creates.
        initData();
        initItemTouch();  //添加自由拖拽功能
        // When no user is logged in, the loading view shows a failure that opens LoginActivity,
        // and fillUserInfo is skipped; onResume calls it later once a session exists.
        if (!UserSession.getInstance().isLoggedIn()) {  // 如果没有登陆的话
            loadingView.showFailed(1122);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            });
            return;
        }
        fillUserInfo();
    }

    private void initData() {
        // The option arrays are loaded first because parseMakeFriends uses them to turn the
        // server's text answers into numeric codes.
        Resources resources = context.getResources();
        statureOptions = resources.getStringArray(R.array.stature);
        weightOptions = resources.getStringArray(R.array.weight);
        educationOptions = resources.getStringArray(R.array.education);
        professionOptions = resources.getStringArray(R.array.profession);
        incomeOptions = resources.getStringArray(R.array.income);
        houseOptions = resources.getStringArray(R.array.house);
        carOptions = resources.getStringArray(R.array.car);
        feelingOptions = resources.getStringArray(R.array.feeling);
        hopeOptions = resources.getStringArray(R.array.hope);
        Intent intent = getIntent();
        if (null != intent) {
            entryType = intent.getIntExtra("type", 0); // 获取intent传输的数据
            needRefresh = intent.getBooleanExtra("refresh", false);
        }
        deletedPhotoIds = new StringBuilder();  // 删除资料照片
        videoChoiceDialog = new AddPhotoDialog(this);  // 添加照片/视频弹出框
        editInfo = new EditInfoEntity();    //编辑信息的变量 当点击保存上传  是把这个存到server的
        originalInfo = new EditInfoEntity();
        photoList = new ArrayList<>();      // 图片list数据
        PhotoInfoEntity entity = new PhotoInfoEntity();     // 照片info
        entity.setUrl(CONST_ADD);                      // 添加
        // The grid starts with only the placeholder, so the add button exists even if the server
        // load fails or is still running.
        photoList.add(entity);                            // Url 为“ADD”的实体作为添加按钮的占位
        // The screen width sizes the grid cells in the adapter and the cover label in
        // setCoverWidth.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;    // 获取屏幕展示的宽度
        photoAdapter = new PhotoGridAdapter(R.layout.item_photo, screenWidth, photoList, handler);  //实例化PhotoGridAdapter
        rv_content.setAdapter(photoAdapter);
        // Four columns with vertical scrolling turned off, so the grid itself never scrolls and
        // all three possible rows of twelve items are laid out.
        rv_content.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The drag callback reorders items through photoAdapter and calls onFinishDrag when a drag
        // ends.
        itemTouchHelper = new ItemTouchHelper(new DragItemCallback(photoAdapter).setFinishListener(this));  //初始化拖拽
        itemTouchHelper.attachToRecyclerView(rv_content);  //绑定RecyclerView
        userInfoApi = new MemberApi<>();
        editSaveApi = new MemberApi<>();
        avatarApi = new MemberApi<>();
        shareImageList = new ArrayList<>();
        setCoverWidth(screenWidth);
    }

    /**
     * Sizes the cover label to one grid cell: five 15dp gaps are taken from the screen width and
     * the rest is split into four. At 1080px with 15dp = 45px, (1080 - 225) / 4 - 1 = 212 wide and
     * a top margin of (int)(212 / 0.89) + 1 = 239. Any failure, including a layout-params cast, is
     * only logged.
     */
    private void setCoverWidth(int screenWidth) {
        try {
            int coverWidth = (screenWidth - ResourceUtils.dp2px(this, 15.0F) * 5) / 4 - 1;
            FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) tv_fengmian.getLayoutParams();
            coverParams.width = coverWidth;
            coverParams.topMargin = (int) (coverWidth / 0.89) + 1;
            tv_fengmian.setLayoutParams(coverParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充用户信息
     */
    private void fillUserInfo() {
        // Shows cached session data straight away, then asks the server for the full profile; the
        // server reply later overwrites gender and birthday and may reset these defaults.
        userData = UserSession.getInstance().getUserData();  //用户数据  通过 UserDataEntity
        if(! StringUtils.isEmpty(userData.getFaceurl())) ImageUtils.loadImage(context,img_head, "" + userData.getFaceurl());   // 获取头像并显示
        tv_name.setText(userData.getUsername());   // 用户名设置
        // With no phone number the unverified label is shown, otherwise the verified one.
        if(StringUtils.isEmpty(userData.getPhone())){
            tv_no_renzheng.setVisibility(View.VISIBLE);
            tv_renzheng.setVisibility(View.GONE);
        }else{
            tv_no_renzheng.setVisibility(View.GONE);
            tv_renzheng.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(userData.getSign())) {
            tv_signature.setText("暂无签名");
        } else {
            tv_signature.setText(userData.getSign());
        }
        tv_birthday.setText(userData.getBirthday());      //生日
        tv_constellation.setText(DateUtil.getConstellation(userData.getBirthday()));  // 测算星座
        // Sync starts off here and is switched on only if the server reports it, so a reload does
        // not keep an unsaved toggle.
        syncAvatar = 0;                 // 默认不同步
        iv_sync_select.setVisibility(View.GONE);
        tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));  // 下面同步一句话的样式
        editInfo.setSync_avatar(syncAvatar);
        // Makes the save row clickable and colours both of its labels as active.
        ll_save.setClickable(true);
        tv_commit.setTextColor(getResources().getColor(R.color.color_fe2641));     // 保存资料按钮
        tv_commit1.setTextColor(getResources().getColor(R.color.color_fe2641));     // 保存资料按钮
        iv_heart.setBackgroundResource(R.mipmap.icon_littleheart_on);  // 第一个红心
        loadUserInfo();
    }

    /**
     * 调用用户信息接口， 更新已使用资料
     */
    private void loadUserInfo() {
        // Fetches the dating profile for the session uid. Success is passed to parseMakeFriends;
        // on error the grid is reset to the placeholder alone and the set-avatar row is hidden.
        userInfoApi.loadJiaoyouInfo(UserSession.getInstance().getUid(), new ApiCallback() {  //调用接口
            @Override
            public void onSuccess(Object response) {
                parseMakeFriends((MakeFriendsEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                photoList.clear();
                PhotoInfoEntity entity = new PhotoInfoEntity();
                entity.setUrl(CONST_ADD);
                photoList.add(entity);
                ll_set_header.setVisibility(View.GONE);
                photoAdapter.notifyDataSetChanged();
            }

            // Fills every section from the server reply. A ret of 0 means success; any other value
            // shows a failure view whose click reloads. The whole body runs inside one try, so an
            // exception in any step is only logged and skips every later step, including
            // snapshotEditInfo.
            public void parseMakeFriends(MakeFriendsEntity entity) {
                super.onSuccess(entity);
                loadingView.dismissLoading();
                try {
                    if (entity.getRet() == 0) {
                        // Clearing the list also removes the placeholder; it is added back at the
                        // end only while fewer than 12 photos exist.
                        photoList.clear();
                        makeFriendsData = entity.getData(); // 返回的交友数据
                        visibleStatus = makeFriendsData.getList_visible();  // 控制资料项的显示和隐藏
                        int percent = makeFriendsData.getProfile_percent().getPercent_int();  // 资料完整度
                        // At 100% the tips row is hidden and the percentage text is left as it
                        // was.
                        if (percent < 100) {   //百分比显示
                            tv_value_profile_percent.setText(percent + "%");
                            rl_photo_tips.setVisibility(View.VISIBLE);
                        } else {
                            rl_photo_tips.setVisibility(View.GONE);
                        }
                        animatePercent(percent);   //百分比底部显示
                        List<PhotoInfoEntity> photos = makeFriendsData.getPhotos();
                        if (photos != null && photos.size() > 0) {  // 头像
                            tv_fengmian.setVisibility(View.VISIBLE);
                            photoList.addAll(photos);
                            ll_set_header.setVisibility(View.VISIBLE);
                            // Server photos are marked type 1 and numbered from 1 in grid order.
                            // The same objects are added to editInfo, so later changes to a grid
                            // entry (sort, url, key, id) are visible through editInfo as well.
                            for (int i = 0; i < photoList.size(); i++) {
                                PhotoInfoEntity photo = photoList.get(i);
                                if (!StringUtils.isBlank(photo.getUrl())) {
                                    photo.setUrl(ImageUtils.escapeHash(photo.getUrl()));
                                }
                                if (!StringUtils.isBlank(photo.getBig_url())) {
                                    photo.setBig_url(ImageUtils.escapeHash(photo.getBig_url()));
                                }
                                photo.setType(1);  //把服务器上的数据赋值到editInfo中
                                photo.setSort(i + 1);   //设置顺序
                                editInfo.getPhotos().add(photo);   //获取交友的图片数据
                            }
                            // With exactly 12 server photos no placeholder is added, so the grid
                            // is full and has no add button.
                            if (photos.size() < 12) {  // 图片数量小于12张的话， 要添加placeholder  并置于最后
                                PhotoInfoEntity photoEndEntity = new PhotoInfoEntity();
                                photoEndEntity.setUrl(CONST_ADD);
                                photoList.add(photoEndEntity);
                            }
                            photoAdapter.notifyDataSetChanged();
                        } else {
                            tv_fengmian.setVisibility(View.GONE);
                            PhotoInfoEntity photoEndEntity = new PhotoInfoEntity();   // 加一张占位图
                            photoEndEntity.setUrl(CONST_ADD);
                            photoList.add(photoEndEntity);
                            ll_set_header.setVisibility(View.GONE);
                            photoAdapter.notifyDataSetChanged();
                        }
                        // Only 0 and 1 update the checkbox; any other value leaves syncAvatar
                        // unchanged, although editInfo still receives the raw server value just
                        // below.
                        if (makeFriendsData.getSync_avatar() == 0) {      //没有同步，隐藏
                            syncAvatar = 0;
                            iv_sync_select.setVisibility(View.GONE);
                            tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                        } else if (makeFriendsData.getSync_avatar() == 1) {  //已经选中同步 显示对号
                            syncAvatar = 1;
                            iv_sync_select.setVisibility(View.VISIBLE);
                            tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                        }
                        editInfo.setSync_avatar(makeFriendsData.getSync_avatar()); // 设置是否同步头像

                        MakeFriendsData.UserInfo userInfo = makeFriendsData.getList();
                        // Audio review status: 2 shows the rejected icon, 0 the under-review icon,
                        // and any other value hides the icon. With no audio object, editInfo's
                        // audio is left as it was.
                        if (makeFriendsData.getAudio() != null) {
                            editInfo.setAudio(makeFriendsData.getAudio());    // 获取交友的音频数据
                            int status = makeFriendsData.getAudio().getStatus();  // audio的状态
                            if (status == 2) {  // 未通过
                                iv_video_status.setVisibility(View.VISIBLE);
                                iv_video_status.setBackgroundResource(R.mipmap.icon_video_no_pass);
                            } else if (status == 0) {
                                iv_video_status.setVisibility(View.VISIBLE);
                                iv_video_status.setBackgroundResource(R.mipmap.icon_video_reviewe);
                            } else {
                                iv_video_status.setVisibility(View.GONE);
                            }
                        }
                        editInfo.setDeclaration(makeFriendsData.getDeclaration());  // 个人的宣言
                        tv_description_content.setText(makeFriendsData.getDeclaration());
                        // Uses the same status codes and icons as the audio status above.
                        if (makeFriendsData.getDeclaration_status() == 2) {  // 同上
                            iv_dec_status.setVisibility(View.VISIBLE);
                            iv_dec_status.setBackgroundResource(R.mipmap.icon_video_no_pass);
                        } else if (makeFriendsData.getDeclaration_status() == 0) {
                            iv_dec_status.setVisibility(View.VISIBLE);
                            iv_dec_status.setBackgroundResource(R.mipmap.icon_video_reviewe);
                        } else {
                            iv_dec_status.setVisibility(View.GONE);
                        }

                        // Uses the cached session gender when the server has none. Text equal to
                        // sex_one becomes code 1 and sex_two code 2; anything else becomes 0 and
                        // clears the label, and saveInfo refuses code 0.
                        if (StringUtils.isEmpty(userInfo.getGender())) {
                            tv_gender.setText(userData.getGender());
                        } else {
                            tv_gender.setText(userInfo.getGender());
                        }
                        if (ResourceUtils.getString(R.string.sex_one).equals(tv_gender.getText().toString())) {
                            editInfo.setGender(1);
                        } else if (ResourceUtils.getString(R.string.sex_two).equals(tv_gender.getText().toString())) {
                            editInfo.setGender(2);
                        } else {
                            editInfo.setGender(0);
                            tv_gender.setText("");
                        }

                        // An empty birthday shows the placeholder text and leaves editInfo's
                        // birthday unset, which saveInfo rejects as 0.
                        if (StringUtils.isEmpty(userInfo.getBirthday())) {
                            tv_birthday.setText("请选择");
                            tv_constellation.setText("");
                        } else {
                            tv_birthday.setText(userInfo.getBirthday());
                            tv_constellation.setText(DateUtil.getConstellation(userInfo.getBirthday()));  // 设置星座
                            editInfo.setBirthday(Double.valueOf(DateUtil.toTimeValue(userInfo.getBirthday())));     // 数据内容中设置生日
                        }
                        if (StringUtils.isEmpty(userInfo.getHeight())) {
                            tv_stature.setText("请选择");
                        } else {
                            tv_stature.setText(userInfo.getHeight());
                            // Strips the unit and range word so only digits remain: "149CM以下"
                            // gives 149, "190CM以上" gives 190 and "170CM" gives 170. Any other
                            // format makes Integer.valueOf throw, which the outer catch logs, and
                            // the rest of the parse is skipped.
                            String height = userInfo.getHeight();
                            if (!StringUtils.isEmpty(height)) {
                                if (height.contains("以下")) {
                                    height = height.replace("CM以下", "");
                                } else if (height.contains("以上")) {
                                    height = height.replace("CM以上", "");
                                } else {
                                    height = height.replace("CM", "");
                                }
                                editInfo.setHeight(Integer.valueOf(height));    //设置内容中的身高数据，去掉单位只留数字
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getWeight())) {
                            tv_weight.setText("请选择");
                        } else {
                            tv_weight.setText(userInfo.getWeight());
                            // Same parsing as height, using the KG unit: "39KG以下" gives 39 and
                            // "65KG" gives 65.
                            String weight = userInfo.getWeight();
                            if (!StringUtils.isEmpty(weight)) {
                                if (weight.contains("以下")) {
                                    weight = weight.replace("KG以下", "");
                                } else if (weight.contains("以上")) {
                                    weight = weight.replace("KG以上", "");
                                } else {
                                    weight = weight.replace("KG", "");
                                }
                                editInfo.setWeight(Integer.valueOf(weight));
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getEducation())) {
                            tv_education.setText("请选择");
                        } else {
                            tv_education.setText(userInfo.getEducation());
                            String edu = userInfo.getEducation();
                            // The stored code is the matching option's index plus one, so text
                            // equal to educationOptions[2] becomes 3. If nothing matches, the
                            // previous code stays. Job, income, house, car, marital status and
                            // wanted gender below use the same rule with their own arrays.
                            for (int i = 0; i < educationOptions.length; i++) {
                                if (edu.equals(educationOptions[i])) {
                                    editInfo.setEducation(i + 1);
                                }
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getJob())) {
                            tv_profession.setText("请选择");
                        } else {
                            tv_profession.setText(userInfo.getJob());
                            String job = userInfo.getJob();
                            for (int i = 0; i < professionOptions.length; i++) {
                                if (job.equals(professionOptions[i])) {
                                    editInfo.setJob(i + 1);
                                }
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getIncome())) {
                            tv_income.setText("请选择");
                        } else {
                            tv_income.setText(userInfo.getIncome());
                            String income = userInfo.getIncome();
                            for (int i = 0; i < incomeOptions.length; i++) {
                                if (income.equals(incomeOptions[i])) {
                                    editInfo.setIncome(i + 1);
                                }
                            }
                        }
                        if (StringUtils.isEmpty(userInfo.getHouse())) {
                            tv_addr.setText("请选择");
                        } else {
                            tv_addr.setText(userInfo.getHouse());
                            String house = userInfo.getHouse();
                            for (int i = 0; i < houseOptions.length; i++) {
                                if (house.equals(houseOptions[i])) {
                                    editInfo.setHouse(i + 1);
                                }
                            }
                        }
                        if (StringUtils.isEmpty(userInfo.getCar())) {
                            tv_car.setText("请选择");
                        } else {
                            tv_car.setText(userInfo.getCar());
                            String car = userInfo.getCar();
                            for (int i = 0; i < carOptions.length; i++) {
                                if (car.equals(carOptions[i])) {
                                    editInfo.setCar(i + 1);
                                }
                            }
                        }
                        if (StringUtils.isEmpty(userInfo.getMarital_status())) {
                            tv_feeling.setText("请选择");
                        } else {
                            tv_feeling.setText(userInfo.getMarital_status());
                            String feeling = userInfo.getMarital_status();
                            for (int i = 0; i < feelingOptions.length; i++) {
                                if (feeling.equals(feelingOptions[i])) {
                                    editInfo.setMarital_status(i + 1);
                                }
                            }
                        }
                        if (StringUtils.isEmpty(userInfo.getWant_gender())) {
                            tv_hope.setText("请选择");
                        } else {
                            tv_hope.setText(userInfo.getWant_gender());
                            // Uses the same hope array that the picker opened from rl_hope shows,
                            // so codes sent back by the picker line up with the codes derived
                            // here.
                            String hope = userInfo.getWant_gender();
                            for (int i = 0; i < hopeOptions.length; i++) {
                                if (hope.equals(hopeOptions[i])) {
                                    editInfo.setWant_gender(i + 1);
                                }
                            }
                        }
                        // Colours cycle through the four label styles by index. Ten or more tags
                        // show only the first ten and hide the add-tag label. The app-wide mTags
                        // list is filled only while it is empty, so tags already set from the tag
                        // screen are not replaced.
                        if (makeFriendsData.getTags() != null && makeFriendsData.getTags().size() > 0) {
                            lab_tags.setVisibility(View.VISIBLE);
                            for (int i = 0; i < makeFriendsData.getTags().size(); i++) {
                                TagsData tagData = makeFriendsData.getTags().get(i);
                                tagData.setTextColor(LABEL_TEXT_COLORS[i % 4]);
                                tagData.setBackground(LABEL_BACKGROUNDS[i % 4]);
                            }
                            if (makeFriendsData.getTags().size() >= 10) {
                                lab_tags.setLabels(makeFriendsData.getTags().subList(0, 10), false);
                                tv_label.setVisibility(View.GONE);
                            } else {
                                tv_label.setVisibility(View.VISIBLE);
                                lab_tags.setLabels(makeFriendsData.getTags(), false);
                            }
                            if (MyApplication.mTags.size() == 0) {
                                MyApplication.mTags.addAll(makeFriendsData.getTags());
                            }
                            // editInfo keeps the server's tag list object itself, and
                            // snapshotEditInfo later stores that same object in originalInfo.
                            editInfo.setTags(makeFriendsData.getTags());
                        } else {
                            lab_tags.setVisibility(View.GONE);
                        }
                        // The snapshot is taken only after every field has been filled, so
                        // originalInfo holds the server state; taking it earlier would make
                        // hasChanges report defaults as edits.
                        snapshotEditInfo();
                        applyVisibleStatus();
                    } else {
                        loadingView.showFailed(entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadUserInfo();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows a row only when its flag is 1 and hides it for any other value. With no status object,
     * every row keeps its layout visibility. Gender, birthday, height and wanted-gender rows are
     * not handled here.
     */
    private void applyVisibleStatus() {
        if (visibleStatus != null) {
            if (visibleStatus.getConstellation() == 1) {
                tv_constellation.setVisibility(View.VISIBLE);
            } else {
                tv_constellation.setVisibility(View.GONE);
            }
            if (visibleStatus.getWeight() == 1) {
                rl_weight.setVisibility(View.VISIBLE);
            } else {
                rl_weight.setVisibility(View.GONE);
            }
            if (visibleStatus.getEducation() == 1) {
                rl_education.setVisibility(View.VISIBLE);
            } else {
                rl_education.setVisibility(View.GONE);
            }
            if (visibleStatus.getJob() == 1) {
                rl_profession.setVisibility(View.VISIBLE);
            } else {
                rl_profession.setVisibility(View.GONE);
            }
            if (visibleStatus.getIncome() == 1) {
                rl_income.setVisibility(View.VISIBLE);
            } else {
                rl_income.setVisibility(View.GONE);
            }
            if (visibleStatus.getHouse() == 1) {
                rl_addr.setVisibility(View.VISIBLE);
            } else {
                rl_addr.setVisibility(View.GONE);
            }
            if (visibleStatus.getCar() == 1) {
                rl_car.setVisibility(View.VISIBLE);
            } else {
                rl_car.setVisibility(View.GONE);
            }
            if (visibleStatus.getMarital_status() == 1) {
                rl_feeling.setVisibility(View.VISIBLE);
            } else {
                rl_feeling.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 百分比底部显示
     * @param percent
     */
    private void animatePercent(int percent) {
        // Animates the bar from 0 to the tips row width times percent/100 over one second; a 600px
        // row at 75% ends at 450px. If the row has not been laid out yet, its width is 0 and the
        // bar stays empty.
        ValueAnimator anim = ValueAnimator.ofFloat(0.0F, rl_photo_tips.getWidth() * (percent * 1.0F / 100.0F));
        anim.setTarget(view_percent);
        anim.setDuration(1000L).start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view_percent.getLayoutParams();
                layoutParams.width = (int) val;
                view_percent.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Copies the loaded state into originalInfo as the baseline for hasChanges. Photos and audio
     * are copied into new objects so later changes to grid entries leave the baseline alone; key
     * and local url are not copied. Tags are shared by reference, not copied.
     */
    private void snapshotEditInfo() {
        List<PhotoInfoEntity> photos = new ArrayList<>();
        for (int i = 0; i < editInfo.getPhotos().size(); i++) {
            PhotoInfoEntity entity = new PhotoInfoEntity();
            PhotoInfoEntity origEntity = editInfo.getPhotos().get(i);
            entity.setId(origEntity.getId());
            entity.setMaskStatus(origEntity.getMaskStatus());
            entity.setType(origEntity.getType());
            entity.setWidth(origEntity.getWidth());
            entity.setBig_url(origEntity.getBig_url());
            entity.setUrl(origEntity.getUrl());
            entity.setHeight(origEntity.getHeight());
            entity.setSort(origEntity.getSort());
            photos.add(entity);
        }
        originalInfo.setPhotos(photos);
        AudioInfoEntity audioInfo = new AudioInfoEntity();
        // Reads editInfo's audio without a null check, so editInfo must already hold an audio
        // object when this runs.
        audioInfo.setAttach_time(editInfo.getAudio().getAttach_time());
        audioInfo.setUrl(editInfo.getAudio().getUrl());
        audioInfo.setTxt(editInfo.getAudio().getTxt());
        originalInfo.setAudio(audioInfo);
        originalInfo.setJob(editInfo.getJob());
        originalInfo.setBirthday(editInfo.getBirthday());
        originalInfo.setCar(editInfo.getCar());
        originalInfo.setDeclaration(editInfo.getDeclaration());
        originalInfo.setEducation(editInfo.getEducation());
        originalInfo.setHeight(editInfo.getHeight());
        originalInfo.setHouse(editInfo.getHouse());
        originalInfo.setIncome(editInfo.getIncome());
        originalInfo.setMarital_status(editInfo.getMarital_status());
        originalInfo.setWant_gender(editInfo.getWant_gender());
        originalInfo.setSync_avatar(editInfo.getSync_avatar());
        originalInfo.setPrivacy_status(editInfo.getPrivacy_status());
        originalInfo.setWeight(editInfo.getWeight());
        originalInfo.setTags(editInfo.getTags());
        originalInfo.setGender(editInfo.getGender());
        originalInfo.setBasicModify(editInfo.isBasicModify());
    }

    private void initItemTouch() {
        // Long press starts a drag with a 70ms vibration, except on the placeholder, which cannot
        // be moved. A click does something only on the placeholder: it opens the photo-or-video
        // choice.
        rv_content.addOnItemTouchListener(new GestureItemTouchListener(rv_content) {   //两个回调  点击和长按
            //长按开始拖拽
            @Override
            public void onItemLongPress(RecyclerView.ViewHolder vh) {
                if (! CONST_ADD.equals(photoList.get(vh.getLayoutPosition()).getUrl())) {
                    itemTouchHelper.startDrag(vh);
                    VibratorUtil.vibrate(EditPersonInfoActivity.this, 70L);
                }
            }
            //点击
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                PhotoInfoEntity photo = photoList.get(vh.getLayoutPosition());
                if (CONST_ADD.equals(photo.getUrl())) {  //点击添加按钮
                    // Adding is blocked while a video is being compressed, because the compressed
                    // result has to be matched back to an existing grid entry.
                    if (MyApplication.getInstance().isComressing()) {
                        Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                        return;
                    }
                    videoChoiceDialog.show();
                    // Both button listeners are set again each time the dialog is shown, so each
                    // button has exactly one current action.
                    videoChoiceDialog.getPhotoButton().setOnClickListener(new View.OnClickListener() {  //图
                        @Override
                        public void onClick(View v) {
                            videoChoiceDialog.dismiss();
                            // The picker's files are kept after compression; the recorder route
                            // below sets true so its recording is deleted once compressed.
                            deleteOriginalVideo = false;
                            openPhotoSelect();
                        }
                    });
                    videoChoiceDialog.getVideoButton().setOnClickListener(new View.OnClickListener() {  //视频
                        @Override
                        public void onClick(View v) {
                            videoChoiceDialog.dismiss();
                            // PermissionUtil must approve first; openVideoRecord then runs its own
                            // runtime check before opening the recorder.
                            if (PermissionUtil.checkVideoPermission(EditPersonInfoActivity.this)) {  //检查拍摄视频的权限
                                deleteOriginalVideo = true;
                                resetAndPickVideo();  // 打开视频录制
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the shared selection first, so handleSelectedPhotos sees only what the recorder
     * returns.
     */
    private void resetAndPickVideo() {
        MyApplication.getmSeletedImg().clear();
        openVideoRecord();
    }

    /**
     * From Android M on, it lists the permissions not yet granted, opens the recorder if none are
     * missing, and otherwise requests them with code 125. Older versions open the recorder
     * directly, since permissions there are granted at install time.
     */
    private void openVideoRecord() {
        missingPermissions.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permissions[i]);
                }
            }
            if(missingPermissions.size() == 0) {
                Intent it = new Intent(context, RecordVideoActivity.class);  // 打开视频录制Activity
                it.putExtra("from_type", "from_edit_info");
                startActivityForResult(it, REQUEST_CODE_OPEN_CAMERA);
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 125);
            }
        } else {
            Intent it = new Intent(context, RecordVideoActivity.class);  // 打开视频录制Activity
            it.putExtra("from_type", "from_edit_info");
            startActivityForResult(it, REQUEST_CODE_OPEN_CAMERA);
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    /**
     * For code 125 the recorder opens only if the result array is non-empty and every entry is
     * granted; an empty array, which is what an interrupted request returns, counts as denied and
     * shows a toast. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 125) {
            boolean isGetAll = grantResults.length > 0;
            for(int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGetAll = false;
                    break;
                }
            }
            if(isGetAll) {
                Intent it = new Intent(context, RecordVideoActivity.class);  // 打开视频录制Activity
                it.putExtra("from_type", "from_edit_info");
                startActivityForResult(it, REQUEST_CODE_OPEN_CAMERA);
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                Toast.makeText(context, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 打开图片选择
     */
    private void openPhotoSelect() {
        // Opens the picker allowing 12 minus the current real count, e.g. 3 photos plus
        // placeholder gives 4 - 1 = 3 and allows 9. The choice comes back through the shared
        // selection list under code 1201. Any exception closes the screen.
        try {
            Intent intents;
            MyApplication.getmSeletedImg().clear();   // 选中的图片清空
            int selectedPhotoCount = photoList.size() - 1;   // 已添加图片数量
            intents = new Intent(this, PhotoActivity.class);  // 打开图片选择Activity
            intents.putExtra("PHOTO_NUM", 12 - selectedPhotoCount);
            intents.putExtra("SHOW_VIDEO", true);
            intents.putExtra("FROM_FORUM", "from_edit_info");
            intents.putExtra("show_take_photo", false);
            startActivityForResult(intents, 1201);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Navigation and save are blocked while a video is compressing. Each option row opens a picker
     * with a type number, and the same number picks the case in onEvent(UserProfileState) that
     * applies the choice.
     */
    @OnClick({R.id.rl_head, R.id.rl_gender, R.id.rl_birthday, R.id.rl_declaration, R.id.rl_stature, R.id.rl_weight,
        R.id.rl_education, R.id.rl_profession, R.id.rl_income, R.id.rl_addr, R.id.rl_car, R.id.rl_feeling, R.id.rl_finish,
        R.id.ll_tags, R.id.fl_sync_avatar, R.id.tv_label, R.id.ll_save, R.id.tv_check_text, R.id.rl_hope, R.id.tv_audio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:  // 确认退出
                confirmExit();
                break;
            case R.id.rl_head: // 头像点击
                if (MyApplication.getInstance().isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(this, PersonDetailActivity.class);  // 打开个人详情Activity
                intent.putExtra("detail", 2);
                startActivity(intent);
                break;
            case R.id.rl_declaration:
                if (MyApplication.getInstance().isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent it = new Intent(this, DeclarationActivity.class);   // 点击个人宣言 打开个人宣言Activity
                it.putExtra("DECLARATION", tv_description_content.getText().toString());
                startActivity(it);
                break;
            case R.id.tv_audio:
                if (MyApplication.getInstance().isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                    return;
                }
                openAudioRecord();
                break;
            case R.id.rl_gender: // 性别
                showOptionPicker(R.array.gender, 17);      // 选项数组和回调事件类型
                break;
            case R.id.rl_hope:
                showOptionPicker(R.array.hope, 9);  // 希望得到
                break;
            case R.id.rl_birthday:
                onBirthdayClick();
                break;
            case R.id.rl_stature: // 身高
                showOptionPicker(R.array.stature, 1);
                break;
            case R.id.rl_weight:  // 体重
                showOptionPicker(R.array.weight, 2);
                break;
            case R.id.rl_education: // 学历
                showOptionPicker(R.array.education, 3);
                break;
            case R.id.rl_profession: // 职业
                showOptionPicker(R.array.profession, 4);
                break;
            case R.id.rl_income:  //收入
                showOptionPicker(R.array.income, 5);
                break;
            case R.id.rl_addr:
                showOptionPicker(R.array.house, 6);  // 住房
                break;
            case R.id.rl_car:
                showOptionPicker(R.array.car, 7);   // 车
                break;
            case R.id.rl_feeling:
                showOptionPicker(R.array.feeling, 8);  // 感情
                break;
            case R.id.ll_save:
                if (MyApplication.getInstance().isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                    return;
                }
                saveInfo();   //保存资料
                break;
            case R.id.tv_label:
            case R.id.ll_tags:
                if (MyApplication.getInstance().isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                    return;
                }
                startActivity(new Intent(this, CharacterTagsActivity.class));   // 性格标签设置Activity
                break;
            case R.id.fl_sync_avatar:  // 同步头像
            case R.id.tv_check_text:
                // The checkmark's visibility is the only record of the toggle's state, so each tap
                // flips it and keeps syncAvatar and editInfo in step.
                if (View.GONE == iv_sync_select.getVisibility()) {
                    iv_sync_select.setVisibility(View.VISIBLE);
                    syncAvatar = 1;
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                } else {
                    syncAvatar = 0;
                    iv_sync_select.setVisibility(View.GONE);
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                }
                editInfo.setSync_avatar(syncAvatar);   // 记录是否同步
                break;
        }
    }

    private void showOptionPicker(int resId, int type) {
        // A new dialog is created on every call and replaces the field, so the field always holds
        // the most recently opened picker.
        optionPicker = new OptionPickerDialog(this, resId);
        optionPicker.showOptions(type);
    }
    /**
     * 打开音频录音
     */
    private void openAudioRecord() {
        // Opens the recorder only after the server profile has loaded; before that a tap does
        // nothing.
        Intent intent = new Intent(this, RecordAudioActivity.class);  // 打开录音Activity
        if (makeFriendsData != null) {
            intent.putExtra("audio", makeFriendsData.getAudio());
            startActivity(intent);
        }
    }

    /**
     * 触发生日选择事件
     */
    private void onBirthdayClick() {
        // The row is disabled before the dialog opens and enabled again by the dialog's dismiss
        // listener, so repeated taps cannot stack dialogs. With no session the method returns
        // before disabling it.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        rl_birthday.setClickable(false);  // 设置为不可以点击
        showDatePicker(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The date is applied only while the picker is on screen; a callback arriving
                // after the dialog has gone is ignored.
                if (datePicker.isShown()) {
                    try {
                        // Builds "yyyy/MM/dd" and adds one to the zero-based month: year 1995,
                        // month 2, day 7 gives "1995/03/07".
                        String birthday = year + "/";
                        if (month + 1 < 10) {
                            birthday += "0" + (month + 1) + "/";
                        } else {
                            birthday += (month + 1) + "/";
                        }
                        if (day < 10) {
                            birthday += "0" + day;
                        } else {
                            birthday += day;
                        }
                        // Age is only the difference in years, so a date in December of the year
                        // sixteen years back counts as 16. Under 16 or over 100, the cached
                        // session birthday is restored with a toast, or nothing changes at all if
                        // there is no cached birthday.
                        int age = (DateUtil.getCurrentYear() - year);
                        if (age < 16) {
                            if (!StringUtils.isEmpty(userData.getBirthday())) {
                                tv_birthday.setText(userData.getBirthday());
                                tv_constellation.setText(DateUtil.getConstellation(userData.getBirthday()));
                                // The cached birthday uses '-' separators, which are replaced with
                                // '/' before conversion, while the label shows the cached text
                                // unchanged.
                                String dataStr = userData.getBirthday().replace("-", "/");
                                editInfo.setBirthday(Double.valueOf(DateUtil.toTimeValue(dataStr)));
                                Toast.makeText(context, R.string.age_message_16, Toast.LENGTH_LONG).show();
                            }
                        } else if (age > 100) {
                            if (!StringUtils.isEmpty(userData.getBirthday())) {
                                tv_birthday.setText(userData.getBirthday());
                                tv_constellation.setText(DateUtil.getConstellation(userData.getBirthday()));
                                String dataStr = userData.getBirthday().replace("-", "/");
                                editInfo.setBirthday(Double.valueOf(DateUtil.toTimeValue(dataStr)));
                                Toast.makeText(context, R.string.age_message_100, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            tv_birthday.setText(birthday);
                            tv_constellation.setText(DateUtil.getConstellation(birthday));
                            editInfo.setBirthday(Double.valueOf(DateUtil.toTimeValue(birthday)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onFinishDrag() { //拖动结束后缓存最新的排序
        DataCache.get(EditPersonInfoActivity.this).put("items",(ArrayList)photoList);
    }

    private void showDatePicker(DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Starts the picker at the shown birthday, with any time part after "T" removed, or at
        // today if that leaves nothing. Year, month and day are read from fixed positions 0-4, 5-7
        // and 8-10, so the text must be a ten-character date with any separators; other text
        // throws, the error is logged and no dialog opens.
        String birthday = tv_birthday.getText().toString();
        String startTime;
        try {
            startTime = trimDateTime(birthday);
            if (TextUtils.isEmpty(startTime)) {
                startTime = formatDate(new Date());
            }
            String startYear = startTime.substring(0, 4);
            String startMonth = startTime.substring(5, 7);
            String startDay = startTime.substring(8, 10);
            // A year of 1970 is replaced by the current year minus 23 as the starting year.
            if (startYear.equals("1970")) {
                startYear = (DateUtil.getCurrentYear() - 23) + "";
            }
            // The month is reduced by one because the picker counts months from zero: "1995/03/07"
            // opens at 1995, 2, 7.
            showDatePickerDialog(onDateSetListener, Integer.parseInt(startYear), Integer.parseInt(startMonth) - 1, Integer.parseInt(startDay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDatePickerDialog(DatePickerDialog.OnDateSetListener onDateSetListener, int year, int month, int day) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, onDateSetListener, year, month, day);
        // The latest selectable date is now, so future birthdays cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rl_birthday.setClickable(true);
            }
        });
        datePickerDialog.show();
    }

    //去除带 "T" 的时间字符串中的时间部分
    private static String trimDateTime(String datetime) {
        // "1995-03-07T08:00:00" becomes "1995-03-07"; text without "T" is returned unchanged. A
        // null input throws inside the try and is returned as null, which showDatePicker treats as
        // empty and replaces with today.
        try {
            if (datetime.contains("T")) {
                return datetime.substring(0, datetime.indexOf("T"));
            } else {
                return datetime;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return datetime;
        }
    }

    private static String formatDate(Date date) {
        // Returns "yyyy-MM-dd" for the given date, or an empty string if formatting fails.
        String dateStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = sdf.format(date);
            return dateStr;
        } catch (Exception e) {
            e.printStackTrace();

            return dateStr;
        }
    }

    /**
     * Only RESULT_OK is handled. The photo picker, the recorder and code 1202 all hand their files
     * over through MyApplication's shared selection list rather than the intent, so
     * handleSelectedPhotos reads that list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_OPEN_CAMERA:
            case 1201:
            case 1202:
                if (data != null) {
                    orientation = data.getIntExtra("orientation", 0);
                }
                handleSelectedPhotos();
                break;
        }
    }

    private void handleSelectedPhotos() {
        // The sync tip appears only the first time photos are added; the flag is saved as shown
        // right away, whichever button is pressed. Choosing sync turns the checkbox on exactly as
        // a manual tap would.
        if (AppSettings.getInstance().getSyncTipShown() == 0) {    //首次添加照片时提示同步头像
            final ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);   // 提示框
            confirmDialog.showDialog("提示", "交友封面照片同步至头像，听说会增加异性缘哦~是否同步？", "同步", "取消");
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.getSecondButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getFirstButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    iv_sync_select.setVisibility(View.VISIBLE);
                    syncAvatar = 1;
                    editInfo.setSync_avatar(syncAvatar);
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                }
            });
            AppSettings.getInstance().setSyncTipShown(1);
        }
        List<String> selectedList = MyApplication.getmSeletedImg();   //返回已选中的照片数据
        try {
            for (int i = 0; i < selectedList.size(); i++) {
                PhotoInfoEntity entity = new PhotoInfoEntity();
                String loacUrl;
                if (!selectedList.get(i).contains("file:")) {
                    loacUrl = "file://" + selectedList.get(i);
                } else {
                    loacUrl = selectedList.get(i);
                }
                entity.setLoaclUrl(loacUrl);
                entity.setType(0);
                entity.setSort(photoList.size());
                entity.setWidth(videoWidth);
                entity.setHeight(videoHeight);
                photoList.add(photoList.size() - 1, entity);  // 添加到加号之前
            }
            handler.sendEmptyMessage(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus事件回调
     */
    public void onEvent(UserProfileState stateMachine) {

        // This event reuses UserProfileState fields. type carries the event type (the same
        // numbers passed to showOptionPicker). nickname carries the display text. gender carries
        // the numeric option code, and in case 11 signature carries a local file path.
        switch (stateMachine.getType()) {
            // Case 1 is height. Option code 1 is the lowest range and is stored as 149. Otherwise
            // the unit and "以上" are stripped and the digits parsed: "175CM" gives 175 and
            // "190CM以上" gives 190.
            case 1:  // 设置身高
                tv_stature.setText(stateMachine.getNickname());  //nickname为身高文本
                if (stateMachine.getGender() == 1) {  // 用149替代149以下
                    editInfo.setHeight(149);
                } else {
                    editInfo.setHeight(Integer.valueOf(stateMachine.getNickname().replace("CM", "").replace("以上", "")));
                }
                break;
            case 2: // 设置体重
                tv_weight.setText(stateMachine.getNickname());
                // Weight follows the same rule: option code 1 is stored as 39, and other texts
                // lose "KG" and "以上" before parsing.
                if (stateMachine.getGender() == 1) {
                    editInfo.setWeight(39);      // 用39替代39以下
                } else {
                    editInfo.setWeight(Integer.valueOf(stateMachine.getNickname().replace("KG", "").replace("以上", "")));

                }
                break;
            // Cases 3 to 9 store the picker's option code directly, which matches the
            // index-plus-one codes parseMakeFriends derives from server text.
            case 3: // 设置学历
                tv_education.setText(stateMachine.getNickname());
                editInfo.setEducation(stateMachine.getGender());
                break;
            case 4: // 设置职业
                tv_profession.setText(stateMachine.getNickname());
                editInfo.setJob(stateMachine.getGender());
                break;
            case 5: // 设置收入
                tv_income.setText(stateMachine.getNickname());
                editInfo.setIncome(stateMachine.getGender());
                break;
            case 6: // 设置住房
                tv_addr.setText(stateMachine.getNickname());
                editInfo.setHouse(stateMachine.getGender());
                break;
            case 7: // 设置汽车
                tv_car.setText(stateMachine.getNickname());
                editInfo.setCar(stateMachine.getGender());
                break;
            case 8: // 设置感情
                tv_feeling.setText(stateMachine.getNickname());
                editInfo.setMarital_status(stateMachine.getGender());
                break;
            case 9: // 设置希望得到
                tv_hope.setText(stateMachine.getNickname());
                editInfo.setWant_gender(stateMachine.getGender());
                break;
            case 10: // 设置个人宣言
                tv_description_content.setText(stateMachine.getNickname());
                editInfo.setDeclaration(stateMachine.getNickname());
                break;
            // Case 11 runs after a grid item is removed. An id of "0" marks a photo the server has
            // never stored, so it is not queued for deletion. A local file path in the signature
            // field is deleted from disk. editInfo's photos are then rebuilt from photoList as it
            // stands, numbered from 1 and skipping the placeholder.
            case 11:
                if (!"0".equals(stateMachine.getNickname())) {   // 获取照片的id 并添加至编辑信息内
                    deletedPhotoIds.append(stateMachine.getNickname()).append(",");
                }
                if (! StringUtils.isEmpty(stateMachine.getSignature())) {
                    String filePath = stateMachine.getSignature().replace("file://", "");
                    File file = new File(filePath);
                    if(file.exists()) {
                        file.delete();
                    }
                }
                editInfo.setPhoto_del_ids(deletedPhotoIds.toString());    // 这个是请求接口的参数
                if (photoList.size() == 1 && CONST_ADD.equals(photoList.get(0).getUrl())) {   //只剩占位图时不显示 设为头像按钮
                    ll_set_header.setVisibility(View.GONE);
                }
                editInfo.getPhotos().clear();
                for (int i = 0; i < photoList.size(); i++) {     //删除资料图片后的处理  重新给PhotoList和EditInfo排序
                    PhotoInfoEntity p = photoList.get(i);
                    if (!CONST_ADD.equals(p.getUrl())) {  // 跳过占位图
                        p.setSort(i + 1);     // 顺序从1开始
                        editInfo.getPhotos().add(p);
                    }
                }
                // Twelve real photos means the grid is full, so the tips row is hidden; the cover
                // label is hidden only when no photos remain.
                if (editInfo.getPhotos().size() == 12) {   // 满了的话
                    rl_photo_tips.setVisibility(View.GONE);
                } else {
                    rl_photo_tips.setVisibility(View.VISIBLE);
                }
                if (editInfo.getPhotos().size() == 0) {   // 没了的话
                    tv_fengmian.setVisibility(View.GONE);
                } else {
                    tv_fengmian.setVisibility(View.VISIBLE);
                }
                break;
            // Case 12 runs when one upload finishes. The grid entry with the same local url gets
            // the server url and key, and its id is set to 0, which later marks it as new. Videos
            // keep their compressed size. editInfo is then rebuilt from the whole grid, leaving
            // out a trailing placeholder, so checkPhotoUpload sees the new key.
            case 12:  // 照片上传成功
                editInfo.getPhotos().clear();
                PhotoInfoEntity responsePhoto = stateMachine.getPhotoInfo();  // 照片上传后返回的数据
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfoEntity photo = photoList.get(i);
                    if(! StringUtils.isEmpty(photo.getLoaclUrl())) {
                        if (photo.getLoaclUrl().equals(responsePhoto.getLoaclUrl())) {
                            photo.setUrl(responsePhoto.getUrl());   //地址 key id 都会有刷新
                            photo.setKey(responsePhoto.getKey());
                            photo.setId(0);
                            if(! photo.getLoaclUrl().endsWith(".mp4")) {   // 宽度和高度
                                photo.setWidth(responsePhoto.getWidth());
                                photo.setHeight(responsePhoto.getHeight());
                            }
                        }
                    }
                }
                if (CONST_ADD.equals(photoList.get(photoList.size() - 1).getUrl())) {   //添加到要上传的数据中去
                    editInfo.getPhotos().addAll(photoList.subList(0, photoList.size() - 1));
                } else {
                    editInfo.getPhotos().addAll(photoList);
                }
                break;
            // Case 13 renumbers sort from 1 in current grid order and rebuilds editInfo's photo
            // list.
            case 13:  //设置照片
                editInfo.getPhotos().clear();
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfoEntity p = photoList.get(i);
                    if (!CONST_ADD.equals(p.getUrl())) {
                        p.setSort(i + 1);
                        editInfo.getPhotos().add(p);
                    }
                }
                break;
            case 14:
                ll_set_header.setVisibility(View.GONE);  //照片为空
                break;
            case 15:  // 音频
                editInfo.setAudio(stateMachine.getAudioInfo());
                break;
            case 17: // 修改性别
                tv_gender.setText(stateMachine.getNickname());
                editInfo.setGender(stateMachine.getGender());
                break;
            // Case 18 applies basic-info changes from another screen. The birthday goes into
            // originalInfo rather than editInfo, so hasChanges compares the label against that new
            // value and does not count it as an edit here.
            case 18: // 更新基本资料
                BasicInfoEntity basicInfo = stateMachine.getBasicInfo();
                if (! StringUtils.isEmpty(basicInfo.getHeader())) ImageUtils.loadImage(context,img_head, "" + basicInfo.getHeader());
                if (StringUtils.isEmpty(basicInfo.getSign())) {
                    tv_signature.setText("暂无签名");
                } else {
                    tv_signature.setText(basicInfo.getSign());
                }
                tv_gender.setText(basicInfo.getSex());
                if (!StringUtils.isEmpty(basicInfo.getBirthday())) {
                    String dataStr = basicInfo.getBirthday().replace("-", "/");
                    tv_birthday.setText(dataStr);
                    originalInfo.setBirthday(Double.valueOf(DateUtil.toTimeValue(dataStr)));
                    tv_constellation.setText(DateUtil.getConstellation(dataStr));
                }
                break;
            // Case 19 reports a failed photo upload, but only while the save dialog is showing.
            case 19: // 上传交友照片失败
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    Toast.makeText(this, "上传交友照片失败", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus that initData registered with, so no events reach this instance
        // after it is destroyed.
        MyApplication.getBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from login the failure view is still showing; if a session now exists,
        // the full load runs again.
        if (loadingView != null && loadingView.isFailedShowing()) {  // 点击重新加载界面
            if(UserSession.getInstance().isLoggedIn()){    //已经登陆
                loadingView.dismissLoading();
                fillUserInfo();
            }
        }
        // Tags are redrawn from the app-wide mTags list on every resume, so changes made on the
        // tag screen show here; the ten-tag limit and the add-label rule are the same as in
        // parseMakeFriends.
        if(MyApplication.mTags.size() > 0){
            lab_tags.setVisibility(View.VISIBLE);
            if (MyApplication.mTags.size() >= 10) {
                tv_label.setVisibility(View.GONE);
               lab_tags.setLabels(MyApplication.mTags.subList(0, 10), false);
            } else {
                lab_tags.setLabels(MyApplication.mTags, false);
                tv_label.setVisibility(View.VISIBLE);
            }
        }else{
            lab_tags.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the back button in the layout.
        confirmExit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shareImageList.clear();
    }

    private void confirmExit() {
        // The compressing flag is cleared first, so leaving is never blocked by a running
        // compression.
        MyApplication.getInstance().setComressing(false);
        // With unsaved changes, the second button ("确定") confirms leaving: it clears the
        // compressed-video folder, deletes any stored cover file and resets its setting, empties
        // the shared selection and finishes. The first button only closes the dialog.
        if (hasChanges()) {
            final ConfirmDialog3 dialog3 = new ConfirmDialog3(this);
            dialog3.showDialog("提示", "放弃编辑后，本次编辑的内容将会丢失，确定放弃？", "取消", "确定");
            dialog3.getFirstButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog3.dismiss();
                }
            });
            dialog3.getSecondButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog3.dismiss();
                    try {
                        FileUtils.clearDirectory(AppConfig.editCompressVideosDir);
                        String coverPath = AppSettings.getInstance().getCoverPath();
                        if(! StringUtils.isEmpty(coverPath)){
                            File coverFile = new File(coverPath);
                            if(coverFile.exists()){
                                coverFile.delete();
                                AppSettings.getInstance().setCoverPath("");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        EditPersonInfoActivity.this.finish();
                    }
                    MyApplication.getmSeletedImg().clear();
                    EditPersonInfoActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Returns true if any tracked field differs from originalInfo. Photos count as unchanged only
     * when the original, edited and grid counts (without the placeholder) are equal and the ids
     * match position by position; ids [5, 8] against [8, 5] is a change, and new uploads carry id
     * 0.
     */
    private boolean hasChanges() {
        boolean isModify = false;
       //photo比较
        List<PhotoInfoEntity> originPhoto = originalInfo.getPhotos();   //原始数据
        List<PhotoInfoEntity> editPhoto = editInfo.getPhotos();       //编辑后的数据
        int photoSize = 0;
        if (CONST_ADD.equals(photoList.get(photoList.size() - 1).getUrl())) {   //是否含有占位符的元素
            photoSize = photoList.size() - 1;
        } else {
            photoSize = photoList.size();
        }

        if (originPhoto.size() == editPhoto.size() && originPhoto.size() == photoSize) {  // 判断是否无变化
            isModify = false;
            for (int i = 0; i < originPhoto.size(); i++) {    //遍历photo id
                PhotoInfoEntity originEntity = originPhoto.get(i);
                PhotoInfoEntity editEntity = editPhoto.get(i);
                if (originEntity.getId() != editEntity.getId()) {  //id 上传成功后刷新
                    isModify = true;
                }
            }
        } else {
            isModify = true;
        }
        //个人宣言
        if (editInfo.getDeclaration() == null) {
            // Null declarations are replaced with "" in both objects, so a missing declaration and
            // an empty one compare as equal.
            editInfo.setDeclaration("");
        }
        if (originalInfo.getDeclaration() == null) {
            originalInfo.setDeclaration("");
        }
        if (!editInfo.getDeclaration().equals(originalInfo.getDeclaration())) {
            isModify = true;
        }
        //生日
        if (!StringUtils.isEmpty(tv_birthday.getText().toString())) {
             // The birthday is compared using the label text, not editInfo. If conversion gives an
             // empty value, 0 is used, which equals an original that was never set.
             String strBirth = DateUtil.toTimeValue(tv_birthday.getText().toString());
             if(StringUtils.isEmpty(strBirth)) strBirth = "0";
            if (originalInfo.getBirthday() != Double.valueOf(strBirth).doubleValue()) {
                isModify = true;
            }
        }
        //语音
        if (originalInfo.getAudio() != null) {
            // Audio is compared by url: one side present and the other absent counts as a change,
            // and so does a different url.
            String url = originalInfo.getAudio().getUrl();
            if (editInfo.getAudio() != null && !url.equals(editInfo.getAudio().getUrl())) {
                isModify = true;
            }
        } else {
            if (editInfo.getAudio() != null) {
                isModify = true;
            }
        }
        if (editInfo.getGender() != originalInfo.getGender()) {
            isModify = true;
        }
        if (editInfo.getHeight() != originalInfo.getHeight()) {
            isModify = true;
        }
        if (editInfo.getWeight() != originalInfo.getWeight()) {
            isModify = true;
        }
        if (editInfo.getEducation() != originalInfo.getEducation()) {
            isModify = true;
        }
        if (editInfo.getJob() != originalInfo.getJob()) {
            isModify = true;
        }
        if (editInfo.getIncome() != originalInfo.getIncome()) {
            isModify = true;
        }
        if (editInfo.getHouse() != originalInfo.getHouse()) {
            isModify = true;
        }
        if (editInfo.getCar() != originalInfo.getCar()) {
            isModify = true;
        }
        if (editInfo.getMarital_status() != originalInfo.getMarital_status()) {
            isModify = true;
        }
        if (editInfo.getWant_gender() != originalInfo.getWant_gender()) {
            isModify = true;
        }
        if (editInfo.getPrivacy_status() != originalInfo.getPrivacy_status()) {
            isModify = true;
        }
        // A basic-modify flag on editInfo marks the profile as changed no matter what the other
        // fields hold.
        if (editInfo.isBasicModify()) {
            isModify = true;
        }
        return isModify;
    }

    private void saveInfo() { //图片、性别、生日、身高为必填
        // Photos, gender, birthday and height are required; the first one missing stops the save
        // with a toast before the progress dialog appears.
        if (photoList.size() == 1 && CONST_ADD.equals(photoList.get(0).getUrl())) {
            Toast.makeText(this, "交友照片没有上传哦！", Toast.LENGTH_LONG).show();
            return;
        }
        if (editInfo.getGender() == 0) {
            Toast.makeText(this, "性别没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }
        if (editInfo.getBirthday() == 0) {
            Toast.makeText(this, "生日没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }
        if (editInfo.getHeight() == 0) {
            Toast.makeText(this, "身高没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog.show();
        // With sync on, the first grid item is uploaded as the avatar first, and
        // onEvent(MediaItem) calls uploadPhotos after it succeeds. With sync off, photo upload
        // starts straight away.
        if (editInfo.getSync_avatar() == 1) {       //同步头像的逻辑
            PhotoInfoEntity photoInfoEntity = photoList.get(0);  //个人照片的第一张
            String filePath = photoInfoEntity.getLoaclUrl();   //本地路径
            // No big url and not the placeholder means the first item is still a local file. GIFs
            // are refused, videos go through frame extraction, and still images are compressed at
            // quality 0.9 into the temp folder before UpLoadService type 7 uploads them.
            if (StringUtils.isEmpty(photoInfoEntity.getBig_url()) && !CONST_ADD.equals(photoInfoEntity.getUrl())) {  // 本地照片
                if (filePath.endsWith(".gif")) {    //头像去掉gif
                    progressDialog.dismiss();
                    Toast.makeText(context, "头像不能为动图", Toast.LENGTH_LONG).show();
                    return;
                }
                if (filePath.endsWith(".mp4")) {   //头像为视频时， 提取第一帧
                    extractVideoFrame(filePath);   //视频地址
                } else {
                    if(filePath.contains("file://")){
                        filePath = filePath.replace("file://","");
                    }
                    String compressedImgPath = ImageCompressor.compressImage(filePath, AppConfig.tempDir, ImageCompressor.parseQuality("0.9"));
                    MyApplication.setSync_avatar_path(compressedImgPath);  //设置头像路径
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", 7);
                    intent.putExtra("from_type", "type_edit");
                    startService(intent);
                }
            } else {
                // A server photo is downloaded into the images folder first, and the downloaded
                // path is handed to UpLoadService type 7 just like a local file. A GIF url is
                // refused before downloading.
                if(photoInfoEntity.getBig_url().contains("http")){
                    if(photoInfoEntity.getBig_url().contains(".gif")){   //gif 直接返回出
                        progressDialog.dismiss();
                        Toast.makeText(context, "头像不能为动图", Toast.LENGTH_LONG).show();
                        return;
                    }
                    ImageLoader.getInstance().download(photoInfoEntity.getBig_url(), AppConfig.imagesDir,new ResultCallback(){
                        @Override
                        public void onError(Request request, Exception e, int id) {
                            if(progressDialog != null)progressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Object response) {
                            MyApplication.setSync_avatar_path((String) response);  //设置头像路径
                            Intent intent = new Intent(context, UpLoadService.class);
                            intent.putExtra("type", 7);
                            intent.putExtra("from_type", "type_edit");
                            startService(intent);
                        }
                    });
                }
            }
        } else {
            uploadPhotos();
        }
    }

    private void extractVideoFrame(String filePath) {
        try{
            if(filePath.contains("file://")){
                filePath = filePath.replace("file://", "");
            }else{
                filePath = null;
            }
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
            File videoFile = new File(filePath);
            if(videoFile.exists()){
                media.setDataSource(videoFile.getAbsolutePath());
                // getFrameAtTime with no argument returns a representative frame; null means none
                // could be decoded, and nothing is uploaded.
                Bitmap bitmap = media.getFrameAtTime();
                if(bitmap != null){
                    // The frame goes to external storage as a timestamped "_crop.jpg" at JPEG
                    // quality 80.
                    String fileName = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + "_crop.jpg";
                    try {
                        FileOutputStream out = new FileOutputStream(fileName);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    File cropFile = new File(fileName);
                    // The upload starts only if the file exists afterwards, because a failed write
                    // is only logged. The path is kept so the file can be deleted after the avatar
                    // upload succeeds.
                    if(cropFile.exists()){
                        LogUtil.info("第一帧图片文件存在");
                        MyApplication.setSync_avatar_path(fileName);
                        cropCoverPath = fileName;
                        Intent intent = new Intent(context, UpLoadService.class);
                        intent.putExtra("type", 7);
                        intent.putExtra("from_type", "type_edit");
                        startService(intent);
                    }else{
                        LogUtil.info("第一帧图片文件不存在");
                    }
                }
            }else{
                LogUtil.info("视频文件不存在");
            }
            } finally {
                // The retriever is released in finally so native resources are freed on every
                // path, including exceptions.
                media.release();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts the local path of each entry that has neither an id nor a key (never uploaded) into the
     * shared selection list for UpLoadService type 5, then starts polling; with nothing to upload,
     * the edit is submitted at once.
     */
    private void uploadPhotos() {
        MyApplication.getmSeletedImg().clear();
        for (int i = 0; i < photoList.size(); i++) {
            PhotoInfoEntity photoInfoEntity = photoList.get(i);
            if (photoInfoEntity.getId() == 0 && StringUtils.isEmpty(photoInfoEntity.getKey())) {  //指向需要上传的photo  add除外
                if (!CONST_ADD.equals(photoInfoEntity.getUrl())) {
                    MyApplication.getmSeletedImg().add(photoInfoEntity.getLoaclUrl());
                }
            }
        }
        if (MyApplication.getmSeletedImg().size() > 0) {    // 还有未上传的本地图片
            Intent intent = new Intent(context, UpLoadService.class);
            intent.putExtra("type", 5);
            startService(intent);
            checkPhotoUpload();
        } else {  //图片都已经上传过了
            submitEditInfo();
        }
    }

    /**
     * Upload is finished when editInfo holds as many photos as the grid without its placeholder
     * and every one of them has a key. Grid [A, B, new, ADD] needs three keyed entries in
     * editInfo. Until then, message 1 makes the handler call this again.
     */
    private void checkPhotoUpload() {
        int uploadedSize = 0;
        if (photoList.size() > 0) {
            if (CONST_ADD.equals(photoList.get(photoList.size() - 1).getUrl())) {
                uploadedSize = photoList.size() - 1;   // 去掉占位图后的数量
            } else {
                uploadedSize = photoList.size();
            }
        }
        boolean photoUploadStatus = true;
        for (int i = 0; i < editInfo.getPhotos().size(); i++) {
            PhotoInfoEntity editPhoto = editInfo.getPhotos().get(i);
            if (StringUtils.isEmpty(editPhoto.getKey())) {  // 这时候key还没有赋值 ， 要么上传中 要么失败了
                photoUploadStatus = false;
                break;
            }
        }
        if (uploadedSize == editInfo.getPhotos().size() && photoUploadStatus) {  //photos上传成功
            submitEditInfo();
        } else {
            handler.sendEmptyMessage(1);  //1是检查上传照片的回调
        }
    }

    /**
     * Empty declarations become "" on both sides before comparing. The declaration and audio
     * change flags are sent with editInfo so saveEditInfo knows which of these parts changed.
     */
    private void submitEditInfo() {
        if (StringUtils.isEmpty(originalInfo.getDeclaration())) {
            originalInfo.setDeclaration("");
        }
        if (StringUtils.isEmpty(editInfo.getDeclaration())) {
            editInfo.setDeclaration("");
        }
        boolean modifiDeclaration = !originalInfo.getDeclaration().equals(editInfo.getDeclaration());
        boolean modifiAudio = false;
        if (originalInfo.getAudio() == null) {
            if (editInfo.getAudio() != null) {
                modifiAudio = true;
            }
        } else {
            // Audio counts as changed when it has been removed or when its url differs from the
            // original.
            if (editInfo.getAudio() == null || !originalInfo.getAudio().getUrl().equals(editInfo.getAudio().getUrl())) {
                modifiAudio = true;
            }
        }
        editSaveApi.saveEditInfo(modifiDeclaration, modifiAudio, editInfo, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                parseSaveResult((PhotoBackEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
               if(progressDialog != null) progressDialog.dismiss();
            }

            // On ret 0, gender and the shown birthday are written to the session and the local
            // UserDataEntity row, and profile events are posted. The method then works out the
            // share data and where to go next. The progress dialog is closed whichever ret comes
            // back.
            public void parseSaveResult(final PhotoBackEntity entity) {
                super.onSuccess(entity);

                if (entity.getRet() == 0) {   //成功了
                    UserSession.getInstance().getUserData().setGender(editInfo.getGender());
                    new Update(UserDataEntity.class)
                            .set("gender = ? ",editInfo.getGender())
                            .where("uid = ? ", userData.getUid())
                            .execute();
                    MyApplication.getBus().post(new ProfileChangedEvent());
                    UserSession.getInstance().getUserData().setBirthday(tv_birthday.getText().toString());  // 生日
                    new Update(UserDataEntity.class)
                            .set("birthday = ? ", tv_birthday.getText().toString())
                            .where("uid = ? ", userData.getUid())
                            .execute();
                    MyApplication.getBus().post(new UserInfoChangedEvent());
                    MyApplication.getBus().post(new ProfileSavedEvent());
                    // Any photo with id 0 was uploaded during this session (case 12 sets id 0),
                    // and its presence decides whether sharing is offered.
                    boolean isEdit = false;
                    for (int i = 0; i < editInfo.getPhotos().size(); i++) {
                        PhotoInfoEntity editPhoto = editInfo.getPhotos().get(i);
                        if (editPhoto.getId() == 0) {  //有新上传的照片
                            isEdit = true;
                            break;
                        }
                    }
                    shareImageList.clear(); // 清空
                    for (int i = photoList.size() - 1; i >= 0; i--) {
                        PhotoInfoEntity photoInfoEntity = photoList.get(i);
                        if (!StringUtils.isEmpty(photoInfoEntity.getLoaclUrl())) {
                            if (photoInfoEntity.getLoaclUrl().endsWith(".mp4")) {
                                if (photoInfoEntity.getLoaclUrl().startsWith("file://")) {
                                    publishVideoPath = photoInfoEntity.getLoaclUrl().replace("file://", "");  //视频地址去掉file://
                                } else {
                                    publishVideoPath = photoInfoEntity.getLoaclUrl();
                                }
                                break;
                            }
                        }
                    }
                    // Also scans from the end, so the cover is the last server photo that has a
                    // video url.
                    for (int i = entity.getData().getAll_photos().size() - 1; i >= 0; i--) {
                        PhotoBackData photo = entity.getData().getAll_photos().get(i);
                        if (!StringUtils.isEmpty(photo.getVideo_url())) {  // 最后一个视频作为分享封面
                            coverPhoto = photo;
                            break;
                        }
                    }
                    // Adds at most nine URLs, each with the photo's size appended: a URL already
                    // holding "?" gets "/width/640/height/900" added, and one without gets
                    // "?width/640/height/900".
                    for (PhotoBackData photo : entity.getData().getAll_photos()) {  //最多取9张用于分享
                        if (shareImageList.size() < 9) {
                            if (photo.getBig_url().contains("?")) {
                                shareImageList.add(photo.getBig_url() + "/width/" + photo.getWidth() + "/height/" + photo.getHeight());
                            } else {
                                shareImageList.add(photo.getBig_url() + "?width/" + photo.getWidth() + "/height/" + photo.getHeight());
                            }
                            LogUtil.debug("shareList url:" + photo.getBig_url() + "width/" + photo.getWidth() + "/height/" + photo.getHeight());
                        }
                    }
                    if (needRefresh) {
                        MyApplication.getBus().post(new Stub());
                        needRefresh = false;
                    }
                    LogUtil.debug("edit flag:" + isEdit);
                    // With new photos the user may share. The second button ("取消") only clears the
                    // compressed videos and navigates as entryType says. The first ("分享") opens
                    // the publisher with the video when one was found, otherwise with the image
                    // list, and then finishes.
                    if (isEdit) {    // 有新照片时提示分享动态
                        final ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);
                        confirmDialog.showDialog("提示",
                            "资料更新成功，是否分享动态到" + getResources().getString(R.string.pai_name) + "？", "分享", "取消");
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.getSecondButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                FileUtils.clearDirectory(AppConfig.editCompressVideosDir);
                                if (entryType == 1) {           //返回朋友列表
                                    Intent intent = new Intent(context, PaiFriendActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (entryType == 2) {
                                    finish();
                                } else if (entryType == 3) {
                                    finish();
                                }
                            }
                        });
                        confirmDialog.getFirstButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                if (! StringUtils.isEmpty(publishVideoPath)) {
                                    Intent intent = new Intent(context, PaiPublishActivity.class);
                                    intent.putExtra("path", publishVideoPath);
                                    intent.putExtra("share_text", entity.getData().getShare_txt());
                                    intent.putExtra("path_cover", coverPhoto.getUrl());
                                    intent.putExtra("share_video_key",coverPhoto.getKey());
                                    intent.putExtra("width", coverPhoto.getWidth());
                                    intent.putExtra("height", coverPhoto.getHeight());
                                    intent.putExtra("share_from", true);
                                    intent.putExtra("need_start_photo_select_activity", false);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, PaiPublishActivity.class);
                                    intent.putCharSequenceArrayListExtra("share_img_list", shareImageList);
                                    intent.putExtra("share_text", entity.getData().getShare_txt());
                                    intent.putExtra("share_from", true);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        });
                    } else {     //没有新照片
                        if (entryType == 1) {
                            Intent intent = new Intent(context, PaiFriendActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (entryType == 3) {
                            finish();
                        } else if (entryType == 2) {
                            finish();
                        }
                    }
                    // Runs after navigation has been set up: cached login data is cleared and
                    // editInfo's photos are emptied.
                    BaseSettingManager.getInstance().clearLoginData();
                    editInfo.getPhotos().clear();
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 上传同步头像的事件回调
     */
    public void onEvent(MediaItem mediaItem) {
        // Second step of a sync save: it acts only on uploads started from this screen
        // ("type_edit"). A successful file upload is registered as the remote avatar, and ret 0
        // with data continues into uploadPhotos, so the profile save goes on. Every failure closes
        // the progress dialog and stops the save.
        if ("type_edit".equals(mediaItem.getFromType())) {  //入口判断为编辑入口 上传头像刷新界面
            if (mediaItem.isSuccess()) {
                avatarApi.uploadRemoteAvatar(1, mediaItem.getPath(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        parseAvatarResult((ResultUploadAvatarEntity) response);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Request request, Exception e, int id) {
                        if(progressDialog != null) progressDialog.dismiss();
                        Toast.makeText(EditPersonInfoActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    public void parseAvatarResult(ResultUploadAvatarEntity entity) {
                        super.onSuccess(entity);
                        if (entity.getRet() == 0) {
                            if (entity.getData() != null) {
                                BaseSettingManager.getInstance().clearLoginData();
                                Uri uri = Uri.parse(entity.getData().getIcon());

                                // 清除旧头像的图片缓存
                                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                                // The new icon uri is removed from Fresco's memory and disk caches
                                // before display, so a reused uri shows the new image rather than
                                // the cached old one.
                                imagePipeline.evictFromMemoryCache(uri);
                                imagePipeline.evictFromDiskCache(uri);
                                imagePipeline.evictFromCache(uri);

                                ImageUtils.setImageUri(img_head,uri);

                                img_head.setImageURI(uri);

                                // The local row is matched by the session id, while the gender and
                                // birthday updates in submitEditInfo match by uid.
                                new Update(UserDataEntity.class)
                                        .set(" faceurl = ? ", entity.getData().getIcon())
                                        .where(" id = ? ", UserSession.getInstance().getId())
                                        .execute();
                                UserSession.getInstance().getUserData().setFaceurl(entity.getData().getIcon());
                                LogUtil.log("UploadUserAvatarEvent", "faceUrl===>" + entity.getData().getIcon());
                                Toast.makeText(EditPersonInfoActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                                // The frame file made by extractVideoFrame is no longer needed
                                // once the avatar is stored, so it is deleted here.
                                if (!StringUtils.isEmpty(cropCoverPath)) {
                                    File file = new File(cropCoverPath);
                                    if (file.exists()) {
                                        file.delete();
                                        LogUtil.info("删除本地视频封面成功");
                                    }
                                }
                                MyApplication.getBus().post(new PublishMarker());
                                uploadPhotos();   //同步头像成功，上传图片资源
                            } else {
                                if(progressDialog != null) progressDialog.dismiss();
                                Toast.makeText(EditPersonInfoActivity.this, entity.getText(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        }
                    }
                });
            } else {
                if(progressDialog != null) progressDialog.dismiss();
                Toast.makeText(EditPersonInfoActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 根据视频宽高计算压缩尺寸后添加到照片列表
    public void onEvent(final ThreadMetaHolder compressedEvent) {
        // Sets the target compression size from the reported video size before adding the
        // selection, so the new grid entries get that size.
        computeCompressSize(compressedEvent.getWidth(), compressedEvent.getHeight());
        handleSelectedPhotos();
    }

    /**
     * Fixes the height at 900 and scales the width by the aspect ratio: 1920x1080 gives 1600x900
     * and switches orientation to 2, while 720x1280 gives 506x900 and leaves orientation as it
     * was.
     */
    private void computeCompressSize(int width, int height) {
        float whRatio = width / (float) height;
        videoHeight = 900;
        videoWidth = (int) (900.0F * whRatio);
        if(videoWidth > videoHeight) {
            orientation = 2;
        }
    }

    /**
     * 视频预加载好，开始压缩
     */
    private void onVideoReady() {
       // Works out the target size, then starts compression after 200ms; startVideoCompress reads
       // videoWidth and videoHeight, so they must be set first.
       computeVideoSize();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startVideoCompress();
            }
        }, 200L);
    }

    /**
     * Uses the screen's aspect ratio instead of the video's. Real metrics, which include system
     * bars, are used from API 17 on. On a 1080x2340 screen, portrait gives 415x900 and any other
     * orientation value gives 900x415.
     */
    private void computeVideoSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        if(orientation == 1) {  // 按屏幕宽高比计算压缩尺寸
            videoHeight = 900;
            videoWidth = (int) (900.0F * ((float)screenWidth / screenHeight));
        } else {
            videoWidth = 900;
            videoHeight = (int) (900.0F * ((float)screenWidth / screenHeight));
        }
    }

    private void onCompressFailed() {
        // Called from the worker thread, so it posts to the main thread before touching the
        // snackbar; clearing the flag lets adding, saving and navigation work again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                videoProcessingSnackbar.dismiss();
                MyApplication.getInstance().setComressing(false);
            }
        });
    }

    /**
     * Compresses on a new background thread so the main thread stays free; the result comes back
     * as handler message 3 and failures through onCompressFailed.
     */
    private void startVideoCompress() {
        new Thread() {
            @Override
            public void run() {
                compress();
            }

            private void compress() {
                try {
                    String videoPath = EditPersonInfoActivity.this.videoPath.startsWith("file://") ? EditPersonInfoActivity.this.videoPath.replace("file://", "") : "";
                    final File originFile = new File(videoPath);
                    if (!originFile.exists()) {
                        LogUtil.debug("没有找到原视频文件");
                        onCompressFailed();
                        return;
                    }
                    String fileName = originFile.getName(); // got videoName
                    // Example: "abc.mp4" with suffix "123comp.mp4" is written as "abc123comp.mp4"
                    // in the compressed-video folder, the same name message 3 rebuilds to find the
                    // grid entry.
                    compressedVideoSuffix = System.currentTimeMillis() + "comp.mp4";
                    fileName = fileName.replace(".mp4", compressedVideoSuffix);
                    String outPath = AppConfig.editCompressVideosDir + fileName;
                    File compressDirFile = new File(AppConfig.editCompressVideosDir);
                    if(!compressDirFile.exists()) {
                        try {
                            compressDirFile.mkdirs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ResourceUtils.prepareDirectory(AppConfig.editCompressVideosDir);
                    final File outFile = new File(outPath);
                    File workFolder = new File(getApplicationInfo().dataDir);
                   // FFmpeg runs with the app's data directory as its work folder and scales to
                   // the videoWidth by videoHeight size worked out earlier.
                   org.ffmpeg.android.FfmpegController ffmpegController = new org.ffmpeg.android.FfmpegController(context,workFolder);
                    final String finalFileName = fileName;
                   ffmpegController.compressVideo(originFile.getCanonicalPath(), outFile.getCanonicalPath(), videoWidth, videoHeight, new org.ffmpeg.android.ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String string) {
                            LogUtil.log("shellout", "shellout:" + string);
                        }

                        @Override
                        public void processComplete(int stamp) {
                        // For recordings, the source is deleted once compression completes, and if
                        // its file name contains its parent folder's name, that whole folder is
                        // deleted too.
                        if(deleteOriginalVideo){
                              originFile.delete();
                            String folderName = originFile.getParentFile().getName();
                            if(originFile.getName().contains(folderName)){
                               FileUtils.deleteDirectory(originFile.getParentFile().getPath());
                            }
                        }
                            Message message = new Message();
                        message.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("COMPRESS_VIDEO_PATH", "file://" + outFile.getPath());
                        bundle.putString("COMPRESS_VIDEO_NAME", finalFileName);
                            message.setData(bundle);
                            EditPersonInfoActivity.this.handler.sendMessage(message);
                        LogUtil.info("压缩成功的地址:" + outFile.getPath());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    onCompressFailed();
                }

            }
        }.start();
    }
}
