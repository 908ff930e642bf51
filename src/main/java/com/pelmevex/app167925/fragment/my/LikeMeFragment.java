/*
 * Loads a paged list of liking users from the feed API into a shared list shown by LikeAdapter;
 * subclasses change only the like type and the empty text. A pull resets to page 1, scrolling idle
 * to the last row loads the next page, and a 1103 message sent to the handler also triggers a
 * load. page moves forward only after a non-empty answer, so a failed load asks for the same page
 * again. Failures show the full failed view while nothing is listed, and the retry footer
 * otherwise.
 */
package com.pelmevex.app167925.fragment.my;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.LikeAdapter;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.my.MyLikeEntity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * "Who likes me" in meeting people, paged; MeLikeFragment and LikeEachOtherFragment show the
 * other two lists (getLikeType 2 and 3) the same way. The footer follows LikeAdapter's states
 * (1103 loading, 1104 more, 1105 no more, 1106 retry).
 */
public class LikeMeFragment extends BaseFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Passed to LikeAdapter by reference and only cleared or appended in place, so the adapter
     * always reads this same list.
     */
    private List<MyLikeEntity.MyLikeData> likes = new ArrayList<>();
    private LikeAdapter adapter;
    private FeedApi<MyLikeEntity> request = new FeedApi<>();
    private int page = 1;
    /**
     * Set false by an empty page and reset only by a pull, which stops scroll-triggered loads in
     * between.
     */
    private boolean hasMore = true;
    /**
     * Prevents a scroll from starting a second load while one is pending; both callbacks clear it.
     */
    private boolean loading = false;

    /**
     * The Handler(Callback) constructor binds to the looper of the thread creating the fragment.
     * Only message 1103 starts a load, and every message is reported as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1103) {
                loadLikes();
            }
            return true;
        }
    });

    /** 1 who likes me, 2 whom I like, 3 both ways. */
    protected int getLikeType() {
        return 1;
    }

    protected int getEmptyText() {
        return R.string.like_me_empty;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_like_list;
    }

    @Override
    protected void initData() {
        // The adapter gets the handler so it can ask for loads with message 1103.
        adapter = new LikeAdapter(mContext, likes, handler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull resets paging, and the page-1 answer then clears the list before
                // refilling it.
                page = 1;
                hasMore = true;
                loadLikes();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Loads only when scrolling has stopped, more is expected, nothing is pending and
                // the last row is visible: with 11 rows, last visible position 10 gives 10 + 1 ==
                // 11 and triggers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    adapter.setFooterState(1103);
                    loadLikes();
                }
            }
        });
        loadingView.showLoading();
        loadLikes();
    }

    private void loadLikes() {
        loading = true;
        // The page asked for is captured so the answer is judged by it: page 1 clears the list,
        // and the next page is set from it.
        final int requested = page;
        request.fetchMyLikers(getLikeType(), requested, new ApiCallback<MyLikeEntity>() {
            @Override
            public void onSuccess(MyLikeEntity result) {
                super.onSuccess(result);
                loading = false;
                refreshLayout.setRefreshing(false);
                // A non-zero ret is treated like a request error.
                if (result.getRet() != 0) {
                    showFailure(result.getRet());
                    return;
                }
                loadingView.hide();
                // Only the first page clears, so a refresh replaces the list while later pages
                // append.
                if (requested == 1) {
                    likes.clear();
                }
                if (result.getData() != null && !result.getData().isEmpty()) {
                    likes.addAll(result.getData());
                    // The next page follows the one just loaded, so page 2 loaded sets page to 3.
                    page = requested + 1;
                    adapter.notifyDataSetChanged();
                    adapter.setFooterState(1104);
                } else {
                    // An empty or null page ends loading; if the list is still empty, the empty
                    // view shows with the subclass's text.
                    hasMore = false;
                    adapter.notifyDataSetChanged();
                    adapter.setFooterState(1105);
                    if (likes.isEmpty()) {
                        loadingView.showEmptyWithImage(R.mipmap.draft_empty, getString(getEmptyText()));
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                loading = false;
                refreshLayout.setRefreshing(false);
                showFailure(code);
            }
        });
    }

    /**
     * With nothing listed, the failed view covers the page and its click reloads the current page;
     * otherwise only the footer shows a retry, keeping the rows already loaded.
     */
    private void showFailure(int code) {
        if (likes.isEmpty()) {
            loadingView.showFailed(code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.showLoading();
                    loadLikes();
                }
            });
        } else {
            adapter.setFooterState(1106);
        }
    }
}
