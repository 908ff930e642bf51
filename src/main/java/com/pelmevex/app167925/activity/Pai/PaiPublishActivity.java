/*
 * Composes a short post made of text, photos or a single video, #topics#, @mentions and an
 * optional place, then either hands it to an upload service or keeps it as a draft. initData
 * checks the login and reads the intent extras, and the screen itself is built only in
 * onBaseSettingSucceed, once base settings have loaded. The app-wide selected-image list in
 * MyApplication is the shared photo state: pickers fill it, the grid mirrors it, publish and draft
 * code read it, and onDestroy clears it. A video given as origin_path is compressed on a worker
 * thread, and PublishHandler shows its cover when compression finishes. A text watcher reparses
 * topics on every edit and keeps the hot-topic view and selectedTopics in step with the text.
 */
package com.pelmevex.app167925.activity.Pai;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.adapter.EmojiPagerAdapter;
import com.pelmevex.app167925.activity.Pai.adapter.PhotoGridAdapter;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.photo.SeeSelectedPhotoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.entity.PublishMatchTopicEntity;
import com.pelmevex.app167925.entity.my.MyDraftEntity;
import com.pelmevex.app167925.entity.pai.Pai_PublishEntity;
import com.pelmevex.app167925.entity.pai.PublishVideoEntity;
import com.pelmevex.app167925.entity.pai.TopicEntity;
import com.pelmevex.app167925.entity.photo.FileEntity;
import com.pelmevex.app167925.event.ShowKeyboardEvent;
import com.pelmevex.app167925.common.state.ContactState;
import com.pelmevex.app167925.event.my.DraftSavedEvent;
import com.pelmevex.app167925.event.pai.PaiPublishEvent;
import com.pelmevex.app167925.state.TopicSelection;
import com.pelmevex.app167925.state.ValueHolder;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LocationHelper;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.VideoUtil;
import com.pelmevex.app167925.wedgit.ActionSheetDialog;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.MentionInfo;
import com.pelmevex.app167925.wedgit.MyScrollView;
import com.pelmevex.app167925.wedgit.PasteEditText;
import com.pelmevex.app167925.wedgit.SquareGridView;
import com.pelmevex.app167925.wedgit.topicview.TopicView;
import com.baidu.location.LocationClient;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布说说
 *
 */
public class PaiPublishActivity extends BaseActivity implements View.OnClickListener, BaseSettingManager.BaseSettingListener {

