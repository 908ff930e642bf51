/*
 * Shows one forum's thread feed in a RecyclerView and can put a locally stored post that is still
 * uploading at the top of it. Pages are fetched by ThreadApi.fetchTabThreadList from page,
 * plateId, forumId and the filter fields. Bus events drive reloads: plate switches, confirmed
 * filters, tab refreshes and an arriving module list. The first page's items are kept so
 * rebuildFeed can lay them out again around the pending row whenever publishState turns to
 * sending, sent or failed. Bus registration happens in initData (sticky) and onResume and is
 * dropped in onPause, onStop and onDestroy.
 */
package com.pelmevex.app167925.fragment.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow2.InfoFlowAdapter;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.publish.ForumPublishDraft;
import com.pelmevex.app167925.publish.PublishCounter;
import com.pelmevex.app167925.forum.state.CountHolder;
import com.pelmevex.app167925.forum.state.ForumSortState;
import com.pelmevex.app167925.forum.state.ModuleItemsHolder;
import com.pelmevex.app167925.forum.state.ModuleListHolder;
import com.pelmevex.app167925.forum.state.TabIndexHolder;
import com.pelmevex.app167925.forum.state.TypeNameHolder;
import com.pelmevex.app167925.entity.forum.ForumListActivityEntity;
import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;
import com.pelmevex.app167925.entity.home.InfoFlowEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumPlateReplyFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private InfoFlowAdapter adapter;
    /**
     * One-based page number: each reloading event resets it to 1, the scroll listener raises it,
     * and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Stays -1 until a TypeNameHolder event supplies a type id.
     */
    private int plateId = -1;
    private int filterType = 0;
    private String filterText;
    private ThreadApi<ModuleDataEntity> feedLoader;
    private VirtualLayoutManager layoutManager;
    private String forumId;
    // 0 发送中  1 成功  2 失败
    private int publishState = 0;
    /**
     * Database row id of the draft, read from AppSettings in refreshPublish and looked up by
     * buildPendingThread.
     */
    private long uploadItemId;
    /**
     * First-page list from the server or from a ModuleListHolder; later pages go to the adapter
     * only, so a rebuild shows just these.
     */
    private List<ModuleItemEntity> items;
    /**
     * Set before a next-page request and cleared in onAfter, so only one next-page request runs at
     * a time.
     */
    private boolean loadingMore = false;
    /**
     * Row built from the stored draft; null means no pending row, and the tab-refresh path sets it
     * null before reloading.
     */
    private ForumListActivityEntity.DataEntity.ThreadEntity pendingThread;
    /**
     * Position from the last ModuleListHolder, -1 before any; only 0 shows the pending row and
     * lets the publish events rebuild.
     */
    private int sourceType=-1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    protected void initData() {
        // The "fid" argument is required; buildPendingThread later parses it with Integer.valueOf,
        // which throws on a non-numeric value.
        forumId = getArguments().getString("fid");
        initAdapter();
        // Both loadData and onResume register, so the check keeps the subscriber from registering
        // twice. The plate's first list may already be waiting: it is handed over here.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().registerSticky(this);
        }
        setupScrollListener();
    }

    private void initAdapter() {
        feedLoader = new ThreadApi<>();
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        // The adapter shares the RecyclerView's view pool and the same VirtualLayoutManager that
        // the scroll listener and scrollToTop query.
        adapter = new InfoFlowAdapter(context, rv_content.getRecycledViewPool(), layoutManager, true);
        rv_content.setAdapter(adapter);
        adapter.setStickTopOffset(0);
    }

    /**
     * Fetches the current page with the current plate and filter. onAfter clears loadingMore
     * whether the call succeeds or fails, which re-arms the scroll listener.
     */
    private void loadFeed() {
        feedLoader.fetchTabThreadList(page, plateId, forumId, 1, filterType, filterText, new ApiCallback() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingMore = false;
            }

            @Override
            public void onSuccess(Object response) {
                // Only casts and forwards; handleData calls the parent's onSuccess itself.
                handleData((ModuleDataEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int httpErrorCode) {
                super.onError(request, e, httpErrorCode);
                // A failed next page is asked for again by the next scroll.
                if (page > 1) {
                    page--;
                    adapter.setFooterState(1104);
                }
                // A retry reuses the current page value.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFeed();
                    }
                });
            }

            // Handles three cases. A bad ret or missing data sets footer 3. An empty feed clears
            // the list only on page 1 and sets footer 1105. Otherwise footer 1104 is set, and page
            // 1 replaces items and rebuilds with any pending row while later pages are appended.
            // Example: page 3 with ten entries just adds those ten.
            public void handleData(ModuleDataEntity data) {
                super.onSuccess(data);
                try {
                    if (data.getRet() != 0 || data.getData() == null) {
                        adapter.setFooterState(3);
                    } else if (data.getData().getFeed() == null || data.getData().getFeed().size() <= 0) {
                        // 没有更多数据
                        if (page == 1) {
                            adapter.clearModules();
                        }
                        adapter.setFooterState(1105);
                    } else {
                        // 有更多数据
                        adapter.setFooterState(1104);
                        if (page == 1) {
                            items = data.getData().getFeed();
                            adapter.clearModules();
                            // A fresh first page shows the pending row as sending again; with
                            // pendingThread null, rebuildFeed only adds the items.
                            publishState = 0;
                            rebuildFeed(0);
                        } else {
                            adapter.addModules(data.getData().getFeed());
                        }
                    }

                    // An empty holder is posted after every handled response, including a bad ret,
                    // unless an exception was thrown first.
                    ModuleItemsHolder moduleItemsHolder = new ModuleItemsHolder();
                    MyApplication.getBus().post(moduleItemsHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs when a first-page module list arrives. For source 0 it shows the list, with the pending
     * row when a matching draft exists. For any other source it drops the row and reloads page 1
     * from the server.
     */
    private void refreshPublish() {
        adapter.clearModules();
        uploadItemId = AppSettings.getInstance().getUploadItemId();
        pendingThread = buildPendingThread();
        if (pendingThread != null && sourceType == 0) {
            publishState = 0;
            rebuildFeed(0);
        } else {
            if(sourceType == 0){
                adapter.addModules(items);
            }else{
                page=1;
                pendingThread=null;
                loadFeed();
            }
        }
    }


    private void setupScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisiblePosition = 0;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires when scrolling stops with the last item visible. Example: 21 items and
                // last visible index 20 give 20 + 1 == 21. Nothing happens unless the adapter
                // reports isLoading().
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    //拉到底啦
                    if (adapter.isLoading()) {
                        if (!loadingMore) {
                            loadingMore = true;
                            // Raised before the request; onError lowers it again on failure.
                            page++;
                            adapter.setFooterState(1103);
                            loadFeed();
                        } else {
                            // A bottom reached while a request is still running only changes the
                            // footer state.
                            adapter.setFooterState(1105);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Stored because onScrollStateChanged has no position of its own to compare with
                // the item count.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }


        });
    }

    /**
     * Returns null when no user is logged in or no row matches both uploadItemId and the user's
     * uid. Otherwise it builds a thread with tid 0 from the draft. The title has its [s:N] tags
     * removed. A title that is empty after trimming falls back to the content: content under 6
     * characters gives the "来自<username>的帖子" title, 6 to 25 characters is kept, and longer content
     * is cut to 25. Example: title "[s:3]" strips to empty, so the content decides.
     */
    private ForumListActivityEntity.DataEntity.ThreadEntity buildPendingThread() {
        if (!UserSession.getInstance().isLoggedIn()) {
            return null;
        }
        // The global upload-failed list is cleared only on the logged-in path, before the lookup.
        MyApplication.getUploadFailedList().clear();
        String myUid = UserSession.getInstance().getUid() + "";
        List<Forum_PublishEntity.ForumImagePathEntity> imagePaths = null;
        Forum_PublishEntity forum_publishEntity = (Forum_PublishEntity) new Select().from(Forum_PublishEntity.class)
                .where(" id = ? and uid = ?", uploadItemId, myUid + "").executeSingle();
        ForumListActivityEntity.DataEntity.ThreadEntity entity = new ForumListActivityEntity.DataEntity.ThreadEntity();
        if (forum_publishEntity != null) {
            imagePaths = forum_publishEntity.imagePaths();
            entity.setUploadItemDBId(forum_publishEntity.getId());
            entity.setTid(0);
            entity.setFid(Integer.valueOf(forumId));
            String title = forum_publishEntity.getForumTitle() + "";
            if (!StringUtils.isEmpty(title.trim())) {
                Matcher matcher = Pattern.compile("\\[s:[0-9]+\\]").matcher(title);
                while (matcher.find()) {
                    title = title.replace(matcher.group(), "");
                }
                String result = title.trim();
                title = result.length() > 25 ? result.substring(0, 25) : result;
            } else {
                String content = forum_publishEntity.getForumContent();
                Matcher matcher = Pattern.compile("\\[s:[0-9]+\\]").matcher(content);
                while (matcher.find()) {
                    content = content.replace(matcher.group(), "");
                }

                if (!StringUtils.isEmpty(content)) {
                    // Length is measured after removing tags: "[s:1][s:2]hi" becomes "hi", 2
                    // characters, which gives the user-name title.
                    if (content.length() < 6) {
                        title = "来自" + UserSession.getInstance().getUsername() + "的帖子";
                    } else if (content.length() >= 6 && content.length() <= 25) {
                        title = content + "";
                    } else {
                        title = content.substring(0, 25);
                    }
                }
            }
            // This also covers a title left empty after tag removal when the content was empty
            // too.
            entity.setSubject(StringUtils.isEmpty(title) ? "来自" + UserSession.getInstance().getUsername() + "的帖子" : title);
            entity.setAuthorid(UserSession.getInstance().getUid());
            entity.setAuthor(UserSession.getInstance().getUsername() + "");
            entity.setPostdate("刚刚");
            entity.setHits(0);
            // rebuildFeed shows this replies text as the status while publishState is 0.
            entity.setReplies("发送中...");
            entity.setIcon("");
            entity.setFname("");
            entity.setThreadtype(0);
            entity.setLastdate("");
            // Stays "0" without images, so rebuildFeed's Integer.valueOf on it succeeds.
            entity.setAttnum("0");
            final List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgsEntities = new ArrayList<>();
            if (imagePaths != null && imagePaths.size() > 0) {
                int imagePathSize = imagePaths.size();
                entity.setAttnum(imagePathSize + "");
                LogUtil.d("getUploadFailItemList", "imagePathSize: " + imagePathSize);
                // The count keeps every image but at most three local paths are copied. Example: 5
                // images give attnum "5" and three ImgsEntity entries.
                for (int i = 0; i < (imagePathSize > 3 ? 3 : imagePathSize); i++) {
                    ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = new ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity();
                    imgsEntity.setAttachurl(imagePaths.get(i).getLocalImagePath());
                    imgsEntities.add(imgsEntity);
                }
            }
            entity.setImgs(imgsEntities);
            return entity;
        } else {
            return null;
        }
    }

    /**
     * With no pending row it just re-adds the stored items. Otherwise it splits items into type
     * 116 entries and the rest, turns pendingThread into an InfoFlowListEntity converted with
     * JSON.toJSON, and wraps that in a ModuleItemEntity. If items is null, nothing is added, and
     * callers have already cleared the adapter. The id is the new tid after a success and 0
     * otherwise.
     */
    private void rebuildFeed(int id) {
        if (pendingThread == null) {
            if (items != null) {
                adapter.addModules(items);
            }
            return;
        }
        List<ModuleItemEntity> itemsTop = new ArrayList<>();
        List<ModuleItemEntity> items = new ArrayList<>();
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                ModuleItemEntity moduleItemEntity = this.items.get(i);
                if (moduleItemEntity.getType() != 116) {
                    items.add(moduleItemEntity);
                } else {
                    itemsTop.add(moduleItemEntity);
                }
            }
            //0 发送中  1 成功  2 失败
            InfoFlowListEntity feedItemEntity = new InfoFlowListEntity();
            feedItemEntity.setTitle(pendingThread.getSubject());
            feedItemEntity.setTime_text(pendingThread.getPostdate());
            feedItemEntity.setDesc(pendingThread.getAuthor());
            feedItemEntity.setAttach_num(Integer.valueOf(pendingThread.getAttnum()));
            if (publishState == 0) {
                feedItemEntity.setPublishState(pendingThread.getReplies());
            } else if (publishState == 1) {
                feedItemEntity.setPublishState("");
            } else {
                feedItemEntity.setPublishState("发送失败");
            }
            feedItemEntity.setId(id);
            List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgsEntities = pendingThread.getImgs();
            final List<InfoFlowEntity.AttacheEntity> attacheEntities = new ArrayList<>();
            if (imgsEntities != null && imgsEntities.size() > 0) {
                for (int j = 0; j < imgsEntities.size(); j++) {
                    ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = imgsEntities.get(j);
                    InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                    // The copied attachurl is a local file path, so a file scheme is prefixed for
                    // the image loader.
                    attacheEntity.setUrl("file://" + imgsEntity.getAttachurl());
                    attacheEntity.setHeight(imgsEntity.getHeight());
                    attacheEntity.setWidth(imgsEntity.getWidth());
                    attacheEntities.add(attacheEntity);
                }
            }
            feedItemEntity.setAttaches(attacheEntities);
            Object data = JSON.toJSON(feedItemEntity);
            ModuleItemEntity entity = new ModuleItemEntity();
            entity.setData(data);
            entity.setLine(2);
            // The type is chosen by the attachment count: 0 gives 111, 1 or 2 gives 112, and 3
            // gives 113 (buildPendingThread copies at most three).
            if (attacheEntities.size() > 2) {
                entity.setType(113);
            } else if (attacheEntities.size() == 0) {
                entity.setType(111);
            } else {
                entity.setType(112);
            }
            // The pending row goes first, then the type 116 entries are put ahead of it. Example:
            // [116 A, B, C] becomes [A, pending, B, C].
            items.add(0, entity);
            items.addAll(0, itemsTop);
            adapter.addModules(items);
        }
    }

    /**
     * Returns early when the view is not bound. When more than 20 items down, it jumps to position
     * 20 first, so the smooth scroll covers at most 20 positions.
     */
    @Override
    public void scrollToTop() {
        if (rv_content == null) {
            return;
        }
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstItemPosition > 20) {
            rv_content.scrollToPosition(20);
        }
        rv_content.smoothScrollToPosition(0);
    }

    public void onEvent(CountHolder countHolder) {
        // Only tab index 0 belongs to this fragment.
        if (countHolder.getTabIndex() == 0) {
            scrollToTop();
        }
    }

    //刷新某个TAB
    public void onEvent(TabIndexHolder tabIndexHolder) {
        // Clearing the pending row makes the reloaded first page appear without it.
        if (tabIndexHolder.getTabIndex() == 0) {
            page = 1;
            pendingThread = null;
            loadFeed();
        }
    }

    //排序
    public void onEvent(ForumSortState forumSortState) {
        // Acts only on the "fliter_confirm" action for tab 0. pendingThread is kept, so the new
        // first page is rebuilt with the row.
        if ("fliter_confirm".equals(forumSortState.getAction()) &&
                forumSortState.getTabIndex() == 0) {
            filterType = forumSortState.getFilterType();
            filterText = forumSortState.getFilterText();
            page = 1;
            loadFeed();
        }
    }

    //版块切换
    public void onEvent(TypeNameHolder typeNameHolder) {
        // Taken for any tab; the new plate id applies to this and all later requests.
        page = 1;
        plateId = typeNameHolder.getTypeId();
        loadFeed();
    }


    public void onEvent(ModuleListHolder moduleListHolder) {
        // Stored before the page check, so publish events use the latest source even when no
        // refresh follows.
        sourceType = moduleListHolder.getPosition();
        adapter.setFooterState(1104);
        items = moduleListHolder.getItems();
        // A list arriving while a later page is loaded replaces items but leaves the adapter as it
        // is.
        if (items != null && page == 1) {
            refreshPublish();
        }
    }

    //帖子发送成功
    public void onEvent(ForumPublishDraft forumPublishDraft) {
        // Only source 0 shows the pending row; the new tid becomes the row id, or 0 if empty.
        if (sourceType == 0) {
            adapter.clearModules();
            publishState = 1;
            String tid = forumPublishDraft.getTid();
            rebuildFeed(StringUtils.isEmpty(tid) ? 0 : Integer.valueOf(tid));
        }
    }

    //帖子发送失败
    public void onEvent(PublishCounter publishCounter) {
        // Rebuilds with publishState 2, so the row shows the failed text and id 0.
        if (sourceType == 0) {
            adapter.clearModules();
            publishState = 2;
            rebuildFeed(0);
        }
    }

    /**
     * True only when the first completely visible item is past position 0; false when the view is
     * unbound or the layout manager throws.
     */
    public boolean isScrolled() {
        if (rv_content == null) {
            return false;
        }
        try {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers without sticky delivery; the check avoids a second registration after the one
        // in initData.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Together with onPause and onDestroy, this means events arrive only between onResume and
        // onPause, plus sticky events delivered from initData.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }


}
