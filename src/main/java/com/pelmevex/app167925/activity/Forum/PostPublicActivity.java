/*
 * Screen for composing a reply to a forum thread as an ordered list of text blocks, where each
 * block can hold images or videos and the reply also carries emoji, @-mentions and a location.
 * initData reads the thread and reply identifiers from intent extras, then builds the block list,
 * the emoji pager, a keyboard watcher and a location request. Pickers, the content adapter and
 * other screens report back through onActivityResult, the event-bus onEvent handlers and
 * mainHandler messages, which update imageTextList and the selections kept in MyApplication.
 * Publishing goes through submitComment, then an upload service when media is present, whose
 * per-file results are counted until publishForum can send the reply. Videos are re-encoded on a
 * background thread into a temporary directory that is deleted when the screen exits.
 */
package com.pelmevex.app167925.activity.Forum;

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
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.adapter.ForumListPagerAdapter;
import com.pelmevex.app167925.activity.Forum.adapter.ImageTextAdapter;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.pelmevex.app167925.c.emoji.EmojiHelper;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.forum.AddImgTextEntity;
import com.pelmevex.app167925.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app167925.entity.forum.ResultPublishForumEntity;
import com.pelmevex.app167925.event.ShowKeyboardEvent;
import com.pelmevex.app167925.common.state.ContactState;
import com.pelmevex.app167925.forum.state.ForumPageState;
import com.pelmevex.app167925.forum.state.ThreadMetaHolder;
import com.pelmevex.app167925.event.reply.PublishResultEvent;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.LocationHelper;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.DeviceInfo;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.CustomRecyclerView;
import com.pelmevex.app167925.wedgit.MyScrollView;
import com.pelmevex.app167925.wedgit.PasteEditText;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.KeyboardWatcher;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostPublicActivity extends BaseActivity implements KeyboardWatcher.KeyboardListener {

    /**
     * Request codes that onActivityResult handles identically: each one reads the returned block
     * position and orientation, then rebuilds that block's media list.
     */
    public final static int REQUEST_CODE_PHOTO = 520;
    public final static int REQUEST_CODE_ADD_PHOTO = 522;
    public final static int REQUEST_CODE_TAKE_PHOTO = 523;

    /**
     * Message codes handled by mainHandler. The content adapter receives mainHandler in
     * initContentList, so it can send them as well as this class.
     */
    public final static int MSG_COMPRESS_ING = 100;
    public final static int MSG_COMPRESS_SUCCESS = 101;
    public final static int MSG_HIDE_KEYBROAD = 102;
    public final static int MSG_REFRESH_IMAG = 103;


    /**
     * Intent extra keys that initData reads. Each missing key falls back to an empty string,
     * except where initData handles it differently.
     */
    public final static String TOUCH_ID = "replyId";//触碰区域ID
    public final static String P_ID = "p_id";//回复的pid
    public final static String T_ID = "t_id";//所回复的帖子ID
    public final static String R_ID = "r_Id";//所回复的用户ID
    public final static String R_NAME = "r_Name";//所回复的用户name

    public final static String F_ID = "fid";//所回复的帖子板块ID
    public final static String R_HINT_NAME = "r_hint_Name";//现在发布帖子还是回复,提示名称

    public final static String F_TITLE = "threadtitle";//所回复的帖子板块名称

    private KeyboardWatcher keyboardWatcher;//键盘监听，改变ScrollView上下滚动

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rl_finish)
    Button rl_finish;

    @BindView(R.id.tv_forum_publish)
    TextView tv_forum_publish;

    @BindView(R.id.tv_add_image_text)
    TextView tv_add_image_text;

    @BindView(R.id.img_face)
    ImageView imgFace;

    @BindView(R.id.img_at)
    ImageView img_at;

    @BindView(R.id.img_photo)
    ImageView img_photo;

    @BindView(R.id.lin_face)
    LinearLayout linFace;

    @BindView(R.id.activity_publish)
    LinearLayout activity_publish;

    @BindView(R.id.emoji_viewpager)
    ViewPager emoji_viewpager;//底部表情下的ViewPager

    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;//小园点指示器

    @BindView(R.id.rv_add_content)
    CustomRecyclerView rv_add_content;//添加内容

    @BindView(R.id.sv_root)
    MyScrollView sv_root;

    private ForumListPagerAdapter emojiPagerAdapter;//表情ViewPager适配器


    private List<ForumQiNiuKeyEntity> imagePaths = new ArrayList<>();//已上传图片的七牛信息

    private String threadId = "";//被评论帖子的id(tid)
    private String postId = "";//被评论贴子的id(pid)
    private String replyId = "";//引用楼层内容
    private String replyToId = "";//被评论的人的ID
    private String replyToName = "";//被评论的人的名称
    private String extraText = "";//附加内容
    private String threadTitle = "";//帖子标题
    private String forumId;//板块ID
    private String forumJson;//板块论坛数据
    private String replyHintName;//输入提示,(回复还是发布)
    /**
     * Set as soon as the publish button is pressed and never reset. From then on, every finish()
     * call exits straight away without the reminder check.
     */
    private boolean publishClicked = false;
    private ConfirmDialog remindDialog;

    private int videoWidth = 0;  //视频的宽
    private int videoHeight = 0; //视频的高
    /**
     * Value 1 means portrait and any other value landscape. It is set from the picker result in
     * onActivityResult and by setVideoSize, and computeScreenVideoSize reads it.
     */
    private int orientation = 1;//默认是竖屏模式，压缩的视频把宽高置换
    /**
     * Shared between the compression thread, which sets it, and the MSG_COMPRESS_SUCCESS handler,
     * which applies the same renaming to find the entry that was compressed. A second compression
     * started before the first finishes overwrites it.
     */
    private String compressSuffix;//视频压缩后缀

    private ProgressDialog progressDialog;//发布进度框

    /**
     * 创建请求帖子回复数据的请求对象。
     */
    private ThreadApi<ResultPublishForumEntity> publishRequest = new ThreadApi<>();

    /**
     * The target that qiniu_image_key events count up to. It is recomputed on each submitComment,
     * after trailing "add" placeholders have been stripped.
     */
    private int totalImageCount;//总图片个数

    /**
     * Index of the block whose video is being compressed. While it is -1, MSG_COMPRESS_SUCCESS
     * changes no block.
     */
    private int videoPosition = -1;//添加视频的位置

    /**
     * Set by type_focus and TYPE_FIRST_ITEM events. Emoji insertion, @-mentions and showKeyboard
     * all do nothing while it is null.
     */
    private PasteEditText focusEditText;//根据焦点记录本次的所操作的edittext

    private int focusPosition;//记录操作点的position

    /**
     * Index 0 is created in initContentList and is never removed here, so submitComment,
     * confirmFinish and onBackPressed can read get(0) as the main text block. The add button caps
     * the list at 9 entries.
     */
    private ArrayList<AddImgTextEntity> imageTextList ;//添加内容的集合

    private ImageTextAdapter contentAdapter;//图文内容适配器

    private LinearLayoutManager layoutManager;//线性布局管理器

    private boolean deleteSourceVideo = false;//是否删除源视频

    private LocationClient locationClient;

    private LocationHelper locationHelper;
    // 经纬度
    private Double latitude;
    /**
     * Both stay null until the location callback reports code 61 or 161. If publishing happens
     * earlier, String.valueOf turns them into the text "null" in the request.
     */
    private Double longitude;

    /**
     * Called during creation. The view must be bound before any field is touched, and extras must
     * be read before initView, because initContentList copies replyHintName into the first block.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_post_public);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        MyApplication.getBus().register(this);
        // The duration of Integer.MAX_VALUE keeps the snackbar up until code dismisses it on
        // compression success or failure.
        processingSnackbar = Snackbar.make(activity_publish, "视频正在处理...", Integer.MAX_VALUE);
        // When the intent has no extras, getExtras() returns null and the call throws, so each
        // catch supplies the fallback. A bundle that exists but lacks the key gets the default
        // from getString.
        try {
            threadId = getIntent().getExtras().getString(T_ID, "");
        } catch (Exception e) {
            threadId = "";
        }
        try {
            postId = getIntent().getExtras().getString(P_ID, "");
        } catch (Exception e) {
            postId = "";
        }
        try {
            replyToId = getIntent().getExtras().getString(R_ID, "");
        } catch (Exception e) {
            replyToId = "";
        }
        try {
            replyToName = getIntent().getExtras().getString(R_NAME, "");
        } catch (Exception e) {
            replyToName = "";
        }
        try {
            replyId = getIntent().getExtras().getString(TOUCH_ID, "");
        } catch (Exception e) {
            replyId = "";
        }
        try {
            threadTitle = getIntent().getExtras().getString(F_TITLE, "");
        } catch (Exception e) {
            threadTitle = "";
        }
        // For this key the two fallbacks differ. A missing key gives an empty hint, while a
        // missing extras bundle gives the fixed reply label.
        try {
            replyHintName = getIntent().getExtras().getString(R_HINT_NAME, "");
        } catch (Exception e) {
            replyHintName = "回复";
        }

        // When the quoted floor id and the replied-to user id match, the user id is sent as "0".
        // Because both default to an empty string, a launch without either extra also ends up with
        // "0".
        if (replyToId.equals(replyId)) {
            replyToId = "0";
        }

        locationHelper=new LocationHelper();
        locationClient=new LocationClient(this);

        // The dialog cannot be cancelled by the user. It closes only through the publish callbacks
        // or the comment_image_fail event.
        progressDialog = new ProgressDialog(PostPublicActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("评论发布中...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Read without a default, so forumId is null when the extra is absent, and it is passed to
        // replyThread as is.
        forumId = getIntent().getStringExtra(F_ID);

        emojiPagerAdapter = new ForumListPagerAdapter(getSupportFragmentManager());

        try {
            sv_root.smoothScrollTo(0, 0);
        } catch (Exception e) {

        }
        // 创建键盘监听
        keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setListener(this);

        initView();

        // Runs last, so latitude and longitude are filled in asynchronously after the screen is
        // built.
        requestLocation();
    }

    @Override
    protected void initLayout() {

    }

    /**
     * remindDialog is created here, before any finish or back press can use it. The face panel and
     * content list are set up before the emoji pager and its indicator are attached.
     */
    private void initView() {
        remindDialog = new ConfirmDialog(context);

        initFacePanel();
        initContentList();
        LinearLayoutManager emojiLayoutManager = new LinearLayoutManager(this);
        emojiLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置LinearLayoutManager布局模式为水平
        //ViewPager初始化适配器
        emoji_viewpager.setAdapter(emojiPagerAdapter);

        //表情viewpager小圆点指示器
        circleIndicator.setViewPager(emoji_viewpager);
    }

    /**
     * The panel starts hidden. Each tap toggles its visibility, tints the face icon to match, and
     * closes the soft keyboard so the two never compete for the bottom of the screen.
     */
    private void initFacePanel() {
        linFace.setVisibility(View.GONE);
        //帖子表情
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linFace.getVisibility() == View.VISIBLE) {
                    imgFace.setColorFilter(ContextCompat.getColor(PostPublicActivity.this.context, R.color.color_999999));
                    linFace.setVisibility(View.GONE);
                } else {
                    imgFace.setColorFilter(ContextCompat.getColor(PostPublicActivity.this.context, R.color.color_pai_zan_tint));
                    linFace.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
            }
        });
    }

    /**
     * Starts a location request on locationClient. The result only updates the coordinates for the
     * two accepted codes, and any exception from the entity is printed and ignored.
     */
    private void requestLocation() {
        locationHelper.startLocation(locationClient,new LocationHelper.LocationResultCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                try {
                    if(baiduEntity.getErrorCode()==61 || baiduEntity.getErrorCode()==161 )//GPS定位结果||网络定位结果
                    {
                        latitude=baiduEntity.getLatitude();
                        longitude=baiduEntity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a one-block list whose only entry carries the hint, so an empty screen still shows
     * one input field.
     */
    private void initContentList() {
        imageTextList = new ArrayList<>();
        AddImgTextEntity data = new AddImgTextEntity();
        //默认第一个edittext
        data.setHintName(replyHintName);
        imageTextList.add(data);

        //设置RecyclerView
        layoutManager = new LinearLayoutManager(this);
        rv_add_content.setLayoutManager(layoutManager);

        //初始化适配器
        contentAdapter = new ImageTextAdapter(this, imageTextList,
                2, mainHandler);
        // The adapter keeps a reference to imageTextList, so later changes to the list show up
        // after the matching notify or update call. Enabling add lets blocks show the "add" image
        // placeholder.
        rv_add_content.setAdapter(contentAdapter);
        contentAdapter.setAddEnabled(true);
    }


    /**
     * ButterKnife routes these five views here. Publishing hides the keyboard before validation,
     * and both media buttons add a new empty block rather than opening a picker directly.
     */
    @OnClick({R.id.img_at, R.id.rl_finish, R.id.tv_forum_publish, R.id.img_photo, R.id.tv_add_image_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish: //返回按钮
                finish();
                break;
            case R.id.img_at:
                if (focusEditText != null) {
                    // The block index travels as a string and comes back as the ContactState tag.
                    IntentNavigator.openContactSelectorAt(context, String.valueOf(focusPosition), focusEditText.getSelectionStart());
                }
                break;
            case R.id.tv_forum_publish://发布按钮
                // Set before submitComment runs, so even a submission rejected for missing text or
                // login still makes later finish() calls exit without the reminder.
                publishClicked = true;
                hideKeyboard();
                submitComment();
                break;
            case R.id.img_photo:
            case R.id.tv_add_image_text:
                //控制底部表情按钮图标
                if (linFace.getVisibility() == View.VISIBLE) {
                    linFace.setVisibility(View.GONE);
                    imgFace.setColorFilter(ContextCompat.getColor(PostPublicActivity.this.context, R.color.color_999999));
                }
                //最多9个图文
                if (imageTextList.size() >= 9) {
                    //提示最多9个
                    Toast.makeText(PostPublicActivity.this, "最多只能添加9个图文", Toast.LENGTH_LONG).show();
                } else {
                    //添加输入框
                    AddImgTextEntity data = new AddImgTextEntity();
                    // The scroll is posted rather than run now, so it happens after the new block
                    // has been laid out and fullScroll reaches the real bottom.
                    contentAdapter.addItem(data);
                    //滚动到底部
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sv_root.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
            case REQUEST_CODE_ADD_PHOTO:
            case REQUEST_CODE_TAKE_PHOTO:
                if (data != null) {
                    int position = data.getIntExtra("BACK_POSITION", -1);
                    orientation = data.getIntExtra("orientation", 1);
                    applySelectedImages(position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the media list of block position with entries built from MyApplication's current
     * selection, asks the handler to redraw that row, and then rebuilds the app-wide list of every
     * non-placeholder URL across all blocks.
     */
    private void applySelectedImages(int position) {
        if (-1 !=position) {

            //有选中图片,点击添加布局要改变
            if (MyApplication.getmSeletedImg().size() == BaseSettingManager.getInstance().getBbsUploadNum()) {
                // When the selection has reached the configured upload limit, a trailing "add"
                // placeholder is removed from the old list. This assumes the block already has at
                // least one entry.
                List<ForumQiNiuKeyEntity> blockImages = imageTextList.get(position).getImagePath();
                ForumQiNiuKeyEntity forumQiNiuKeyEntity = blockImages.get(blockImages.size() - 1);
                if (forumQiNiuKeyEntity.getUrl().equals("add")) {
                    blockImages.remove(forumQiNiuKeyEntity);
                }
            }

            // Files ending in .mp4 become type 1 with the current videoWidth and videoHeight. Any
            // other file becomes type 0 with no size. The order follows the selection order.
            List<ForumQiNiuKeyEntity> list = new ArrayList<ForumQiNiuKeyEntity>();
            for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                ForumQiNiuKeyEntity forumQiNiuKeyEntity = new ForumQiNiuKeyEntity();

                String url = MyApplication.getmSeletedImg().get(i);
                if (url.endsWith(".mp4")) {//视频
                    forumQiNiuKeyEntity.setWidth(videoWidth);
                    forumQiNiuKeyEntity.setHeight(videoHeight);
                    forumQiNiuKeyEntity.setType(1);
                } else {
                    forumQiNiuKeyEntity.setType(0);
                }

                forumQiNiuKeyEntity.setUrl(url);
                list.add(forumQiNiuKeyEntity);
            }

            //刷新图文list中的适配器
            imageTextList.get(position).setImagePath(list);

            // Sending a message rather than calling the adapter directly puts the row refresh on
            // the main thread after this method returns.
            Message msg = new Message();
            msg.what = MSG_REFRESH_IMAG;
            msg.arg1 = position;
            mainHandler.sendMessage(msg);

            // Cleared first so that running this several times, once per block, never duplicates
            // URLs in the global list.
            MyApplication.getAllImageList().clear();
            for (int i = 0; i < imageTextList.size(); i++) {
                List<ForumQiNiuKeyEntity> imgPaths = imageTextList.get(i).getImagePath();
                for (int j = 0; j < imgPaths.size(); j++) {
                    if (!imgPaths.get(j).getUrl().equals("add")) {
                        MyApplication.getAllImageList().add(imgPaths.get(j).getUrl());
                    }
                }
            }
        }
    }

    /**
     * The type field is used as an event tag. For "type_focus", getPosition is the block index. For
     * "type_emoji", it is the emoji index. In both cases getEditText is the edit text.
     */
    @SuppressWarnings("unchecked")
    public void onEvent(ForumPageState forumPageState) {
        // Each uploaded file produces one event. For example, with totalImageCount 3 the third
        // event triggers publishForum. If the count is 0, submitComment has already published
        // directly.
        if ("qiniu_image_key".equals(forumPageState.getType())) {//上传七牛图片
            ForumQiNiuKeyEntity postImgQiniuKeyData = forumPageState.getQiniuKey();
            imagePaths.add(postImgQiniuKeyData);
            if (imagePaths.size() == totalImageCount) { //所有图片上传完成
                publishForum();
            }
        } else if ("type_hide_emoji".equals(forumPageState.getType())) {
            //隐藏底部表情部分
            linFace.setVisibility(View.GONE);
            imgFace.setColorFilter(ContextCompat.getColor(PostPublicActivity.this.context, R.color.color_999999));

        } else if ("type_emoji".equals(forumPageState.getType())) {
            //添加表情
            if (null != focusEditText) {
                // In paged mode the last cell of the emoji grid is the delete key. With 21 items,
                // index 20 sends a backspace and indexes 0 to 19 insert that emoji.
                if (MainTabActivity.EMOJI_TAB_CONTENT > 1 || forumPageState.getPosition() + 1 != forumPageState.getItems().size()) {
                    EmojiHelper.insertEmoji(focusEditText, (Emoji) forumPageState.getListView().getAdapter().getItem(forumPageState.getPosition()));
                } else {
                    EmojiHelper.sendBackspace(focusEditText);
                }
            }
        } else if ("type_focus".equals(forumPageState.getType())) {
            //初始化edittext
            if (forumPageState.isLoaded() && linFace.getVisibility() == View.VISIBLE) {
                // The face panel only closes when the event says the field is loaded, so refocus
                // events during setup do not hide a panel the user just opened.
                linFace.setVisibility(View.GONE);
                imgFace.setColorFilter(ContextCompat.getColor(PostPublicActivity.this.context, R.color.color_999999));
            }
            // Records which block and field are active. The position is later sent as the @
            // selector tag, and onKeyboardShown compares it with the visible rows.
            focusPosition = forumPageState.getPosition();
            focusEditText = (PasteEditText) forumPageState.getEditText();
        } else if("comment_image_fail".equals(forumPageState.getType())){
            Toast.makeText(getApplicationContext(),"帖子回复失败",Toast.LENGTH_LONG).show();
            // Ends the publish attempt without sending the reply. imagePaths keeps the entries
            // that were already counted until the next submitComment clears it.
            if(progressDialog.isShowing()) progressDialog.dismiss();
        }else if ("TYPE_FIRST_ITEM".equals(forumPageState.getType())) {
            focusEditText = (PasteEditText) forumPageState.getEditText();
            focusPosition = 0;
        }
    }


    /**
     * Focuses the recorded field, asks for the soft keyboard with SHOW_FORCED, and closes the face
     * panel so only one input surface is open.
     */
    private void showKeyboard() {
        try {
            if (null != focusEditText) {
                focusEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(focusEditText, InputMethodManager.SHOW_FORCED);
                imgFace.setColorFilter(ContextCompat.getColor(PostPublicActivity.this.context, R.color.color_999999));
                linFace.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any view attached to the window supplies the same window token, so using the toolbar closes
     * the keyboard whichever block has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Callback from keyboardWatcher. With more than one block, it scrolls by the keyboard height
     * when the focused block is the last visible row, and by a fixed 180 pixels when it is the
     * exact middle row.
     */
    @Override
    public void onKeyboardShown(int height) {
        try {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            //键盘显示时，判断是否只有一个输入框
            if (imageTextList.size() != 1) {
                if (layoutManager.findLastVisibleItemPosition() == focusPosition) {//焦点停留在最后，滚动list
                    sv_root.smoothScrollBy(0, height);
                }
                // Example: first 2 and last 6 give sum 8, which is even, so the centre is 4 and
                // focus on row 4 scrolls. First 2 and last 5 give an odd sum, so no centre scroll
                // happens.
                int centerPosition = (first + last) / 2;
                if ((first + last) % 2 == 0) {
                    if (focusPosition == centerPosition) {//焦点停留在中间，查过一半滚屏
                        sv_root.smoothScrollBy(0, 180);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onKeyboardClosed() {

    }

    /**
     * 提交评论数据
     */
    private void submitComment() {
        // Logged-out users are sent to the login screen and nothing is uploaded.
        if(!UserSession.getInstance().isLoggedIn()) {
            Toast.makeText(this,"请先登录...",Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // Only the first block's text is required. Later blocks may be empty or hold only media.
        if (StringUtils.isEmpty(imageTextList.get(0).getInputContent())) {
            Toast.makeText(this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        //重复提交，防止图片被list叠加问题
        MyApplication.getForumPTList().clear();
        // Counters and the shared list are reset so a repeated submission starts from zero and
        // does not add images twice.
        totalImageCount = 0;
        imagePaths.clear();
        try {
            for (int i = 0; i < imageTextList.size(); i++) {
                List<ForumQiNiuKeyEntity> blockImages = imageTextList.get(i).getImagePath();
                // Trailing "add" placeholders are stripped from the live block lists before
                // counting, so totalImageCount counts only real files. An empty block adds 0.
                if (blockImages.size() >= 1) {
                    ForumQiNiuKeyEntity forumQiNiuKeyEntity = blockImages.get(blockImages.size() - 1);
                    if (forumQiNiuKeyEntity.getUrl().equals("add")) {
                        blockImages.remove(forumQiNiuKeyEntity);
                    }
                }
                totalImageCount += blockImages.size(); //图片总数
            }

            // The upload service is started after this copy, so the blocks, stripped of
            // placeholders, are in MyApplication when it begins.
            MyApplication.getForumPTList().addAll(imageTextList);
            forumJson = JSON.toJSONString(MyApplication.getForumPTList());
            progressDialog.show();
            if (totalImageCount > 0) {//有图片，先就上传图片
                // Upload type 11 and the coordinates go to the service. Publishing waits for the
                // qiniu_image_key events.
                Intent intentService = new Intent(context, UpLoadService.class);
                intentService.putExtra("type",11);
                intentService.putExtra("latitude",latitude);
                intentService.putExtra("longitude",longitude);
                startService(intentService);
            } else {//没有图片，直接上传数据
                // Without media there is nothing to wait for, so the reply is sent at once while
                // the progress dialog is showing.
                publishForum();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Builds the reply body from copies of each block's text and @ text, attaches the uploaded
     * files by their recorded block position, collects mentioned ids, and sends the request.
     */
    private void publishForum() {

        List<AddImgTextEntity> list= new ArrayList<>();
        for(int j=0; j<imageTextList.size(); j++) {
            AddImgTextEntity entity = new AddImgTextEntity();
            entity.setInputContent(imageTextList.get(j).getInputContent());
            entity.setAtContent(imageTextList.get(j).getAtContent());
            list.add(entity);
        }

        // Each uploaded entry is matched to the block whose index equals its position. For
        // example, an entry with position 1 is added to the second block's copy. This inner loop
        // also writes each copy's position.
        for(int i=0; i<imagePaths.size(); i++) {
            ForumQiNiuKeyEntity qiNiuKeyEntity = imagePaths.get(i);
            for(int j=0; j<list.size(); j++) {
                AddImgTextEntity listItem = list.get(j);
                listItem.setPosition(j);
                if(qiNiuKeyEntity.getPosition() == j) {
                    listItem.addImage(qiNiuKeyEntity);
                }
            }
        }

        // A block with @ text sends that text in place of its plain input. The ids found in every
        // block are gathered in block order.
        List<String> atIds = new ArrayList<>();
        for(int i=0; i<list.size(); i++) {
            String atContent = (list.get(i)).getAtContent();
            if(!StringUtils.isEmpty(atContent)) {
                (list.get(i)).setInputContent(atContent);
            }
            List<String> ids = TextUtil.extractAtIds(atContent);
            atIds.addAll(ids);
        }

        // Each extracted id must parse as an int, or Integer.valueOf throws NumberFormatException.
        // No ids gives an empty array.
        int[] attachmentids = new int[atIds.size()];
        if(atIds.size()>0) {
            for(int i=0; i<atIds.size(); i++) {
                int aid = Integer.valueOf(atIds.get(i));
                attachmentids[i] = aid;
            }
        }

        // This local string shadows the forumJson field. It is the body sent to the server and
        // also the one posted in PublishResultEvent.
        final String forumJson = JSON.toJSONString(list);

        //请求服务器发布评价
        publishRequest.replyThread(forumId, threadId, threadTitle, postId, replyId,
                forumJson, replyToId, null,3, String.valueOf(latitude), String.valueOf(longitude), DeviceInfo.getScreenWidth(),
                DeviceInfo.getScreenHeight(), MyApplication.getNetworkName(),"320",attachmentids, new ApiCallback() {
            // onSuccess casts the payload to ResultPublishForumEntity and passes it on.
            // handlePublishResult is only reached through this path.
            @Override
            public void onSuccess(Object data) {
                handlePublishResult((ResultPublishForumEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                // Runs after both success and error, clearing the picker selection, which
                // confirmFinish and onBackPressed check.
                super.onAfter();
                if (null != MyApplication.getmSeletedImg())
                    MyApplication.getmSeletedImg().clear();
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                // On failure the dialog closes and the screen stays open with its content, so the
                // user can submit again.
                super.onError(request, e, statusCode);
                Toast.makeText(getApplicationContext(),"帖子回复失败",Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

            // Only ret 0 counts as success. Any other value closes the dialog and leaves the
            // screen open without a message.
            public void handlePublishResult(ResultPublishForumEntity publishForumEntity) {
                super.onSuccess(publishForumEntity);
                progressDialog.dismiss();
                if (publishForumEntity.getRet() == 0) {
                    //回复成功，发送消息用于刷新界面
                    MyApplication.getAllImageList().clear();
                    int hasaffair = MyApplication.getInstance().getHasaffair();
                    // Other screens can refresh from this event, which carries the sent JSON, the
                    // application's hasaffair value and the replied post id.
                    MyApplication.getBus().post(new PublishResultEvent(null, forumJson, hasaffair, postId));
                    //显示提示信息，并关闭页面
                    if(publishForumEntity.getData()!=null && !StringUtils.isEmpty(publishForumEntity.getData().getTips())) {
                        Toast.makeText(getApplicationContext(), publishForumEntity.getData().getTips(), Toast.LENGTH_LONG).show();
                    }
                    // publishClicked is already true, so this finish() skips the reminder and goes
                    // straight to exitActivity.
                    finish();
                }
            }

        });

    }



    /**
     * 消息推送,接收@好友的人
     *
     * @param contactState
     */
    @SuppressWarnings("unchecked")
    public void onEvent(ContactState contactState) {
        // Answer from the contact selector. The tag carries the block index set when the @ button
        // was pressed, and the cursor index says where the mention goes.
        try {
            int total = contactState.getCursorIndex();
            String groupName = contactState.getTag();
            ContactsDetailEntity item = contactState.getDetail();

            //从通道中取出位置position
            int findPosition = 0;
            // An empty tag falls back to block 0. A tag that is not numeric throws, and the catch
            // prints the exception.
            if(!StringUtils.isEmpty(groupName)) {
                findPosition =Integer.valueOf(groupName);
            }
            AddImgTextEntity findItem = imageTextList.get(findPosition);
            // A block holding only "@" is cleared and the mention goes in at offset 0, so the
            // typed trigger character is not kept next to the inserted mention.
            if("@".equals(findItem.getInputContent())) {
                findItem.setInputContent("");
                total = 0;
            }

            contentAdapter.insertMention(item.getNickname() ,item.getUser_id(), total);

            contentAdapter.refreshItem(findPosition);

            // Delayed by 300 ms so the row refresh finishes before focus and the keyboard return.
            mainHandler.postDelayed(showKeyboardRunnable, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The width and height must be applied first, because applySelectedImages stamps videoWidth
     * and videoHeight onto each .mp4 entry it builds.
     */
    public void onEvent(ThreadMetaHolder threadMetaHolder) {
        setVideoSize(threadMetaHolder.getWidth(),threadMetaHolder.getHeight());
        applySelectedImages(threadMetaHolder.getSlot());
    }

    /**
     * Every route out of the screen, including the toolbar finish button and a successful publish,
     * passes through here. It chooses between exiting directly and the reminder check.
     */
    @Override
    public void finish() {
        if(publishClicked)
            exitActivity();
        else
            confirmFinish();
        hideKeyboard();
    }

    /**
     * Exits at once when the first block has no text and nothing is selected. Otherwise it fills
     * remindDialog with the reminder text and binds its buttons, so confirming exits and
     * cancelling only dismisses it.
     */
    private void confirmFinish() {
        //判断是否输入了内容，添加了图片
        if (StringUtils.isEmpty(imageTextList.get(0).getInputContent())
                && (null == MyApplication.getmSeletedImg() || MyApplication.getmSeletedImg().size() == 0)) {
            exitActivity();
        } else {
            //提醒对话框
            remindDialog.setupContent(context.getString(R.string.forum_publish_finish_remind),
                    context.getString(R.string.ok), context.getString(R.string.cancel));
            remindDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitActivity();
                }
            });
            remindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindDialog.dismiss();
                }
            });
        }
    }

    /**
     * The output size is computed before the 200 ms delay, so compressVideo reads up-to-date
     * videoWidth and videoHeight.
     */
    private void prepareVideo(final String videoUrl) {
        computeScreenVideoSize();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                compressVideo(videoUrl);
            }
        }, 200);
    }

    /**
     * Real metrics include system bars where the API provides them. The long side is fixed at 900
     * and the other side keeps the screen's width-to-height ratio.
     */
    private void computeScreenVideoSize() {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;  //手机屏幕宽度
        int screenHeight = dm.heightPixels;//手机屏幕高度
        // Example: a 1080 by 1920 screen gives a ratio of 0.5625. Portrait sets height 900 and
        // width (int)(900 × 0.5625) = 506. Landscape sets width 900 and height 506.
        if (orientation == 1) {//竖屏录的
            videoHeight = 900;
            videoWidth = (int) ((videoHeight) * ((float) screenWidth / screenHeight));
        } else {
            videoWidth = 900;
            videoHeight = (int) ((videoWidth) * ((float) screenWidth / screenHeight));
        }
    }

    /**
     * Fixes the height at 900 and scales the width by the source ratio, then derives orientation
     * from that. For example, 1920 by 1080 gives width 1600, so orientation is 2, and 720 by 1280
     * gives width 506, so orientation is 1.
     */
    private void setVideoSize(int width,int height) {
        videoHeight = 900;
        videoWidth = (int) ((videoHeight) * ((float) width / height));
        if (videoHeight > videoWidth) {//竖屏录的
            orientation =  1;
        } else {
            orientation = 2;
        }

    }

    /**
     * Runs off the main thread and reports back only through mainHandler: MSG_COMPRESS_SUCCESS on
     * completion, or a posted runnable that clears the snackbar and the compressing flag on
     * failure.
     */
    private void compressVideo(final String videoPath) {

        new Thread() {

            @Override
            public void run() {
                compress();
            }

            private void compress() {

                String url = videoPath.startsWith("file://") ? videoPath.replace("file://", "") : "";
                final File afile = new File(url);
                if (!afile.exists()) {
                    LogUtil.logWarning("没有找到原视频文件");
                    return;
                }
                final String fileName = afile.getName();
                //时间戳统一
                compressSuffix = System.currentTimeMillis() + "comp.mp4";
                // Example: "a.mp4" with millis 1000 becomes "a1000comp.mp4". The success handler
                // rebuilds this same name from the original URL to find the entry to replace.
                final String newVideoName = fileName.replace(".mp4", compressSuffix);
                final String newVideoPath = AppConfig.commentCompressVideosDir + newVideoName;
                File file = new File(AppConfig.commentCompressVideosDir);
                if (!file.exists()) {
                    try {
                        file.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The output directory is emptied before each run, so it holds at most the file
                // being written now.
                ResourceUtils.clearDirectory(AppConfig.commentCompressVideosDir);

                try {
                    final File newFile = new File(newVideoPath);
                    File appDir = new File(getApplicationInfo().dataDir);
                    new org.ffmpeg.android.FfmpegController(
                            PostPublicActivity.this.context, appDir).compressVideo(
                            afile.getCanonicalPath(), newFile.getCanonicalPath(), videoWidth, videoHeight,
                            new org.ffmpeg.android.ShellUtils.ShellCallback() {
                                @Override
                                public void shellOut(String s) {
                                    LogUtil.logDebug("shellout", "shellout:" + s);
                                }

                                @Override
                                public void processComplete(int i) {
                                    // The source file is deleted only when the adapter's IS_DELETE
                                    // flag asked for it. This happens before the success message
                                    // is sent.
                                    if (deleteSourceVideo) {
                                        afile.delete();
                                    }
                                    Message message = new Message();
                                    message.what = MSG_COMPRESS_SUCCESS;
                                    Bundle data = new Bundle();
                                    data.putString("COMPRESS_VIDEO_PATH", "file://"+newFile.getPath());
                                    data.putString("COMPRESS_VIDEO_NAME", newVideoName);

                                    message.setData(data);
                                    mainHandler.sendMessage(message);
                                    LogUtil.logInfo("压缩成功的地址:"+ newFile.getPath());
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The cleanup is posted so the snackbar is touched only on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            processingSnackbar.dismiss();
                            MyApplication.getInstance().setComressing(false);
                        }
                    });
                }

            }
        }.start();

    }


    /**
     * 主线程的handle
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created on the main thread, so this handler runs there. The video fields it writes
            // are the ones compressVideo and the success branch read.
            switch (msg.what) {
                case MSG_COMPRESS_ING:
                    processingSnackbar.show();
                    // The adapter supplies the source path, the block index and whether to delete
                    // the source afterwards. videoPosition is kept here for the success branch.
                    String videoPath = msg.getData().getString("VIDEO_PATH");
                    videoPosition = msg.getData().getInt("ADD_POSITION");
                    deleteSourceVideo = msg.getData().getBoolean("IS_DELETE");
                    prepareVideo(videoPath);
                    break;
                case MSG_COMPRESS_SUCCESS:
                    try {
                        processingSnackbar.dismiss();
                        //视频压缩完成
                        MyApplication.getInstance().setComressing(false);
                        // Each non-placeholder URL in the block is renamed with the current
                        // compressSuffix. The one whose new name equals the compressed file's name
                        // is switched to the compressed path, the current size and type 1.
                        if (videoPosition != -1) {
                            String compressedPath = msg.getData().getString("COMPRESS_VIDEO_PATH");
                            String videoName = msg.getData().getString("COMPRESS_VIDEO_NAME");
                            List<ForumQiNiuKeyEntity> blockImages = imageTextList.get(videoPosition).getImagePath();
                            for (int i = 0; i < blockImages.size(); i++) {
                                ForumQiNiuKeyEntity forumQiNiuKeyEntity = blockImages.get(i);
                                String url = forumQiNiuKeyEntity.getUrl();
                                if (!"add".equals(url)) {
                                    // Example: ".../a.mp4" gives "a.mp4", which becomes
                                    // "a1000comp.mp4" and matches when that is the reported name.
                                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                                    String newVideoName = fileName.replace(".mp4", compressSuffix);
                                    if (newVideoName.equals(videoName)) {
                                        forumQiNiuKeyEntity.setUrl(compressedPath);
                                        forumQiNiuKeyEntity.setWidth(videoWidth);
                                        forumQiNiuKeyEntity.setHeight(videoHeight);
                                        forumQiNiuKeyEntity.setType(1);
                                    }
                                }
                            }
                            // The second argument, 0, is passed unchanged to the adapter's update
                            // method.
                            contentAdapter.updateItem(videoPosition, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_REFRESH_IMAG:
                    // arg1 carries the block index sent by applySelectedImages.
                    contentAdapter.notifyItemChanged(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created in initData. It is shown when compression starts and dismissed on success or
     * failure.
     */
    private Snackbar processingSnackbar;//正在处理视频snackbar

    /**
     * 延迟显示键盘
     */
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    /**
     * The same 300 ms delayed runnable as after a mention, so the keyboard opens after pending
     * layout work.
     */
    public void onEvent(ShowKeyboardEvent state) {
        mainHandler.postDelayed(showKeyboardRunnable, 300);
    }

    /**
     * 退出界面
     */
    private void exitActivity() {
        hideKeyboard();
        //清除临时文件
        clearTempFiles();
        // super.finish() is used because the overridden finish() would route back into the
        // reminder logic.
        remindDialog.dismiss();
        //销毁界面
        super.finish();
    }

    /**
     * 清除存储卡上的临时文件
     */
    private void clearTempFiles() {
        // Deletes the whole compressed-video directory. Any error is printed so exiting is never
        // blocked.
        try {
            //视频文件
            File videoDir = new File(AppConfig.commentCompressVideosDir);
            //清空临时文件目录
            FileUtils.deleteRecursively(videoDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the registrations from initData and clears the shared selections and the global image
     * list, so the next screen starts empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        MyApplication.getBus().unregister(this);
        MyApplication.removemSeletedImg();
        MyApplication.getAllImageList().clear();
        if (keyboardWatcher != null) {
            keyboardWatcher.release();
        }
        // 清除临时文件
        clearTempFiles();

        // The location client is stopped and dropped, so no later location callback keeps this
        // screen alive.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        hideKeyboard();
    }

    @Override
    protected void onStop() {
        super.onStop();

        hideKeyboard();
    }

    /**
     * Same test as confirmFinish. When empty, finish() still goes through the override, which
     * exits directly after publishing or re-checks through confirmFinish. Otherwise remindDialog
     * gets its text and buttons here.
     */
    @Override
    public void onBackPressed() {
        //判断是否输入了内容，添加了图片
        if (StringUtils.isEmpty(imageTextList.get(0).getInputContent())
                && (null == MyApplication.getmSeletedImg() || MyApplication.getmSeletedImg().size() == 0)) {
            finish();
        } else {
            //提醒对话框
            remindDialog.setupContent(context.getString(R.string.forum_publish_finish_remind),
                    context.getString(R.string.ok), context.getString(R.string.cancel));
            remindDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitActivity();
                }
            });
            remindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remindDialog.dismiss();
                }
            });
        }
    }
}