    /**
     * Main text box. Mentions are attached with setObject and read back with getObjects, and
     * getAbbContent supplies the short form stored with each post or draft.
     */
    @BindView(R.id.paiPublish_et_input)
    PasteEditText paiPublishEtInput;
    /**
     * Shows the chosen place name. Its text is copied into the post and into drafts as the
     * address, and "显示位置" is the label used when no place is set.
     */
    @BindView(R.id.address_layout)
    TextView tvAddress;
    @BindView(R.id.iv_del_address)
    ImageView imvDelAddress;
    @BindView(R.id.photo_grid)
    SquareGridView photoGrid;
    @BindView(R.id.topic_view)
    TopicView topicView;
    @BindView(R.id.tv_hot_topic)
    TextView tvHotTopic;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.ll_hide_keyboard)
    LinearLayout llHideKeyBoard;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.photo_bar_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_face)
    LinearLayout llFace;
    @BindView(R.id.ll_at)
    LinearLayout llAt;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.imv_face)
    ImageView imvFace;
    @BindView(R.id.viewpager)
    ViewPager emojiViewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.sdv_video_cover)
    SimpleDraweeView sdvCover;
    @BindView(R.id.imv_play)
    ImageView imvPlay;
    @BindView(R.id.pb_load)
    ProgressBar progressBar;
    /**
     * Its layout changes decide whether the hide-keyboard bar is visible.
     */
    @BindView(R.id.pai_publish_scrollview)
    MyScrollView scrollView;

    /**
     * Backing list of the photo grid: the selected paths, followed by an "add" tile entry unless
     * nine photos are selected.
     */
    private List<String> photoPaths = new ArrayList<>();
    private PhotoGridAdapter photoAdapter;
    /**
     * True only after the place picker returns both a latitude and a longitude. Only then are the
     * address fields copied into the post.
     */
    private boolean hasAddress = false;
    private boolean webviewPublish = false;
    /**
     * Allows a text-only post, and shows the keyboard on start. Without it, a post with no video
     * needs at least one image.
     */
    private boolean longClickPublish = false;
    /**
     * True while re-editing an existing publish record. buildPublishEntity then reuses
     * editingEntity instead of creating a new record.
     */
    private boolean editPublishFailed = false;
    /**
     * Controls whether the photo picker opens by itself 300 ms after setup. Shared images turn it
     * off.
     */
    private boolean needStartPhotoSelect = true;
    private boolean editDraft = false;
    /**
     * Set by addTopicTag just before it rewrites the text, so that the next topic match skips
     * syncTopics once. The watcher or the hot-topic handler resets it.
     */
    private boolean suppressTopicSync = false;
    private boolean shareFromEdit = false;	//是否是从会议赛事发布
    private LocationClient locationClient;
    /**
     * Strings from the place picker. They are kept apart from the Double latitude and longitude of
     * the device location, which go to the upload service.
     */
    private String addressLatitude = "";
    private String addressLongitude = "";
    private String content = "";
    /**
     * Empty for a photo post. A path containing "comp" is taken as already compressed, and any
     * other non-empty path is marked for compression after upload.
     */
    private String videoPath = "";
    private List<String> shareImagePaths;
    private String shareText;
    private String shareVideoKey;
    /**
     * Cover used when no .jpg file sits next to the video.
     */
    private String coverPath = "";
    /**
     * Uncompressed source video. While it is set and videoPath is still empty, publishing is
     * refused with a notice.
     */
    private String originPath = "";
    private Pai_PublishEntity editingEntity;
    /**
     * Id of the publish record being re-edited, as a string for the database query.
     */
    public String mEditItemDbId = "";
    /**
     * Starts as an empty draft and is replaced by DraftService.getDraft when a draft is edited.
     * That lookup can make it null.
     */
    private MyDraftEntity draftEntity = new MyDraftEntity();
    private PostApi2<TopicEntity> topicLoader;
    private List<TopicEntity.DataEntity> hotTopics;
    private List<TopicEntity.DataEntity> selectedTopics;
    /**
     * Topics found in the text by the last watcher pass.
     */
    private List<TopicEntity.DataEntity> currentTopics = new ArrayList<>();
    private PublishHandler uiHandler;
    /**
     * Topics from the previous watcher pass. The text is restyled only when the new list differs
     * from this one.
     */
    private List<TopicEntity.DataEntity> lastTopics;
    private int topicCount = 0;
    /**
     * No limit applies until the hot-topic response brings a positive tag limit.
     */
    private int maxTopicCount = Integer.MAX_VALUE;
    /**
     * When true, leaving the screen goes through finishToMain instead of finish.
     */
    private boolean goToMain = false;
    /**
     * A value of 1 makes computeVideoSize cap the height; any other value caps the width.
     */
    private int orientation = 1;
    private Double longitude;
    private Double latitude;
    private LocationHelper locationHelper;

    /**
     * Left empty: the layout is set in initData, which must run before the views are bound.
     */
    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle mBundle) {
        // The content view is set and the views are bound before any of them is read. Registering
        // on the bus enables the onEvent methods.
        setContentView(R.layout.activity_paipublish);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        // A logged-out start opens the login screen and finishes, so no extras are read and no
        // setup runs.
        if (UserSession.getInstance().isLoggedIn()) {
            readIntentExtras();
            initContent();
        } else {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }
    }

    private void initContent() {
        // Shared images replace the app-wide selection and mark the post as shareFromEdit. The
        // photo picker is then not opened automatically. This runs after readIntentExtras has
        // read the extras.
        if (shareImagePaths != null) {
            shareFromEdit = true;
            MyApplication.removemSeletedImg();
            MyApplication.setmSeletedImg(shareImagePaths);
            needStartPhotoSelect = false;
        }
        // Prefills the text box from shared text. Text restored later by initViews replaces it.
        if (shareText != null&&!TextUtils.isEmpty(shareText)) {
            paiPublishEtInput.setText(shareText);
        }
        // For a logged-out user, shows the error view with a retry that opens the login screen,
        // and stops before this screen registers for base settings.
        if (loadingView != null) {
            loadingView.setLoading(false);
            if(!UserSession.getInstance().isLoggedIn()){
                loadingView.showError(1122);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }
        }
        // Registers for the base-settings result. Everything else on the screen is built in
        // onBaseSettingSucceed.
        BaseSettingManager.getInstance().setListener(this);
    }

    private void initLocation() {
        // The helper and the client are created once and reused, so repeated calls do not leak
        // clients. onDestroy stops the client.
        if(locationHelper ==null){
            locationHelper =new LocationHelper();
        }
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }
        locationHelper.startLocation(locationClient,new LocationHelper.LocationResultCallback() {
            @Override
            public void response(BaiduEntity entity) {
                try {
                    // Coordinates are kept only for error codes 61 or 161. Otherwise latitude and
                    // longitude stay null, and the upload intent then carries null extras.
                    if (entity.getErrorCode() == 61 || entity.getErrorCode() == 161) {
                        latitude =entity.getLatitude();
                        longitude =entity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // Each string extra is null when absent, so content, videoPath, coverPath and
            // originPath may be null rather than empty.
            content = getIntent().getStringExtra("content");
            webviewPublish = getIntent().getBooleanExtra("webview_publish_pai", false);
            shareVideoKey = getIntent().getStringExtra("share_video_key");
            longClickPublish = getIntent().getBooleanExtra("long_click_publish_text", false);
            videoPath = getIntent().getStringExtra("path");
            videoWidth = getIntent().getIntExtra("width", 0);
            videoHeight = getIntent().getIntExtra("height", 0);
            orientation = getIntent().getIntExtra("orientation", 1);
            originPath = getIntent().getStringExtra("origin_path");
            shareImagePaths = getIntent().getStringArrayListExtra("share_img_list");
            editDraft = getIntent().getBooleanExtra("edit_draft_pai", false);
            needStartPhotoSelect = getIntent().getBooleanExtra("need_start_photo_select_activity", true);
            shareText = getIntent().getStringExtra("share_text");
            coverPath = getIntent().getStringExtra("path_cover");
            shareFromEdit = getIntent().getBooleanExtra("share_from", false);
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            // For a view-action start, the isGoToMain extra is overridden: go to the main screen
            // on exit only if this activity is the root of its task.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    goToMain =true;
                }
                else {
                    goToMain =false;
                }
            }
        }
    }

    private void resetStuckPublishes() {
        // While the upload service runs, its records are left alone.
        if (ResourceUtils.isServiceRunning(this, UpLoadService.class.getName())) {
            return;
        }

        List<Pai_PublishEntity> list = new Select().from(Pai_PublishEntity.class).where(" uid = ? ", UserSession.getInstance().getUid()).orderBy(" id desc").execute();
        for (Pai_PublishEntity item : list) {
            // With no upload running, no record can still be in state 1 or 2, so the current
            // user's records in those states are moved to state 4.
            if (item.getState() == 1 || item.getState() == 2) {
                item.setState(4);
                item.save();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent replaces videoPath. With a path it switches to the video layout; without
        // one it rebuilds the grid from the shared selection.
        videoPath = intent.getStringExtra("path");
        int w = intent.getIntExtra("width", 0);
        int h = intent.getIntExtra("height", 0);
        long id = intent.getLongExtra("video_id", 0);

        if (!StringUtils.isEmpty(videoPath)) {
            showVideoLayout();
            // Given a media id, a cover is produced in the background by CoverLoadTask.
            if (id > 0) {
                FileEntity fileEntity = new FileEntity();
                fileEntity.setPath(videoPath);
                fileEntity.setVideoId(id);
                new CoverLoadTask(sdvCover).execute(fileEntity);
            }
            // Only a known size is scaled, for example 720×1280 gives 506×900. A zero width or
            // height leaves the previous size in place.
            if (w != 0 && h != 0) {
                setVideoDimensions(w, h);
                rlVideo.setVisibility(View.VISIBLE);
            }
        } else {
            refreshPhotoGrid();
        }
    }

    private void showVideoCover() {
        imvPlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        sdvCover.setVisibility(View.VISIBLE);
    }

    private void initEmojiPager() {
        EmojiPagerAdapter emojiAdapter = new EmojiPagerAdapter(getSupportFragmentManager());
        emojiViewPager.setAdapter(emojiAdapter);
        circleIndicator.setViewPager(emojiViewPager);
    }

    /**
     * Runs once, from onBaseSettingSucceed, after uiHandler exists, because compressVideoIfNeeded
     * posts to that handler.
     */
    private void initViews() {
        toolbar.setContentInsetsAbsolute(0,0);
        tvTitle.setText(ResourceUtils.getString(R.string.pai_name));
        // The grid starts with only the "add" tile.
        photoPaths.add("add");
        tvHotTopic.setText("热门" + ResourceUtils.getString(R.string.topic_name));
        tvTopic.setText("更多" + ResourceUtils.getString(R.string.topic_name));

        imvDelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the place to the placeholder label with the inactive icon, and clears the
                // coordinates so the post carries no address.
                imvDelAddress.setVisibility(View.GONE);
                Drawable drawable = ContextCompat.getDrawable(PaiPublishActivity.this, R.mipmap.icon_address_unpress);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAddress.setCompoundDrawables(drawable, null, null, null);
                tvAddress.setText("显示位置");
                hasAddress = false;
                addressLatitude = "";
                addressLongitude = "";
            }
        });

        // The adapter is given photoPaths itself, so refreshPhotoGrid changes what it shows by
        // editing that list in place.
        photoAdapter = new PhotoGridAdapter(this, photoPaths);
        // The add tile is handled by the grid's item click listener, so this callback does
        // nothing.
        PhotoGridAdapter.PhotoGridListener photoListener = new PhotoGridAdapter.PhotoGridListener() {
            @Override
            public void onAddClick() {}
        };

        photoAdapter.setListener(photoListener);
        photoGrid.setAdapter(photoAdapter);

        // Shared images and any selection already in MyApplication are shown before
        // restoreEditState can replace them.
        if (shareFromEdit) {
            refreshPhotoGrid();
        }

        if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
            refreshPhotoGrid();
        }
        restoreEditState();

        // Restored or passed-in content is styled with topic spans, and the cursor is placed at
        // the end.
        if (!StringUtils.isEmpty(content)) {
            paiPublishEtInput.setText(TextUtil.matchTopics(this,paiPublishEtInput,content).getSpannableString());
            paiPublishEtInput.setSelection(paiPublishEtInput.getText().length());
        }

        try {
            // When compression is scheduled, its completion shows the cover. Otherwise an existing
            // video is shown at once.
            if (!compressVideoIfNeeded()) {
                if (showVideoLayout()) {
                    // The cover is the sibling .jpg of the video, for example /v/a.mp4 gives
                    // /v/a.jpg, and coverPath is used when that file is absent.
                    String imgPath = videoPath.replace(".mp4", ".jpg");
                    if (new File(imgPath).exists()) {
                        sdvCover.setImageURI(Uri.parse("file://" + videoPath.replace(".mp4", ".jpg")));
                    } else {
                        sdvCover.setImageURI(Uri.parse(coverPath));
                    }

                    // For a draft, the video size is taken from the cover's bitmap bounds, because
                    // the draft extras carry none.
                    if (editDraft) {
                        BitmapFactory.Options opts = BitmapUtils.getBitmapOptions(videoPath.replace(".mp4", ".jpg"));
                        videoWidth = opts.outWidth;
                        videoHeight = opts.outHeight;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        paiPublishEtInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // keep the parent scroll view from intercepting until the touch ends
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (e.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the text box handle the touch as usual; the listener only
                // adjusts interception by the parent.
                return false;
            }
        });
    }

    /**
     * Returns true only when compression was scheduled. It returns false when there is no source
     * path or when setup throws.
     */
    private boolean compressVideoIfNeeded() {
        try {
            if (StringUtils.isEmpty(originPath)) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            LogUtil.i("开始压缩");

            // The target size is computed before compressVideo reads videoWidth and videoHeight.
            computeVideoSize();
            rlVideo.setVisibility(View.VISIBLE);
            // The source file is shown as a temporary cover under a spinner, and the photo grid is
            // hidden so photos and video cannot be mixed.
            sdvCover.setImageURI(Uri.parse("file://"+originPath));
            progressBar.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.GONE);


            // Compression starts 200 ms later, on its own thread inside compressVideo.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    compressVideo(originPath);
                }
            }, 200);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Switches between the video area and the photo grid, and returns whether a video is present.
     */
    private boolean showVideoLayout() {
        if (!StringUtils.isEmpty(videoPath)) {
            showVideoCover();
            // Tapping the cover plays the video through onClick.
            sdvCover.setOnClickListener(this);
            rlVideo.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.GONE);
            return true;
        } else {
            rlVideo.setVisibility(View.GONE);
            photoGrid.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Gives the compression target the screen's aspect ratio, with the long side fixed at 900. For
     * a 1080×1920 screen and orientation 1, the height is 900 and the width is 900×1080/1920 =
     * 506. For any other orientation it gives 900×506.
     */
    private void computeVideoSize() {
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 on, the real metrics include the system bars, so the ratio is that of the
        // full panel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        final float MAX_VIDEO_SIZE = 900;
        if (orientation == 1) {
            videoHeight = (int) MAX_VIDEO_SIZE;
            videoWidth = (int) (MAX_VIDEO_SIZE * ((float) width / (float) height));
        } else {
            videoWidth = (int) MAX_VIDEO_SIZE;
            videoHeight = (int) (MAX_VIDEO_SIZE * ((float) width / (float) height));
        }
    }

    /**
     * Fixes the height at 900 and scales the width by w/h. For example, 1280×720 gives a width of
     * 1600.
     */
    private void setVideoDimensions(int w, int h) {
        final float MAX_VIDEO_SIZE = 900;
        videoHeight = (int) MAX_VIDEO_SIZE;
        videoWidth = (int) (MAX_VIDEO_SIZE * ((float) w / (float) h));
    }

    private void restoreEditState() {
        // The failed-publish path: loads the record named by the id extra and takes its text and
        // images.
        editPublishFailed = getIntent().getBooleanExtra("edit_publish_failed_pai", false);
        if (editPublishFailed) {

            // The stored size of the video is kept when both the width and height extras are
            // non-zero.
            if (!StringUtils.isEmpty(videoPath)) {
                int w = getIntent().getIntExtra("width", 0);
                int h = getIntent().getIntExtra("height", 0);
                if (w != 0 && h != 0) {
                    videoWidth = w;
                    videoHeight = h;
                }
            }

            mEditItemDbId = getIntent().getStringExtra("edit_item_database_id");
            editingEntity = (new Select().from(Pai_PublishEntity.class).where(" id = ? ", mEditItemDbId).executeSingle());
            content = editingEntity.getAtContent();
            for (MentionInfo mention : draftEntity.getAtUsersList()) {
                paiPublishEtInput.setObject(mention);
            }

            // The shared selection is replaced by the record's image paths, and the grid adapter
            // is pointed at that list.
            MyApplication.removemSeletedImg();
            for (Pai_PublishEntity.ImagePathEntity item : editingEntity.imagePaths()) {
                MyApplication.getmSeletedImg().add(item.getPath()+"");
            }
             photoAdapter.setPhotos(MyApplication.getmSeletedImg());
        }

        //草稿箱编辑
        if (editDraft) {
            // The draft id defaults to 0 when the extra is missing.
            long drafId = getIntent().getLongExtra("edit_draft_database_id", 0);
            draftEntity = DraftService.getDraft(drafId);
            if (draftEntity != null) {
                content = draftEntity.getAtContent();
                paiPublishEtInput.setText(TextUtil.matchTopics(this,paiPublishEtInput,content).getSpannableString());
                paiPublishEtInput.setSelection(paiPublishEtInput.getText().length());
                // The draft's images replace the shared selection.
                MyApplication.getmSeletedImg().clear();
                List<MyDraftEntity.ImageEntity> draftImages = DraftService.getDraftImages(draftEntity.getId());
                for (MyDraftEntity.ImageEntity item : draftImages) {
                    MyApplication.getmSeletedImg().add(item.getImageUrl());
                }
                photoAdapter.setPhotos(MyApplication.getmSeletedImg());

                // the draft belongs to an earlier publish record
                if (draftEntity.getPid() > 0) {
                    mEditItemDbId = String.valueOf(draftEntity.getPid());
                    editingEntity = (new Select().from(Pai_PublishEntity.class).where(" id = ? ", mEditItemDbId).executeSingle());
                    // From here on, publishing or saving treats the draft as a re-edit of that
                    // record.
                    editPublishFailed = true;
                }

                // A draft made from the meeting or event flow keeps that mark.
                shareFromEdit = draftEntity.isJoinMeet();
                for (MentionInfo mention : draftEntity.getAtUsersList()) {
                    paiPublishEtInput.setObject(mention);
                }
            }
        }
    }

    /**
     * Target size for compression and the size stored with the post and passed to the player. Both
     * stay 0 until one of the sizing paths sets them.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    @Override
    public void onBaseSettingSucceed(boolean succeed) {
        if (succeed) {

            // The listener is cleared first, so this setup runs only once.
            BaseSettingManager.getInstance().setListener(null);
            // Stuck records are reset before anything else touches the publish table.
            resetStuckPublishes();
            initLocation();
            // The handler must exist before initViews, because compression and delayed keyboard
            // calls post to it.
            uiHandler = new PublishHandler();
            // selectedTopics must exist before the text watcher or the hot-topic response can call
            // syncTopics.
            selectedTopics = new ArrayList<>();
            initViews();
            initEmojiPager();
            bindListeners();
            loadHotTopics();
            if (longClickPublish) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 200);
            }
            // The picker opens after 300 ms, under request code 520. Video is offered only when no
            // images are selected yet, so a post never mixes the two.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (UserSession.getInstance().isLoggedIn() && needStartPhotoSelect) {
                        Intent intent = new Intent(PaiPublishActivity.this, PhotoActivity.class);
                        intent.putExtra("show_take_photo", false);
                        if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
                            intent.putExtra("SHOW_VIDEO", false);
                        } else {
                            intent.putExtra("SHOW_VIDEO", true);
                        }
                        startActivityForResult(intent, 520);
                    }
                }
            }, 300);
            if (loadingView != null) {
                loadingView.showContent();
            }
        } else {
            // When base settings fail, the error view retries the load. Because this screen is
            // still the listener, a later success runs the setup.
            if (loadingView != null) {
                loadingView.showError(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseSettingManager.getInstance().loadBaseSetting();
                    }
                });
            }
        }
    }

    private void loadHotTopics() {
        // The API object is created once and reused on later loads.
        if (topicLoader == null) {
            topicLoader = new PostApi2<>();
        }

        topicLoader.getTagHotList(new ApiCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(Object response) {
                handleHotTopics((TopicEntity)response);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                if (e != null) {
                    LogUtil.i("get hot topic error:" + e.getMessage());
                }
            }

            private void handleHotTopics(TopicEntity response) {
                super.onSuccess(response);
                if (hotTopics == null) {
                    hotTopics = new ArrayList<>();
                }

                // Only a ret of 0 is applied. Other responses leave the hot topics and the limit
                // unchanged.
                if (response.getRet() == 0) {
                    int limit = BaseSettingManager.getInstance().getTagLimit();
                    hotTopics = response.getData();
                    topicView.setTopic(hotTopics);
                    // A positive limit caps both the topic view and maxTopicCount. With no
                    // positive limit the count stays unlimited.
                    if (limit > 0) {
                        topicView.setMaxSize(limit);
                        maxTopicCount = limit;
                    }

                    // refresh content topic position
                    paiPublishEtInput.removeTextChangedListener(contentWatcher);
                    PublishMatchTopicEntity topicSearchData = TextUtil.matchTopics(context, paiPublishEtInput, "" + paiPublishEtInput.getText());
                    paiPublishEtInput.setText(topicSearchData.getSpannableString());
                    paiPublishEtInput.setSelection(topicSearchData.getSpannableString().length());
                    paiPublishEtInput.addTextChangedListener(contentWatcher);


                    List<TopicEntity.DataEntity> topicNames = topicSearchData.getTopics();
                    // Topics already in the text are matched against the new hot list to set
                    // checked items, unless a tag insert has asked to skip this pass once.
                    if (!suppressTopicSync) {
                        syncTopics(topicNames);
                    } else {
                        suppressTopicSync = false;
                    }
                }
            }
        });
    }

    private void bindListeners() {
        // Back button. An empty post with no text, images or video closes at once; anything else
        // asks whether to keep a draft.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                if (StringUtils.isEmpty(paiPublishEtInput.getText().toString().trim())
                        && (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0)) {

                    if (TextUtils.isEmpty(videoPath)) {
                        exitActivity();
                        return;
                    }
                }
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setContent(context.getString(R.string.publish_finish_remind_draft),
                        context.getString(R.string.ok), context.getString(R.string.cancel));
                dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm keeps a draft and then leaves.
                        dialog.dismiss();
                        saveDraft();
                        exitActivity();
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel drops the draft or failed record being edited before leaving.
                        discardDraftRecords();
                        // Only a compressed video made here is cleaned up: the video, the
                        // recording folder, its cover .jpg, and its parent folder when the file
                        // name contains the folder's name. For example, /r/abc/abccomp.mp4 removes
                        // /r/abc.
                        if (!StringUtils.isEmpty(videoPath) && videoPath.endsWith("comp.mp4")) {
                            FileUtils.deleteFile(videoPath);
                            FileUtils.deleteDirectory(AppConfig.videoRecordDir);
                            FileUtils.deleteFile(videoPath.replace(".mp4", ".jpg"));
                            File f = new File(videoPath);
                            String dir = f.getParentFile().getName();
                            if (f.getName().contains(dir)) {
                                FileUtils.deleteFile(f.getParentFile().getPath());
                            }
                        }
                        dialog.dismiss();
                        exitActivity();
                    }
                });
            }
        });


        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and the first failure shows a notice and returns: login,
                // compression still running, too many topics, nothing to post, more than 699
                // characters, and finally no images for a post that has neither the text-only flag
                // nor a video.
                try {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    } else if (!StringUtils.isEmpty(originPath) && StringUtils.isEmpty(videoPath)) {
                        Toast.makeText(PaiPublishActivity.this, "视频生成中", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (isTopicOverLimit()) {
                        Toast.makeText(context, "最多可添加" + maxTopicCount + "个话题", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (StringUtils.isEmpty(paiPublishEtInput.getText().toString().trim())
                            && MyApplication.getmSeletedImg() != null
                            && MyApplication.getmSeletedImg().isEmpty()
                            && TextUtils.isEmpty(videoPath)) {
                        Toast.makeText(context, "内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (paiPublishEtInput.getTextLength() > 699) {
                        Toast.makeText(context, "字太多啦，不能超过699个字哦", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!longClickPublish && StringUtils.isEmpty(videoPath)) {
                        LogUtil.d("PaiPublishActivity", "Publish_Operate_longClickPublishText: " + longClickPublish);
                        if (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0) {
                            Toast.makeText(PaiPublishActivity.this, "请选择需要上传的图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    //上传说说
                    hideSoftInput();
                    // The record is saved first so that its id exists for the draft row, the image
                    // rows and the service.
                    Pai_PublishEntity entity = buildPublishEntity();

                    // A draft row with state 1 is also written, pointing at this record's id.
                    saveToDb(entity.getId(), 1);

                    //保存图片路径，上传说说时使用
                    for (String item : MyApplication.getInstance().getmSeletedImg()) {
                        Pai_PublishEntity.ImagePathEntity imagePathEntity = new Pai_PublishEntity.ImagePathEntity();
                        if (item.startsWith("file://")) {
                            item = item.replace("file://", "");
                        }
                        imagePathEntity.setPath(item);
                        imagePathEntity.setPaiPublish(entity);
                        imagePathEntity.save();
                    }

                    long insertId = entity.getId();
                    // The record's index among the user's records, newest first. The newest record
                    // gives 0. An index passed in the intent overrides it.
                    List<Pai_PublishEntity> list = new Select()
                            .from(Pai_PublishEntity.class)
                            .where(" uid = ? ", UserSession.getInstance().getUid())
                            .orderBy(" id desc").execute();
                    int currentSendingPosition = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().equals(entity.getId())) {
                            currentSendingPosition = i;
                            break;
                        }
                    }

                    LogUtil.i("currentSendingPosition====>" + currentSendingPosition);
                    currentSendingPosition = getIntent().getIntExtra("publish_item_sending_index", currentSendingPosition);
                    Intent intent = new Intent(PaiPublishActivity.this, UpLoadService.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("upload_entity_id", insertId);
                    intent.putExtra("publish_item_sending_index", currentSendingPosition);
                    intent.putExtra("upload_video_path", videoPath);
                    intent.putExtra("is_from_info_edit", shareFromEdit);
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    // A video path without "comp" has not been compressed yet, so the service is
                    // told to compress before uploading. This matches state 1 in
                    // buildPublishEntity.
                    if (!StringUtils.isEmpty(videoPath) && !videoPath.contains("comp")) {
                        intent.putExtra("upload_after_comp", true);
                    } else {
                        intent.putExtra("upload_after_comp", false);
                    }

                    startService(intent);


                    // Posts started from a web view return to it. Others open the square screen
                    // with the record's id and index.
                    if (!webviewPublish) {
                        Intent newIntent = new Intent(PaiPublishActivity.this, Pai_NewForumSquareActivity.class);
                        newIntent.putExtra("has_address", hasAddress);
                        newIntent.putExtra("enter_after_pai_publish", true);
                        newIntent.putExtra("upload_entity_id", insertId);
                        newIntent.putExtra("publish_item_sending_index", currentSendingPosition);
                        newIntent.putExtra("isGoToMain", goToMain);
                        startActivity(newIntent);
                    }
                    MyApplication.getBus().post(new PaiPublishEvent());
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideSoftInput();
                try {
                    // The "add" tile opens a sheet: the first item starts video recording and the
                    // second opens the photo picker. Any other tile opens a preview at its
                    // position. Both routes return through request code 520.
                    if (photoPaths.get(i)!=null && photoPaths.get(i).equals("add")) {
                        final ActionSheetDialog sheet = new ActionSheetDialog(context);
                        sheet.setItems("拍照", "从手机相册选择");
                        sheet.setOnItemClickListeners(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openRecordVideo();
                                        sheet.dismiss();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(PaiPublishActivity.this, PhotoActivity.class);
                                        intent.putExtra("show_take_photo", false);
                                        if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
                                            intent.putExtra("SHOW_VIDEO", false);
                                        } else {
                                            intent.putExtra("SHOW_VIDEO", true);
                                        }
                                        startActivityForResult(intent, 520);
                                        sheet.dismiss();
                                    }
                                });
                        sheet.show();

                    } else {
                        Intent intent = new Intent(PaiPublishActivity.this, SeeSelectedPhotoActivity.class);
                        intent.putExtra("position", i);
                        startActivityForResult(intent, 520);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // The chosen topic comes back through request code 1314.
                Intent intent = new Intent(PaiPublishActivity.this, Pai_Publish_ChooseTopicActivity.class);
                startActivityForResult(intent, 1314);
            }
        });

        llFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the emoji pager and the keyboard. The pager appears 100 ms after
                // the keyboard is hidden.
                if (emojiViewPager.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                    showKeyboard();
                } else {
                    hideSoftInput();
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEmojiPanel();
                        }
                    }, 100);
                }
            }
        });

        paiPublishEtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("selection position===>" + paiPublishEtInput.getSelectionStart());
                int position = paiPublishEtInput.getSelectionStart();
                // Looks for a topic span around the cursor. Whatever it finds, the click ends by
                // hiding emoji and showing the keyboard.
                for (TopicEntity.DataEntity dataEntity : currentTopics) {
                    if (position > dataEntity.getStartPosition() && position < dataEntity.getEndPosition()) {
                        break;
                    }
                }

                hideEmojiPanel();
                showKeyboard();
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaiPublishActivity.this, PaiPublishChoosePoiActivity.class);
                startActivityForResult(intent, 521);
            }
        });

        // Attached only after initViews and restoreEditState have set the starting text, so that
        // text does not trigger the watcher.
        paiPublishEtInput.addTextChangedListener(contentWatcher);

        llHideKeyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiPanel();
                hideSoftInput();
            }
        });

        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int
                    oldTop, int oldRight, int oldBottom) {
                LogUtil.i("oldBottom----->" + oldBottom + "bottom------->" + bottom);
                // A taller scroll view with emoji hidden hides the bar, and a shorter one shows
                // it. Other changes leave it as it is.
                if (oldBottom < bottom && emojiViewPager.getVisibility() == View.GONE) {
                    llHideKeyBoard.setVisibility(View.GONE);
                } else if (oldBottom > bottom) {
                    llHideKeyBoard.setVisibility(View.VISIBLE);
                }
            }
        });

        llAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class name is the tag that lets onEvent(ContactState) accept only selections
                // made for this screen.
                IntentNavigator.openContactSelector(PaiPublishActivity.this,PaiPublishActivity.this.getClass().getName());
            }
        });
    }

    /**
     * Builds and saves the post record. A re-edit reuses editingEntity and resets its state, and
     * its old image rows are deleted because the publish click writes them again.
     */
    private Pai_PublishEntity buildPublishEntity() {
        Pai_PublishEntity entity = new Pai_PublishEntity();
        if (editPublishFailed && editingEntity != null) {
            entity = editingEntity;
            //如果在编辑失败的过程中，重新编辑发布，需要对之前的图片重新保存
            DraftService.setPublishState(1, entity.getId());
            new Delete().from(Pai_PublishEntity.ImagePathEntity.class).where(" PaiPublish = ? ", entity.getId()).execute();
        }

        // Keeps both the short form and the full text with mentions, together with the mention
        // objects.
        entity.setContent(paiPublishEtInput.getAbbContent()+"");
        entity.setAtContent(paiPublishEtInput.getText().toString()+"");
        entity.setAtUsersArray(paiPublishEtInput.getObjects());
        entity.setUid(UserSession.getInstance().getUid() + "");

        // The address fields are cleared, not left over, when no place is chosen.
        if (hasAddress) {
            entity.setLatitude(addressLatitude + "");
            entity.setLongitude(addressLongitude + "");
            entity.setAddress(tvAddress.getText().toString()+"");
        } else {
            entity.setLatitude("");
            entity.setLongitude("");
            entity.setAddress("");
        }

        // A video record is saved only when there is a video, before it is attached to the post.
        // Duration is read only for local paths, not for http URLs.
        PublishVideoEntity videoEntity = new PublishVideoEntity();
        if (!TextUtils.isEmpty(videoPath)) {
            videoEntity.setUrl(videoPath);
            videoEntity.setW(videoWidth);
            videoEntity.setH(videoHeight);

            if (!StringUtils.isEmpty(shareVideoKey)) {
                videoEntity.setQiNiukey(shareVideoKey);
            }

            if (!videoPath.startsWith("http")) {
                videoEntity.setTime_length(VideoUtil.getVideoDuration(videoPath));
            }
            videoEntity.save();
            entity.setVideo(videoEntity);
        }

        if (shareFromEdit) {
            entity.setFromEdit(1);
        } else {
            entity.setFromEdit(0);
        }

        // State 1 is for a video whose path lacks "comp", including http paths. Photo posts, text
        // posts and compressed videos get state 3.
        if (!StringUtils.isEmpty(videoPath) && !videoPath.contains("comp")) {
            entity.setState(1);
        } else {
            entity.setState(3);
        }
        entity.save();
        return entity;
    }

    private void hideEmojiPanel() {
        emojiViewPager.setVisibility(View.GONE);
        imvFace.setImageResource(R.mipmap.ic_posting_expression);
        circleIndicator.setVisibility(View.GONE);
    }

    private void showEmojiPanel() {
        emojiViewPager.setVisibility(View.VISIBLE);
        imvFace.setImageResource(R.mipmap.ic_text_on);
        circleIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Counts the topics parsed from the current text. While the limit is unlimited this is always
     * false.
     */
    private boolean isTopicOverLimit() {
        PublishMatchTopicEntity entity = TextUtil.matchTopics(context, paiPublishEtInput, "" + paiPublishEtInput.getText().toString());
        return entity.getTopics().size() > maxTopicCount;
    }

    private void saveDraft() {
        // A re-edited record is turned into a draft only when the text or images changed: its
        // publish state is cancelled, a draft pointing at it is saved, the record is deleted, and
        // its id is posted on the bus as an int.
        if (editPublishFailed && editingEntity != null) {
            if (hasEditChanges()) {
                cancelPublishById(editingEntity.getId());
                saveToDb(editingEntity.getId(), 0);
                new Delete().from(Pai_PublishEntity.class).where(" Id = ? ", editingEntity.getId()).execute();
                ValueHolder valueHolder = new ValueHolder();
                valueHolder.setValue(Integer.parseInt(String.valueOf(editingEntity.getId())));
                MyApplication.getBus().post(valueHolder);
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A new post is saved as a draft with parent id -1, which saveToDb keeps unless an
            // edited draft supplies its own.
            saveToDb(Long.parseLong("-1"), 0);
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancelling an edit removes the draft being edited, and also the failed record being
     * re-edited, posting that record's id the same way saveDraft does.
     */
    private void discardDraftRecords() {
        if (editDraft && (draftEntity != null && draftEntity.getId() != null)) {
            deleteDraftById(draftEntity.getId());
        }

        if (editPublishFailed && (editingEntity != null && editingEntity.getId() != null)) {
            cancelPublishById(editingEntity.getId());
            new Delete().from(Pai_PublishEntity.class).where(" Id = ? ", editingEntity.getId()).execute();
            ValueHolder valueHolder = new ValueHolder();
            valueHolder.setValue(Integer.parseInt(String.valueOf(editingEntity.getId())));
            MyApplication.getBus().post(valueHolder);
        }
    }

    private boolean hasEditChanges() {
        // Without an existing record, any content counts as a change.
        if (editingEntity == null) {
            return true;
        }

        if (!editingEntity.getAtContent().equals(paiPublishEtInput.getText().toString())) {
            return true;
        }

        if (imagesChanged()) {
            return true;
        }

        return false;
    }

    /**
     * Compares the stored image rows with the current selection in both directions. Order and
     * duplicates are ignored, so [a, a] against [a] counts as unchanged.
     */
    private boolean imagesChanged() {
        List<Pai_PublishEntity.ImagePathEntity> draftImages = editingEntity.imagePaths();
        List<String> images = MyApplication.getInstance().getmSeletedImg();

        boolean exist = false;
        for (Pai_PublishEntity.ImagePathEntity item : draftImages) {
            if (!images.contains(item.getPath())) {
                return true;
            }
        }

        for (String item : images) {
            exist = false;
            for (Pai_PublishEntity.ImagePathEntity dbItem : draftImages) {
                if (dbItem.getPath().equals(item)) {
                    exist = true;
                }
            }

            if (!exist) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilt on each openRecordVideo call from the permissions not yet granted.
     */
    private List<String> permissionsToRequest =new ArrayList<>();

    /**
     * Everything the recorder needs. All must be granted before it opens.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 520:
                    LogUtil.d("PaiPublishActivity", "requestCode==520");
                    // The grid is rebuilt from the shared selection that the picker or preview
                    // updated, and the keyboard appears 200 ms later.
                    refreshPhotoGrid();
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    }, 200);
                    break;
                case 521:
                    // 设置位置
                    String name = data.getExtras().getString("poi_name");
                    // The longitude key is read as "lontitude", the exact key the picker must
                    // send.
                    addressLatitude = data.getExtras().getString("latitude", "");
                    addressLongitude = data.getExtras().getString("lontitude", "");
                    // The placeholder name hides the delete button and a real place shows it. Both
                    // set the active icon and the label.
                    if (name.equals("显示位置")) {
                        imvDelAddress.setVisibility(View.GONE);
                        Drawable drawable = ContextCompat.getDrawable(PaiPublishActivity.this, R.mipmap.icon_address);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvAddress.setCompoundDrawables(drawable, null, null, null);
                        tvAddress.setText(name + "");
                    } else {
                        imvDelAddress.setVisibility(View.VISIBLE);
                        Drawable drawable = ContextCompat.getDrawable(PaiPublishActivity.this, R.mipmap.icon_address);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvAddress.setCompoundDrawables(drawable, null, null, null);
                        tvAddress.setText(name+"");
                    }

                    // A place counts only when both coordinates are present.
                    if (!StringUtils.isEmpty(addressLatitude) && !StringUtils.isEmpty(addressLongitude)) {
                        hasAddress = true;
                    } else {
                        hasAddress = false;
                    }
                    break;
                case 1314:
                    LogUtil.d("PaiPublishActivity", "requestCode==1314");
                    try {
                        // The topic name comes back wrapped in '#'. The marks are stripped for the
                        // duplicate check against selectedTopics, and the full text is appended
                        // and reparsed.
                        String topic =data.getExtras().getString("pai_name") ;
                        TopicEntity.DataEntity dataEntity = new TopicEntity.DataEntity();
                        dataEntity.setName(topic.replace("#",""));
                        // Adding is refused once the text already holds the limit. For example,
                        // with a limit of 3 and 3 topics typed, the notice shows and the text is
                        // unchanged.
                        if (topicCount >= maxTopicCount) {
                            Toast.makeText(context, "最多可添加" + maxTopicCount + "个话题", Toast.LENGTH_SHORT).show();
                        } else if (selectedTopics.contains(dataEntity)) {
                            Toast.makeText(context, "已添加", Toast.LENGTH_SHORT).show();
                        } else {
                            paiPublishEtInput.setText(TextUtil.matchTopics(this,paiPublishEtInput,paiPublishEtInput.getText().toString()+topic).getSpannableString());
                            paiPublishEtInput.setSelection(paiPublishEtInput.getText().toString().length());
                            paiPublishEtInput.requestFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } else {
            LogUtil.d("PaiPublishActivity", "resultCode!=RESULT_OK");
        }

    }

    private void refreshPhotoGrid() 		//刷新图片列表
    {
        photoPaths.clear();
        photoAdapter.refresh();
        // Nine selected paths fill the grid with no "add" tile. Fewer are followed by the tile, so
        // 3 paths give [p1, p2, p3, "add"].
        if (MyApplication.getInstance().getmSeletedImg().size() == 9) {
            photoPaths.addAll(0, MyApplication.getInstance().getmSeletedImg());
        } else {
            photoPaths.add("add");
            photoPaths.addAll(0, MyApplication.getInstance().getmSeletedImg());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isEmpty(paiPublishEtInput.getText().toString())
                && MyApplication.getInstance().getmSeletedImg() != null
                && MyApplication.getInstance().getmSeletedImg().isEmpty()
                && videoPath != null) {
            StringUtils.isEmpty(videoPath);
        }

        // After a failed start, returning logged in re-registers for base settings so the setup
        // can run.
        if (loadingView != null && loadingView.isFailed()) {
            if (UserSession.getInstance().isLoggedIn()) {
                loadingView.setLoading(false);
                BaseSettingManager.getInstance().setListener(this);
            }
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden when the screen pauses or stops, so it does not stay over other
        // screens.
        hideSoftInput();
        super.onPause();
    }

    @Override
    protected void onStop() {
        hideSoftInput();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The shared selection is cleared so the next compose session starts empty.
        MyApplication.removemSeletedImg();
        MyApplication.getBus().unregister(this);
        // Only a logged-in start set this screen as the listener; a logged-out one left it to
        // the LoginActivity it opened.
        if (UserSession.getInstance().isLoggedIn()) {
            BaseSettingManager.getInstance().setListener(null);
        }
        // Stops location updates and drops the client.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }

    private void saveToDb(Long pid, int state) {
        // an edited draft is replaced: its old record and images are removed first
        try {
            // The parent id normally comes from the caller. An edited draft's own parent id wins
            // unless it is -1.
            Long paiId = pid;
            if (editDraft && draftEntity.getId() != null) {
                DraftService.deleteDraftFiles(draftEntity.getId());
                DraftService.deleteDraft(draftEntity.getId());
                if (draftEntity.getPid() != Long.parseLong("-1")) {
                    paiId = draftEntity.getPid();
                }
            }

            String imgpath = "";
            if (MyApplication.getInstance().getmSeletedImg().size() > 0) {
                imgpath = MyApplication.getInstance().getmSeletedImg().get(0);
                if (imgpath.startsWith("file://")) {
                    imgpath = imgpath.replace("file://", "");
                }
            }

            int type = 0;
            // A video makes the draft type 1, and its thumbnail is the path with "mp4" replaced by
            // "jpg", for example a.mp4 gives a.jpg. A missing frame file is written on a separate
            // thread, so the draft row can be saved before the file exists.
            if (!TextUtils.isEmpty(videoPath)) {
                type = 1;
                imgpath = videoPath.replace("mp4", "jpg");
                if (!new File(imgpath).exists()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.saveBitmap(VideoUtil.getVideoFrame(videoPath), videoPath.replace("mp4", "jpg"));
                        }
                    }).start();
                }
            }

            boolean gonghui = false;
            // Carries the meeting or event flag into the draft.
            if (shareFromEdit) {
                gonghui = true;
            }

            //插入草稿
            Long draftId = DraftService.insertPublish(String.valueOf(UserSession.getInstance().getUid()), "",
                    paiPublishEtInput.getAbbContent(), paiPublishEtInput.getText().toString(), 1, "", ResourceUtils.getString(R.string.pai_name),
                    imgpath, type, state, paiId, 0, tvAddress.getText().toString(), addressLongitude,
                    addressLatitude, longClickPublish, gonghui, paiPublishEtInput.getObjects());

            for (String item : MyApplication.getInstance().getmSeletedImg()) {
                if (item.startsWith("file://")) {
                    item = item.replace("file://", "");
                }
                DraftService.insertDraftImage(item, draftId);
            }

            // Tells listeners that a draft was written.
            MyApplication.getBus().post(new DraftSavedEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the files kept for that record and sets its publish state to 1.
     */
    private void cancelPublishById(long pid) {
        DraftService.deleteDraftFiles(pid);
        DraftService.setPublishState(1, pid);
    }

    private void deleteDraftById(long pid) {
        DraftService.deleteDraftFiles(pid);
        DraftService.deleteDraft(pid);
    }

    //显示键盘
    private void showKeyboard() {
        paiPublishEtInput.requestFocus();
        // SHOW_FORCED opens the keyboard even when it was not requested through user input.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(paiPublishEtInput, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onBackPressed() {
        // Same rules as the back button, but cancelling here does not delete compressed video
        // files. super is never called, so the screen closes only through exitActivity.
        if (StringUtils.isEmpty(paiPublishEtInput.getText().toString().trim())
                && (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0)) {

            if (TextUtils.isEmpty(videoPath)) {
                exitActivity();
                return;
            }
        }

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent(context.getString(R.string.publish_finish_remind_draft),
                context.getString(R.string.ok), context.getString(R.string.cancel));
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveDraft();
                exitActivity();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discardDraftRecords();//丢弃草稿
                dialog.dismiss();
                exitActivity();
            }
        });
    }


    private void exitActivity() {
        if(goToMain){
            finishToMain();
        }else{
            finish();
        }
    }

    public void onEvent(TopicSelection item) {
        // Bus event from topic selection: a checked topic is appended to the text and an unchecked
        // one is removed from it.
        if (item.getSelected()) {
            addTopicTag(item.getTopicData());
        } else {
            removeTopicTag(item.getTopicData());
        }
    }

    public void onEvent(ContactState state) {
        // Only selections tagged with this class's name are applied. The emoji panel is closed and
        // the keyboard shown 300 ms later even for other tags.
        if (getClass().getName().endsWith(state.getTag())) {
            if (state.getDetail() != null) {
                // remove the '@' right before the cursor, the mention adds its own
                int pos = paiPublishEtInput.getSelectionStart()-1;
                String text = paiPublishEtInput.getText().toString();
                if (pos >= 0 && pos <text.length() && text.charAt(pos) == '@') {
                    paiPublishEtInput.getText().delete(pos, pos + 1);
                }
                MentionInfo mention = new MentionInfo();
                mention.setPrefix("@");
                mention.setName(state.getDetail().getNickname());
                mention.setIndex(state.getDetail().getUser_id());
                paiPublishEtInput.setObject(mention);
            }
        }
        hideEmojiPanel();
        uiHandler.postDelayed(hideKeyboardRunnable,300);
    }

    /**
     * Runs showKeyboard. It is a shared instance, so the mention and keyboard events post the same
     * runnable.
     */
    private Runnable hideKeyboardRunnable =new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    public void onEvent(ShowKeyboardEvent item) {
        hideEmojiPanel();
        uiHandler.postDelayed(hideKeyboardRunnable,300);
    }

    /**
     * Adds the topic once. The text gets "#name#" appended only if it is not already there, so
     * "hi" with topic cat becomes "hi#cat#". Setting suppressTopicSync first keeps the watcher
     * pass from re-syncing the view this change came from.
     */
    private void addTopicTag(TopicEntity.DataEntity topic) {
        String oldText = paiPublishEtInput.getText().toString();
        if (!selectedTopics.contains(topic)) {
            selectedTopics.add(topic);
            //避免死循环
            if (!paiPublishEtInput.getText().toString().contains("#" + topic.getName() + "#")) {
                suppressTopicSync = true;
                paiPublishEtInput.setText(oldText + "#" + topic.getName() + "#");
            }
        }
    }

    private void removeTopicTag(TopicEntity.DataEntity topic) {
        String oldText = paiPublishEtInput.getText().toString();
        String selectedText = "#" + topic.getName() + "#";
        // Removes every occurrence of the marked name, so "a#cat#b#cat#" becomes "ab", then
        // restyles what remains.
        while (oldText.contains(selectedText)) {
            int start = oldText.indexOf(selectedText);
            LogUtil.i("start position:" + start);
            oldText = oldText.substring(0, start) + oldText.substring(start + selectedText.length(), oldText.length());
        }

        selectedTopics.remove(topic);
        paiPublishEtInput.setText(TextUtil.matchTopics(this,paiPublishEtInput,oldText).getSpannableString());
    }

    /**
     * Any parsed topic not yet selected gets its hot-topic id (0 if it is not hot). Any selected
     * topic no longer in the text is unchecked in the view and dropped from selectedTopics.
     */
    private void syncTopics(List<TopicEntity.DataEntity> topics) {
        for (int i = 0; i < topics.size(); i++) {
            TopicEntity.DataEntity topic = topics.get(i);
            if (!selectedTopics.contains(topic)) {
                topic.setId(resolveTopicId(topic));
            }
        }

        // get topic which deleted
        List<TopicEntity.DataEntity> deletedTopics = new ArrayList<>();
        for (int i = 0; i < selectedTopics.size(); i++) {
            TopicEntity.DataEntity topic = selectedTopics.get(i);
            if (!topics.contains(topic)) {
                deletedTopics.add(topic);
                int pos = hotTopics.indexOf(topic);
                topicView.setItemChecked(pos, false);
            }
        }
        selectedTopics.removeAll(deletedTopics);
    }

    /**
     * Returns the matching hot topic's id and checks it in the view. Once the count exceeds the
     * limit, addTopicTag runs instead of checking it.
     */
    private int resolveTopicId(TopicEntity.DataEntity topic) {
        if (hotTopics == null) {
            hotTopics = new ArrayList<>();
        }

        if (hotTopics.contains(topic)) {
            int pos = hotTopics.indexOf(topic);
            if (topicCount > maxTopicCount) {
                addTopicTag(topic);
            } else {
                topicView.setItemChecked(pos, true);
            }
            return hotTopics.get(pos).getId();
        }
        return 0;
    }

    /**
     * Keeps topic styling, counts, selection sync, the cursor and the @ trigger in step with every
     * edit.
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            LogUtil.d("onTextChanged", "start=>" + start+"==before==>"+before+"==count==>"+count);
            // The watcher detaches itself for the whole pass, because setText and setSelection
            // below would otherwise call it again.
            paiPublishEtInput.removeTextChangedListener(contentWatcher);
            PublishMatchTopicEntity topicSearchData = TextUtil.matchTopics(context, paiPublishEtInput, "" + s.toString());
            List<TopicEntity.DataEntity> pais = topicSearchData.getTopics();
            topicCount = pais.size();
            currentTopics = pais;
            topicView.setmCurrentTopicSize(topicCount);

            if (lastTopics == null) {
                lastTopics = pais;
            } else {
                // The text is restyled only when the set or number of topics changed. Typing plain
                // letters keeps the spans and the caret.
                if (!lastTopics.containsAll(pais) || lastTopics.size() != pais.size()) {
                    paiPublishEtInput.setText(topicSearchData.getSpannableString());
                    if (pais.size() > maxTopicCount) {
                        Toast.makeText(context, "最多可添加" + maxTopicCount + "个话题", Toast.LENGTH_SHORT).show();
                    }
                }
                lastTopics = pais;
            }

            if (!suppressTopicSync) {
                syncTopics(pais);
            } else {
                suppressTopicSync = false;
            }

            // The caret is placed after the inserted text, clamped to the length. For example,
            // typing 2 characters at 5 puts it at 7.
            int endPosition = start +count;
            LogUtil.i("start+count:" +endPosition );
            LogUtil.i("length:" + paiPublishEtInput.getText().length());
            if (endPosition>paiPublishEtInput.getText().length()) {
                paiPublishEtInput.setSelection(paiPublishEtInput.length());
            } else {
                paiPublishEtInput.setSelection(endPosition);
            }

            String currentStr = s.toString();
            // A single '@' just typed opens the contact selector, tagged with this class's name.
            if(!StringUtils.isEmpty(currentStr) && start>=0&& start<paiPublishEtInput.getText().length()&&currentStr.charAt(start)=='@'&&count==1){
                IntentNavigator.openContactSelector(context,PaiPublishActivity.this.getClass().getName());
            }
            paiPublishEtInput.addTextChangedListener(contentWatcher);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        // Tapping the cover plays the current video at the stored size.
        if(v.getId()==R.id.sdv_video_cover){
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("video_path",videoPath);
            intent.putExtra("width",videoWidth);
            intent.putExtra("height",videoHeight);
            intent.putExtra("show_long_click_dialog",false);
            startActivity(intent);
        }
    }

    /**
     * Compresses on a worker thread. The output name adds "comp" before the extension, so /v/a.mp4
     * becomes /v/acomp.mp4, and that marker is what the publish and draft code check for.
     */
    private void compressVideo(final String path) {
        new Thread() {
            @Override
            public void run() {
                doCompress();
            }

            private void doCompress() {
                final File file = new File(path);
                // With no source file, nothing is compressed and videoPath stays as it was.
                if (!file.exists()) {
                    LogUtil.i("没有找到原视频文件");
                    return;
                }
                final String compressPath = file.getPath().replace(".mp4", "comp.mp4");
                final File output = new File(compressPath);
                try {

                    File workingFolder = new File(getApplicationInfo().dataDir);
                    org.ffmpeg.android.FfmpegController ffmpeg = new org.ffmpeg.android.FfmpegController(PaiPublishActivity.this, workingFolder);

                    // A snackbar with Integer.MAX_VALUE as its duration stays up until the
                    // completion callback dismisses it. It is shown from the UI thread.
                    final Snackbar snackbar = Snackbar
                            .make(llRoot, "视频正在处理...", Integer.MAX_VALUE);

                    PaiPublishActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            snackbar.show();
                        }
                    });

                    ffmpeg.compressVideo(file.getCanonicalPath(), output.getCanonicalPath(),
                            videoWidth, videoHeight, new org.ffmpeg.android.ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String msg) {
                            LogUtil.d("shellout", "shellout:" + msg);
                        }
                        @Override
                        public void processComplete(int process) {
                            // On success the original file is deleted and videoPath is the
                            // compressed copy. On failure videoPath is the original file. Either
                            // way publishing stops answering "视频生成中".
                            if (process == 0) {
                                file.delete();
                                videoPath = output.getPath();
                            } else {
                                videoPath = path;
                            }
                            llRoot.post(new Runnable() {
                                @Override
                                public void run() {
                                    snackbar.dismiss();
                                }
                            });
                            // Completion is passed to uiHandler, which shows the cover and saves a
                            // frame as the .jpg.
                            uiHandler.sendEmptyMessage(1011);
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void openRecordVideo() {
        permissionsToRequest.clear();
        // From Android 6.0, only the permissions not yet granted are requested, with request code
        // 0. If all are already granted, the recorder opens directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Android6.0以上
            for (int i = 0; i < permissions.length; i++) {
                if ((ActivityCompat.checkSelfPermission(context, permissions[i]))!= PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permissions[i]);
                }
            }

            if (permissionsToRequest.size() == 0) {
                Intent intent = new Intent(this, RecordVideoActivity.class);
                intent.putExtra("is_record_video", false);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),0);

            }
        } else {
            // Android6.0以下
            Intent intent = new Intent(this, RecordVideoActivity.class);
            intent.putExtra("is_record_video", false);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 0) {
            // Set true only if every result is granted, and the loop stops at the first denial. An
            // empty result array leaves it false, so the recorder is not opened.
            boolean allGranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allGranted = true;
                } else {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                Intent intent = new Intent(this, RecordVideoActivity.class);
                intent.putExtra("is_record_video", false);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                Toast.makeText(context, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Loads a cover for a media item off the UI thread, showing a placeholder image until it is
     * ready.
     */
    class CoverLoadTask extends AsyncTask<FileEntity, String, String> {
        private SimpleDraweeView coverView;

        public CoverLoadTask(SimpleDraweeView coverView) {
            this.coverView = coverView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            coverView.setImageURI(new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(R.mipmap.pictures_no))
                    .build());
        }

        @Override
        protected String doInBackground(FileEntity... params) {
            return generateCover(params);
        }

        @Override
        protected void onPostExecute(String coverPath) {
            setCoverImage(coverPath);
        }

        /**
         * Uses the cached cover when its file exists. Otherwise it takes a thumbnail by media id
         * and saves it at the cover path, and on another thread also next to videoPath as .jpg.
         */
        protected String generateCover(FileEntity... params) {
            String path = FileUtils.getCoverPath(params[0].getPath());
            if (!FileUtils.fileExists(path)) {
                final Bitmap cover = VideoUtil.getVideoThumbnail(MyApplication.getInstance().getContentResolver(), params[0].getVideoId());
                final String tempPath = videoPath.replace(".mp4", ".jpg");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        FileUtils.saveBitmap(cover, tempPath);
                    }
                }).start();

                FileUtils.saveBitmap(cover, path);
            }

            return path;
        }

        protected void setCoverImage(String coverPath) {
            // An empty path leaves the placeholder in place.
            if (!StringUtils.isEmpty(coverPath)) {
                coverView.setImageURI(Uri.parse("file://" + coverPath));
            }
        }

    }

    /**
     * Created on the main thread in onBaseSettingSucceed, so its messages run on the UI thread.
     */
    class PublishHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1011:
                    // After compression: shows the cover, saves a frame next to the final video on
                    // a worker thread, and lets a tap play the video.
                    showVideoCover();
                    final String imgPath = videoPath.replace(".mp4", ".jpg");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.saveBitmap(VideoUtil.getVideoFrame(videoPath),imgPath);
                        }
                    }).start();
                    sdvCover.setOnClickListener(PaiPublishActivity.this);
                    break;
                case 1012:
                    // Shows a saved notice and closes the screen.
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }
}
