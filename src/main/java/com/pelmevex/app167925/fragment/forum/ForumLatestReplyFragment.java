/*
 * Lists forum threads page by page in a RecyclerView, using ThreadApi.fetchHotThreads with the
 * sort order from the "SELECT_ORDER" argument. initData joins the app bus, sets up the adapter and
 * vertical layout, fetches page 1, then attaches a scroll listener that fetches the next page from
 * the bottom of the list. The page, isLoading and hasMore fields are shared between loadData's
 * callbacks, that listener, onEvent and the handler given to the adapter. On a failed request page
 * moves back one step, so a later scroll retries the page that failed.
 */
package com.pelmevex.app167925.fragment.forum;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseFragment3;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.forum.ResultForumPlateEntity;
import com.pelmevex.app167925.fragment.adapter.ForumHomePlateAdapter;
import com.pelmevex.app167925.forum.state.NamedFlagHolder;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.squareup.okhttp.Request;

public class ForumLatestReplyFragment extends BaseFragment3 {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private ForumHomePlateAdapter adapter;
    //布局管理器
    private LinearLayoutManager layoutManager;
    //网络获取数据
    private ThreadApi<ResultForumPlateEntity> dataLoader;
    //页数
    private int page = 1;
    //是否正在请求
    private boolean isLoading = false;
    //是否还有更多数据
    private boolean hasMore = true;

    /**
     * Order string sent on every request and compared with each bus event; it is "hits" when the
     * argument is missing or empty.
     */
    private String selectOrder;

    @Override
    protected void initData() {
        // Checked first so that running initData again does not register this fragment a second
        // time.
        if (!MyApplication.getBus().isRegistered(this)){
            MyApplication.getBus().register(this);
        }

        if (getArguments()!=null){
            selectOrder=getArguments().getString("SELECT_ORDER");
        }
        if (StringUtils.isEmpty(selectOrder)){
            selectOrder="hits";
        }

        dataLoader =new ThreadApi<>();
        // Order matters: initAdapter sets adapter and layoutManager, which loadData's callbacks
        // and the scroll listener dereference.
        initAdapter();
        loadData();
        initScrollListener();
    }

    private void initAdapter() {
        adapter = new ForumHomePlateAdapter(getActivity(), handler);
        rv_content.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setItemAnimator(new DefaultItemAnimator());
        rv_content.setNestedScrollingEnabled(false);
    }

    private void initScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible position, refreshed in onScrolled and read when scrolling stops.
            private int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadingView.hide();
                    LogUtil.d("ForumFragment", "hideSearchBarScrollStateChanged");
                }
                // Only at rest with the last row showing, no request pending and more data left:
                // with 21 items the last position is 20, and 20 + 1 == 21 advances page and loads.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem + 1) == adapter.getItemCount()
                        && !isLoading && hasMore){
                    page++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void loadData() {
        // Stays true until onSuccess or onError runs, so the listener cannot start an overlapping
        // request.
        isLoading = true;
        dataLoader.fetchHotThreads(page, selectOrder, new ApiCallback<ResultForumPlateEntity>() {
            @Override
            public void onSuccess(ResultForumPlateEntity result) {
                super.onSuccess(result);
                // Cleared ahead of the try so a thrown exception during the update still lets
                // later loads run.
                isLoading = false;
                try {
                    if (result.getRet()==0){
                        int size=result.getData().size();
                        // 10 rows is a full page: a reply of 10 keeps hasMore true with footer
                        // state 4, and one of 6 ends paging with footer state 2.
                        hasMore = size >= 10;
                        // Clearing only on page 1 lets a refresh replace the rows while page 2
                        // onward appends to them.
                        if (page==1)adapter.clear();
                        adapter.addData(result.getData());
                        updateFooterState(size);
                        if (loadingView != null && loadingView.isShowing()) {
                            loadingView.hide();
                        }
                    }else {
                        // Reverses the listener's page++ when the server reports a non-zero ret: a
                        // failed page 2 resets to 1, and page 1 is never lowered to 0.
                        if (page > 1) {
                            page--;
                        }
                        adapter.setFooterState(3);
                        loadingView.hide();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    adapter.setFooterState(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception exception, int responseCode) {
                isLoading = false;
                // Same rollback for a network failure, so the next scroll asks for the page that
                // failed.
                if (page > 1) {
                    page--;
                }
                try {
                    // getString throws on a detached fragment; the surrounding catch absorbs it.
                    String msg = getString(R.string.http_request_failed);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    adapter.setFooterState(3);
                    loadingView.hide();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports whether the list can scroll up further; false with no view or when the check throws.
     */
    public boolean canScrollUp() {
        try {
            if (rv_content != null) {
                return rv_content.canScrollVertically(-1);
            }
            return false;
        }catch (Exception e){
            return false;
        }
    }

    public void onEvent(NamedFlagHolder flagHolder) {
        // Acts only when getOrder() equals this fragment's order. isScrollToTop() false reloads page 1
        // at once.
        if (selectOrder.equals(flagHolder.getOrder())){
            if (!flagHolder.isScrollToTop()) {
                page = 1;
                loadData();
            } else {
                if (rv_content == null) {
                    return;
                }
                // When the first visible row is past 20, the list jumps to 20 and then 0; 1000 ms
                // later page resets to 1, startRefresh runs and page 1 loads.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    rv_content.scrollToPosition(20);
                }
                rv_content.scrollToPosition(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        adapter.startRefresh();
                        loadData();
                    }
                }, 1000);
            }
        }
    }

    private void updateFooterState(int size) {
        // Sizes of 10 and up give footer state 4, 0 through 9 give 2, and a negative size sets
        // none.
        if (size >= 10) {
            adapter.setFooterState(4);
        } else if (size >= 0 && size < 10) {
            adapter.setFooterState(2);
        }
    }

    /**
     * Handed to the adapter in initAdapter; what == 1 triggers a reload from page 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if (msg.what == 1) {
                page = 1;
                loadData();
            }
        }
    };

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content;
    }


    @Override
    public void onDestroy() {
        // Drops the bus registration taken in initData.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }
}
