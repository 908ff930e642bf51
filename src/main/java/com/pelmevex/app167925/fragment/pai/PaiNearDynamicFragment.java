/*
 * Paged list of nearby pais shown through InfoFlowPaiAdapter, with a footer whose state the
 * fragment sets around each request. The first page loads when the fragment is lazily shown. Later
 * pages load when scrolling stops with the last row in view, or when the adapter's retry sends
 * message 1. loading blocks overlapping scroll-triggered requests, and page advances only after a
 * page with data.
 */
package com.pelmevex.app167925.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.adapter.InfoFlowPaiAdapter;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseFragment3;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.pai.Pai_NearDynamicEntity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * The pais posted nearby (the nearby screen's second page), newest first, paged.
 */
public class PaiNearDynamicFragment extends BaseFragment3 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private InfoFlowPaiAdapter adapter;
    private LinearLayoutManager layoutManager;
    private PostApi2<Pai_NearDynamicEntity> request = new PostApi2<>();
    private int page = 1;
    private boolean loading;

    /** Message 1 comes from the list's retry row. */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is what the adapter sends back through this handler to ask for the current
            // page again.
            if (msg.what == 1) {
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
        // The adapter starts from an empty list and receives the child fragment manager, so
        // everything shown comes from load.
        adapter = new InfoFlowPaiAdapter(getContext(), new ArrayList<InfoFlowPaiEntity>(), handler, getChildFragmentManager());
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
        // State 1 is set before every request and also after a full page.
        adapter.setFooterState(1);
        request.getSidesByPosition(0, page, "", "", new ApiCallback<Pai_NearDynamicEntity>() {
            @Override
            public void onSuccess(Pai_NearDynamicEntity result) {
                if (result.getRet() != 0) {
                    // A non-zero ret gets the same footer state as a failed request.
                    adapter.setFooterState(3);
                    return;
                }
                if (result.getData() == null || result.getData().isEmpty()) {
                    adapter.setFooterState(2);
                    return;
                }
                // Inserting at getItemCount places the new pais after every row already in the
                // adapter.
                adapter.addInfoFlows(result.getData(), adapter.getItemCount());
                // A page shorter than five entries is taken as the last: 3 items leave footer
                // state 2, while 5 items keep state 1 and another page can load.
                adapter.setFooterState(result.getData().size() < 5 ? 2 : 1);
                page++;
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                adapter.setFooterState(3);
            }

            @Override
            public void onAfter() {
                loading = false;
            }
        });
    }
}
