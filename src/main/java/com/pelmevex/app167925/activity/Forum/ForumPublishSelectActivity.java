/*
 * Lets the user pick a forum to publish into from a two-level list: parent forums in one list and
 * the selected parent's sub-forums in the other. Parent forums come from a list cached in
 * MyApplication or, when that list is empty, from the server. Selection, follow and paging changes
 * are written back to that cache. Parent taps, follow changes and load-more requests arrive as
 * messages on one Handler, which changes the selection, pages sub-forums in from the server and
 * refills the adapters. Choosing a sub-forum either posts the choice on the application bus or
 * opens SelectTypeActivity, depending on the forum's type count and the caller's has_classify
 * extra, and then closes this screen.
 */
package com.pelmevex.app167925.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.activity.Forum.adapter.ChildForumAdapter;
import com.pelmevex.app167925.activity.Forum.adapter.ParentForumAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.forum.state.ForumConfigHolder;
import com.pelmevex.app167925.entity.forum.ForumInitEntity;
import com.pelmevex.app167925.entity.forum.ResultAllForumEntity;
import com.pelmevex.app167925.entity.forum.ResultSubForumEntityOld;
import com.pelmevex.app167925.entity.forum.SubForumEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishSelectActivity extends BaseActivity {
    /**
     * Message codes handled by handler, which is also given to both adapters. For
     * EVENT_CLICK_PARENT_FORUM, arg1 is the parent index. For EVENT_FOLLOW_CHILD_FORUM, arg1 is
     * the sub-forum position and arg2 is the new favor flag.
     */
    public static final int EVENT_CLICK_PARENT_FORUM = 0;
    public static final int EVENT_FOLLOW_CHILD_FORUM = 1;
    public static final int EVENT_LOAD_MORE_FORUM = 2;
    public static final int CODE_RESULT_OK = 1000;

    @BindView(R.id.parent_forum_recyclerview)
    RecyclerView parent_forum_recyclerview;
    @BindView(R.id.child_forum_recyclerview)
    RecyclerView child_forum_recyclerview;

    ParentForumAdapter parentForumAdapter;
    ChildForumAdapter childForumAdapter;

    ThreadApi<ResultAllForumEntity> parentForumApi;
    ThreadApi<ResultSubForumEntityOld> subForumApi;

    /**
     * Parent forums with their nested sub-forum lists. After selection, follow and paging changes,
     * this list is written back to MyApplication through addAllForumData.
     */
    List<ResultAllForumEntity.DataEntity.ForumsEntity> forums;

    /**
     * The fid extra from the launching intent. It is passed on as bef_fid when switching forums
     * leads to type selection.
     */
    private String currentFid;
    /**
     * The has_classify extra, or -1 when it is absent. In onForumSelected, 0 and -1 take direct
     * routes, and any other value asks for confirmation first.
     */
    private int hasClassify;
    /**
     * Index into forums of the parent whose sub-forums are shown. subForumPage is the next page to
     * request for that parent, and it goes back to 1 whenever a parent is selected.
     */
    private int selectedParentIndex = 0;
    private int subForumPage = 1;
    private ConfirmDialog confirmDialog;
    /**
     * The handler is created along with the activity, so it is bound to the looper of the thread
     * that builds the activity, and sendMessage queues work for a later loop pass. Returning false
     * lets Handler.handleMessage run as well, and that method does nothing on a plain Handler.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_CLICK_PARENT_FORUM:
                    // Every selection flag is cleared before the chosen one is set, so only one
                    // parent is marked. arg1 must be a valid index into forums, or get throws.
                    selectedParentIndex = msg.arg1;
                    for (ResultAllForumEntity.DataEntity.ForumsEntity forum : forums) {
                        forum.setIsSelected(false);
                    }
                    forums.get(selectedParentIndex).setIsSelected(true);
                    parentForumAdapter.clear();
                    parentForumAdapter.addData(forums);
                    MyApplication.getInstance().addAllForumData(forums);

                    childForumAdapter.clear();
                    // The child list is rebuilt from the parent's own sub-forum list after
                    // filtering. The filter removes entries in place, so adapter positions line up
                    // with the getSubforum() indexes used by EVENT_FOLLOW_CHILD_FORUM.
                    List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subforumEntities =
                            filterSkippedSubforums(forums.get(selectedParentIndex).getSubforum());
                    childForumAdapter.addData(subforumEntities);
                    childForumAdapter.setShowExtra(forums.get(selectedParentIndex).getShowextra());
                    // A newly selected parent pages from its first page again. For example, after
                    // two successful loads for parent 0 the page is 3, and tapping parent 1 sets
                    // it back to 1.
                    subForumPage = 1;

                    break;
                case EVENT_FOLLOW_CHILD_FORUM:
                    int childPosittion = msg.arg1;
                    int isAttention = msg.arg2;
                    // The favor flag is written straight into the selected parent's sub-forum list
                    // at the adapter position. This relies on that list and the adapter matching.
                    forums.get(selectedParentIndex).getSubforum().get(childPosittion).setIsfavor(isAttention);
                    MyApplication.getInstance().addAllForumData(forums);

                    break;
                case EVENT_LOAD_MORE_FORUM:
                    loadSubForums();
                    break;
            }

            return false;
        }
    });

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before initView,
        // which uses the bound RecyclerViews.
        setContentView(R.layout.activity_publishing_all_forum);
        setSlidrCanBack();
        ButterKnife.bind(this);
        parentForumApi = new ThreadApi<>();
        subForumApi = new ThreadApi<>();
        forums = new ArrayList<>();
        currentFid = getIntent().getStringExtra("fid");
        // -1 when no "has_classify" extra was passed
        hasClassify = getIntent().getIntExtra("has_classify", -1);
        initView();
        LogUtil.d("MyApplication size", "" + MyApplication.getInstance().getParentForumsList().size());
        // With a cached list the server is not called. The cache is copied in and index 0 is
        // selected through the handler, so the child list is filled on a later loop pass rather
        // than right away.
        if (MyApplication.getInstance().getParentForumsList().size() == 0) {
            loadData();
        } else {
            forums.clear();
            forums.addAll(MyApplication.getInstance().getParentForumsList());
            Message msg = new Message();
            msg.what = EVENT_CLICK_PARENT_FORUM;
            msg.arg1 = 0; //select on index 0
            handler.sendMessage(msg);
            // The parent adapter is filled at once. The queued selection message refills it later
            // with index 0 marked.
            parentForumAdapter.clear();
            parentForumAdapter.addData(forums);
        }

    }

    @Override
    protected void initLayout() {

    }

    private void initView() {

        // One dialog is reused for every confirmation. Each showing replaces its button listeners,
        // so they act only on the most recent selection.
        confirmDialog = new ConfirmDialog(this);

        parentForumAdapter = new ParentForumAdapter(context, handler);
        parent_forum_recyclerview.setAdapter(parentForumAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        parent_forum_recyclerview.setLayoutManager(manager);
        parent_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());

        childForumAdapter = new ChildForumAdapter(context, handler);
        child_forum_recyclerview.setAdapter(childForumAdapter);

        LinearLayoutManager childManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        child_forum_recyclerview.setLayoutManager(childManager);
        child_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());
        child_forum_recyclerview.setNestedScrollingEnabled(false);
        childForumAdapter.setChildForumListener(new ChildForumAdapter.ChildForumListener() {
            @Override
            public void onForumSelected(final String forumId, final String forumName, final int count, final ThemeTypeEntity themeType) {
                if (count == 0) {
                    if (hasClassify == 0) {
                        ForumConfigHolder forumConfigHolder = new ForumConfigHolder();
                        forumConfigHolder.setFid(forumId);
                        forumConfigHolder.setFname(forumName);
                        forumConfigHolder.setTypeCount(count);
                        forumConfigHolder.setThemeType(themeType);
                        // The cast makes the null's type explicit for setForumInitData. The holder
                        // carries no init data for this choice.
                        forumConfigHolder.setForumInitData((ForumInitEntity.DataEntity) null);
                        MyApplication.getBus().post(forumConfigHolder);
                        finish();
                    } else if (hasClassify == -1) {
                        Intent intent = new Intent(context, SelectTypeActivity.class);
                        // Appending "" turns each value into a string, and a null value becomes
                        // the text "null".
                        intent.putExtra("fname", forumName + "");
                        intent.putExtra("fid", forumId + "");
                        context.startActivity(intent);
                        finish();
                    } else {
                        confirmDialog.showInfo(context.getString(R.string.forum_message_change), context.getString(R.string.forum_change), context.getString(R.string.forum_cancel));
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ForumConfigHolder forumConfigHolder = new ForumConfigHolder();
                                forumConfigHolder.setFid(forumId);
                                forumConfigHolder.setFname(forumName);
                                forumConfigHolder.setTypeCount(count);
                                forumConfigHolder.setThemeType(themeType);
                                forumConfigHolder.setForumInitData((ForumInitEntity.DataEntity) null);
                                MyApplication.getBus().post(forumConfigHolder);
                                confirmDialog.dismiss();
                                finish();
                            }
                        });
                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                    }
                } else {
                    if (hasClassify == 0) {
                        Intent intent = new Intent(context, SelectTypeActivity.class);
                        intent.putExtra("fname", forumName + "");
                        intent.putExtra("fid", forumId + "");
                        // Only the switching paths add bef_fid, the forum this screen was opened
                        // with, and the fixed fchange value.
                        intent.putExtra("bef_fid", currentFid + "");
                        intent.putExtra("fchange", "change");
                        context.startActivity(intent);
                        finish();
                    } else if (hasClassify == -1) {
                        Intent intent = new Intent(context, SelectTypeActivity.class);
                        intent.putExtra("fname", forumName + "");
                        intent.putExtra("fid", forumId + "");
                        context.startActivity(intent);
                        finish();
                    } else {
                        confirmDialog.showInfo(context.getString(R.string.forum_message_change), context.getString(R.string.forum_change), context.getString(R.string.forum_cancel));
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, SelectTypeActivity.class);
                                intent.putExtra("fname", forumName + "");
                                intent.putExtra("fid", forumId + "");
                                intent.putExtra("bef_fid", currentFid + "");
                                intent.putExtra("fchange", "change");
                                context.startActivity(intent);
                                confirmDialog.dismiss();
                                finish();
                            }
                        });
                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    private void loadData() {
        // A loading view is shown before the request. A failed request or a non-zero ret shows the
        // failed state, and tapping it calls loadData again.
        parentForumApi.fetchForums(0,
                2,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleForums((ResultAllForumEntity) data);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        loadingView.showLoading(false);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Request request, Exception e, int errorCode) {
                        loadingView.dismissLoadingView();
                        loadingView.showFailed(errorCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }

                    // ret 0 counts as success. The result replaces forums. An empty result shows
                    // the empty view and returns before index 0 is touched. Otherwise the first
                    // parent is marked, shown, cached and selected through the handler.
                    public void handleForums(ResultAllForumEntity data) {
                        super.onSuccess(data);
                        loadingView.dismissLoadingView();
                        if (data.getRet() == 0) {
                            forums.clear();
                            forums.addAll(data.getData().getForums());
                            if (forums.isEmpty()) {
                                loadingView.showEmpty();
                                return;
                            }
                            forums.get(0).setIsSelected(true);
                            parentForumAdapter.clear();
                            parentForumAdapter.addData(forums);
                            MyApplication.getInstance().addAllForumData(forums);
                            Message msg = new Message();
                            msg.what = EVENT_CLICK_PARENT_FORUM;
                            msg.arg1 = 0; //select on index 0
                            handler.sendMessage(msg);
                        } else {
                            loadingView.showFailed(data.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                    }
                });
    }

    private void loadSubForums() {

        // Remembers which parent this request is for. If another parent is picked before the
        // response arrives, the guard in handleSubForums drops the response so its sub-forums are
        // not appended to the new selection.
        final int requestParentIndex = selectedParentIndex;
        // The fid and page are sent as strings. The page counts from 1 and advances only on a
        // successful response.
        subForumApi.fetchSubforums(forums.get(selectedParentIndex).getFid() + "",
                subForumPage + "",
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSubForums((ResultSubForumEntityOld) data);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // Buttons in the child adapter are disabled while the request runs and
                        // enabled again in onAfter, which keeps them from being pressed
                        // mid-request.
                        childForumAdapter.setButtonCallback(new ChildForumAdapter.ButtonCallback() {
                            @Override
                            public void apply(Button btn) {
                                btn.setEnabled(false);
                            }
                        });
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        childForumAdapter.setButtonCallback(new ChildForumAdapter.ButtonCallback() {
                            @Override
                            public void apply(Button btn) {
                                btn.setEnabled(true);
                            }
                        });
                    }

                    public void handleSubForums(ResultSubForumEntityOld data) {
                        super.onSuccess(data);
                        if (requestParentIndex != selectedParentIndex) {
                            return;
                        }
                        if (data.getRet() == 0) {
                            // The page advances only when ret is 0, so a failed or non-zero
                            // response asks for the same page next time. For example, if page 1
                            // succeeds, the next load asks for 2.
                            subForumPage++;
                            List<SubForumEntity> subForums = data.getData();
                            if (subForums != null && subForums.size() > 0) {
                                for (SubForumEntity sub : subForums) {
                                    ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity e =
                                            new ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity();
                                    e.setFid(sub.getFid());
                                    e.setLogo(sub.getLogo());
                                    e.setIsfavor(sub.getIsfavor());
                                    e.setFavors(sub.getFavors());
                                    e.setName(sub.getName());
                                    forums.get(selectedParentIndex).getSubforum().add(e);
                                }
                                MyApplication.getInstance().addAllForumData(forums);
                                // The whole child list is rebuilt from the grown, filtered list
                                // instead of being appended to. This keeps skipped entries out and
                                // keeps positions aligned with getSubforum().
                                childForumAdapter.clear();
                                List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subforumEntities =
                                        filterSkippedSubforums(forums.get(selectedParentIndex).getSubforum());
                                childForumAdapter.addData(subforumEntities);
                            } else {
                                // A null or empty page sets showextra to 0 on the parent, in the
                                // cache and on the adapter. Selecting this parent again then also
                                // passes 0 to setShowExtra.
                                forums.get(selectedParentIndex).setShowextra(0);
                                MyApplication.getInstance().addAllForumData(forums);
                                childForumAdapter.setShowExtra(0);
                            }
                        }
                    }
                });
    }

    /**
     * Removes from the list passed in each sub-forum with is_skip 1 and a non-empty url, then
     * returns that same list. The caller's data in forums therefore loses those entries too. Items
     * with is_skip 1 but an empty url stay. Any exception, such as a null list, yields a new empty
     * list.
     */
    private List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity>
    filterSkippedSubforums(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> l) {
        try {
            List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> result = new ArrayList<>();
            for (int i = 0; i < l.size(); i++) {
                ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity item = l.get(i);
                if (item.getIs_skip() == 1) {
                    //跳转URL不为空，就不显示了
                    if (!StringUtils.isEmpty(item.getUrl())) {
                        result.add(item);
                    }
                }
            }
            // Matches are collected first and removed after the loop, because removing while
            // iterating by index would skip the element after each removal.
            l.removeAll(result);
            return l;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity>();
        }
    }

    /**
     * Only rl_finish is bound to this method, and it closes the screen.
     */
    @OnClick(R.id.rl_finish)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * Back closes the screen with finish() directly, without calling the superclass handler.
     */
    @Override
    public void onBackPressed() {
            finish();
    }

}
