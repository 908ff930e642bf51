/*
 * Shows a scrolling feed of posts fetched page by page from the server, with the user's locally
 * stored, not yet published posts shown above them. initData binds the views, joins the event bus
 * and reads the intent flags. initView then builds a new adapter and copies stored rows into
 * uploadItems, and loadPage(0) requests the first page. A first-page result clears the adapter and
 * prepends uploadItems once, guarded by uploadItemsAdded; later pages are appended, keyed by the
 * id of the last item received. Upload success and failure events from the bus update uploadItems
 * and the adapter item at the same index, so local items must stay at the top of the adapter.
 */
package com.pelmevex.app167925.activity.Pai;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.adapter.InfoFlowPaiAdapter2;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.pai.Pai_NewForumSquareEntity;
import com.pelmevex.app167925.entity.pai.Pai_PublishEntity;
import com.pelmevex.app167925.entity.pai.VideoEntity;
import com.pelmevex.app167925.event.GridPosition;
import com.pelmevex.app167925.event.SizeConfig;
import com.pelmevex.app167925.publish.PublishIndex;
import com.pelmevex.app167925.publish.UploadPaiSuccessEvent;
import com.pelmevex.app167925.state.ValueHolder;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.MyLinearLayoutManager;
import com.pelmevex.app167925.wedgit.PublishChoiceDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Pai_NewForumSquareActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_pai)
    RelativeLayout rl_pai;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_uppload)
    RelativeLayout rlUpload;
    @BindView(R.id.tv_upload_size)
    TextView tvUploadSize;

    /**
     * Recreated on each initView, so a new intent also gets a new request object.
     */
    private PostApi2<Pai_NewForumSquareEntity> squareRequest;
    private MyLinearLayoutManager layoutManager;
    private InfoFlowPaiAdapter2 adapter;
    /**
     * Cursor passed to getNewList: 0 asks for the first page, and after each non-empty page it
     * holds the id of that page's last item.
     */
    private int lastItemId = 0;
    /**
     * Starts true so the scroll listener cannot ask for a next page before the first page has
     * arrived; only a page with items sets it false.
     */
    private boolean loading = true;
    /**
     * Chooses the display state given to stored publishes in loadLocalPublishes.
     */
    private boolean enterAfterPublish = false;
    /**
     * True once uploadItems sit at the top of the adapter. A refresh or a new intent resets it so
     * the next first page clears the adapter and prepends the reloaded list.
     */
    boolean uploadItemsAdded = false;
    /**
     * Read from the intent extra "publish_item_sending_index" in loadLocalPublishes.
     */
    private int publishSendingIndex = 0;  //uploadItems中的排位
    private boolean refreshing = false;
    private InfoFlowPaiEntity placeholderEntity;
    private boolean shouldShowGuide = true;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent would otherwise keep returning the first intent, and loadLocalPublishes,
        // called from initView, reads its extras from getIntent.
        setIntent(intent);
        enterAfterPublish = getIntent().getBooleanExtra("enter_after_pai_publish", false);
        // Reset before initView and the first-page request so that the response clears the old
        // list and prepends the freshly loaded local items.
        uploadItemsAdded = false;
        placeholderEntity = new InfoFlowPaiEntity();
        initView();
        setListeners();
        loadingView.setLoading(true);
        lastItemId = 0;
        loadPage(lastItemId);
    }
    /**
     * Set true by an upload success event and false by a failure event; deleteTempVideos deletes
     * the edited video only while it is true.
     */
    private boolean uploading = false;
    /**
     * When true, leaving this screen goes through finishToMain instead of finish.
     */
    private boolean goToMain = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_newforumsquare);
        // Binding must come before initView and setListeners, which dereference the
        // bound views.
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Needed for the onEvent and onEventMainThread handlers below; onDestroy unregisters.
        MyApplication.getBus().register(this);
        if (getIntent() != null) {
            enterAfterPublish = getIntent().getBooleanExtra("enter_after_pai_publish", false);
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        }
        shouldShowGuide = AppSettings.getInstance().shouldShowGuide();

        placeholderEntity = new InfoFlowPaiEntity();
        initView();
        setListeners();
        loadingView.setLoading(true);
        // lastItemId is still 0 here, so this is a first-page request.
        loadPage(lastItemId);
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        squareRequest = new PostApi2<>();
        //swipeRefresh
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Local publishes are reloaded first, so the first-page response can prepend the
                // current list after clearing the adapter.
                refreshing = true;
                uploadItemsAdded = false;
                loadLocalPublishes();
                lastItemId = 0;
                loadPage(lastItemId);
            }
        });

        layoutManager = new MyLinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Lets RecyclerView skip relayout of the list itself when item contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll so the idle-state check below knows what was last on
                // screen.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当滚动页面到底部，且不在加载时
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && !loading) {
                    // Set before the request so repeated idle events while it is in flight do not
                    // send duplicates. For example, with 12 adapter items and the last visible
                    // position 11, 11 + 1 == 12 triggers the next page.
                    loading = true;
                    loadPage(lastItemId);
                    LogUtil.debug("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The handler given to the adapter reloads from lastItemId when it receives a TRYAGAIN
        // message. An adapter replaced here on a new intent leaves the bus it joined.
        if (adapter != null) {
            MyApplication.getBus().unregister(adapter);
        }
        // The handler passed in lets the adapter ask for a reload through a TRYAGAIN message.
        adapter = new InfoFlowPaiAdapter2(this, handler, getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
        adapter.setRemovedListener(new InfoFlowPaiAdapter2.OnItemRemovedListener() {
            @Override
            public void onItemRemoved(int adapterPos) {
                try {
                    if (uploadItems != null && uploadItems.size() != 0) {
                        // Uses the adapter position as an index into uploadItems, which holds only
                        // while local items fill adapter positions 0..n-1. A position past the
                        // list throws and is caught below.
                        uploadItems.remove(adapterPos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // uploadItems is filled here, before the first-page response arrives and prepends it.
        loadLocalPublishes();
    }

    private void setListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    // Only when this check passes does the choice dialog open. Its first button
                    // goes to video recording after the runtime permission check, and its second
                    // opens PaiPublishActivity.
                    if (ResourceUtils.checkPermission(context, 2)){
                        PublishChoiceDialog dialog = new PublishChoiceDialog(Pai_NewForumSquareActivity.this);
                        dialog.setListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkPermissionsAndRecord();
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Pai_NewForumSquareActivity.this, PaiPublishActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    Intent intent = new Intent(Pai_NewForumSquareActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, PaiPublishActivity.class);
                    // These extras make PaiPublishActivity open for text publishing without first
                    // starting the photo picker.
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    LogUtil.debug("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                // Returning true consumes the long press, so no click follows when the finger
                // lifts.
                return true;
            }
        });

        rlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen listing uploads in progress, whose count the badge shows.
                startActivity(new Intent(context, UploadVideoActivity.class));
            }
        });
    }

    /**
     * The parameter is the lastItemId cursor, not a page number; the callbacks capture it and
     * treat 0 as the first page when choosing whether to clear, prepend or show the full error
     * view.
     */
    private void loadPage(final int page) {
        //noinspection unchecked
        squareRequest.getNewList(page, new ApiCallback() {

            @Override
            public void onSuccess(Object content) {
                handleResult((Pai_NewForumSquareEntity) content);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after both success and error, so the pull-to-refresh spinner always stops.
                if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing())
                    swiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // Only a first-page failure replaces the list with the error view; a failed later
                // page leaves the shown items as they are and shows the footer's retry.
                if (page == 0)//第一页数据加载失败时
                {
                    loadingView.showError(true, code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.setLoading(true);
                            // Retries with the same cursor that failed.
                            loadPage(page);
                        }
                    });
                } else {
                    // Footer state 3 is used on every failure, 1 after a page with items, and 2
                    // when a page is empty or short.
                    adapter.setFooterState(3);
                }
            }

            public void handleResult(Pai_NewForumSquareEntity response) {
                super.onSuccess(response);
                try {
                    // A ret of 0 means success; any other value is shown as the error code on a
                    // failed first page.
                    if (response.getRet() == 0) {
                        LogUtil.debug("Publish_Pai_Success", "Pai_NewForumSquareActivity===>>>request data successfully...");
                        List<InfoFlowPaiEntity> datalist = response.getData();
                        int dataCount = datalist.size();
                        if (page == 0) {
                            if (!uploadItemsAdded) {
                                // Skipped when an upload event has already prepended the local
                                // items before this response came back; clearing would drop them.
                                adapter.clearItems();
                            }
                            if (!uploadItemsAdded && uploadItems != null && uploadItems.size() != 0) {
                                uploadItemsAdded = true;
                                LogUtil.debug("Publish_Pai_Success", "onResponse_success===>>add pai_publishFailed_list success");
                                adapter.prependItems(uploadItems);
                            } else {
                                LogUtil.debug("Publish_Pai_Success", "onResponse_success===>>add pai_publishFailed_list fail; isAddUploadItemToAdapter: " + uploadItemsAdded);
                            }
                            if (dataCount == 0) {
                                // Shown for an empty first page even when local items were
                                // prepended above.
                                loadingView.setEmpty(true);
                            }
                        }
                        if (dataCount > 0) {
                            loading = false;
                            adapter.setFooterState(1);
                        } else {
                            // An empty page keeps loading true, so scrolling to the bottom sends
                            // no more requests until a refresh or new intent.
                            loading = true;
                            adapter.setFooterState(2);
                        }
                        adapter.appendItems(datalist);
                        if (dataCount < 5) {
                            // Fewer than 5 items marks the footer as at the end, but loading stays
                            // false. For example, a page of 3 items still allows one more request
                            // on the next scroll to the bottom.
                            adapter.setFooterState(2);
                        }
                        if (dataCount > 0) {
                            // For example, a page with ids 98, 97, 95 sets the cursor to 95 for
                            // the next request.
                            lastItemId = response.getData().get(dataCount - 1).getId();
                        }
                        loadingView.hide();
                    } else {
                        loadingView.hide();
                        adapter.setFooterState(3);
                        if (page == 0) {
                            loadingView.showError(true, response.getRet());
                            // The retry resends from lastItemId, which is still 0 after a failed
                            // first page.
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.reset();
                                    loadPage(lastItemId);
                                }
                            });
                        }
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
        // Recounted on every resume, since uploads can finish or fail while another screen is in
        // front.
        refreshUploadCount();
    }

    /**
     * Counts this user's stored publishes that have a video, stored state 1 or 2, and a video file
     * still on disk. The badge is hidden at 0 and otherwise shows the count.
     */
    private void refreshUploadCount() {
        int count = 0;
        List<Pai_PublishEntity> list =
                new Select()
                .from(Pai_PublishEntity.class)
                .where(" uid = ? ", UserSession.getInstance().getUid())
                .orderBy(" id desc")
                .execute();
        Pai_PublishEntity paiPublishEntity;
        for (Pai_PublishEntity entity : list) {
            paiPublishEntity = entity;
            if (paiPublishEntity.getVideo() != null) {
                int paiState = paiPublishEntity.getState();
                if (paiState == 1 || paiState == 2) {  //发布失败 或 正在发布,且文件存在
                    if (FileUtils.fileExists(paiPublishEntity.getVideo().getUrl())) {
                        count++;
                    }
                }
            }
        }

        if (count <= 0) {
            rlUpload.setVisibility(View.GONE);
        } else {
            rlUpload.setVisibility(View.VISIBLE);
            // Concatenating with "" passes a String; setText(int) would read the number as a
            // string resource id.
            tvUploadSize.setText(count + "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onEventMainThread(GridPosition gridPosition) {
        // The row is used as the adapter position to redraw and the column as the image index
        // within that item.
        int gridIndex = gridPosition.getRow();
        int imageIndex = gridPosition.getColumn();
        adapter.updateLikeState(imageIndex, gridIndex);
        adapter.notifyItemChanged(gridIndex);
    }

    public void onEventMainThread(SizeConfig sizeConfig) {
        int index = sizeConfig.getWidth();
        // The width field of the event is used as the index of the item to remove.
        adapter.removeItem(index);
    }

    public static final int TRYAGAIN = 0x01;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so loadPage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadPage(lastItemId);
            }
        }
    };
    private int uploadedPaiId = -1;

    /**
     * Handles a finished upload. The event index picks the item in uploadItems and in the adapter,
     * which works because local items are at the top. The item gets its server id and share data
     * and state 0. Its stored row is deleted by uploadItemDBId so it is not loaded again. Any
     * exception, such as an index past the list, is caught and printed.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        LogUtil.debug("Pai_NewForumSquareActivity", "UploadPaiSuccessEvent; event: " + event);
        try {
            uploading = true;
            final int position = event.getPublishAgainIndex();
            LogUtil.debug("Pai_NewForumSquareActivity", "UploadPaiSuccessEvent; position: " + position);
            InfoFlowPaiEntity bean = uploadItems.get(position);
            uploadedPaiId = event.getId();
            if (bean != null) {
                bean.setId(event.getId());
                // Concatenation turns a null value into the text "null" instead of leaving the
                // field null.
                bean.setShare_img("" + event.getShareImg());
                bean.setShare_url("" + event.getShareUrl());
                bean.setDirect(event.getDirect());
                LogUtil.debug("Pai_NewForumSquareActivity", "UploadPaiSuccessEvent===>>bean.getShare_img: " + bean.getShare_img());
                if (uploadItemsAdded) {
                    bean.setState(0);
                    adapter.getItem(position).setState(0);
                    adapter.getItem(position).setId(bean.getId());
                    adapter.getItem(position).setShare_img(bean.getShare_img());
                    adapter.getItem(position).setShare_url(bean.getShare_url());
                    adapter.notifyItemChanged(position);
                } else {
                    bean.setState(0);
                    // When the first page has not yet prepended the local items, the whole list,
                    // including this finished item, is prepended now.
                    adapter.prependItems(uploadItems);
                    uploadItemsAdded = true;
                }
                // 发布成功后删除本地数据
                new com.activeandroid.query.Delete()
                        .from(Pai_PublishEntity.class)
                        .where(" Id = ? ", Long.valueOf(bean.getUploadItemDBId()))
                        .execute();
            }
            refreshUploadCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a failed upload: the item at the event index gets state 2 in uploadItems and, once
     * prepended, in the adapter, and the badge count is refreshed.
     */
    public void onEvent(PublishIndex event) {
        try {
            uploading = false;
            final int position = event.getIndex();
            LogUtil.debug("Pai_NewForumSquareActivity", "UploadPaiFailedEvent; position: " + position);
            uploadItems.get(position).setState(2);
            if (uploadItemsAdded) {
               adapter.getItem(position).setState(2);
               adapter.notifyItemChanged(position);
            } else {
                adapter.prependItems(uploadItems);
            }
            refreshUploadCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(ValueHolder value) {
        // Removes from the adapter the item whose upload id matches the event's value.
        adapter.removeByUploadId(value.getValue());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before cleanup so no event arrives while the activity is being torn down;
        // the adapter joined the bus too and goes with it.
        MyApplication.getBus().unregister(this);
        MyApplication.getBus().unregister(adapter);
        // Also deletes the temporary edited video if an upload succeeded while this screen was
        // open.
        deleteTempVideos();
        super.onDestroy();
    }

    /**
     * This user's stored publishes turned into feed items, newest first because rows are read in
     * descending id order. Their indices match adapter positions 0..n-1 once prepended, and upload
     * events index into this list.
     */
    List<InfoFlowPaiEntity> uploadItems = new ArrayList<>();

    //加载本地数据
    private void loadLocalPublishes() {
        // A logged-out user returns before the clear, so uploadItems keeps whatever it held.
        if (!UserSession.getInstance().isLoggedIn()) {  //添加本地数据前需要用户已登录
            return;
        }
        uploadItems.clear();
        publishSendingIndex = getIntent().getIntExtra("publish_item_sending_index", 0);
        String uid = UserSession.getInstance().getUid() + "";
        List<Pai_PublishEntity> local_paiPublishList =
                new Select()
                        .from(Pai_PublishEntity.class)
                        .where(" uid = ? ", uid)
                        .orderBy(" id desc")
                        .execute();
        if (local_paiPublishList != null && local_paiPublishList.size() != 0) {
            LogUtil.debug("Publish_Pai_Success", "getTotalPublishPai===>local_paiPublishList is get; size is ===>" + local_paiPublishList.size() + "\nenterAfterPaiPublish===>" + enterAfterPublish +
                    "\npublishSendingItemIndex===>>" + publishSendingIndex);
            int local_size = local_paiPublishList.size();
            for (int i = 0; i < local_size; i++) {
                Pai_PublishEntity local_paiPublish = local_paiPublishList.get(i);
                List<Pai_PublishEntity.ImagePathEntity> local_paiImages = local_paiPublish.imagePaths();
                InfoFlowPaiEntity data = new InfoFlowPaiEntity();
                data.setUploadItemDBId(local_paiPublish.getId());
                if (enterAfterPublish) {
                    int publishState = local_paiPublish.getState();
                    // After arriving from a publish, rows stored with state 1, 2 or 3 show as
                    // state 1 and any other stored state shows as 2; otherwise every row shows as
                    // 2.
                    if (publishState == 1 || publishState == 2 || publishState == 3) {
                        data.setState(1);
                    } else {
                        data.setState(2);
                    }
                } else {
                    data.setState(2);
                }
                LogUtil.debug("Publish_Pai_Success", "data.getState===>" + data.getState() + "; for index: " + i);
                // Stays 0 until an upload success event gives the item its server id.
                data.setId(0);
                try {
                    // Any failure, such as a missing level object or a non-numeric level, falls
                    // back to level 1.
                    data.setLv(Integer.parseInt(MyApplication.getInstance().getGoldLevelEntity().getU_level_num()));
                } catch (Exception e) {
                    data.setLv(1);
                }
                data.setUser_id(UserSession.getInstance().getUid());
                data.setNickname("" + UserSession.getInstance().getUsername());
                data.setAvatar("" + UserSession.getInstance().getFaceUrl());
                data.setVip(0);
                data.setGender(UserSession.getInstance().getGender());
                data.setContent("" + local_paiPublish.getContent());
                data.setReason("");
                data.setAddress("" + local_paiPublish.getAddress());
                try {
                    data.setU_level(MyApplication.getInstance().getGoldLevelEntity().getU_level());
                    data.setLv_name(MyApplication.getInstance().getGoldLevelEntity().getU_level_name());
                } catch (Exception e) {
                    e.printStackTrace();
                    data.setU_level("Lv1");
                    data.setLv_name("路人");
                }
                data.setIs_join_meet(MyApplication.getInstance().getIsJoinMeet());
                if (local_paiPublish.getVideo() != null && !StringUtils.isEmpty(local_paiPublish.getVideo().getUrl())) {
                    VideoEntity video = new VideoEntity();
                    video.setUrl(local_paiPublish.getVideo().getUrl());
                    video.setWidth(local_paiPublish.getVideo().getW());
                    video.setHeight(local_paiPublish.getVideo().getH());
                    video.setTime_length(local_paiPublish.getVideo().getTime_length());
                    data.setVideo(video);
                }
                // The stored from-edit flag is copied into module_from.
                data.setModule_from(local_paiPublish.isFromEdit());
                data.setShare_url("");
                data.setIs_liked(0);
                data.setCreated_at("刚刚");
                data.setLike_num(0);
                data.setReply_num(0);
                data.setLikes(new ArrayList<>());
                data.setReplies(new ArrayList<>());
                List<AttachesEntity> attaches = new ArrayList<>();
                if (local_paiImages != null && local_paiImages.size() > 0) {
                    for (int j = 0; j < local_paiImages.size(); j++) {
                        AttachesEntity attachesEntity = new AttachesEntity();
                        attachesEntity.setUrl(local_paiImages.get(j).getPath());
                        attachesEntity.setBig_url(local_paiImages.get(j).getPath());
                        LogUtil.debug("getTotalPublishFailurePai", "attachesEntity index: " + j + " ; url: " + attachesEntity.getUrl());
                        attaches.add(attachesEntity);
                    }
                }
                data.setAttaches(attaches);
                // With a video, the image attachments built above are replaced by one cover image
                // whose path swaps ".mp4" for ".jpg", for example /dir/a.mp4 becomes /dir/a.jpg.
                if (data.getVideo() != null && !StringUtils.isEmpty(data.getVideo().getUrl())) {
                    String videoUrl = data.getVideo().getUrl();
                    if (videoUrl.contains(AppConfig.editCompressVideosDir)) {
                        // Remembered for deleteTempVideos. With several matching rows the last one
                        // processed wins, which is the oldest because of the descending id order.
                        videoPath = videoUrl;
                    }
                    List<AttachesEntity> coverUrlList = new ArrayList<>();
                    AttachesEntity attachesEntity = new AttachesEntity();
                    attachesEntity.setUrl(data.getVideo().getUrl().replace(".mp4", ".jpg"));
                    coverUrlList.add(attachesEntity);
                    data.setAttaches(coverUrlList);
                }
                uploadItems.add(data);
            }
        } else {
            LogUtil.debug("Publish_Pai_Success", "getTotalPublishFailurePai=====>>> pai_publishFailed_list is null");
        }
    }

    private String videoPath;

    @Override
    public void onBackPressed() {
        deleteTempVideos();
        // The temporary video is deleted first, then the screen finishes either to the main screen
        // or normally, as set by the isGoToMain extra.
        if (goToMain) {
            finishToMain();
        } else {
            finish();
        }
    }

    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private List<String> missingPermissions = new ArrayList<>();

    /**
     * On API 23 and above, collects the permissions not yet granted and requests them with request
     * code 0, which onRequestPermissionsResult answers. If none are missing, or on older versions
     * where permissions are granted at install, it goes straight to recording.
     */
    private void checkPermissionsAndRecord() {
        missingPermissions.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                int flag = android.support.v4.app.ActivityCompat.checkSelfPermission(
                        Pai_NewForumSquareActivity.this, permissions[i]);
                if (flag != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permissions[i]);
                }
            }
            if (missingPermissions.size() != 0) {
                requestPermissions(missingPermissions
                        .toArray(new String[missingPermissions.size()]), 0);
            } else {
                startActivity(new Intent(Pai_NewForumSquareActivity.this, RecordVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            }
        } else {
            startActivity(new Intent(Pai_NewForumSquareActivity.this, RecordVideoActivity.class));
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 0) {
            // Starting from length > 0 means an empty result, as when the request is interrupted,
            // counts as not granted.
            boolean isAllPermissionOk = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllPermissionOk = false;
                    break;
                }
            }
            if (isAllPermissionOk) {
                startActivity(new Intent(Pai_NewForumSquareActivity.this, RecordVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                Toast.makeText(Pai_NewForumSquareActivity.this,
                        R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void deleteTempVideos() {
        if (uploading && !StringUtils.isEmpty(videoPath)) {
            FileUtils.deleteFile(videoPath);
            // The cover image is derived the same way as in loadLocalPublishes, by swapping ".mp4"
            // for ".jpg", so both files go together.
            FileUtils.deleteFile(videoPath.replace(".mp4", ".jpg"));
        }
    }
}
