/*
 * Shows a forum's paged feed, queried with a sort value, keyword and plateId, and can put a
 * locally stored draft post at the top of page 1. Nothing loads in initData. Content arrives
 * through bus events. ModuleListHolder supplies items and draftStatus and runs loadDraft. The tab,
 * sort and type events reload page 1 from the server. loadDraft and the page-1 response read the
 * draft from the database with buildDraftThread and merge it into the item list with
 * refreshPublishList. The publish events then rebuild the list with a new status text. Fields such
 * as page, publishItems, publishThread, publishState and draftStatus are shared between these
 * paths.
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
import com.pelmevex.app167925.entity.forum.ForumListActivityEntity;
import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;
import com.pelmevex.app167925.entity.home.InfoFlowEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.forum.state.CountHolder;
import com.pelmevex.app167925.forum.state.ForumSortState;
import com.pelmevex.app167925.forum.state.ModuleListHolder;
import com.pelmevex.app167925.forum.state.TabIndexHolder;
import com.pelmevex.app167925.forum.state.TypeNameHolder;
import com.pelmevex.app167925.publish.ForumPublishDraft;
import com.pelmevex.app167925.publish.PublishCounter;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumPlatePublishFragment extends BaseFragment{

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private VirtualLayoutManager layoutManager;
    private InfoFlowAdapter adapter;
    private ThreadApi<ModuleDataEntity> loader;

    private int page = 1;
    private String fid;
    /**
     * Keyword sent as the sixth query argument. It stays null until a matching ForumSortState
     * event.
     */
    private String filterValue;
    /**
     * Sent as the second query argument. It stays -1 until a TypeNameHolder event.
     */
    private int plateId = -1;
    private int filterSort = 0;
    /**
     * Picks the draft item's status text in refreshPublishList. A value of 0 uses the thread's
     * replies text, 1 an empty text, and any other value a fixed text. The two publish events set
     * 1 and 2.
     */
    private int publishState = 0;
    /**
     * Page-1 items that refreshPublishList rebuilds the adapter from. Set by a page-1 response or
     * by a ModuleListHolder event.
     */
    private List<ModuleItemEntity> publishItems;
    private boolean loadingMore = false;
    /**
     * Draft placeholder built by buildDraftThread. A null value means refreshPublishList adds
     * publishItems without a draft item.
     */
    private ForumListActivityEntity.DataEntity.ThreadEntity publishThread;
    /**
     * Position from the last ModuleListHolder. Only the value 1 lets loadDraft and the two publish
     * events show the draft item.
     */
    private int draftStatus = -1;
    /**
     * Read from AppSettings in loadDraft just before buildDraftThread queries by it.
     */
    private long draftId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    protected void initData() {
        fid = getArguments().getString("fid");
        initRecyclerView();
        if(!MyApplication.getBus().isRegistered(this)) {
            // Uses registerSticky here, while onResume uses plain register.
            MyApplication.getBus().registerSticky(this);
        }

        // No request is made here. The first list comes from a ModuleListHolder or one of the
        // reload events.
        addScrollListener();
    }

    private void initRecyclerView() {
        loader = new ThreadApi<>();
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);

        adapter = new InfoFlowAdapter(context, rv_content.getRecycledViewPool(), layoutManager, true);
        rv_content.setAdapter(adapter);
    }

    private void loadData() {
        // Passes the fixed value 2 along with the current sort and keyword filter.
        loader.fetchTabThreadList(page, plateId, fid, 2, filterSort, filterValue, new ApiCallback() {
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
            public void onSuccess(Object dataEntity) {
                handleData((ModuleDataEntity) dataEntity);
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                // A failed next page is asked for again by the next scroll.
                if (page > 1) {
                    page--;
                    adapter.setFooterState(1104);
                }
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            public void handleData(ModuleDataEntity entity) {
                super.onSuccess(entity);
                try {
                    if (entity.getRet() == 0 && entity.getData() != null) {
                        if (entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0) {
                            adapter.setFooterState(1104);
                            if (page == 1) {
                                // On page 1 the feed is kept in publishItems and redrawn through
                                // refreshPublishList, so a pending draft item is merged in.
                                // publishState goes back to 0 for that redraw.
                                publishItems = entity.getData().getFeed();
                                adapter.clearModules();
                                publishState = 0;
                                refreshPublishList(0);
                            } else {
                                adapter.addModules(entity.getData().getFeed());
                            }
                        }else {
                            if (page == 1) {
                                // An empty first page clears the old content, while an empty later
                                // page keeps it.
                                adapter.clearModules();
                            }
                            adapter.setFooterState(1105);
                        }
                    }else {
                        adapter.setFooterState(3);
                    }
                    // Posted after every response handled without an exception, as in the other
                    // tab fragment.
                    com.pelmevex.app167925.forum.state.ModuleItemsHolder holder = new com.pelmevex.app167925.forum.state.ModuleItemsHolder();
                    MyApplication.getBus().post(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Same bottom-of-list trigger as the other tab: idle, with the last visible
                // position + 1 equal to the item count, and no request in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if(adapter.isLoading()) {
                        if(!loadingMore) {
                            loadingMore = true;
                            page++;
                            adapter.setFooterState(1103);
                            loadData();
                        }else {
                            adapter.setFooterState(1105);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    // Builds a placeholder thread from the locally stored draft that is being sent.
    private ForumListActivityEntity.DataEntity.ThreadEntity buildDraftThread() {
        // Without a logged-in user there is no draft thread, and loadDraft falls back to its other
        // branches.
        if(!UserSession.getInstance().isLoggedIn()) {
            return null;
        }

        // Clears the application-wide upload-failed list each time a draft thread is built.
        MyApplication.getUploadFailedList().clear();
        String uid = UserSession.getInstance().getUid() + "";
        // Matches the row by draftId and the current uid as text. When no row matches, the method
        // returns null from the else branch below.
        Forum_PublishEntity entity =  new Select().from(Forum_PublishEntity.class).where(" id = ? and uid = ?", draftId, uid + "").executeSingle();
        ForumListActivityEntity.DataEntity.ThreadEntity thread = new ForumListActivityEntity.DataEntity.ThreadEntity();
        if(entity != null) {
            List<Forum_PublishEntity.ForumImagePathEntity> imagePathList = entity.imagePaths();
            thread.setUploadItemDBId(entity.getId());
            thread.setTid(0);
            // fid must be a numeric string, or Integer.valueOf throws to the caller.
            thread.setFid(Integer.valueOf(fid));

            // Concatenating "" gives a non-null String for the trim check.
            String forumTitle = entity.getForumTitle() + "";
            if(!StringUtils.isEmpty(forumTitle.trim())) {
                // Each [s:N] token is removed, then the text is trimmed and cut to 25 characters.
                // For example, "Hi[s:12] there" becomes "Hi there".
                String pattern = "\\[s:[0-9]+\\]";
                Pattern p = Pattern.compile(pattern);
                Matcher matcher = p.matcher(forumTitle);
                while(matcher.find()) {
                    String result = matcher.group();
                    forumTitle = forumTitle.replace(result, "");
                }
                String trim = forumTitle.trim();
                if(trim.length() > 25){
                    forumTitle = trim.substring(0, 25);
                }else {
                    forumTitle = trim;
                }
            }else {
                // A blank title is taken from the content. Stripped content under 6 characters
                // gets the default per-user title. From 6 to 25 characters the stripped content is
                // used, and beyond that its first 25 characters.
                String forumContent = entity.getForumContent();
                String pattern = "\\[s:[0-9]+\\]";
                Pattern p = Pattern.compile(pattern);
                Matcher matcher = p.matcher(forumContent);
                while(matcher.find()) {
                    String result = matcher.group();
                    forumContent = forumContent.replace(result, "");
                }
                // The content is not trimmed here, so leading and trailing spaces count toward the
                // 6- and 25-character limits.
                if(!StringUtils.isEmpty(forumContent)){
                    if (forumContent.length() < 6) {
                        forumTitle = "来自" + UserSession.getInstance().getUserName() + "的帖子";
                    } else if (forumContent.length() >= 6 && forumContent.length() <= 25) {
                        forumTitle = forumContent + "";
                    } else {
                        forumTitle = forumContent.substring(0, 25);
                    }
                }
            }

            // Any title still empty falls back to the same per-user default text.
            thread.setSubject(StringUtils.isEmpty(forumTitle) ? ("来自" + UserSession.getInstance().getUserName() + "的帖子") : forumTitle);
            thread.setAuthorid(UserSession.getInstance().getUid());
            thread.setAuthor(UserSession.getInstance().getUserName() + "");
            thread.setPostdate("刚刚");
            thread.setHits(0);
            // The replies field carries the status text that refreshPublishList shows while
            // publishState is 0.
            thread.setReplies("发送中...");
            thread.setIcon("");
            thread.setFname("");
            thread.setThreadtype(0);
            thread.setLastdate("");
            thread.setAttnum("0");

            List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgsEntities = new ArrayList<>();
            if(imagePathList != null && imagePathList.size() > 0) {
                int imagePathSize = imagePathList.size();
                // attnum counts every image, but only the first three become imgs. For example, 5
                // images give attnum "5" and 3 imgs.
                thread.setAttnum(imagePathSize + "");
                LogUtil.d("getUploadFailItemList", "imagePathSize: " + imagePathSize);
                int size = imagePathSize > 3 ? 3 : imagePathSize;
                for(int i = 0; i < size; i++) {
                    ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = new ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity();
                    imgsEntity.setAttachurl(imagePathList.get(i).getLocalImagePath());
                    imgsEntities.add(imgsEntity);
                }
            }
            thread.setImgs(imgsEntities);
        }else {
            return null;
        }
        return thread;
    }

    /**
     * errorCode is stored as the draft item's id. ForumPublishDraft passes the parsed name, and
     * every other caller passes 0.
     */
    private void refreshPublishList(int errorCode) {
        if(publishThread != null) {
            List<ModuleItemEntity> publishFooter = new ArrayList<>();
            List<ModuleItemEntity> newList = new ArrayList<>();
            // The draft item is only built when publishItems is not null. Otherwise nothing is
            // added.
            if(publishItems != null) {
                // Items of type 116 are kept above the pending draft item.
                for(int i = 0; i < publishItems.size(); i++) {
                    ModuleItemEntity item =  publishItems.get(i);
                    if(item.getType() != 116) {
                        newList.add(item);
                    }else {
                        publishFooter.add(item);
                    }
                }

                InfoFlowListEntity infoFlowListEntity = new InfoFlowListEntity();
                infoFlowListEntity.setTitle(publishThread.getSubject());
                infoFlowListEntity.setTime_text(publishThread.getPostdate());
                infoFlowListEntity.setDesc(publishThread.getAuthor());
                // attnum is always a digit string from buildDraftThread ("0" or the image count),
                // so this parse succeeds.
                infoFlowListEntity.setAttach_num(Integer.valueOf(publishThread.getAttnum()));

                if(publishState == 0){
                    infoFlowListEntity.setPublishState(publishThread.getReplies());
                } else if(publishState == 1) {
                    infoFlowListEntity.setPublishState("");
                } else {
                    infoFlowListEntity.setPublishState("发送失败");
                }
                infoFlowListEntity.setId(errorCode);

                List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs = publishThread.getImgs();
                List<InfoFlowEntity.AttacheEntity> attachesList = new ArrayList<>();
                if(imgs != null && imgs.size() > 0) {
                    for(int i = 0; i < imgs.size(); i++) {
                        ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = imgs.get(i);
                        InfoFlowEntity.AttacheEntity attache = new InfoFlowEntity.AttacheEntity();
                        attache.setUrl("file://" + imgsEntity.getAttachurl());
                        attache.setHeight(imgsEntity.getHeight());
                        attache.setWidth(imgsEntity.getWidth());
                        attachesList.add(attache);
                    }
                }
                infoFlowListEntity.setAttaches(attachesList);

                // The entity is converted with fastjson into the generic data form that module
                // items carry.
                Object jsonFirst = JSON.toJSON(infoFlowListEntity);
                ModuleItemEntity firstPublishItemEntity = new ModuleItemEntity();
                firstPublishItemEntity.setData(jsonFirst);
                firstPublishItemEntity.setLine(2);
                // The type follows the attachment count: 0 gives 111, 1 or 2 gives 112, and 3
                // gives 113. buildDraftThread caps the count at 3.
                if(attachesList.size() > 2) {
                    firstPublishItemEntity.setType(113);
                }else if(attachesList.size() == 0) {
                    firstPublishItemEntity.setType(111);
                }else {
                    firstPublishItemEntity.setType(112);
                }
                newList.add(0, firstPublishItemEntity);
                // Inserting the draft item at 0 and then the type-116 items at 0 yields that
                // order. For example, items [A(116), B, C] become [A, draft, B, C].
                newList.addAll(0, publishFooter);
                // addModules appends, so every caller clears the adapter before calling this.
                adapter.addModules(newList);
            }
        }else {
            if(publishItems != null) {
                adapter.addModules(publishItems);
            }
        }
    }

    private void loadDraft() {
        // Clears first, because each branch below adds a complete list.
        adapter.clearModules();
        draftId = AppSettings.getInstance().getDraftId();
        publishThread = buildDraftThread();
        // With a draft row and draftStatus 1, the merged list is shown. With draftStatus 1 but no
        // draft, the stored items are shown unchanged. Otherwise the draft is dropped and page 1
        // is fetched.
        if(publishThread != null && draftStatus == 1) {
            publishState = 0;
            refreshPublishList(0);
        }else {
            if(draftStatus == 1) {
                // publishItems is not null here, because the ModuleListHolder handler only calls
                // loadDraft when it holds items.
                adapter.addModules(publishItems);
            }else {
                publishThread = null;
                page = 1;
                loadData();
            }
        }
    }

    public void onEvent(CountHolder countHolder) {
        // Tab index 1 targets this fragment.
        if(countHolder.getTabIndex() == 1) {
            scrollToTop();
        }
    }

    @Override
    public void scrollToTop() {
        if(rv_content == null) return;
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // Jumping to 20 first keeps the smooth scroll to 0 short.
        if(firstItem > 20) {
            rv_content.scrollToPosition(20);
        }
        rv_content.smoothScrollToPosition(0);
    }

    public void onEvent(TabIndexHolder tabIndexHolder) {
        if(tabIndexHolder.getIndex() == 1) {
            page = 1;
            // Dropping the draft makes the page-1 response show plain feed items.
            publishThread = null;
            loadData();
        }
    }

    public void onEvent(ForumSortState sortState) {
        // Only an event tagged "fliter_confirm" with tabIndex == 1 applies. Its sortId becomes the
        // sort value and its keyword the filter.
        if("fliter_confirm".equals(sortState.getTag())) {
            if(sortState.getTabIndex() == 1) {
                filterSort = sortState.getSortId();
                filterValue = sortState.getKeyword();
                page = 1;
                loadData();
            }
        }
    }

    public void onEvent(TypeNameHolder typeNameHolder) {
        // There is no tab check. The new plateId applies to a fresh page-1 request.
        page = 1;
        plateId = typeNameHolder.getTypeId();
        loadData();
    }

    public void onEvent(ModuleListHolder listHolder) {
        // The event's position value becomes draftStatus, and its items replace publishItems.
        draftStatus = listHolder.getPosition();
        adapter.setFooterState(1104);
        publishItems = listHolder.getModuleItems();

        // Only on the first page, so a list already extended by scrolling is left alone.
        if(publishItems != null && page == 1) {
            loadDraft();
        }
    }

    public void onEvent(ForumPublishDraft publishDraft) {
        if(draftStatus == 1) {
            publishState = 1;
            adapter.clearModules();
            String name = publishDraft.getName();
            // An empty name gives 0. Otherwise the name must parse as an integer, or
            // Integer.valueOf throws.
            int id = StringUtils.isEmpty(name) ? 0 : Integer.valueOf(name + "");
            refreshPublishList(id);
        }
    }

    public void onEvent(PublishCounter counter) {
        if(draftStatus == 1) {
            // Same redraw as the draft event, with publishState 2 and id 0.
            publishState = 2;
            adapter.clearModules();
            refreshPublishList(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!MyApplication.getBus().isRegistered(this)) {
            // Plain register here, unlike the registerSticky call in initData.
            MyApplication.getBus().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events are only delivered between registration and the next pause, stop or destroy.
        MyApplication.getBus().unregister(this);
    }

    public boolean isScrolledFromTop() {
        try{
            // Only rv_content is checked. A null layoutManager throws inside the try and gives
            // false.
            if (rv_content==null)return false;
            return layoutManager.findFirstCompletelyVisibleItemPosition() > 0;
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }
}
