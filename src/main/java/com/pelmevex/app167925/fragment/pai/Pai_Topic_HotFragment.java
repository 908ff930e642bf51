/*
 * Shows a tag's hot items in a two-column staggered grid, and the host PaiTagActivity does all
 * loading through HotListLoadDatas, HotListLoadMore and HotListTryAgain. initComponents builds the
 * list and adapter and then binds the activity. setUserVisibleHint asks for the first load once
 * the fragment is visible and the activity is bound. The scroll listener reports direction to
 * ScrollListener and asks for more near the end. hasMore and canAutoLoad are public gates: asking
 * for more clears hasMore, so it must be set true again from outside before the next load.
 */
package com.pelmevex.app167925.fragment.pai;

import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.entity.pai.PaiFloatEntity;
import com.pelmevex.app167925.entity.pai.Pai_Tag_HotFragmentEntity;
import com.pelmevex.app167925.fragment.pai.adapter.PaiTagHotAdapter;
import com.pelmevex.app167925.fragment.pai.pager.BasePaiFragment;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PlaceholderDrawables;

import java.util.ArrayList;
import java.util.List;

public class Pai_Topic_HotFragment extends BasePaiFragment {
    /**
     * The pixel size of fab_scroll_threshold, read in setupRecyclerView. Scroll deltas of this
     * size or smaller report no direction.
     */
    public int scrollThreshold = 0;
    public PaiTagHotAdapter adapter;
    /**
     * Set once, to the smaller of the item count and 10, on the first scroll with more than 2
     * items.
     */
    public int preloadThreshold;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public boolean hasMore = true;
    /**
     * Starts false, so nothing loads on scroll until something sets it to true.
     */
    public boolean canAutoLoad = false;
    private PaiTagActivity activity;
    private StaggeredGridLayoutManager layoutManager;
    private List<Pai_Tag_HotFragmentEntity.DataEntity> dataList = new ArrayList<Pai_Tag_HotFragmentEntity.DataEntity>();
    private Pai_Topic_HotFragment.ScrollListener listener;
    /**
     * Cleared only after the bound activity has been asked for the first load, so a visibility
     * call made before bindActivity is retried on the next one.
     */
    private boolean needsInitialLoad = true;

    /**
     * The adapter gets this handler, and message 1 from it asks the activity to retry the hot
     * list.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final android.os.Message msg) {
            if (msg.what == 1 && activity != null) {
                activity.HotListTryAgain();
            }
        }

    };

    public Pai_Topic_HotFragment() {
    }

    public static Pai_Topic_HotFragment newInstance() {
        Pai_Topic_HotFragment fragment = new Pai_Topic_HotFragment();
        return fragment;
    }


    @Override
    protected void initComponents() {
        setupRecyclerView();
        bindActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && needsInitialLoad) {
            if (activity != null) {
                needsInitialLoad = false;
                activity.HotListLoadDatas();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        scrollThreshold = this.getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;
            private int lastDy;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastDy = dy;
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                // With the null argument, the layout manager returns one position per span, two
                // here, and the larger one is the last item on screen.
                lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);
                boolean isSignificantDelta = Math.abs(dy) > scrollThreshold;
                if (isSignificantDelta) {
                    PaiFloatEntity paiFloatEntity = new PaiFloatEntity();
                    if (dy > 0) {
                        paiFloatEntity.setIsScrollUp(false);
                    } else {
                        paiFloatEntity.setIsScrollUp(true);
                    }
                    // The listener fires only when dy is also beyond scrollThreshold, and dy
                    // beyond ±5 sets the direction.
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

                if (preloadThreshold == 0 && adapter.getItemCount() > 2) {
                    // With 6 items the threshold becomes 6, and with 30 items it becomes 10.
                    preloadThreshold = adapter.getItemCount() < 10 ? adapter.getItemCount() : 10;
                }
                // With 30 items and a threshold of 10, row 19 fails the second test because 30 -
                // 19 = 11. Row 20 passes both, so on a downward scroll the load starts at row 20.
                if (lastVisibleItem + 1 >= adapter.getItemCount() - preloadThreshold && adapter.getItemCount() - lastVisibleItem <= 10 && hasMore&&canAutoLoad) {
                    if(dy>0) {
                        LogUtil.d("onScrollStateChanged==》", "lastVisibleItem1=" + lastVisibleItem + ",totalCount=" + (adapter.getItemCount() - 1));
                        // Cleared before the request, so further scroll events cannot repeat it.
                        hasMore = false;
                        activity.HotListLoadMore();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This catches the case where scrolling stops exactly on the last item, if the
                // last delta was downward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && hasMore&&canAutoLoad) {
                    if(lastDy>0) {
                        hasMore = false;
                        activity.HotListLoadMore();
                        LogUtil.d("onScrollStateChanged==》", "到底啦");
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter = new PaiTagHotAdapter(getActivity(), dataList,handler);
        recyclerView.setAdapter(adapter);
    }

    private void bindActivity() {
        this.activity = (PaiTagActivity) getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the host activity from the bus, not this fragment.
        MyApplication.getBus().unregister(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_tag_hot;
    }


    @Override
    public String getTitle() {
        return PlaceholderDrawables.TabTitles.HOT;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            int[] firstPositions = layoutManager.findFirstVisibleItemPositions(new int[2]);
            // Only the first span's position is checked, and a jump to row 10 first keeps the
            // smooth scroll short.
            if (firstPositions[0] > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void setListener(Pai_Topic_HotFragment.ScrollListener listener) {
        this.listener = listener;
    }


    public interface ScrollListener {
        void onScrollUp();

        void onScrollDown();
    }

}
