/*
 * Drives the thread-composing screen: a title, a list of text-and-media items rendered by
 * ImgTextAdapter, an optional row of theme labels, and classify fields built at runtime from a
 * SortTypeEntity. initData reads intent extras, then runs initImgTextList, loadEditData and
 * initThemeAndSort in that order, since each reads what the previous one filled. Pickers, the
 * adapter and services report back through the onEvent overloads on the application bus, which
 * update shared fields such as focusedEditText, focusedIndex and classifyInfos. submitPublish
 * validates, stores a Forum_PublishEntity with a draft copy and starts UpLoadService. Leaving
 * unpublished goes through confirmLeave, which saves or discards a draft, and video compression
 * reports to uiHandler from a worker thread.
 */
package com.pelmevex.app167925.activity.Forum;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Update;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.activity.Forum.adapter.ImgTextAdapter;
import com.pelmevex.app167925.activity.Forum.adapter.ForumListPagerAdapter;
import com.pelmevex.app167925.activity.Forum.adapter.SelectedImageAdapter;
import com.pelmevex.app167925.activity.Forum.adapter.ThemeTypeAdapter;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.pelmevex.app167925.c.emoji.EmojiHelper;
import com.pelmevex.app167925.event.SearchSettingEvent;
import com.pelmevex.app167925.event.ShowKeyboardEvent;
import com.pelmevex.app167925.common.state.ContactState;
import com.pelmevex.app167925.forum.state.ForumConfigHolder;
import com.pelmevex.app167925.forum.state.ForumPageState;
import com.pelmevex.app167925.forum.state.SizeHolder;
import com.pelmevex.app167925.event.forum.ThreadMetaBean;
import com.pelmevex.app167925.event.web.AppCredentials;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.forum.AddImgTextEntity;
import com.pelmevex.app167925.entity.forum.ClassifyInfoEntity;
import com.pelmevex.app167925.entity.forum.ForumInitEntity;
import com.pelmevex.app167925.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;
import com.pelmevex.app167925.entity.forum.ResultPublishForumEntity;
import com.pelmevex.app167925.entity.forum.SortInfoEntity;
import com.pelmevex.app167925.entity.forum.SortTypeEntity;
import com.pelmevex.app167925.entity.forum.SortTypeEntity.DataBean;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.home.BaseSettingEntity;
import com.pelmevex.app167925.entity.my.MyDraftEntity;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.ActivityStack2;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LocationHelper;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.CustomRecyclerView;
import com.pelmevex.app167925.wedgit.DividerItemDecoration;
import com.pelmevex.app167925.wedgit.KeyboardHelper;
import com.pelmevex.app167925.wedgit.MyScrollView;
import com.pelmevex.app167925.wedgit.PasteEditText;
import com.pelmevex.app167925.wedgit.labelLayout.SingleLabelTextView;
import com.baidu.location.LocationClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements BaseSettingListener so a missing default forum can be filled in once settings arrive,
 * and KeyboardHelper.Listener so onKeyboardShown can scroll the focused item above the keyboard.
 */
