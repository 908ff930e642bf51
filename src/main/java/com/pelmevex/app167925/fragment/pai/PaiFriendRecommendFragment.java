/*
 * Paged list of users to follow, fed by getFollowSideList with a page counter that only advances
 * after a non-empty page. A page is loaded once when the fragment becomes lazily visible, again
 * whenever scrolling stops with the footer row in view, and again on the footer's retry tap. The
 * loading flag keeps a scroll stop from starting a second request while one is in flight.
 */
package com.pelmevex.app167925.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseFragment3;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.pai.PaiFriendDynamicEntity;
import com.pelmevex.app167925.fragment.pai.adapter.PaiFriendRecommendForCareAdapter;
import com.squareup.okhttp.Request;

/**
 * People to follow, paged: the users the signed-in user does not follow yet.
 */
public class PaiFriendRecommendFragment extends BaseFragment3 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PaiFriendRecommendForCareAdapter adapter;
    private PostApi2<PaiFriendDynamicEntity> request = new PostApi2<>();
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request; it starts at 1 and rises by one only after a page with users arrives.
     */
    private int page = 1;
    /**
     * Set before each request and cleared in onAfter, which runs after either success or error.
     */
    private boolean loading;

    /** Message 1204 comes from the list's retry row. */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1204 is the message PaiTotalActiveAdapter's footer sends when its retry text is
            // tapped, so a failed page is asked for again with the same page number.
            if (msg.what == 1204) {
                load();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_dynamic;
    }

    @Override
    public void lazyLoad() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PaiFriendRecommendForCareAdapter(getContext(), handler);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    load();
                }
            }
        });
        load();
    }

    private void load() {
        loading = true;
        // State 5 shows the footer's progress bar while the request runs.
        adapter.setLoadState(5);
        request.getFollowSideList(page, 0, new ApiCallback<PaiFriendDynamicEntity>() {
            @Override
            public void onSuccess(PaiFriendDynamicEntity result) {
                // A non-zero ret or a missing data block is treated like a network error and shows
                // the retry footer.
                if (result.getRet() != 0 || result.getData() == null) {
                    adapter.setLoadState(8);
                    return;
                }
                if (result.getData().getList_care() == null || result.getData().getList_care().isEmpty()) {
                    // An empty page shows the no-more footer and leaves page as it is.
                    adapter.setLoadState(7);
                    return;
                }
                // setNewData appends the converted rows, then state 6 shows the load-more footer.
                adapter.setNewData(result.getData().getList_care());
                adapter.setLoadState(6);
                page++;
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                adapter.setLoadState(8);
            }

            @Override
            public void onAfter() {
                loading = false;
            }
        });
    }
}
