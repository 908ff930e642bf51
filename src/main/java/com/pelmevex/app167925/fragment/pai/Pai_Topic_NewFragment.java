/*
 * Shows a tag's newest posts in a vertical list through InfoFlowPaiAdapter, and loading is done by
 * the host PaiTagActivity. initComponents must build the adapter and bind the activity before it
 * calls NewListTryAgain for the first page. Handler message 1 from the adapter asks for a retry.
 * Scrolling that stops on the last item calls NewListLoadMore. That happens only while hasMore is
 * false, and the call sets hasMore to true. The scroll listener also reports scroll direction to
 * ScrollListener.
 */
package com.pelmevex.app167925.fragment.pai;

import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.pai.PaiFloatEntity;
import com.pelmevex.app167925.fragment.adapter.InfoFlowPaiAdapter;
import com.pelmevex.app167925.fragment.pai.pager.BasePaiFragment;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PlaceholderDrawables;

import java.util.ArrayList;
import java.util.List;

public class Pai_Topic_NewFragment extends BasePaiFragment {
    public int scrollThreshold = 0;
    public InfoFlowPaiAdapter adapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * The load-more check runs only while this is false, and it sets it true at once, so something
     * outside must clear it before the next load.
     */
    public boolean hasMore = true;
    private ScrollListener listener;
    private PaiTagActivity activity;
    private LinearLayoutManager layoutManager;
    private List<InfoFlowPaiEntity> dataList = new ArrayList<>();
    private boolean needsInitialLoad = true;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final android.os.Message msg) {
            if (msg.what == 1 && activity != null) {
                activity.NewListTryAgain();
            }
        }
    };

    public Pai_Topic_NewFragment() {
    }

    public static Pai_Topic_NewFragment newInstance() {
        Pai_Topic_NewFragment fragment = new Pai_Topic_NewFragment();
        return fragment;
    }

    @Override
    protected void initComponents() {
        needsInitialLoad = AppSettings.getInstance().isFirstLoad();
        setupRecyclerView();
        bindActivity();
        // The first page (with the topic's head) is asked for once the adapter exists.
        activity.NewListTryAgain();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);
        scrollThreshold = this.getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll event so onScrollStateChanged can compare it with the item
                // count when scrolling stops.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                boolean isSignificantDelta = Math.abs(dy) > scrollThreshold;
                if (isSignificantDelta) {
                    PaiFloatEntity paiFloatEntity = new PaiFloatEntity();
                    if (dy > 0) {
                        paiFloatEntity.setIsScrollUp(false);
                    } else {
                        paiFloatEntity.setIsScrollUp(true);
                    }
                    // The listener is called only when the delta is also larger than
                    // scrollThreshold, with ±5 choosing up or down.
                    if (dy > 5) {
                        if (listener != null) {
                            listener.onScrollDown();
                        }
                    } else if (dy < -5) {
                        if (listener != null) {
                            listener.onScrollUp();
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires when scrolling stops with the last item on screen. For example, with 15
                // items lastVisibleItem must be 14.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !hasMore) {
                    hasMore = true;
                    activity.NewListLoadMore();
                    LogUtil.d("onScrollStateChanged==》", "到底啦");
                }
            }
        });
        // The adapter gets the handler for retry messages and the fragment manager.
        adapter = new InfoFlowPaiAdapter(getActivity(), dataList, handler,getFragmentManager());
        recyclerView.setAdapter(adapter);
    }

    private void bindActivity() {
        this.activity = (PaiTagActivity) getActivity();
    }

    @Override
    public String getTitle() {
        return PlaceholderDrawables.TabTitles.EMOEJ;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            // More than 20 rows down, the view jumps to row 20 first, so the animated scroll to
            // the top stays short.
            if (firstPosition > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The adapter's bus registration is dropped before the base class tears down.
        adapter.unregisterBus();
        super.onDestroy();
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_tag_new;
    }

    public interface ScrollListener {
        void onScrollUp();

        void onScrollDown();
    }
}