public class ForumPublishActivity extends BaseActivity implements BaseSettingManager.BaseSettingListener,
        KeyboardHelper.Listener {

    @BindView(R.id.tv_forum_publish)
    TextView tv_forum_publish;
    @BindView(R.id.rv_add_content)
    CustomRecyclerView rv_add_content;
    @BindView(R.id.emoji_viewpager)
    ViewPager emojiViewpager;
    @BindView(R.id.img_face)
    ImageView imgFace;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.iv_fun_splash)
    ImageView iv_fun_splash;
    @BindView(R.id.img_at)
    ImageView img_at;
    @BindView(R.id.lin_face)
    LinearLayout linFace;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.edit_forumPublishTitle)
    EditText edit_forumPublishTitle;
    @BindView(R.id.publish_forum_title)
    TextView publish_forum_title;
    @BindView(R.id.sv_root)
    MyScrollView sv_root;
    @BindView(R.id.sv_input_content)
    MyScrollView sv_input_content;
    @BindView(R.id.rv_themes)
    RecyclerView rv_themes;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_publish)
    FrameLayout activity_publish;
    @BindView(R.id.ll_select_theme)
    LinearLayout ll_select_theme;
    @BindView(R.id.tv_select_theme)
    TextView tv_select_theme;
    @BindView(R.id.ll_classify_info)
    LinearLayout ll_classify_info;
    @BindView(R.id.v_divider)
    View v_divider;
    @BindView(R.id.v_classify_divider)
    View v_classify_divider;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;

    /**
     * Marker URL of the placeholder tile that ends an item's media list. saveDraft and the
     * compression handler compare against this constant, while other methods compare against the
     * same literal text directly.
     */
    public static final String ADD = "add";
    /**
     * Extra key under which a classify-image picker returns the kindid of the field it served;
     * onActivityResult uses that value as the key into optionViews.
     */
    public static final String BACK_OPTIONID = "BACK_OPTIONID";
    /**
     * Extra key for the index of the image-text item a media-picker result belongs to. A value of
     * -1 makes applySelectedImages do nothing.
     */
    public static final String BACK_POSITION = "BACK_POSITION";
    /**
     * Extra key carrying the option DataBean to MultiLevelSelectActivity; the choice comes back as
     * a mu_lev_select event rather than an activity result.
     */
    public static final String MU_LEV_SELECT = "MU_LEV_SELECT";
    /**
     * Request codes for the media pickers. 520, 522 and 523 share one branch in onActivityResult
     * that fills an image-text item, while 521 belongs to classify image fields.
     */
    public static final int REQUEST_CODE_ADD_PHOTO = 522;
    public static final int REQUEST_CODE_CLASSIFY_PHOTO = 521;
    public static final int REQUEST_CODE_PHOTO = 520;
    public static final int REQUEST_CODE_TAKE_PHOTO = 523;
    /**
     * Editor of the image-text item that last reported focus through a type_focus or
     * TYPE_FIRST_ITEM event. Emoji insertion, the at-contact picker and showKeyboard all act on
     * it, so it must be set before the img_at button is used.
     */
    private PasteEditText focusedEditText;
    /**
     * Assigned in buildSortFields before any field builder runs; every build*Field method inflates
     * with it.
     */
    private LayoutInflater inflater;
    private ProgressDialog progressDialog;
    /**
     * Created once in initImgTextList over imgTextList; every change to that list is followed by a
     * notify call or an adapter method so the two stay in step.
     */
    private ImgTextAdapter imgTextAdapter;
    /**
     * Live list backing imgTextAdapter; the adapter, applySelectedImages and the compression
     * handler all mutate the same entities by index.
     */
    private ArrayList<AddImgTextEntity> imgTextList;
    /**
     * Stays empty except when a failed post is reopened. loadEditData then fills it with separate
     * entity objects so hasUnsavedChanges can compare text per index.
     */
    private ArrayList<AddImgTextEntity> initialImgTextList;
    /**
     * Target forum id and name. They start as empty strings and are replaced by intent extras,
     * defaults, restored rows or a ForumConfigHolder event, and submitPublish parses forumId as an
     * Integer.
     */
    private String forumId = "";
    private String forumName = "";
    private ConfirmDialog confirmDialog;
    private String forumTitle = "";
    /**
     * Draft id returned by saveDraft during submitPublish; the qiniu_image_fail event passes it to
     * DraftService.setPublishState.
     */
    private Long publishId;
    private FeedApi<BaseSettingEntity> feedApi;
    /**
     * Forum setup from the PUBLISH_DATA extra or a ForumConfigHolder event. When present,
     * initThemeAndSort takes the theme list and sort types from it instead of from themeType.
     */
    private ForumInitEntity.DataEntity publishData;
    /**
     * Index into publishData's sort type list. It picks both sortId and sortType, so it must be
     * within range of that list.
     */
    private int typePosition;
    private boolean fromWebview = false;
    private String tag = "";
    private ThemeTypeAdapter themeAdapter;
    private List<ThemeTypeEntity.TypesBean> themeTypes;
    /**
     * Sort id written to the Forum_PublishEntity at publish; it comes from publishData's sort type
     * at typePosition or from a restored failed post.
     */
    private int sortId;
    private Long postDbId;// 保存但发送失败或未发送的帖子在db中的ID
    // 分类信息-根据后台参数生成
    private List<ClassifyInfoEntity> classifyInfos;

    public static final String MU_SELECT = "MU_SELECT";
    public static final String SINGLE_SELECT = "SINGLE_SELECT";
    public static final String SELECTED = "SELECTED";

    /**
     * Keys are option kindids. Values are the TextView showing a select or date value, or the
     * RecyclerView of an image field, so readers cast according to the field type they expect.
     */
    private SparseArray<View> optionViews; // 保存分类信息的各个选项View
    /**
     * Index of the focused image-text item, or -1 while the title or a classify field holds focus.
     * It is sent as the tag to the contact picker and compared in onKeyboardShown.
     */
    private int focusedIndex = -1;
    private String functionName = "";
    private ThemeTypeEntity themeType;
    /**
     * Set at the end of submitPublish just before finish, so the finish override closes directly
     * instead of asking to save a draft.
     */
    private boolean publishSubmitted = false;
    /**
     * Labels from the latest mu_commite event. The single list serves every checkbox field and is
     * handed to MultipleSelectActivity as the current selection.
     */
    private ArrayList<String> selectedMultiOptions = new ArrayList<>();
    private ThreadApi<ResultPublishForumEntity> threadApi = new ThreadApi<>();
    /**
     * Type id of the chosen theme label; 0 means none, which submitPublish rejects while
     * themeRequired is 1.
     */
    private int selectedThemeId = 0;
    /**
     * Either taken from publishData, or parsed from the cached JSON in AppSettings when restoring;
     * a non-null value is what makes classify fields get built.
     */
    private SortTypeEntity sortType;
    /**
     * True when reopening a saved draft. draftEntity then holds the loaded MyDraftEntity, and
     * deleteOldDraft removes it before any re-save or on cancel.
     */
    private boolean isEditDraft = false;
    /**
     * Starts as an unsaved entity whose getId() is null, which deleteOldDraft checks before
     * touching the database.
     */
    private MyDraftEntity draftEntity = new MyDraftEntity();
    /**
     * Stays -1 until a theme definition is read. A value of 1 makes a theme selection mandatory in
     * submitPublish and triggers the single-theme preselection.
     */
    private int themeRequired = -1;
    /**
     * True when reopening a post that failed to send; editItemDB_id, editCid and editPublishId
     * then describe its stored rows.
     */
    private boolean isEditFailed = false;
    /**
     * Row id, as text, of the Forum_PublishEntity being re-edited. submitPublish reuses that row
     * and deletes its image path rows.
     */
    public String editItemDB_id = "";
    /**
     * Draft id, as text, linked to the failed post; set to an empty string when the row has none,
     * and parsed as a Long when confirmLeave replaces the draft.
     */
    private String editCid;
    /**
     * Id of the failed Forum_PublishEntity, passed to DraftService.deleteByPublishId when the
     * edited post is saved as a draft.
     */
    private Long editPublishId;
    /**
     * Forwarded unchanged to UpLoadService in submitPublish.
     */
    private int sendingIndex = 0;
    /**
     * Echoed back in the SizeHolder event posted after a failed post is saved as a draft.
     */
    private int tagTab;
    private LocationClient locationClient;
    private LocationHelper locationHelper;
    /**
     * Stay null until the location callback reports a usable fix; submitPublish passes whatever
     * they hold as extras.
     */
    private Double latitude;
    private Double longitude;
    private KeyboardHelper keyboardHelper;
    private LinearLayoutManager imgTextLayoutManager;
    /**
     * Shown while a video is compressed and dismissed by the handler on success or by the worker's
     * failure path.
     */
    private Snackbar compressSnackbar;
    /**
     * Written by the compression worker thread and read by the MSG_COMPRESS_SUCCESS branch on the
     * main thread to match the finished file.
     */
    private String compressedVideoName;
    // 视频压缩相关的界面消息
    public static final int MSG_COMPRESS_ING = 100;
    public static final int MSG_COMPRESS_SUCCESS = 101;
    /**
     * MSG_HIDE_KEYBROAD is queued from onResume while the emoji panel is open, and
     * MSG_REFRESH_IMAG carries the item position in arg1.
     */
    public static final int MSG_HIDE_KEYBROAD = 102;
    public static final int MSG_REFRESH_IMAG = 103;// 刷新
    /**
     * When true and this is the only activity in ActivityStack2, finishActivity relaunches
     * MainTabActivity so closing the screen does not leave the task empty.
     */
    private boolean fromMainTab = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_publish);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        MyApplication.getBus().register(this);

        // The client is stopped and released in onDestroy; initLocation starts the single request.
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(this);

        // Each extra is read inside its own try, so a null extras Bundle leaves the field empty
        // instead of aborting setup.
        try {
            forumId = getIntent().getExtras().getString("fid", "");
        } catch (Exception exception) {
            forumId = "";
        }

        try {
            forumName = getIntent().getExtras().getString("fname", "");
        } catch (Exception exception) {
            forumName = "";
        }

        try {
            // Falls back to the site default forum when the intent gave none. If settings are not
            // loaded yet the field can stay empty, which later disables the publish button until
            // onBaseSettingSucceed.
            if (StringUtils.isEmpty(forumId)) {
                forumId = BaseSettingManager.getInstance().getDefaultFid() + "";
            }
        } catch (Exception e) {
            forumId = "";
        }

        try {
            if (StringUtils.isEmpty(forumName)) {
                forumName = BaseSettingManager.getInstance().getDefaultFname() + "";
            }
        } catch (Exception e) {
            forumName = "";
        }
        if (getIntent() != null) {
            fromMainTab = getIntent().getBooleanExtra("", false);
        }

        // A duration of Integer.MAX_VALUE keeps the bar visible until compression code dismisses
        // it explicitly.
        compressSnackbar = Snackbar.make(activity_publish, "视频正在处理...", Integer.MAX_VALUE);

        // Theme definition passed by the caller; loadEditData and initThemeAndSort may replace it.
        themeType = (ThemeTypeEntity) getIntent().getSerializableExtra("ftheme");

        if (themeType != null) {
            List<ThemeTypeEntity.TypesBean> typesBeen = themeType.getTypes();
            if (typesBeen != null) {
                // Copies the forum-wide required flag and the forum id onto every theme type,
                // because saveDraft persists these per item rather than from the parent entity.
                for (int i = 0; i < typesBeen.size(); i++) {
                    typesBeen.get(i).setRequired(themeType.getRequired());
                    typesBeen.get(i).setFid(forumId);
                }
            }
        }

        // Extras that are only passed through: the sending index to UpLoadService, and the tab
        // index to the SizeHolder event.
        sendingIndex = getIntent().getIntExtra("publish_item_sending_index", 0);
        tagTab = getIntent().getIntExtra("tag_tab", 0);
        // publishData and typePosition together decide which sort type and theme list
        // initThemeAndSort uses.
        publishData = (ForumInitEntity.DataEntity) getIntent().getSerializableExtra("PUBLISH_DATA");
        typePosition = getIntent().getIntExtra("type_position", 0);

        // Not cancelable by back or outside touch; the qiniu_image_fail event dismisses it if it
        // is showing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.forum_publish));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        optionViews = new SparseArray<>();
        // When set, submitPublish skips opening ForumPlateActivity, and finishActivity posts an
        // AppCredentials event built from tag and functionName if nothing was published.
        fromWebview = getIntent().getBooleanExtra("webview_publish_forum", false);

        tag = getIntent().getStringExtra("tag");
        functionName = getIntent().getStringExtra("functionName");

        // Adapter for the emoji ViewPager that initTitleArea attaches along with the circle
        // indicator.
        pagerAdapter = new ForumListPagerAdapter(getSupportFragmentManager());
        feedApi = new FeedApi<>();
        themeTypes = new ArrayList<>();
        // Horizontal row of theme labels backed by themeTypes; it is made non-focusable so it
        // never takes focus from the editors.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_themes.setFocusable(false);
        rv_themes.setLayoutManager(linearLayoutManager);
        themeAdapter = new ThemeTypeAdapter(this, themeTypes);
        rv_themes.setAdapter(themeAdapter);
        rv_themes.addItemDecoration(new DividerItemDecoration(this, 0));

        // With a mandatory title the bottom toolbar starts hidden so the title is edited first;
        // otherwise the toolbar is shown for the content editor.
        if (BaseSettingManager.getInstance().getTitleMust() == 1) {
            edit_forumPublishTitle.setHint(getResources().getString(R.string.forum_title_hint));
            setBottomBarVisible(false);
        } else {
            edit_forumPublishTitle.setHint(getResources().getString(R.string.forum_title_hint_no));
            setBottomBarVisible(true);
        }

        // Order matters: initImgTextList creates imgTextList and imgTextAdapter, loadEditData
        // fills them from the database, and initThemeAndSort reads the themeType and sortType that
        // loadEditData may have restored.
        initImgTextList();
        loadEditData();
        // An exception here is printed and setup continues, so the screen still opens with
        // whatever theme and classify views were built before the failure.
        try {
            initThemeAndSort();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initLocation();
        initTitleArea();
        setPublishClickListener();

        // Without a forum the post cannot be published. The button stays disabled and this
        // activity registers for settings, and onBaseSettingSucceed re-enables it.
        if (StringUtils.isEmpty(forumId) || StringUtils.isEmpty(forumName)) {
            tv_forum_publish.setEnabled(false);
            BaseSettingManager.getInstance().setListener(this);
        }
        try {
            // Starts the page at the top; a failure here is ignored.
            sv_root.smoothScrollTo(0, 0);
        } catch (Exception e) {

        }
        // Reports keyboard height to onKeyboardShown; released in onDestroy.
        keyboardHelper = new KeyboardHelper(this);
        keyboardHelper.setListener(this);
        edit_forumPublishTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down the title is made focusable again, since buildSortFields may have
                // cleared its focusability. Setting focusedIndex to -1 marks the title as the
                // active editor, and returning false lets the EditText still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        edit_forumPublishTitle.setFocusable(true);
                        edit_forumPublishTitle.setFocusableInTouchMode(true);
                        edit_forumPublishTitle.requestFocus();
                        edit_forumPublishTitle.findFocus();
                        focusedIndex = -1;
                        setBottomBarVisible(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // This listener replaces the focus listener that initTitleArea installed through
        // setEditTextFocusHandlers. Gaining focus on the title therefore only hides the bottom
        // bar; the emoji panel is still closed by the click listener installed there.
        edit_forumPublishTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    setBottomBarVisible(false);
                }
            }
        });
    }

    @Override
    public void onBaseSettingSucceed(boolean succeed) {
        if (succeed) {
            BaseSettingManager.getInstance().setListener(null);
            BaseSettingDataEntity baseSettingDataEntity = BaseSettingManager.getInstance().loadBaseSetting();
            // Without a search URL the flag is cleared at once. Otherwise the flag and
            // SearchSettingEvent are set 2500 ms later through uiHandler.
            if (StringUtils.isEmpty(baseSettingDataEntity.getSearch_url())) {
                MyApplication.getInstance().setIsHasSearch(0);
            } else {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getBus().post(new SearchSettingEvent());
                        MyApplication.getInstance().setIsHasSearch(1);
                    }
                }, 2500);
            }
            forumId = baseSettingDataEntity.getDefault_fid() + "";
            forumName = baseSettingDataEntity.getDefault_fname();
            publish_forum_title.setText(forumName);
        }
        tv_forum_publish.setEnabled(true);
    }

    private void initLocation() {
        // Starts one location request. Only results with error code 61 or 161 fill latitude and
        // longitude; any other result, or an exception, leaves them null for submitPublish.
        locationHelper.startLocation(locationClient, new LocationHelper.LocationResultCallback() {
            @Override
            public void response(BaiduEntity resultBaiduEntity) {
                try {
                    if (resultBaiduEntity.getErrorCode() == 61 || resultBaiduEntity.getErrorCode() == 161) {
                        latitude = resultBaiduEntity.getLatitude();
                        longitude = resultBaiduEntity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hide is queued through uiHandler rather than done directly, so it runs after the
        // resume pass has finished.
        if (linFace.getVisibility() == View.VISIBLE) {
            uiHandler.sendEmptyMessage(MSG_HIDE_KEYBROAD);
        }
    }

    private void loadEditData() {
        // Restores content when reopening. The failed-post path loads the Forum_PublishEntity, its
        // theme types and items, and fills imgTextList plus the comparison copies used by
        // hasUnsavedChanges. The draft path loads MyDraftEntity and puts its items straight into
        // imgTextList. Both paths read the cached sort type JSON, and any exception is swallowed,
        // keeping what was set before it.
        try {
            // 失败帖子编辑
            isEditFailed = getIntent().getBooleanExtra("editPublishFailedForum", false);
            if (isEditFailed) {
                editItemDB_id = getIntent().getStringExtra("edit_item_database_id");
                Forum_PublishEntity forum_publishEntity = (Forum_PublishEntity) new Select().from(Forum_PublishEntity.class)
                        .where("Id = ?", editItemDB_id)
                        .executeSingle();
                forumTitle = forum_publishEntity.getForumTitle();
                forumId = String.valueOf(forum_publishEntity.getFid());
                forumName = String.valueOf(forum_publishEntity.getFname());
                editPublishId = forum_publishEntity.getId();
                editCid = forum_publishEntity.getCid();
                sortId = forum_publishEntity.getSortid();

                // Normalized so DraftService.loadThemeTypes gets an empty key instead of null.
                if (StringUtils.isEmpty(editCid)) {
                    editCid = "";
                }
                List<ThemeTypeEntity.TypesBean> typesBeen = DraftService.loadThemeTypes(editCid, forumId);
                if (typesBeen != null && typesBeen.size() > 0) {
                    // Restored theme types override any theme definition that came with the
                    // intent; the required flag is taken from the first stored type.
                    if (themeType == null) {
                        themeType = new ThemeTypeEntity();
                    }
                    themeType.setRequired(typesBeen.get(0).getRequired());
                    themeType.setTypes(typesBeen);
                    // originalThemeType gets new TypesBean objects because the user toggles
                    // isSelect on the live ones. hasUnsavedChanges then compares the two lists by
                    // index.
                    originalThemeType = new ThemeTypeEntity();
                    if (themeType.getTypes() != null && themeType.getTypes().size() > 0) {
                        int size = themeType.getTypes().size();
                        List<ThemeTypeEntity.TypesBean> newTyeps = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            ThemeTypeEntity.TypesBean typesBean = themeType.getTypes().get(i);
                            ThemeTypeEntity.TypesBean newType = new ThemeTypeEntity.TypesBean();
                            newType.setRequired(typesBean.getRequired());
                            newType.setSelect(typesBean.isSelect());
                            newType.setTypeid(typesBean.getTypeid());
                            newType.setFid(typesBean.getFid());
                            newType.setUid(typesBean.getUid());
                            newType.setPid(typesBean.getPid());
                            newType.setTypename(typesBean.getTypename());
                            newTyeps.add(newType);
                        }
                        originalThemeType.setTypes(newTyeps);
                        originalThemeType.setRequired(themeType.getRequired());
                    }
                }
                // Items are looked up by the publish row's id, and each one's media rows are
                // attached through loadImagePaths before copying.
                List<AddImgTextEntity> addImgTextEntities = DraftService.loadImgTextsByPublish(forum_publishEntity.getId());

                if (addImgTextEntities != null && addImgTextEntities.size() > 0) {
                    // The placeholder item from initImgTextList is replaced only when the database
                    // returned at least one item.
                    imgTextList.clear();
                    for (int i = 0; i < addImgTextEntities.size(); i++) {
                        // Two new entities are filled from each stored one, one for editing and
                        // one for comparison. Both receive the same imagePath list instance, while
                        // their text fields are separate.
                        AddImgTextEntity addImgText = new AddImgTextEntity();
                        AddImgTextEntity initialText = new AddImgTextEntity();
                        AddImgTextEntity temp = addImgTextEntities.get(i);
                        List<ForumQiNiuKeyEntity> imgs = DraftService.loadImagePaths(temp.getId());
                        temp.setImagePath(imgs);
                        addImgText.setPosition(temp.getPosition());
                        addImgText.setDraftId(temp.getDraftId());
                        addImgText.setImagePath(temp.getImagePath());
                        addImgText.setInputContent(temp.getInputContent());
                        addImgText.setHintName(temp.getHintName());
                        addImgText.setUid(temp.getUid());
                        addImgText.setFailId(temp.getFailId());
                        addImgText.setAtUids(temp.getAtUids());
                        addImgText.setAtUidsInt(temp.getAtUidsInt());
                        addImgText.setAtContent(temp.getAtContent());
                        imgTextList.add(addImgText);

                        initialText.setPosition(temp.getPosition());
                        initialText.setDraftId(temp.getDraftId());
                        initialText.setImagePath(temp.getImagePath());
                        initialText.setInputContent(temp.getInputContent());
                        initialText.setHintName(temp.getHintName());
                        initialText.setUid(temp.getUid());
                        initialText.setFailId(temp.getFailId());
                        initialText.setAtUids(temp.getAtUids());
                        initialText.setAtUidsInt(temp.getAtUidsInt());
                        initialText.setAtContent(temp.getAtContent());
                        initialImgTextList.add(initialText);
                    }
                    imgTextAdapter.notifyDataSetChanged();
                }

                // The sort type was cached as JSON by confirmLeave or submitPublish; restoring it
                // here is what lets initThemeAndSort rebuild classify fields without publishData.
                String sortTypeString = AppSettings.getInstance().getSortTypeJson();
                if (!StringUtils.isEmpty(sortTypeString)) {
                    sortType = JSONObject.parseObject(sortTypeString, SortTypeEntity.class);
                }
            }

            // 草稿编辑
            isEditDraft = getIntent().getBooleanExtra("edit_draft_forum", false);
            if (isEditDraft) {
                // Defaults to 0 when the extra is missing; DraftService.loadDraft then decides
                // what that id yields.
                Long id = getIntent().getLongExtra("edit_draft_database_id", 0L);
                draftEntity = DraftService.loadDraft(id);

                if (draftEntity != null) {
                    forumTitle = draftEntity.getTitle();
                    forumId = draftEntity.getTypeId();
                    forumName = draftEntity.getTypeString();
                    // Draft theme types are stored under the draft's own id, unlike failed posts,
                    // whose types are keyed by editCid.
                    List<ThemeTypeEntity.TypesBean> typesBeen = DraftService.loadThemeTypes(String.valueOf(id), forumId);
                    if (typesBeen != null && typesBeen.size() > 0) {
                        if (themeType == null) {
                            themeType = new ThemeTypeEntity();
                        }
                        themeType.setRequired(typesBeen.get(0).getRequired());
                        themeType.setTypes(typesBeen);
                    }
                }

                if (draftEntity != null) {

                    // Unlike the failed-post path, the loaded entities go into imgTextList as they
                    // are, and no comparison copy is kept.
                    List<AddImgTextEntity> addImgTextEntities = DraftService.loadImgTextsByDraft(draftEntity.getId());
                    if (addImgTextEntities != null && addImgTextEntities.size() > 0) {
                        for (int i = 0; i < addImgTextEntities.size(); i++) {
                            AddImgTextEntity temp = addImgTextEntities.get(i);
                            List<ForumQiNiuKeyEntity> imgs = DraftService.loadImagePaths(temp.getId());
                            temp.setImagePath(imgs);
                        }
                        imgTextList.clear();
                        imgTextList.addAll(addImgTextEntities);
                        imgTextAdapter.notifyDataSetChanged();
                    }
                }

                String sortTypeString = AppSettings.getInstance().getSortTypeJson();
                if (!StringUtils.isEmpty(sortTypeString)) {
                    sortType = JSONObject.parseObject(sortTypeString, SortTypeEntity.class);
                }
            }
        } catch (Exception e) {
        }
    }

    private void initImgTextList() {
        // Always begins with one empty item so there is an input box even for a new post;
        // loadEditData may replace it.
        imgTextList = new ArrayList<>();
        initialImgTextList = new ArrayList<>();

        // 先添加一个空的图文项
        AddImgTextEntity emptyImgText = new AddImgTextEntity();
        imgTextList.add(emptyImgText);

        imgTextLayoutManager = new LinearLayoutManager(this);
        rv_add_content.setLayoutManager(imgTextLayoutManager);
        // The adapter is given uiHandler, the handler that processes the compression, keyboard and
        // image-refresh messages.
        imgTextAdapter = new ImgTextAdapter(this, imgTextList, 1, uiHandler);
        imgTextAdapter.setAddEnabled(true);
        rv_add_content.setAdapter(imgTextAdapter);
        // Starting a drag clears the current focus, so the keyboard target does not stay on an
        // item that scrolls away.
        rv_add_content.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initThemeAndSort() {
        // 获取分类信息
        if (publishData != null) {
            SortInfoEntity sort = publishData.getSort();
            if (sort != null && sort.getTypes().size() > 0) {
                // Reads the list at typePosition, which must be a valid index; otherwise the
                // exception escapes to the try in initData or the ForumConfigHolder handler.
                sortId = sort.getTypes().get(typePosition).getSortid();
            }
            // publishData has no themes, so the row is hidden, but themeRequired is still taken
            // from any themeType passed in.
            if (publishData.getType() == null || publishData.getType().getTypes() == null || publishData.getType().getTypes().size() <= 0) {
                if (themeType != null) {
                    themeRequired = themeType.getRequired();
                }
                tv_select_theme.setVisibility(View.GONE);
                ll_select_theme.setVisibility(View.GONE);
                v_divider.setVisibility(View.GONE);
            } else {
                tv_select_theme.setVisibility(View.VISIBLE);
                ll_select_theme.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                // publishData's theme definition replaces whatever themeType held, and its types
                // get the required flag and forum id like in initData.
                themeType = publishData.getType();
                themeRequired = themeType.getRequired();
                // 主题回后台获取，根据多少显示
                List<ThemeTypeEntity.TypesBean> typesBeen = themeType.getTypes();
                if (typesBeen != null && typesBeen.size() > 0) {
                    for (int i = 0; i < typesBeen.size(); i++) {
                        typesBeen.get(i).setRequired(themeRequired);
                        typesBeen.get(i).setFid(forumId);
                    }
                    // 判断如果主题分类是必需得且只有一个，默认选中
                    if (typesBeen.size() == 1 && themeRequired == 1) {
                        // Example: one theme with required 1 starts selected and sets
                        // selectedThemeId, so submitPublish's theme check passes without a tap.
                        typesBeen.get(0).setSelect(true);
                        selectedThemeId = typesBeen.get(0).getTypeid();
                    }
                    // themeTypes is the adapter's backing list and is appended to rather than
                    // replaced, so a rerun must clear it first, as the ForumConfigHolder handler
                    // does.
                    themeTypes.addAll(typesBeen);
                    themeAdapter.notifyDataSetChanged();
                } else {
                    tv_select_theme.setVisibility(View.GONE);
                    ll_select_theme.setVisibility(View.GONE);
                    v_divider.setVisibility(View.GONE);
                }
            }
            // With publishData the classify container is always shown; buildSortFields hides the
            // divider again if no field view was added.
            ll_classify_info.setVisibility(View.VISIBLE);
            v_classify_divider.setVisibility(View.VISIBLE);
            getWindow().setSoftInputMode(18);
            classifyInfos = new ArrayList<>();

            List<SortTypeEntity> sortTypes = null;
            if (sort != null) {
                sortTypes = sort.getTypes();
            }

            // Picks the sort type at typePosition and builds its fields into ll_classify_info.
            if (sortTypes != null && sortTypes.size() > 0) {
                sortType = sortTypes.get(typePosition);
                buildSortFields();
            } else {
                // No classify fields: with a mandatory title the content editor is locked and the
                // toolbar hidden until the title is handled, otherwise both are enabled.
                if (BaseSettingManager.getInstance().getTitleMust() == 1) {
                    edit_forumPublishTitle.setFocusable(true);
                    imgTextAdapter.setEditable(false);
                    setBottomBarVisible(false);
                } else {
                    imgTextAdapter.setEditable(true);
                    setBottomBarVisible(true);
                }
            }
        } else {
            // Without publishData, the theme row depends only on themeType from the intent or from
            // restored rows.
            if (themeType != null) {
                tv_select_theme.setVisibility(View.VISIBLE);
                ll_select_theme.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);

                themeRequired = themeType.getRequired();

                // 主题回后台获取，根据多少显示
                List<ThemeTypeEntity.TypesBean> typesBeen = themeType.getTypes();
                if (typesBeen != null && typesBeen.size() > 0) {
                    for (int i = 0; i < typesBeen.size(); i++) {
                        typesBeen.get(i).setRequired(themeRequired);
                        typesBeen.get(i).setFid(forumId);
                    }
                    // 判断如果主题分类是必需得且只有一个，默认选中
                    if (typesBeen.size() == 1 && themeRequired == 1) {
                        typesBeen.get(0).setSelect(true);
                        selectedThemeId = typesBeen.get(0).getTypeid();
                    }
                    themeTypes.addAll(typesBeen);
                    themeAdapter.notifyDataSetChanged();
                } else {
                    tv_select_theme.setVisibility(View.GONE);
                    ll_select_theme.setVisibility(View.GONE);
                    v_divider.setVisibility(View.GONE);
                }
            } else {
                tv_select_theme.setVisibility(View.GONE);
                ll_select_theme.setVisibility(View.GONE);
                v_divider.setVisibility(View.GONE);
            }
            // Classify fields are rebuilt without publishData only for restored content, using the
            // sortType parsed from AppSettings in loadEditData.
            if (isEditDraft || isEditFailed) {
                if (sortType != null) {
                    v_classify_divider.setVisibility(View.VISIBLE);
                    getWindow().setSoftInputMode(18);
                    classifyInfos = new ArrayList<>();
                    buildSortFields();
                } else {
                    sortType = null;
                    ll_classify_info.setVisibility(View.GONE);
                    v_classify_divider.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(20);
                    if (BaseSettingManager.getInstance().getTitleMust() == 1) {
                        edit_forumPublishTitle.setFocusable(true);
                        imgTextAdapter.setEditable(false);
                        setBottomBarVisible(false);
                    } else {
                        imgTextAdapter.setEditable(true);
                        setBottomBarVisible(true);
                    }
                }
            } else {
                // A new post without publishData has no classify section, so any stale sortType is
                // dropped and the container hidden.
                sortType = null;
                ll_classify_info.setVisibility(View.GONE);
                v_classify_divider.setVisibility(View.GONE);
                getWindow().setSoftInputMode(20);
                if (BaseSettingManager.getInstance().getTitleMust() == 1) {
                    edit_forumPublishTitle.setFocusable(true);
                    imgTextAdapter.setEditable(false);
                    setBottomBarVisible(false);
                } else {
                    imgTextAdapter.setEditable(true);
                    setBottomBarVisible(true);
                }
            }
        }

        // Single-choice toggle. Tapping the selected label clears it and sets selectedThemeId to
        // 0; tapping another selects it and unselects the rest. Example: A selected, tap B, so B
        // is selected, A is not, and selectedThemeId becomes B's type id. Only the tapped view is
        // restyled here; notifyDataSetChanged redraws the others from isSelect.
        themeAdapter.setOnItemClickListener(new ThemeTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SingleLabelTextView singleLabelTextView = (SingleLabelTextView) view;
                for (int i = 0; i < themeTypes.size(); i++) {
                    ThemeTypeEntity.TypesBean typesBean = themeTypes.get(i);
                    if (i == position) {
                        if (!typesBean.isSelect()) {
                            singleLabelTextView.setTextColor(ContextCompat.getColor(ForumPublishActivity.this, R.color.color_vice));
                            singleLabelTextView.setBackgroundResource(R.drawable.label_selected_themecolor);
                            typesBean.setSelect(true);
                            selectedThemeId = typesBean.getTypeid();
                        } else {
                            singleLabelTextView.setTextColor(ContextCompat.getColor(ForumPublishActivity.this, R.color.label_unselected));
                            singleLabelTextView.setBackgroundResource(R.drawable.label_unselected);
                            typesBean.setSelect(false);
                            selectedThemeId = 0;
                        }
                    } else {
                        typesBean.setSelect(false);
                    }
                }
                themeAdapter.notifyDataSetChanged();
            }
        });

    }

    // 构造分类信息界面
    private void buildSortFields() {
        // Maps each option's type string to a builder. Only text-entry fields (email, number,
        // range, text, textarea, url) compete for first focus: firstKindId keeps the kindid of the
        // first one, and the builder whose kindid equals it requests focus. Example: options radio
        // k3, text k7, number k9 give firstKindId 7, so the text field takes focus. Unknown type
        // strings keep viewType -1 and add nothing.
        try {
            List<DataBean> options = sortType.getData();
            this.inflater = LayoutInflater.from(this);
            int size = options.size();
            // Stays -1 when no text-entry field exists, which selects the branch that hands focus
            // to the title or the content editor.
            int firstKindId = -1;// 保存第一个kindId
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    DataBean option = options.get(i);
                    String type = option.getType();
                    int viewType = -1;
                    switch (type) {
                        case "email":
                            viewType = 2;
                            break;
                        case "checkbox":
                            viewType = 1;
                            break;
                        case "calendar":
                            viewType = 0;
                            break;
                        case "image":
                            viewType = 3;
                            break;
                        case "number":
                            viewType = 4;
                            break;
                        case "radio":
                            viewType = 5;
                            break;
                        case "range":
                            viewType = 6;
                            break;
                        case "select":
                            viewType = 7;
                            break;
                        case "text":
                            viewType = 8;
                            break;
                        case "textarea":
                            viewType = 9;
                            break;
                        case "url":
                            viewType = 10;
                            break;
                    }
                    switch (viewType) {
                        case 0:
                            buildDateField(option);
                            break;
                        case 1:
                            buildMultiSelectField(option);
                            break;
                        case 2:
                            if (firstKindId == -1) {
                                firstKindId = option.getKindid();
                            }
                            buildEmailField(option, firstKindId, option.getKindid());
                            break;
                        case 3:
                            buildImageField(option);
                            break;
                        case 4:
                            if (firstKindId == -1) {
                                firstKindId = option.getKindid();
                            }
                            buildNumberField(option, firstKindId, option.getKindid());
                            break;
                        case 5:
                            buildSingleSelectField(option);
                            break;
                        case 6:
                            if (firstKindId == -1) {
                                firstKindId = option.getKindid();
                            }
                            buildRangeField(option, firstKindId, option.getKindid());
                            break;
                        case 7:
                            buildLevelSelectField(option);
                            break;
                        case 8:
                            if (firstKindId == -1) {
                                firstKindId = option.getKindid();
                            }
                            buildTextField(option, firstKindId, option.getKindid());
                            break;
                        case 9:
                            if (firstKindId == -1) {
                                firstKindId = option.getKindid();
                            }
                            buildTextareaField(option, firstKindId, option.getKindid());
                            break;
                        case 10:
                            if (firstKindId == -1) {
                                firstKindId = option.getKindid();
                            }
                            buildUrlField(option, firstKindId, option.getKindid());
                            break;
                    }
                }
                // No text-entry field: a mandatory title takes focus and the content editor is
                // locked; otherwise the title gives up focus and the content editor and toolbar
                // are enabled. When a text-entry field exists, both title and content editor give
                // way to it.
                if (firstKindId == -1) {
                    if (BaseSettingManager.getInstance().getTitleMust() == 1) {
                        edit_forumPublishTitle.setFocusable(true);
                        edit_forumPublishTitle.setFocusableInTouchMode(true);
                        edit_forumPublishTitle.requestFocus();
                        edit_forumPublishTitle.findFocus();
                        imgTextAdapter.setEditable(false);
                        setBottomBarVisible(false);
                    } else {
                        edit_forumPublishTitle.setFocusable(false);
                        imgTextAdapter.setEditable(true);
                        setBottomBarVisible(true);
                    }
                } else {
                    edit_forumPublishTitle.setFocusable(false);
                    imgTextAdapter.setEditable(false);
                    setBottomBarVisible(false);
                }

                // Refreshes the item views so the editability set above takes effect.
                imgTextAdapter.notifyDataSetChanged();

                // The divider and the soft input mode follow whether any field view was actually
                // added, so an option list with only unknown types behaves like having no classify
                // section.
                if (ll_classify_info.getChildCount() == 0) {
                    v_classify_divider.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(20);
                } else {
                    v_classify_divider.setVisibility(View.VISIBLE);
                    getWindow().setSoftInputMode(18);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initData and attached to the emoji ViewPager in initTitleArea.
     */
    private ForumListPagerAdapter pagerAdapter;

    private void initTitleArea() {
        // confirmDialog is created here, and finishActivity calls isShowing on it, so
        // initTitleArea must have run before any finish.
        confirmDialog = new ConfirmDialog(context);
        initEmojiPanel();
        publish_forum_title.setText(forumName);
        edit_forumPublishTitle.setText(forumTitle);
        LinearLayoutManager imgListLayoutManager = new LinearLayoutManager(this);
        imgListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        emojiViewpager.setAdapter(pagerAdapter);
        circleIndicator.setViewPager(emojiViewpager);
    }

    private void setPublishClickListener() {
        // Publishing is refused while the application-wide compressing flag is set; the
        // compression handler clears it and rewrites the item's media URL to the compressed file.
        tv_forum_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                    return;
                }
                hideKeyboard();
                submitPublish();
            }
        });
    }

    private void initEmojiPanel() {
        // The emoji panel starts hidden; the face button toggles it and tints itself to show the
        // state.
        linFace.setVisibility(View.GONE);

        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linFace.getVisibility() == View.VISIBLE) {
                    imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                    linFace.setVisibility(View.GONE);
                } else {
                    imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_vice));
                    linFace.setVisibility(View.VISIBLE);
                }
                // The keyboard is hidden on every toggle, so opening the panel never leaves both
                // panel and keyboard on screen.
                hideKeyboard();
            }
        });
        // Sets up the title's click and focus handlers; initData later replaces the focus listener
        // set here.
        setEditTextFocusHandlers(edit_forumPublishTitle);
    }

    @OnClick({R.id.rl_finish, R.id.ll_add_imgtxt, R.id.img_at, R.id.publish_forum_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.ll_add_imgtxt:

                // Adding an item closes the emoji panel so the new item is visible.
                if (linFace.getVisibility() == View.VISIBLE) {
                    linFace.setVisibility(View.GONE);
                    imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                }
                // Caps the editor at nine items. Example: with nine items the toast is shown and
                // nothing is added; with eight a ninth is appended.
                if (imgTextList.size() >= 9) {
                    Toast.makeText(this, getResources().getString(R.string.forum_image_max), Toast.LENGTH_LONG).show();
                } else {
                    AddImgTextEntity newItem = new AddImgTextEntity();
                    imgTextAdapter.addItem(newItem);

                    // 滚动至置底
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Posted to the handler so the scroll runs after the new item has
                                // been laid out; a failure is ignored.
                                sv_root.fullScroll(View.FOCUS_DOWN);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                hideKeyboard();
                break;
            case R.id.publish_forum_title:
                Intent toPublishSelectForum = new Intent(context, ForumPublishSelectActivity.class);
                toPublishSelectForum.putExtra("fid", forumId);
                // has_classify is 1 only when a sort type with a nonzero sort id is in use.
                toPublishSelectForum.putExtra("has_classify", sortType == null || sortType.getSortid() == 0 ? 0 : 1);
                startActivity(toPublishSelectForum);
                break;

            case R.id.img_at:
                hideKeyboard();
                // Passes focusedIndex as text and the cursor position; onEvent(ContactState) reads
                // them back as the item index and insertion point. This requires focusedEditText
                // to have been set by an earlier focus event.
                IntentNavigator.openContactSelectorAt(context, String.valueOf(focusedIndex), focusedEditText.getSelectionStart());
                break;
        }
    }

    private boolean validateClassifyInputs() {
        // Checks each classify entry in order. A required, empty, non-image value stops at once
        // with a toast. Other failures set result to false but the loop continues, so several
        // toasts can appear; a break inside a case only leaves the switch. Any exception shows the
        // publish-failed toast and returns false, as does a non-numeric text maxlength.
        try {
            if (classifyInfos != null && classifyInfos.size() > 0) {
                int length = classifyInfos.size();
                boolean result = true;
                for (int j = 0; j < length; j++) {
                    ClassifyInfoEntity classifyInfo = classifyInfos.get(j);
                    int required = classifyInfo.getRequired();
                    String select = classifyInfo.getSelect();


                    // Image entries are skipped here because their value lives in getImage, not
                    // getSelect; the image case below checks them.
                    if (required == 1 && StringUtils.isEmpty(select)) {
                        if (!"image".equals(classifyInfo.getType())) {
                            Toast.makeText(this, classifyInfo.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }

                    // Type-specific checks run only on filled values, except the image case, which
                    // checks required images.
                    switch (classifyInfo.getType()) {
                        case "email":
                            if (!StringUtils.isEmpty(select)) {
                                if (!StringUtils.isEmail(select)) {
                                    Toast.makeText(this, getResources().getString(R.string.forum_message_email), Toast.LENGTH_LONG).show();
                                    result = false;
                                    break;
                                }
                            }
                            break;
                        case "number":
                        case "range":
                            // maxlength holds a min,max pair. Example with 0,100 and 150: only the
                            // upper bound is checked, so the max toast is shown. With 10,0: only
                            // the lower bound. With 10,100: both. With 0,0 nothing is checked. The
                            // number and range builders repeat the same rules as focus-loss hints.
                            try {
                                //max min
                                String maxlength = classifyInfo.getMaxlength();
                                String min = "";
                                String max = "";

                                try {
                                    if (!StringUtils.isEmpty(maxlength)) {
                                        // A value without a comma sets min, and then reading
                                        // split[1] throws; the catch keeps that min and leaves max
                                        // empty.
                                        String[] split = maxlength.split(",");
                                        min = split[0];
                                        max = split[1];
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                if (StringUtils.isEmpty(min)) {
                                    min = "";
                                }
                                if (StringUtils.isEmpty(max)) {
                                    max = "";
                                }

                                if (!StringUtils.isEmpty(select)) {
                                    if ("0".equals(min) && !"0".equals(max)) {

                                        if (StringUtils.isGreater(select, max)) {
                                            Toast.makeText(this, classifyInfo.getName() + getResources().getString(R.string.forum_message_range_max) + max, Toast.LENGTH_SHORT).show();
                                            result = false;
                                            break;
                                        }
                                    } else if (!"0".equals(min) && "0".equals(max)) {
                                        if (!StringUtils.isGreater(select, min)) {
                                            Toast.makeText(this, classifyInfo.getName() + getResources().getString(R.string.forum_message_range_min) + min, Toast.LENGTH_SHORT).show();
                                            result = false;
                                            break;
                                        }
                                    } else if (!"0".equals(min)) {
                                        if (!StringUtils.isGreater(select, min) || StringUtils.isGreater(select, max)) {
                                            Toast.makeText(this, classifyInfo.getName() + "必须在最小值" + min + "" + max + "", Toast.LENGTH_SHORT).show();
                                            result = false;
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "text":
                            // Length limit for text fields. Example: maxlength 10 and a
                            // 12-character value give the toast and false.
                            if (!StringUtils.isEmpty(select)) {
                                int text_length = select.length();
                                if (!StringUtils.isEmpty(classifyInfo.getMaxlength())) {
                                    int text_max_length = Integer.valueOf(classifyInfo.getMaxlength());
                                    if (text_length > text_max_length) {
                                        Toast.makeText(this, classifyInfo.getName() + "最大不能超过" + text_max_length + "", Toast.LENGTH_SHORT).show();
                                        result = false;
                                        break;
                                    }
                                }
                            }
                            break;
                        case "textarea":
                            // Same limit check as text, applied to multi-line fields.
                            if (!StringUtils.isEmpty(select)) {
                                int text_length = select.length();
                                if (!StringUtils.isEmpty(classifyInfo.getMaxlength())) {
                                    int text_max_length = Integer.valueOf(classifyInfo.getMaxlength());
                                    if (text_length > text_max_length) {
                                        Toast.makeText(this, classifyInfo.getName() + "最大不能超过" + text_max_length + "", Toast.LENGTH_SHORT).show();
                                        result = false;
                                        break;
                                    }
                                }
                            }
                            break;
                        case "url":
                            // Checked only when filled, so an empty optional URL passes.
                            if (!StringUtils.isEmpty(select)) {
                                if (!StringUtils.isUrl(select)) {
                                    Toast.makeText(this, getResources().getString(R.string.forum_message_url), Toast.LENGTH_SHORT).show();
                                    result = false;
                                    break;
                                }
                            }
                            break;
                        case "image":
                            // A required image counts as present once an upload event has set
                            // getImage on this entry.
                            if (required == 1) {
                                boolean isImageNull = false;
                                // 如果必须有图片
                                if (classifyInfo.getImage() == null) {
                                    isImageNull = true;
                                }
                                if (isImageNull) {
                                    Toast.makeText(this, getResources().getString(R.string.forum_message_image_not_null), Toast.LENGTH_SHORT).show();
                                    result = false;
                                    break;
                                }

                            }
                            break;
                    }
                }
                return result;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.forum_message_publish_fail), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
            case REQUEST_CODE_ADD_PHOTO:
            case REQUEST_CODE_TAKE_PHOTO: {
                if (data != null) {
                    // CURSOR_INDEX defaults to 0 and is used by applySelectedImages as the
                    // insertion point; the orientation default of 1 selects the fixed-height
                    // layout in updateCompressSize.
                    int resultPosition = data.getIntExtra(BACK_POSITION, -1);
                    int index = data.getIntExtra("CURSOR_INDEX", 0);
                    orientation = data.getIntExtra("orientation", 1);
                    applySelectedImages(resultPosition, index);
                }
                break;
            }

            case REQUEST_CODE_CLASSIFY_PHOTO: {
                if (data != null) {
                    int optionId = data.getIntExtra(BACK_OPTIONID, -1);
                    if (optionId != -1) {
                        // The option id from the result is the kindid key that buildImageField
                        // used when it stored this RecyclerView.
                        RecyclerView rv_add_image = (RecyclerView) optionViews.get(optionId);
                        if (rv_add_image != null) {
                            SelectedImageAdapter imageAdapter = (SelectedImageAdapter) rv_add_image.getAdapter();
                            if (imageAdapter != null) {
                                // The first URI is read before the application-wide selection list
                                // is cleared right after handing it to the adapter.
                                String mSeletedImgURI = MyApplication.getmSeletedImg().get(0);
                                imageAdapter.setImages(MyApplication.getmSeletedImg());
                                MyApplication.getmSeletedImg().clear();
                                // 上传图片到服务器
                                Intent intent = new Intent(context, UpLoadService.class);
                                // The intent carries the option id, so the upload result can be
                                // matched to this field.
                                intent.putExtra("type", 10);
                                intent.putExtra("option_id", optionId);
                                intent.putExtra("classify_image",mSeletedImgURI);
                                startService(intent);
                            }
                        }
                    }
                }
                break;
            }

        }

    }

    private void applySelectedImages(int resultPosition, int index) {
        // Replaces the media list of item resultPosition with entries built from the
        // application-wide selection list. Each .mp4 path becomes type 1 with the current compress
        // size; anything else becomes type 0. Afterwards the all-images list is rebuilt from every
        // item, skipping add tiles.
        if (resultPosition != -1) {
            // When the selection count equals the upload limit, the trailing add tile is removed
            // from the item's current list. Example: limit 9 and 9 selected; the last entry is
            // dropped if its URL is add.
            if (MyApplication.getmSeletedImg().size() == BaseSettingManager.getInstance().getBbsUploadNum()) {
                List<ForumQiNiuKeyEntity> originalImages = imgTextList.get(resultPosition).getImagePath();
                ForumQiNiuKeyEntity key = originalImages.get(originalImages.size() - 1);
                if (key.getUrl().equals("add")) {
                    originalImages.remove(key);
                }
            }

            // The new list is built fresh and then set on the item, so its previous media entries
            // are replaced, not merged.
            List<ForumQiNiuKeyEntity> selectedImages = new ArrayList<>();
            for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                ForumQiNiuKeyEntity imgKey = new ForumQiNiuKeyEntity();
                String senderId = MyApplication.getmSeletedImg().get(i);
                // Videos take compressWidth and compressHeight as they are now, which
                // onEvent(ThreadMetaBean) sets through setCompressSizeFrom before calling this
                // method.
                if (senderId.endsWith(".mp4")) {
                    imgKey.setWidth(compressWidth);
                    imgKey.setHeight(compressHeight);
                    imgKey.setType(1);
                } else {
                    imgKey.setType(0);
                }
                imgKey.setUrl(senderId);
                selectedImages.add(imgKey);
            }

            // 添加源
            imgTextList.get(resultPosition).setImagePath(selectedImages);
            // 刷新
            imgTextAdapter.insertAt("", 0, index);

            // 刷新UI
            Message message = new Message();
            // The adapter refresh is queued through uiHandler, so refreshImages(position) runs
            // after the current pass.
            message.what = MSG_REFRESH_IMAG;
            message.arg1 = resultPosition;
            uiHandler.sendMessage(message);

            // The all-images list mirrors the media of every item; add tiles are left out so it
            // only holds real paths.
            MyApplication.getAllImageList().clear();
            for (int i = 0; i < imgTextList.size(); i++) {
                List<ForumQiNiuKeyEntity> forumQiNiuKeyEntities = imgTextList.get(i).getImagePath();
                for (int j = 0; j < forumQiNiuKeyEntities.size(); j++) {
                    if (!forumQiNiuKeyEntities.get(j).getUrl().equals("add")) {
                        MyApplication.getAllImageList().add(forumQiNiuKeyEntities.get(j).getUrl());
                    }
                }
            }
        }
    }

    @Override
    protected void initLayout() {

    }

    private void showKeyboard() {
        // Run through showKeyboardTask 300 ms after a contact is inserted or a ShowKeyboardEvent
        // arrives. It forces the keyboard onto focusedEditText and closes the emoji panel, and
        // does nothing while no item editor has reported focus.
        try {
            if (focusedEditText != null) {
                focusedEditText.requestFocus();
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(focusedEditText, InputMethodManager.SHOW_FORCED);

                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                linFace.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window supplies a valid token; the toolbar is used because it
        // is always present.
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        hideKeyboard();
        super.onDestroy();
        MyApplication.removemSeletedImg();
        MyApplication.getBus().unregister(this);
        MyApplication.getAllImageList().clear();
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void finish() {
        if (publishSubmitted) {
            finishActivity();
        } else {
            confirmLeave();
        }
        // The compressing flag is cleared whichever branch ran.
        MyApplication.getInstance().setComressing(false);
        hideKeyboard();
    }

    private void confirmLeave() {
        // Finds the first item with text and whether any item has more than one media entry. With
        // no text and no such item the screen closes without a draft. Otherwise a dialog asks:
        // confirm saves a draft and caches sortType, cancel deletes the old draft and compressed
        // videos; both then close. Any exception closes directly.
        try {
            String content = null;
            boolean isArtic = false;
            String inputContent = null;
            // Example: an item whose list is a photo plus the add tile has two entries and counts
            // as media; an item holding only the add tile does not.
            if (imgTextList != null && imgTextList.size() > 0) {
                for (int i = 0; i < imgTextList.size(); i++) {
                    inputContent = imgTextList.get(i).getInputContent();
                    if (!StringUtils.isEmpty(inputContent)) {
                        content = inputContent;
                        break;
                    }
                }

                // 如果编辑内容使用得是单个图或者文章，每次清除一下
                if (imgTextList.size() == 1 && imgTextList.get(0).getImagePath().size() == 1) {
                    MyApplication.getmSeletedImg().clear();
                }

                int size = imgTextList.size();
                for (int i = 0; i < size; i++) {
                    int imageCount = imgTextList.get(i).getImagePath().size();
                    if (imageCount > 1) {
                        isArtic = true;
                        break;
                    }
                }
            }

            // 无文字也无图片时不保存至草稿箱
            if (StringUtils.isEmpty(content) && !isArtic) {
                // Nothing worth keeping, so the screen closes and no draft is written.
                finishActivity();
            } else {
                confirmDialog.setup(this.context.getString(R.string.publish_finish_remind_draft), context.getString(R.string.ok), context.getString(R.string.cancel));
                confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a failed post the old rows are replaced only when hasUnsavedChanges
                        // reports a difference; with no change the rows stay as they are and the
                        // same saved toast is shown.
                        if (isEditFailed) {
                            // 先进行更新，判断与原Bean发生了变化才进行删除操作，
                            if (hasUnsavedChanges()) {
                                // 先删掉失败表中的记录
                                DraftService.deleteByPublishId(editPublishId);
                                List<AddImgTextEntity> addImgTextEntities = DraftService.loadImgTextsByDraft(Long.valueOf(editCid));

                                if (addImgTextEntities != null && addImgTextEntities.size() > 0) {
                                    for (AddImgTextEntity temp : addImgTextEntities) {
                                        DraftService.deleteImgText(temp.getId());
                                    }
                                }
                                MyDraftEntity oldDraft = DraftService.loadDraft(Long.valueOf(editCid));
                                if (oldDraft.getPid() != -1) {
                                    com.activeandroid.query.Delete delete = new com.activeandroid.query.Delete();
                                    delete.from(Forum_PublishEntity.class)
                                            .where(" uid = ? and id = ?",
                                                    Integer.valueOf(UserSession.getInstance().getUid()), oldDraft.getPid())
                                            .execute();
                                }

                                DraftService.deleteDraftRecord(Long.valueOf(editCid));
                                DraftService.deleteTypesOfDraft(Long.valueOf(editCid));
                                DraftService.deleteTypesOfPost(forumId, String.valueOf(oldDraft.getId()));

                                // Long.parseLong("-1") yields -1, which tells saveDraft there is
                                // no publish row to link; saveType 0 marks the items as not
                                // failed.
                                saveDraft(Long.valueOf(Long.parseLong("-1")), 0);
                            }
                        } else {
                            saveDraft(Long.valueOf(Long.parseLong("-1")), 0);
                        }
                        // The sort type is cached so loadEditData can rebuild classify fields when
                        // this draft is reopened.
                        if (sortType != null) {
                            String sortTypeString = JSON.toJSONString(sortType);
                            AppSettings.getInstance().setSortTypeJson(sortTypeString);
                        }
                        finishActivity();
                        Toast.makeText(context, R.string.forum_draft_saved, Toast.LENGTH_SHORT).show();
                        // 编辑失败的帖子直接返回的需要更新界面
                        if (isEditFailed) {
                            // Lets the list screen on tab tagTab refresh after a failed post has
                            // been turned back into a draft.
                            SizeHolder sizeHolder = new SizeHolder();
                            sizeHolder.setTabIndex(tagTab);
                            MyApplication.getBus().post(sizeHolder);
                        }
                    }
                });
                confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Discarding still removes the draft being edited, so cancel on a reopened
                        // draft deletes it.
                        deleteOldDraft();
                        // The cached sort type is kept for failed posts, whose stored rows may
                        // still need it.
                        if (!isEditFailed) {
                            AppSettings.getInstance().setSortTypeJson("");
                        }
                        deleteCompressedVideos();
                        finishActivity();
                    }
                });
            }
        } catch (Exception e) {
            finishActivity();
        }
    }

    private void deleteCompressedVideos() {
        try {
            List<String> videos = new ArrayList<>();
            for (int i = 0; i < imgTextList.size(); i++) {
                AddImgTextEntity imgText = imgTextList.get(i);
                List<ForumQiNiuKeyEntity> forumQiNiuKeyEntities = imgText.getImagePath();
                for (int j = 0; j < forumQiNiuKeyEntities.size(); j++) {
                    ForumQiNiuKeyEntity forumQiNiuKeyEntity = forumQiNiuKeyEntities.get(j);
                    if (forumQiNiuKeyEntity.getType() == 1) {
                        String url = forumQiNiuKeyEntity.getUrl();
                        if (url.endsWith("comp.mp4")) {
                            videos.add(url);
                        }
                    }
                }
            }
            for (int i = 0; i < videos.size(); i++) {
                FileUtils.deleteFile(videos.get(i).replace("file://", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishActivity() {
        // Closing path used by every exit. It dismisses the dialog, clears the compressing flag,
        // relaunches MainTabActivity when this screen came from the main tab and is the only
        // activity, then finishes.
        if (confirmDialog.isShowing()) confirmDialog.dismiss();
        MyApplication.getInstance().setComressing(false);
        if (fromMainTab && ActivityStack2.getInstance().getActivityCount() == 1) {
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Calls the superclass directly to bypass the finish override and its draft prompt.
        super.finish();
        // A web caller is told through AppCredentials only when the user left without publishing.
        if (fromWebview && !publishSubmitted) {
            MyApplication.getBus().post(new AppCredentials("" + tag, functionName));
        }
    }

    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    /**
     * Filled only on the failed-post path of loadEditData; hasUnsavedChanges reads its types by
     * index.
     */
    private ThemeTypeEntity originalThemeType;

    /**
     * Writes the current editor as a new draft and returns its id. The draft type is 1 when item
     * 0's first media is an .mp4, else 0, and item 0's text is the preview. A postId other than -1
     * links that Forum_PublishEntity back through cid. Theme types, items and media rows are
     * written in one transaction. saveType 1, from submitPublish, stores postDbId as each item's
     * failId; 0 stores -1.
     */
    private Long saveDraft(Long postId, int saveType) {
        // Local snapshot of the field list. Each copy shares its item's imagePath list, so
        // removing the add tile below also changes the live item.
        List<AddImgTextEntity> imgTextList = new ArrayList<>();
        for (int i = 0; i < this.imgTextList.size(); i++) {
            AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
            AddImgTextEntity imgTextBean = this.imgTextList.get(i);
            addImgTextEntity.setPosition(imgTextBean.getPosition());
            addImgTextEntity.setDraftId(imgTextBean.getDraftId());
            addImgTextEntity.setImagePath(imgTextBean.getImagePath());
            addImgTextEntity.setInputContent(imgTextBean.getInputContent());
            addImgTextEntity.setHintName(imgTextBean.getHintName());
            addImgTextEntity.setUid(imgTextBean.getUid());
            addImgTextEntity.setFailId(imgTextBean.getFailId());
            addImgTextEntity.setAtUids(imgTextBean.getAtUids());
            addImgTextEntity.setAtUidsInt(imgTextBean.getAtUidsInt());
            addImgTextEntity.setAtContent(imgTextBean.getAtContent());
            imgTextList.add(addImgTextEntity);
        }
        // The draft being edited is deleted before writing, so re-saving replaces it rather than
        // duplicating it.
        deleteOldDraft();
        int type = 0;
        String content = "";
        String imageFile = "";
        String atContent = "";
        if (imgTextList.size() > 0) {
            // 根据第一个条目的首个媒体区分草稿类型
            if (imgTextList.get(0).getImagePath().size() > 0 && imgTextList.get(0).getImagePath().get(0) != null && !ADD.equals(imgTextList.get(0).getImagePath().get(0).getUrl())) {
                // Example: an item 0 list of a .mp4 path plus the add tile sets imageFile to that
                // path and type 1; a list holding only the add tile leaves imageFile empty and
                // type 0.
                imageFile = imgTextList.get(0).getImagePath().get(0).getUrl();
                if (imageFile.endsWith(".mp4")) {
                    type = 1;
                }
            }
            content = imgTextList.get(0).getInputContent();
            atContent = imgTextList.get(0).getAtContent();
        }

        String title = edit_forumPublishTitle.getText().toString().trim();
        // The draft record itself is written outside the transaction below.
        Long dbPostId = DraftService.saveDraftRecord(String.valueOf(UserSession.getInstance().getUid()), title, content, atContent, 0, forumId, forumName, imageFile, type, saveType, postId, 0, "", "", "", false, false);
        // Links the publish row to this draft, which loadEditData later uses as editCid.
        if (postId != -1) {
            Update update = new Update(Forum_PublishEntity.class);
            update.set("cid = ?", dbPostId)
                    .where("Id = ?", postId)
                    .execute();
        }

        // begin, setTransactionSuccessful and endTransaction in try/finally: if any save throws,
        // endTransaction runs without the success mark and ActiveAndroid rolls back the batch,
        // while the draft record above stays.
        ActiveAndroid.beginTransaction();
        try {

            // New TypesBean rows are saved with the draft id as pid, so loadThemeTypes can find
            // them by this draft.
            if (themeType != null) {
                List<ThemeTypeEntity.TypesBean> typesBeen = themeType.getTypes();
                if (typesBeen != null && typesBeen.size() > 0) {
                    for (int i = 0; i < typesBeen.size(); i++) {
                        ThemeTypeEntity.TypesBean typesBean = typesBeen.get(i);
                        ThemeTypeEntity.TypesBean newType = new ThemeTypeEntity.TypesBean();
                        newType.setRequired(typesBean.getRequired());
                        newType.setSelect(typesBean.isSelect());
                        newType.setFid(typesBean.getFid());
                        newType.setPid(String.valueOf(dbPostId));
                        newType.setTypeid(typesBean.getTypeid());
                        newType.setTypename(typesBean.getTypename());
                        newType.setUid(String.valueOf(UserSession.getInstance().getUid()));
                        newType.save();
                    }
                }
            }

            // Each item is saved before its media rows, because the rows need the item's generated
            // id.
            int size = imgTextList.size();
            for (int i = 0; i < size; i++) {
                AddImgTextEntity addImgTextEntity = imgTextList.get(i);
                AddImgTextEntity imgTextEntity = new AddImgTextEntity();
                imgTextEntity.setDraftId(dbPostId);
                if (saveType == 1) {// 失败和未发送的帖子类型
                    imgTextEntity.setFailId(postDbId);
                } else {
                    imgTextEntity.setFailId(-1L);
                }

                imgTextEntity.setUid(String.valueOf(UserSession.getInstance().getUid()));
                imgTextEntity.setInputContent(addImgTextEntity.getInputContent());
                imgTextEntity.setAtContent(addImgTextEntity.getAtContent());
                imgTextEntity.save();
                List<ForumQiNiuKeyEntity> imagePath = addImgTextEntity.getImagePath();
                if (imagePath != null && imagePath.size() > 0) {
                    // The trailing add tile is a UI placeholder and is not stored.
                    ForumQiNiuKeyEntity imgPath = imagePath.get(imagePath.size() - 1);
                    if ("add".equals(imgPath.getUrl())) {
                        imagePath.remove(imgPath);
                    }
                    int imageCount = imagePath.size();
                    for (int j = 0; j < imageCount; j++) {
                        ForumQiNiuKeyEntity forumQiNiuKeyEntity = imagePath.get(j);
                        ForumQiNiuKeyEntity forum_qiniu = new ForumQiNiuKeyEntity();
                        forum_qiniu.setItemId(imgTextEntity.getId());
                        forum_qiniu.setPosition(forumQiNiuKeyEntity.getPosition());
                        forum_qiniu.setUrl(forumQiNiuKeyEntity.getUrl());
                        forum_qiniu.setHeight(forumQiNiuKeyEntity.getHeight());
                        forum_qiniu.setWidth(forumQiNiuKeyEntity.getWidth());
                        forum_qiniu.setType(forumQiNiuKeyEntity.getType());
                        forum_qiniu.setUid(String.valueOf(UserSession.getInstance().getUid()));
                        forum_qiniu.save();
                    }
                }
            }
            // Reached only if every save above succeeded.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        return dbPostId;
    }

    /**
     * 编辑草稿时删除原草稿
     */
    private void deleteOldDraft() {
        // Does nothing unless a draft with an id is being edited. It removes the draft's items,
        // the linked publish row and its theme types when pid is not -1, then the draft record and
        // its theme types. It runs at the start of every saveDraft and on cancel.
        if (isEditDraft && draftEntity.getId() != null) {
            List<AddImgTextEntity> oldAddImgTextEntities = DraftService.loadImgTextsByDraft(draftEntity.getId());
            if (oldAddImgTextEntities != null && oldAddImgTextEntities.size() > 0) {
                for (AddImgTextEntity temp : oldAddImgTextEntities) {
                    DraftService.deleteImgText(temp.getId());
                }
            }
            MyDraftEntity oldDraft = DraftService.loadDraft(draftEntity.getId());
            // The publish row is matched by both the current uid and the stored pid, so another
            // user's row is never removed.
            if (oldDraft != null && oldDraft.getPid() != -1) {
                com.activeandroid.query.Delete delete = new com.activeandroid.query.Delete();
                delete.from(Forum_PublishEntity.class)
                        .where(" uid = ? and id = ?",
                                Integer.valueOf(UserSession.getInstance().getUid()), oldDraft.getPid())
                        .execute();

                DraftService.deleteTypesOfPost(forumId, String.valueOf(oldDraft.getId()));
            }
            DraftService.deleteDraftRecord(draftEntity.getId());
            DraftService.deleteTypesOfDraft(draftEntity.getId());
        }
    }

    // 接收不同活动中选择器返回的事件
    public void onEvent(ForumPageState forumEmotionBean) {
        // Bus entry for picker, adapter and upload events, dispatched on getType(). Select events
        // fill the option's TextView found by position, which must be the option's kindid, and
        // store the value through saveClassifyValue. type_focus records the focused item editor,
        // type_emoji edits it, classify_qiniu_image_key attaches an uploaded image, and
        // qiniu_image_fail resets the publish state.
        ll_classify_info.setFocusable(true);
        if ("mu_commite".equals(forumEmotionBean.getType())) {
            // ids holds getOptionContents and tags holds getOptionIds; labels are shown and ids
            // are stored. Example: labels Red and Blue with ids 3 and 5 show Red,Blue and store
            // 3,5.
            List<String> ids = forumEmotionBean.getOptionContents();
            List<String> tags = forumEmotionBean.getOptionIds();
            selectedMultiOptions.clear();
            selectedMultiOptions.addAll(ids);
            TextView tv_select_content = (TextView) optionViews.get(forumEmotionBean.getPosition());
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder idBuilder = new StringBuilder();
            int radioSize = ids.size();
            for (int j = 0; j < radioSize; j++) {
                if (j == ids.size() - 1) {
                    stringBuilder.append(ids.get(j));
                    idBuilder.append(tags.get(j));
                } else {
                    stringBuilder.append(ids.get(j)).append(",");
                    idBuilder.append(tags.get(j)).append(",");
                }
            }
            tv_select_content.setText(stringBuilder.toString());
            saveClassifyValue(idBuilder.toString(), forumEmotionBean.getSortType());
        } else if ("single_select".equals(forumEmotionBean.getType())) {
            // Single-select and multi-level results carry one label in getTag and one id in
            // getOptionId.
            TextView tv_select_content = (TextView) optionViews.get(forumEmotionBean.getPosition());
            tv_select_content.setText(forumEmotionBean.getTag());
            saveClassifyValue(forumEmotionBean.getOptionId(), forumEmotionBean.getSortType());
        } else if ("mu_lev_select".equals(forumEmotionBean.getType())) {
            TextView tv_select_content = (TextView) optionViews.get(forumEmotionBean.getPosition());
            tv_select_content.setText(forumEmotionBean.getTag());
            saveClassifyValue(forumEmotionBean.getOptionId(), forumEmotionBean.getSortType());
        } else if ("type_focus".equals(forumEmotionBean.getType())) {
            try {
                // isLoaded decides whether the bottom toolbar appears for the focused item; the
                // emoji panel is closed when it appears.
                if (forumEmotionBean.isLoaded()) {
                    setBottomBarVisible(true);
                    if (linFace.getVisibility() == View.VISIBLE) {
                        linFace.setVisibility(View.GONE);
                        imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                    }
                }else {
                    setBottomBarVisible(false);
                }
                focusedEditText = (PasteEditText) forumEmotionBean.getEditText();
                focusedIndex = forumEmotionBean.getPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("type_emoji".equals(forumEmotionBean.getType())) {
            if (focusedEditText != null) {
                // The last cell of a page is backspace only when EMOJI_TAB_CONTENT is at most 1.
                // Example: 21 items with position 20 sends a backspace; any other position inserts
                // that emoji.
                if (MainTabActivity.EMOJI_TAB_CONTENT > 1 || forumEmotionBean.getPosition() + 1 != forumEmotionBean.getItems().size()) {
                    Emoji emoji = (Emoji) forumEmotionBean.getListView().getAdapter().getItem(forumEmotionBean.getPosition());
                    EmojiHelper.insertEmoji(focusedEditText, emoji);
                } else {
                    EmojiHelper.sendBackspace(focusedEditText);
                }

            }
        } else if ("classify_qiniu_image_key".equals(forumEmotionBean.getType())) {
            ForumQiNiuKeyEntity qiniuKey = forumEmotionBean.getQiniuKey();
            int size = classifyInfos.size();
            for (int i = 0; i < size; i++) {
                ClassifyInfoEntity classifyInfo = classifyInfos.get(i);
                // The uploaded key's position carries the kindid of the classify field, and every
                // entry with that kindid gets the image, which satisfies the required-image check.
                if (classifyInfo.getKindid() == qiniuKey.getPosition()) {
                    ClassifyInfoEntity.ImageData image = new ClassifyInfoEntity.ImageData();
                    image.setUrl(qiniuKey.getUrl());
                    image.setWidth(qiniuKey.getWidth());
                    image.setHeight(qiniuKey.getHeight());
                    classifyInfo.setImage(image);
                }
            }
        } else if ("type_hide_emoji".equals(forumEmotionBean.getType())) {
            linFace.setVisibility(View.GONE);
            imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
        } else if ("qiniu_image_fail".equals(forumEmotionBean.getType())) {
            // Marks the draft saved during submitPublish as not published and closes the progress
            // dialog.
            DraftService.setPublishState(0, publishId);
            Toast.makeText(getApplicationContext(), "发布帖子失败", Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if ("TYPE_FIRST_ITEM".equals(forumEmotionBean.getType())) {
            // The first item's editor becomes the target for emoji and mentions before any focus
            // event arrives.
            focusedEditText = (PasteEditText) forumEmotionBean.getEditText();
            focusedIndex = 0;
        }
    }

    private void buildUrlField(final DataBean option, int firstKindId, int kindId) {
        // Text-entry builders share a pattern: inflate a text row, register a ClassifyInfoEntity,
        // copy every text change into it through saveClassifyValue, and show advisory toasts on
        // focus loss. Hard checks run again in validateClassifyInputs. The listeners set here
        // replace those from setEditTextFocusHandlers.
        View itemView = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        final EditText num_content = (EditText) itemView.findViewById(R.id.et_num_content);
        // Plain text input; URL syntax is checked only on focus loss and at publish.
        num_content.setInputType(InputType.TYPE_CLASS_TEXT);
        num_content.setHint(option.getDesc());
        // Only the first text-entry field, as chosen in buildSortFields, requests focus.
        if (kindId == firstKindId) {
            num_content.setFocusable(true);
            num_content.setFocusableInTouchMode(true);
            num_content.requestFocus();
            num_content.findFocus();
        }
        tv_num.setText(option.getName());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        setEditTextFocusHandlers(num_content);
        ll_classify_info.addView(itemView);
        // The entity registered here is the one saveClassifyValue later finds by kindid.
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        // Every edit is stored at once, so classifyInfos always matches the field text.
        num_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveClassifyValue(s.toString(), option);
            }
        });

        // On losing focus a required empty field shows the not-null toast and skips the URL check;
        // on gaining focus the title is no longer active and the toolbar is hidden.
        num_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    int length = num_content.getText().length();
                    if (option.getRequired() == 1 && length == 0) {
                        Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!StringUtils.isUrl(num_content.getText().toString())) {
                        Toast.makeText(ForumPublishActivity.this, getResources().getString(R.string.forum_message_url), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    focusedIndex = -1;
                    setBottomBarVisible(false);
                }
            }
        });

        // Replaces the click listener so a tap makes the field focusable again and focuses it.
        bindClickFocus(num_content);
    }

    private void buildTextareaField(final DataBean option, int firstKindId, int kindId) {
        // Same as the text builder but for multi-line values; both share the classify text layout
        // and plain text input.
        View itemView = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        final TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        final EditText num_content = (EditText) itemView.findViewById(R.id.et_num_content);
        num_content.setInputType(InputType.TYPE_CLASS_TEXT);
        num_content.setHint(option.getDesc());
        if (firstKindId == kindId) {
            num_content.setFocusable(true);
            num_content.setFocusableInTouchMode(true);
            num_content.requestFocus();
            num_content.findFocus();
        }
        tv_num.setText(option.getName());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }

        setEditTextFocusHandlers(num_content);
        ll_classify_info.addView(itemView);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        num_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveClassifyValue(s.toString(), option);
            }
        });

        num_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    int length = num_content.getText().length();
                    if (option.getRequired() == 1 && length == 0) {
                        Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Example: maxlength 200 and 250 characters show the toast; the value is still
                    // stored, and publish blocks it.
                    if (!StringUtils.isEmpty(option.getMaxlength())) {
                        int max = Integer.valueOf(option.getMaxlength());
                        if (length > max) {
                            Toast.makeText(ForumPublishActivity.this, "最大不能超过" + max + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    focusedIndex = -1;
                    setBottomBarVisible(false);
                }
            }
        });

        bindClickFocus(num_content);
    }

    private void buildTextField(final DataBean option, int firstKindId, int kindId) {
        // Single-line text field with an optional character limit read from maxlength.
        View itemView = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        final EditText num_content = (EditText) itemView.findViewById(R.id.et_num_content);
        num_content.setInputType(InputType.TYPE_CLASS_TEXT);
        num_content.setHint(option.getDesc());
        if (kindId == firstKindId) {
            num_content.setFocusable(true);
            num_content.setFocusableInTouchMode(true);
            num_content.requestFocus();
            num_content.findFocus();
        }
        tv_num.setText(option.getName());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        setEditTextFocusHandlers(num_content);
        ll_classify_info.addView(itemView);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        num_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveClassifyValue(s.toString(), option);
            }
        });

        num_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String strings = num_content.getText().toString();
                    // Uses the trimmed-content check from StringUtils on the text rather than the
                    // raw length used by the url and email builders.
                    if (option.getRequired() == 1 && StringUtils.isEmpty(strings)) {
                        Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int length = num_content.getText().length();
                    if (!StringUtils.isEmpty(option.getMaxlength())) {
                        int max = Integer.valueOf(option.getMaxlength());
                        if (length > max) {
                            Toast.makeText(ForumPublishActivity.this, "最大不能超过" + max + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    focusedIndex = -1;
                    setBottomBarVisible(false);
                }
            }
        });

        bindClickFocus(num_content);
    }

    private void buildLevelSelectField(final DataBean option) {
        // Multi-level select row. The TextView is stored in optionViews under the kindid so the
        // mu_lev_select event can show the chosen label.
        View itemView = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tv_select = (TextView) itemView.findViewById(R.id.tv_select);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        tv_select.setText(option.getName());
        RelativeLayout ll_select = (RelativeLayout) itemView.findViewById(R.id.ll_select);
        TextView tv_select_content = (TextView) itemView.findViewById(R.id.tv_select_content);
        tv_select_content.setHint(option.getDesc());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        ll_classify_info.addView(itemView);
        // The key must equal the position carried back by the selector event.
        optionViews.put(option.getKindid(), tv_select_content);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        // The result comes back as a bus event, not an activity result, so the picker is started
        // without a request code.
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForumPublishActivity.this, MultiLevelSelectActivity.class);
                intent.putExtra(MU_LEV_SELECT, option);
                startActivity(intent);
            }
        });
    }

    private void buildRangeField(final DataBean option, int firstKindId, int kindId) {
        // Numeric input with the same min,max rules as validateClassifyInputs, shown only as
        // toasts on focus loss.
        View itemView = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        final EditText num_content = (EditText) itemView.findViewById(R.id.et_num_content);
        // Digits only, so the comparisons below receive numeric text.
        num_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        num_content.setHint(option.getDesc());
        if (kindId == firstKindId) {
            num_content.setFocusable(true);
            num_content.setFocusableInTouchMode(true);
            num_content.requestFocus();
            num_content.findFocus();
        }
        tv_num.setText(option.getName());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        setEditTextFocusHandlers(num_content);
        ll_classify_info.addView(itemView);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        num_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveClassifyValue(s.toString(), option);
            }
        });

        num_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    if (!b) {
                        // Example: maxlength 0,100 and 150 show the max toast; 10,0 and 5 show the
                        // min toast; 10,100 checks both bounds.
                        String maxlength = option.getMaxlength();
                        String min = "";
                        String max = "";

                        if (!StringUtils.isEmpty(maxlength)) {
                            try {
                                String[] split = maxlength.split(",");
                                min = split[0];
                                max = split[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (StringUtils.isEmpty(min)) {
                            min = "";
                        }
                        if (StringUtils.isEmpty(max)) {
                            max = "";
                        }

                        String numContent = num_content.getText().toString();

                        if (option.getRequired() == 1 && StringUtils.isEmpty(numContent)) {
                            Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!StringUtils.isEmpty(numContent)) {
                            if ("0".equals(min) && !"0".equals(max)) {
                                if (StringUtils.isGreater(numContent, max)) {
                                    Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_range_max) + max, Toast.LENGTH_SHORT).show();
                                }
                            } else if (!"0".equals(min) && "0".equals(max)) {
                                if (!StringUtils.isGreater(numContent, min)) {
                                    Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_range_min) + min, Toast.LENGTH_SHORT).show();
                                }
                            } else if (!"0".equals(min)) {
                                if (!StringUtils.isEmpty(numContent)) {
                                    if (!StringUtils.isGreater(numContent, min) || StringUtils.isGreater(numContent, max)) {
                                        Toast.makeText(ForumPublishActivity.this, option.getName() + "必须在最小值" + min + "" + max + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    } else {
                        focusedIndex = -1;
                        setBottomBarVisible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bindClickFocus(num_content);
    }

    private void buildSingleSelectField(final DataBean option) {
        // Single-select row. The TextView is keyed by kindid for the single_select event, and
        // SingleSelectActivity receives the option under SINGLE_SELECT.
        View itemView = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tv_select = (TextView) itemView.findViewById(R.id.tv_select);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        RelativeLayout ll_select = (RelativeLayout) itemView.findViewById(R.id.ll_select);
        TextView tv_select_content = (TextView) itemView.findViewById(R.id.tv_select_content);
        tv_select.setText(option.getName());
        tv_select_content.setHint(option.getDesc());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        ll_classify_info.addView(itemView);
        optionViews.put(option.getKindid(), tv_select_content);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForumPublishActivity.this, SingleSelectActivity.class);
                intent.putExtra(SINGLE_SELECT, option);
                startActivity(intent);
            }
        });
    }

    private void buildNumberField(final DataBean option, int firstKindId, int kindId) {
        // Number field, built the same way as the range field with identical bound checks.
        View itemView = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        final EditText num_content = (EditText) itemView.findViewById(R.id.et_num_content);
        // Digits-only input.
        num_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        num_content.setHint(option.getDesc());
        if (kindId == firstKindId) {
            num_content.setFocusable(true);
            num_content.setFocusableInTouchMode(true);
            num_content.requestFocus();
            num_content.findFocus();
        }
        tv_num.setText(option.getName());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        setEditTextFocusHandlers(num_content);
        ll_classify_info.addView(itemView);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        num_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveClassifyValue(s.toString(), option);
            }
        });

        num_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    if (!b) {
                        String maxlength = option.getMaxlength();
                        String min = "";
                        String max = "";

                        if (!StringUtils.isEmpty(maxlength)) {
                            try {
                                String[] split = maxlength.split(",");
                                min = split[0];
                                max = split[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (StringUtils.isEmpty(min)) {
                            min = "";
                        }
                        if (StringUtils.isEmpty(max)) {
                            max = "";
                        }

                        String numContent = num_content.getText().toString();

                        if (option.getRequired() == 1 && StringUtils.isEmpty(numContent)) {
                            Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!StringUtils.isEmpty(numContent)) {
                            if ("0".equals(min) && !"0".equals(max)) {
                                if (StringUtils.isGreater(numContent, max)) {
                                    Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_range_max) + max, Toast.LENGTH_SHORT).show();
                                }
                            } else if (!"0".equals(min) && "0".equals(max)) {
                                if (!StringUtils.isGreater(numContent, min)) {
                                    Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_range_min) + min, Toast.LENGTH_SHORT).show();
                                }
                            } else if (!"0".equals(min)) {
                                if (!StringUtils.isEmpty(numContent)) {
                                    if (!StringUtils.isGreater(numContent, min) || StringUtils.isGreater(numContent, max)) {
                                        Toast.makeText(ForumPublishActivity.this, option.getName() + "必须在最小值" + min + "" + max + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    } else {
                        focusedIndex = -1;
                        setBottomBarVisible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bindClickFocus(num_content);
    }

    private void buildImageField(DataBean option) {
        // Image row whose RecyclerView is stored under the kindid, so onActivityResult can find
        // its adapter from the BACK_OPTIONID result.
        View itemView = inflater.inflate(R.layout.layout_classify_info_image, ll_classify_info, false);
        TextView tv_image = (TextView) itemView.findViewById(R.id.tv_image);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        RecyclerView rv_add_image = (RecyclerView) itemView.findViewById(R.id.rv_add_image);
        // Kept non-focusable so it never takes focus from the text-entry fields.
        rv_add_image.setFocusable(false);
        tv_image.setText(option.getName());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        ll_classify_info.addView(itemView);
        optionViews.put(option.getKindid(), rv_add_image);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);
        // The adapter receives the kindid, which onActivityResult expects back as BACK_OPTIONID.
        SelectedImageAdapter imageAdapter = new SelectedImageAdapter(this, option.getKindid());
        rv_add_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_add_image.setAdapter(imageAdapter);
    }

    private void buildEmailField(final DataBean option, int firstKindId, int kindId) {
        // Email field; syntax is checked on focus loss and again at publish.
        View itemView = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        final EditText num_content = (EditText) itemView.findViewById(R.id.et_num_content);
        num_content.setHint(option.getDesc());
        num_content.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (kindId == firstKindId) {
            num_content.setFocusable(true);
            num_content.setFocusableInTouchMode(true);
            num_content.requestFocus();
            num_content.findFocus();
        }
        tv_num.setText(option.getName());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        setEditTextFocusHandlers(num_content);
        ll_classify_info.addView(itemView);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        num_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveClassifyValue(s.toString(), option);
            }
        });

        num_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    int length = num_content.getText().length();
                    if (option.getRequired() == 1 && length == 0) {
                        Toast.makeText(ForumPublishActivity.this, option.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The toast is advisory; the value stays stored and validateClassifyInputs
                    // blocks publishing if it is still invalid.
                    if (!StringUtils.isEmail(num_content.getText().toString())) {
                        Toast.makeText(ForumPublishActivity.this, getResources().getString(R.string.forum_message_email), Toast.LENGTH_LONG).show();
                    }
                } else {
                    focusedIndex = -1;
                    setBottomBarVisible(false);
                }
            }
        });

        bindClickFocus(num_content);
    }

    private void buildMultiSelectField(final DataBean option) {
        // Checkbox row whose result comes back as a mu_commite event keyed by kindid.
        View itemView = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tv_select = (TextView) itemView.findViewById(R.id.tv_select);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        RelativeLayout ll_select = (RelativeLayout) itemView.findViewById(R.id.ll_select);
        TextView tv_select_content = (TextView) itemView.findViewById(R.id.tv_select_content);
        tv_select.setText(option.getName());
        tv_select_content.setHint(option.getDesc());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        ll_classify_info.addView(itemView);
        optionViews.put(option.getKindid(), tv_select_content);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForumPublishActivity.this, MultipleSelectActivity.class);
                intent.putExtra(MU_SELECT, option);
                // Sends the current selection so the picker can show it; the list is shared by all
                // checkbox fields.
                intent.putStringArrayListExtra(SELECTED, selectedMultiOptions);
                startActivity(intent);
            }
        });
    }

    private void buildDateField(final DataBean option) {
        // Date row: the value is written straight into the matching classifyInfos entry instead of
        // through saveClassifyValue, since the entry is registered above.
        View itemView = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tv_select = (TextView) itemView.findViewById(R.id.tv_select);
        TextView tv_not_null = (TextView) itemView.findViewById(R.id.tv_not_null);
        final TextView tv_select_content = (TextView) itemView.findViewById(R.id.tv_select_content);
        tv_select.setText(option.getName());
        tv_select_content.setHint(option.getDesc());
        if (option.getRequired() == 1) {
            tv_not_null.setVisibility(View.VISIBLE);
        } else {
            tv_not_null.setVisibility(View.GONE);
        }
        ll_classify_info.addView(itemView);
        optionViews.put(option.getKindid(), tv_select_content);
        ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
        classifyInfo.setType(option.getType());
        classifyInfo.setKindid(option.getKindid());
        classifyInfo.setIdentifier(option.getIdentifier());
        classifyInfo.setName(option.getName());
        classifyInfo.setMaxlength(option.getMaxlength());
        classifyInfo.setRequired(option.getRequired());
        classifyInfos.add(classifyInfo);

        // Tapping the value opens a date picker seeded from the current text.
        tv_select_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Callbacks from a picker view that is no longer shown are ignored.
                        if (view.isShown()) {
                            try {
                                String text_date = "";
                                text_date += year + "-";
                                // monthOfYear is zero-based, so 1 is added, and values under 10
                                // get a leading zero. Example: month index 2 and day 5 become 03
                                // and 05.
                                if ((monthOfYear + 1) < 10) {
                                    text_date += "0" + (monthOfYear + 1) + "-";
                                } else {
                                    text_date += (monthOfYear + 1) + "-";
                                }

                                if (dayOfMonth < 10) {
                                    text_date += "0" + dayOfMonth + "";
                                } else {
                                    text_date += dayOfMonth + "";
                                }

                                tv_select_content.setText(text_date);
                                // Every entry with this kindid gets the formatted value.
                                for (int i = 0; i < classifyInfos.size(); i++) {
                                    if (classifyInfos.get(i).getKindid() == option.getKindid()) {
                                        classifyInfos.get(i).setSelect(text_date);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, tv_select_content);

            }
        });
    }

    private void bindClickFocus(final EditText num_content) {
        // Makes a field focusable again on click, since buildSortFields may have cleared
        // focusability, then focuses it.
        num_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num_content.setFocusable(true);
                num_content.setFocusableInTouchMode(true);
                num_content.requestFocus();
                num_content.findFocus();
            }
        });
    }

    /**
     * Stores a field value in the first classifyInfos entry with the option's kindid. If none
     * exists, for example when a selector event arrives for an option not yet registered, a new
     * entry is built from the option.
     */
    private void saveClassifyValue(String inputValue, DataBean option) {
        boolean isContains = false;
        int kindid = option.getKindid();
        int fize_size = classifyInfos.size();
        for (int i = 0; i < fize_size; i++) {
            ClassifyInfoEntity classifyInfoBean = classifyInfos.get(i);
            // Only the first matching entry is updated; the loop stops there.
            if (classifyInfoBean.getKindid() == kindid) {
                classifyInfoBean.setSelect(inputValue);
                isContains = true;
                break;
            }
        }

        if (!isContains) {
            ClassifyInfoEntity classifyInfo = new ClassifyInfoEntity();
            classifyInfo.setSelect(inputValue);
            classifyInfo.setType(option.getType());
            classifyInfo.setKindid(option.getKindid());
            classifyInfo.setIdentifier(option.getIdentifier());
            classifyInfo.setName(option.getName());
            classifyInfo.setMaxlength(option.getMaxlength());
            classifyInfo.setRequired(option.getRequired());
            classifyInfos.add(classifyInfo);
        }
    }

    private void setEditTextFocusHandlers(EditText editText) {
        // Closes the emoji panel whenever the field is clicked or changes focus; later listeners
        // on the same field replace these.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFace.setVisibility(View.GONE);
                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                linFace.setVisibility(View.GONE);
                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
            }
        });
    }

    private void showDatePicker(
            DatePickerDialog.OnDateSetListener listener,
            TextView tv_select_content) {
        String date = tv_select_content.getText().toString();

        try {
            String localDateStr = extractDate(date);

            if (TextUtils.isEmpty(localDateStr)) {
                localDateStr = formatDate(new Date());
            }
            // A year of 1970 is replaced by the current year minus 23 as the starting point.
            String year = localDateStr.substring(0, 4);
            if (year.equals("1970")) {
                year = "" + (DateUtil.getCurrentYear() - 23);
            }
            String month = localDateStr.substring(5, 7);
            String day = localDateStr.substring(8, 10);
            // The month is decremented because DatePickerDialog expects a zero-based month.
            showDatePickerDialog(tv_select_content, listener, Integer.parseInt(year),
                    Integer.parseInt(month) - 1, Integer.parseInt(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String extractDate(String dateAndTime) {
        try {
            if (dateAndTime.contains("")) {
                dateAndTime = dateAndTime.substring(0, dateAndTime.indexOf(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateAndTime;
    }

    private static String formatDate(Date date) {
        // Builds a new formatter on each call and returns an empty string if formatting throws.
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void showDatePickerDialog(TextView selector,
                                      DatePickerDialog.OnDateSetListener listener, int year, int monthOfYear,
                                      int dayOfMonth) {
        DatePickerDialog dpd = new DatePickerDialog(context, listener, year,
                monthOfYear, dayOfMonth);
        dpd.show();
    }

    private void submitPublish() {
        // Runs checks in order: login, theme, title, classify fields, text. It then snapshots
        // items into the application's forum list, saves or reuses the Forum_PublishEntity, writes
        // a draft copy and image path rows, caches sort and classify JSON, starts UpLoadService
        // and closes. With an empty imgTextList none of these steps run.
        if (!UserSession.getInstance().isLoggedIn()) {
            Toast.makeText(this, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT).show();
            tv_forum_publish.setClickable(true);
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }

        // A required theme needs a nonzero selectedThemeId.
        if (themeRequired == 1 && selectedThemeId == 0) {
            Toast.makeText(this, getResources().getString(R.string.forum_message_theme), Toast.LENGTH_SHORT).show();
            return;
        }

        // The title is checked after trimming, so whitespace alone fails when a title is
        // mandatory.
        if (BaseSettingManager.getInstance().getTitleMust() == 1 && StringUtils.isEmpty(edit_forumPublishTitle.getText().toString().trim())) {
            Toast.makeText(this, getResources().getString(R.string.forum_title_msg), Toast.LENGTH_SHORT).show();
            return;
        }

        // validateClassifyInputs shows its own toasts.
        if (!validateClassifyInputs()) {
            return;
        }


        if (imgTextList.size() > 0) {
            boolean hasContent = false;
            // At least one item must have text. Example: a single item with only a photo shows the
            // empty-content toast.
            for (int j = 0; j < imgTextList.size(); j++) {
                if (!StringUtils.isEmpty(imgTextList.get(j).getInputContent())) {
                    hasContent = true;
                    break;
                }
            }
            if (!hasContent) {
                Toast.makeText(this, "帖子内容不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }

            // The application-wide list is rebuilt from scratch so the upload service sees only
            // this post.
            MyApplication.getForumPTList().clear();
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < imgTextList.size(); i++) {
                AddImgTextEntity addImgTextEntity = imgTextList.get(i);

                List<ForumQiNiuKeyEntity> imgUrls = addImgTextEntity.getImagePath();
                // The add tile is removed from the live item list, so the URLs collected below are
                // real media only.
                if (imgUrls.size() >= 1) {
                    ForumQiNiuKeyEntity url = imgUrls.get(imgUrls.size() - 1);
                    if (url.getUrl().equals("add")) {
                        imgUrls.remove(url);
                    }
                }
                //上传七牛云的key
                for (int j = 0; j < imgUrls.size(); j++) {
                    imageUrls.add(imgUrls.get(j).getUrl());
                }
                // The copy shares the item's imagePath list.
                AddImgTextEntity copy = new AddImgTextEntity();
                copy.setFailId(addImgTextEntity.getFailId());
                copy.setHintName(addImgTextEntity.getHintName());
                copy.setInputContent(addImgTextEntity.getInputContent());
                copy.setImagePath(addImgTextEntity.getImagePath());
                copy.setDraftId(addImgTextEntity.getDraftId());
                copy.setPosition(addImgTextEntity.getPosition());
                copy.setAtUids(addImgTextEntity.getAtUids());
                copy.setAtUidsInt(addImgTextEntity.getAtUidsInt());
                copy.setAtContent(addImgTextEntity.getAtContent());
                MyApplication.getForumPTList().add(copy);
            }
            String publishTitle = edit_forumPublishTitle.getText().toString();
            Forum_PublishEntity forum_pt = new Forum_PublishEntity();
            // Reopened failed post: the existing row is loaded and reused, its image path rows are
            // deleted, and the draft linked to it is removed before new rows are written.
            if (isEditFailed) {
                MyDraftEntity myDraftEntity = (MyDraftEntity) new Select()
                        .from(MyDraftEntity.class)
                        .where("pid = ? and type = ?", editItemDB_id, Integer.valueOf(0))
                        .executeSingle();
                // Reassigning forum_pt means the save below updates the existing row, so postDbId
                // keeps the same id.
                forum_pt = (Forum_PublishEntity) new Select().from(Forum_PublishEntity.class).where("Id = ?", editItemDB_id).executeSingle();
                com.activeandroid.query.Delete delete = new com.activeandroid.query.Delete();
                delete.from(Forum_PublishEntity.ForumImagePathEntity.class)
                        .where(" forumimagepath = ? ", editItemDB_id)
                        .execute();

                // 删除原草稿
                List<AddImgTextEntity> addImgTextEntities = DraftService.loadImgTextsByDraft(myDraftEntity.getId());
                int addImgsSize = addImgTextEntities.size();
                if (addImgsSize > 0) {
                    for (int m = 0; m < addImgsSize; m++) {
                        DraftService.deleteImgText(addImgTextEntities.get(m).getId());
                    }
                }
                DraftService.deleteDraftRecord(myDraftEntity.getId());
                // Resets the state of the draft linked to this post id before the new draft is
                // written.
                DraftService.setDraftState(0, Long.valueOf(Long.parseLong(editItemDB_id)));
                DraftService.deleteTypesOfPost(forumId, editItemDB_id);
            }
            forum_pt.setUid("" + UserSession.getInstance().getUid());
            forum_pt.setFid(Integer.valueOf(forumId));
            forum_pt.setFname("" + forumName);
            forum_pt.setForumTitle("" + publishTitle);
            // The stored preview comes from item 0 even when another item holds the text. Example:
            // 40 characters give the first 25.
            String forumContent = MyApplication.getForumPTList().get(0).getInputContent();
            forumContent = !StringUtils.isEmpty(forumContent) && forumContent.length() > 25 ? forumContent.substring(0, 25) : forumContent;
            forum_pt.setForumContent(forumContent);
            forum_pt.setSortid(sortId);
            forum_pt.setTypeid(selectedThemeId);
            forum_pt.save();
            // The id exists only after save, and saveDraft and the image rows depend on it.
            postDbId = forum_pt.getId();
            // Must run after the preview is set, because it may build the title from it.
            cacheDraftTitle(forum_pt);
            // 保存到草稿箱
            publishId = saveDraft(postDbId, 1);
            for (String path : imageUrls) {
                Forum_PublishEntity.ForumImagePathEntity forumImagePathEntity = new Forum_PublishEntity.ForumImagePathEntity();
                forumImagePathEntity.setForumPublish(forum_pt);
                if (path.startsWith("file://")) {
                    path = path.replace("file://", "");
                }
                forumImagePathEntity.setLocalImagePath(path);
                forumImagePathEntity.save();
            }


            // 保存最新分类信息
            if (sortType != null) {
                String sortTypeString = JSON.toJSONString(sortType);
                AppSettings.getInstance().setSortTypeJson(sortTypeString);
            }
            // 保存分类信息
            String classify = JSON.toJSONString(classifyInfos);
            // The upload service can read the classify values from this cached JSON.
            AppSettings.getInstance().setClassifyJson(classify);
            // 启动上传服务
            Intent intent = new Intent(context, UpLoadService.class);
            // postid lets the upload service find the row just saved; latitude and longitude may
            // be null.
            intent.putExtra("type", 9);
            intent.putExtra("postid", postDbId);
            intent.putExtra("publish_item_sending_index", sendingIndex);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            startService(intent);

            //H5调用的不跳转帖子列表
            if (!fromWebview) {
                // REORDER_TO_FRONT brings an existing forum list screen forward instead of
                // stacking a new one.
                Intent plateIntent = new Intent(context, ForumPlateActivity.class);
                plateIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                plateIntent.putExtra("fid", "" + forumId);
                plateIntent.putExtra("FNAME", "" + forumName);
                plateIntent.putExtra("enter_after_publish_forum", true);
                plateIntent.putExtra("post_in_db_id", postDbId);
                plateIntent.putExtra("isGoToMain", fromMainTab);
                startActivity(plateIntent);
            }

            // Must be set before finish so the override closes directly without the draft prompt.
            publishSubmitted = true;
            finish();
        }
    }

    // 生成并缓存草稿标题
    private void cacheDraftTitle(Forum_PublishEntity forum_pt) {
        // Builds the draft title cached in AppSettings. A typed title is cleaned, trimmed and cut
        // to 16 characters plus an ellipsis. Without a title, the cleaned preview decides: under 5
        // characters uses the username, 5 to 16 uses the preview, longer uses its first 16 plus an
        // ellipsis. An empty result falls back to the username, and exceptions are printed.
        try {
            //帖子标题
            String archiveTitle = "" + forum_pt.getForumTitle();
            // 如果没输入标题，先从第一段文章截取抬头
            if (StringUtils.isEmpty(archiveTitle.trim())) {
                String forumContent = forum_pt.getForumContent();

                Pattern pattern = Pattern.compile("");
                Matcher matcher = pattern.matcher(forumContent);
                while (matcher.find()) {
                    forumContent = forumContent.replace(matcher.group(), "");
                }

                // Lengths are measured on the cleaned text, but the title is cut from the stored
                // preview. Example: a 20-character preview gives its first 16 characters and an
                // ellipsis.
                if (!StringUtils.isEmpty(forumContent)) {
                    if (forumContent.length() < 5) {
                        archiveTitle = "" + UserSession.getInstance().getUsername() + "";
                    } else if (forumContent.length() >= 5 && forumContent.length() <= 16) {
                        archiveTitle = "" + forum_pt.getForumContent();
                    } else {
                        archiveTitle = forum_pt.getForumContent().substring(0, 16) + "...";
                    }
                }
            } else {
                Matcher matcher = Pattern.compile("").matcher(archiveTitle);
                while (matcher.find()) {
                    archiveTitle = archiveTitle.replace(matcher.group(), "");
                }
                archiveTitle = archiveTitle.trim();
                // Example: a 20-character title becomes its first 16 characters and an ellipsis.
                if (archiveTitle.length() > 16) {
                    archiveTitle = archiveTitle.substring(0, 16) + "...";
                }
            }

            // 草稿标题若为空，则使用默认标题
            if (StringUtils.isEmpty(archiveTitle)) {
                // Last fallback, so the cached title is never empty when the username is set.
                archiveTitle = "" + UserSession.getInstance().getUsername() + "";
            }
            AppSettings.getInstance().setPublishTitle(archiveTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断是否有编辑，失败重新编辑时有用
    private boolean hasUnsavedChanges() {
        // 主题信息是否变化
        if (themeTypes != null && themeTypes.size() > 0) {
            // Used for failed-post edits. It returns true at the first difference: a theme's
            // isSelect differing by index from originalThemeType, a changed title, a different
            // item count, different text, a different media count, or a different URL at the same
            // index. Otherwise it returns false.
            for (int i = 0; i < themeTypes.size(); i++) {
                ThemeTypeEntity.TypesBean contrast_typesBean = themeTypes.get(i);
                ThemeTypeEntity.TypesBean origin = originalThemeType.getTypes().get(i);
                // A compareTo result of 0 means both flags are equal.
                int result = Boolean.valueOf(contrast_typesBean.isSelect()).compareTo(Boolean.valueOf(origin.isSelect()));
                if (result != 0) {
                    return true;
                }
            }
        }

        // 标题是否变化
        String newForumTitle = edit_forumPublishTitle.getText().toString();
        // A null stored title is treated as empty, so an empty title field counts as unchanged.
        if (forumTitle == null) {
            forumTitle = "";
        }
        if (!newForumTitle.equals(forumTitle)) {
            return true;
        }

        // 内容是否变化
        if (initialImgTextList.size() == imgTextList.size()) {
            // Example: two original items and three now is a change; with equal counts, items are
            // compared text first, then media.
            for (int i = 0; i < imgTextList.size(); i++) {
                AddImgTextEntity contrastImgText = imgTextList.get(i);
                AddImgTextEntity origin = initialImgTextList.get(i);
                String inputContent = contrastImgText.getInputContent();
                String oldInputContent = origin.getInputContent();
                if (!inputContent.equals(oldInputContent)) {
                    return true;
                }
                // A differing media count is a change without comparing URLs.
                if (contrastImgText.getImagePath().size() == origin.getImagePath().size()) {
                    for (int j = 0; j < contrastImgText.getImagePath().size(); j++) {
                        ForumQiNiuKeyEntity contrast_forum_qiniu = contrastImgText.getImagePath().get(j);
                        ForumQiNiuKeyEntity forumQiNiuKeyEntity = origin.getImagePath().get(j);
                        if (!contrast_forum_qiniu.getUrl().equals(forumQiNiuKeyEntity.getUrl())) {
                            return true;
                        }
                    }
                } else {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public void onEvent(ForumConfigHolder forumConfigBean) {
        // Applies a new forum choice: replaces the forum id, name, theme definition with its
        // per-type flags, typePosition and publishData. It clears the classify views and theme
        // list, then reruns initThemeAndSort so the rows match the new forum. Exceptions are
        // printed and leave the screen as far as it got.
        try {
            rv_themes.setFocusable(false);
            forumId = forumConfigBean.getForumId();
            forumName = forumConfigBean.getForumName();
            themeType = forumConfigBean.getThemeType();
            if (themeType != null) {
                List<ThemeTypeEntity.TypesBean> typesBeen = themeType.getTypes();
                if (typesBeen != null) {
                    for (int i = 0; i < typesBeen.size(); i++) {
                        typesBeen.get(i).setRequired(themeType.getRequired());
                        typesBeen.get(i).setFid(forumId);
                    }
                }
            }
            // typePosition must fit the new publishData's sort list, since initThemeAndSort
            // indexes it.
            typePosition = forumConfigBean.getIndex();
            if (!StringUtils.isEmpty(forumName)) {
                publish_forum_title.setText(forumName);
            }
            publishData = forumConfigBean.getInitData();
            // The views and the theme list are cleared first because initThemeAndSort appends to
            // both.
            ll_classify_info.removeAllViews();
            themeTypes.clear();
            initThemeAndSort();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onEvent(ContactState contactState) {
        // Inserts a picked contact as a mention into the item whose index arrived as the tag, at
        // the cursor index, then shows the keyboard 300 ms later. A tag of -1, sent while the
        // title had focus, makes the list lookup throw, and the catch leaves everything unchanged.
        try {
            int start = contactState.getCursorIndex();
            String position = contactState.getTag();
            ContactsDetailEntity contactsDetailEntity = contactState.getDetail();
            int at_position = 0;
            // An empty tag means item 0.
            if (!StringUtils.isEmpty(position)) {
                at_position = Integer.valueOf(position);
            }

            AddImgTextEntity addImgTextEntity = imgTextList.get(at_position);

            // If the item holds only the trigger character, it is cleared and the cursor reset to
            // 0 so the mention replaces it.
            if ("@".equals(addImgTextEntity.getInputContent())) {
                addImgTextEntity.setInputContent("");
                start = 0;
            }
            imgTextAdapter.insertAt(contactsDetailEntity.getNickname(), contactsDetailEntity.getUser_id(), start);
            imgTextAdapter.updateItemState(at_position, Integer.valueOf(0));
            // The delay lets the list redraw before the keyboard is forced back onto
            // focusedEditText.
            uiHandler.postDelayed(showKeyboardTask, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeyboardShown(int height) {
        int first = imgTextLayoutManager.findFirstVisibleItemPosition();
        int last = imgTextLayoutManager.findLastVisibleItemPosition();
        try {
            if (imgTextList.size() != 1) {
                if (imgTextLayoutManager.findLastVisibleItemPosition() == focusedIndex) {
                    sv_root.smoothScrollBy(0, height);
                }
                try {
                    // 如果是奇数，不滚动
                    int middleIndex = first + last;
                    int position = middleIndex / 2;
                    if ((middleIndex % 2) == 0) {
                        if (focusedIndex == position) {
                            sv_root.smoothScrollBy(0, 180);
                        }
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    protected void onPause() {
        // The keyboard is hidden whenever the screen leaves the foreground, so it does not stay
        // over the next screen.
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboard();
    }

    /**
     * 1 selects a fixed height of 900 in updateCompressSize; any other value fixes the width. Set
     * from picker results and setCompressSizeFrom.
     */
    private int orientation = 1;
    /**
     * Target size for compression and for new video entries; both stay 0 until a size is computed.
     */
    private int compressWidth = 0;
    private int compressHeight = 0;

    // 延时弹出键盘
    private Runnable showKeyboardTask = new Runnable() {
        // One shared Runnable, so each post schedules another showKeyboard call after its delay.
        @Override
        public void run() {
            showKeyboard();
        }
    };
    /**
     * Item whose video is being compressed, or -1; the success branch updates only this item.
     */
    private int videoAddPosition = -1;
    /**
     * When true, the compression callback deletes the source file after encoding.
     */
    private boolean isDeleteVideo = false;

    // 视频压缩等消息在主线程处理
    private Handler uiHandler = new Handler() {
        // Created as an activity field on the main thread, so messages run there. The compression
        // worker reports here instead of touching views itself.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Bundle keys VIDEO_PATH, ADD_POSITION and IS_DELETE describe the video, its item
                // and whether to delete the source.
                case MSG_COMPRESS_ING:
                    // 显示压缩提示
                    compressSnackbar.show();
                    // 压缩视频，避免阻塞，延迟压缩
                    String videoPath = msg.getData().getString("VIDEO_PATH");
                    // The item index and delete flag are kept in fields because the worker's
                    // callback and the success branch read them later.
                    videoAddPosition = msg.getData().getInt("ADD_POSITION");
                    isDeleteVideo = msg.getData().getBoolean("IS_DELETE");
                    prepareVideoCompress(videoPath);
                    break;

                // Finishes compression: dismisses the bar, clears the flag, and points the
                // matching media entry of item videoAddPosition at the compressed file with the
                // current size and type 1.
                case MSG_COMPRESS_SUCCESS:
                    try {
                        compressSnackbar.dismiss();
                        MyApplication.getInstance().setComressing(false);
                        if (videoAddPosition != -1) {
                            String compVideoPath = msg.getData().getString("COMPRESS_VIDEO_PATH");
                            String compName = msg.getData().getString("COMPRESS_VIDEO_NAME");
                            AddImgTextEntity imgText = imgTextList.get(videoAddPosition);
                            List<ForumQiNiuKeyEntity> forumQiNiuKeyEntities = imgText.getImagePath();
                            for (int i = 0; i < forumQiNiuKeyEntities.size(); i++) {
                                ForumQiNiuKeyEntity mediaUrl = forumQiNiuKeyEntities.get(i);
                                String url = mediaUrl.getUrl();
                                if (!ADD.equals(url)) {
                                    // Each entry's file name is transformed the same way
                                    // compressVideo built compName, so only the source of the
                                    // finished file matches.
                                    String selectVideoPath = url.substring(url.lastIndexOf("/") + 1)
                                            .replace("", compressedVideoName);
                                    if (selectVideoPath.equals(compName)) {// 压缩成功
                                        mediaUrl.setUrl(compVideoPath);
                                        mediaUrl.setWidth(compressWidth);
                                        mediaUrl.setHeight(compressHeight);
                                        mediaUrl.setType(1);
                                    }
                                }
                            }
                            // 改变状态为未压缩,可以发帖
                            imgTextAdapter.updateItemState(videoAddPosition, Integer.valueOf(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case MSG_HIDE_KEYBROAD:
                    hideKeyboard();
                    break;

                case MSG_REFRESH_IMAG:
                    // arg1 carries the item position set by applySelectedImages.
                    imgTextAdapter.refreshImages(msg.arg1);
                    break;
            }
        }
    };

    private void prepareVideoCompress(final String videoPath) {
        // Computes the target size now, then starts compression 200 ms later so the snackbar is
        // drawn first.
        updateCompressSize();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                compressVideo(videoPath);
            }
        }, 200);
    }

    private void updateCompressSize() {
        // Uses the ratio width/height of the full display. Example: a 1080x1920 display gives
        // 0.5625, so orientation 1 yields 506x900, from int truncation of 506.25, and otherwise
        // 900x506.
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes system bars; older platforms fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float videoRatio = (float) screenWidth / (float) screenHeight;
        if (orientation == 1) {
            compressHeight = 900;
            compressWidth = (int) (compressHeight * videoRatio);
        } else {
            compressWidth = 900;
            compressHeight = (int) (compressWidth * videoRatio);
        }
    }

    private void compressVideo(final String videoPath) {
        // Encodes on a new thread so the UI stays responsive. Success is reported by a
        // MSG_COMPRESS_SUCCESS message and failure by a posted Runnable; neither touches views
        // directly.
        new Thread() {
            @Override
            public void run() {
                doCompress();
            }

            private void doCompress() {

                String currentVideoPath = "";
                if (videoPath.startsWith("file://")) {// 去掉file://前缀
                    currentVideoPath = videoPath.replace("file://", "");
                }
                final File originalFile = new File(currentVideoPath);
                if (!originalFile.exists()) {
                    LogUtil.warn("没有找到原视频文件");
                    return;
                }

                String originalFileName = originalFile.getName();
                // The timestamp keeps names distinct between runs, and the comp.mp4 suffix is what
                // deleteCompressedVideos looks for.
                compressedVideoName = System.currentTimeMillis() + "comp.mp4";
                final String compName = originalFileName.replace("", compressedVideoName);
                final String compressVideoFile = AppConfig.forumCompressVideosDir
                        + compName;
                // The output directory is created when missing; a failure is printed and the
                // encoder run below reports its own error.
                File f = new File(AppConfig.forumCompressVideosDir);
                if (!f.exists()) {
                    try {
                        f.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Empties the output directory before each run, so only the latest compressed file
                // remains there.
                ResourceUtils.clearDirectory(AppConfig.forumCompressVideosDir);
                try {
                    final File compressedVideo = new File(compressVideoFile);
                    // The encoder is given the app's private data directory.
                    File dataDir = new File(getApplicationInfo().dataDir);
                    org.ffmpeg.android.FfmpegController ffmpegExe = new org.ffmpeg.android.FfmpegController(context, dataDir);
                    String inputPath = originalFile.getCanonicalPath();// 输入路径
                    String outputPath = compressedVideo.getCanonicalPath(); // 输出路径
                    // Encodes to the compressWidth and compressHeight computed just before.
                    ffmpegExe.compressVideo(inputPath, outputPath, compressWidth, compressHeight,
                            new org.ffmpeg.android.ShellUtils.ShellCallback() {
                                @Override
                                public void processComplete(int i) {
                                    // 按需删除原文件
                                    if (isDeleteVideo) {
                                        // The original is deleted only when the caller asked for
                                        // it with IS_DELETE.
                                        originalFile.delete();
                                    }
                                    // 更新发帖界面
                                    Message message = new Message();
                                    message.what = MSG_COMPRESS_SUCCESS;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("COMPRESS_VIDEO_PATH", "file://" + compressedVideo.getPath());
                                    bundle.putString("COMPRESS_VIDEO_NAME", compName);
                                    message.setData(bundle);
                                    // Path and name travel in the Bundle so the main-thread
                                    // handler can match the media entry.
                                    uiHandler.sendMessage(message);

                                    LogUtil.info("压缩成功的地址:" + compressedVideo.getPath());
                                }

                                @Override
                                public void shellOut(String s) {
                                    LogUtil.debug("shellout", "shellout:" + s);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure is handed to the main thread so the snackbar and compressing flag
                    // are reset there.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            compressSnackbar.dismiss();
                            MyApplication.getInstance().setComressing(false);
                        }
                    });
                }
            }
        }.start();
    }

    // 根据所选媒体的尺寸得到压缩尺寸
    public void onEvent(ThreadMetaBean threadMetaBean) {
        // 获取尺寸参数并设置压缩尺寸
        int width = threadMetaBean.getWidth();
        // Takes the picked media's width and height, sets the compression size from them, then
        // applies the current selection to the item in getSlot with cursor 0.
        int height = threadMetaBean.getHeight();
        setCompressSizeFrom(width, height);
        applySelectedImages(threadMetaBean.getSlot(), 0);
    }

    private void setCompressSizeFrom(int width, int height) {
        // Fixes the height at 900 and scales the width by width/height. Example: 1920x1080 gives
        // 1600x900 and orientation 2; 1080x1920 gives 506x900 and orientation 1.
        compressHeight = 900;
        compressWidth = (int) (compressHeight * ((float) width / height));
        // Orientation follows the computed size, so updateCompressSize picks the matching fixed
        // side next time.
        if (compressHeight > compressWidth) {
            orientation = 1;
        } else {
            orientation = 2;
        }
    }

    /**
     * Shows the keyboard after the same 300 ms delay used after a mention.
     */
    public void onEvent(ShowKeyboardEvent showKeyboardEvent) {
        // 延时弹出键盘
        uiHandler.postDelayed(showKeyboardTask, 300);
    }

    private void setBottomBarVisible(boolean visible) {
        // Shows or hides the bottom toolbar and reserves 40 dp at the bottom of sv_root only while
        // it is visible, so the content is not covered.
        if (visible) {
            linBottom.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sv_root.getLayoutParams();
            layoutParams.bottomMargin = ResourceUtils.dpToPx(this, 40.0F);
        } else {
            linBottom.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sv_root.getLayoutParams();
            layoutParams.bottomMargin = ResourceUtils.dpToPx(this, 0.0F);
        }
    }

}
