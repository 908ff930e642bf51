/*
 * Shows the topic ranking modules paged from the server, and a search panel laid over them that
 * lists topics matching a keyword. loadTopics fills the delegate adapter, page 1 replacing its
 * items and later pages appending, and a scroll listener asks for the next page at the bottom.
 * search fills the search adapter, one page at a time, for the current keyword, and a scroll
 * listener, the adapter's retry message and the editor action all lead into it. showSearch
 * switches between the two lists, and the back key closes the search panel before closing the
 * activity.
 */
package com.pelmevex.app167925.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.entity.pai.PaiSearchTopicEntity;
import com.pelmevex.app167925.fragment.pai.adapter.PaiTopicDelegateAdapter;
import com.pelmevex.app167925.fragment.pai.adapter.PaiSearchTopicAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics page: the topic modules (header, ranking, topics) paged from the server, and a
 * search box that lists the topics whose name holds the keyword. A topic opens its tag page.
 */
public class PaiTopicActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.imv_finish)
    ImageView imvFinish;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_search_topic)
    RelativeLayout rlSearchTopic;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.imv_clear)
    ImageView imvClear;
    @BindView(R.id.search_recyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.tv_search_topic)
    TextView tvSearchTopic;

    private PaiTopicDelegateAdapter topicAdapter;
    private PaiSearchTopicAdapter searchAdapter;
    /**
     * The list handed to the search adapter; this activity never adds to it, it only reads its
     * size and whether it is empty.
     */
    private final List<PaiSearchTopicEntity.DataEntity> searchResults = new ArrayList<>();
    private PostApi2<ModuleDataEntity> topicRequest = new PostApi2<>();
    private PostApi2<PaiSearchTopicEntity> searchRequest = new PostApi2<>();
    /**
     * Next topic page to request; stays 1 until the first successful load, which failed relies on.
     */
    private int page = 1;
    private boolean loading;
    /**
     * False once a topic page returns an empty or missing feed, which stops scroll loading until a
     * refresh sets it again.
     */
    private boolean hasMore = true;
    /**
     * Next search page; reset to 1 by a new keyword or by an empty result page, and search scroll
     * loading only runs while it is above 1.
     */
    private int searchPage = 1;
    /**
     * The keyword of the latest search; responses for any other word are dropped.
     */
    private String keyword = "";
    /**
     * True while a search for the current keyword is open, blocking scroll loads.
     */
    private boolean searching;

    /** Message 2 comes from the search list's retry row. */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                search(keyword, searchPage);
            }
        }
    };

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_topic);
        ButterKnife.bind(this);
        setSlidrCanBack();
        toolbar.setContentInsetsAbsolute(0, 0);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The pool is given both to the RecyclerView and to the adapter, so views of the same type
        // can be reused across the adapter's sections.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        topicAdapter = new PaiTopicDelegateAdapter(this, pool, layoutManager);
        recyclerView.setAdapter(topicAdapter);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new PaiSearchTopicAdapter(this, searchResults, handler);
        searchRecyclerView.setAdapter(searchAdapter);
        // Starts with the search panel hidden and the topic list shown.
        showSearch(false);

        initListeners();
        if (loadingView != null) {
            loadingView.showLoading();
        }
        loadTopics(1);
    }

    private void initListeners() {
        imvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads page 1, which replaces the list and includes the head
                // modules again.
                loadTopics(1);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Loads the next page only when scrolling has stopped at the very bottom, more
                // pages remain and no topic request is open.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !loading && !rv.canScrollVertically(1)) {
                    loadTopics(page);
                }
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch(true);
                etSearch.requestFocus();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlSearchTopic.getVisibility() == View.VISIBLE) {
                    showSearch(false);
                } else {
                    showSearch(true);
                    etSearch.requestFocus();
                }
            }
        });
        imvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box also clears the results and hides the not-found label;
                // showSearch(false) reaches this through setText.
                imvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() == 0) {
                    searchAdapter.clearTopics();
                    tvSearchTopic.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or done action, or a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String text = etSearch.getText().toString().trim();
                    // With a key event, only the key-down runs the search, so one Enter press does
                    // not search twice; blank input is ignored but still consumed.
                    if (!TextUtils.isEmpty(text) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        keyword = text;
                        searchPage = 1;
                        searchAdapter.clearTopics();
                        search(keyword, 1);
                    }
                    return true;
                }
                return false;
            }
        });
        searchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // searchPage above 1 means the last page had results, so an empty last page stops
                // further scroll loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !searching && !rv.canScrollVertically(1) && searchPage > 1) {
                    search(keyword, searchPage);
                }
            }
        });
    }

    private void showSearch(boolean show) {
        rlSearchTopic.setVisibility(show ? View.VISIBLE : View.GONE);
        swiperefreshlayout.setVisibility(show ? View.GONE : View.VISIBLE);
        // The same button opens and cancels search, so its label follows the panel's state.
        tvSearch.setText(show ? R.string.pai_search_cancel : R.string.pai_search);
        if (!show) {
            // Clearing the text on close fires the text watcher, which empties the search results.
            etSearch.setText("");
            tvSearchTopic.setVisibility(View.GONE);
        }
    }

    private void loadTopics(final int requestPage) {
        // Set here and cleared in onAfter; this method does not check the flag itself, the scroll
        // listener does.
        loading = true;
        topicRequest.getTopicsRank(requestPage, new ApiCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity result) {
                // A non-zero ret or a missing data block goes down the same path as a network
                // error.
                if (result.getRet() != 0 || result.getData() == null) {
                    failed(result.getRet());
                    return;
                }
                if (loadingView != null) {
                    loadingView.hide();
                }
                List<ModuleItemEntity> items = new ArrayList<>();
                // Head modules are only added on page 1, so appended pages carry the feed alone.
                if (requestPage == 1 && result.getData().getHead() != null) {
                    items.addAll(result.getData().getHead());
                }
                List<ModuleItemEntity> feed = result.getData().getFeed();
                if (feed != null) {
                    items.addAll(feed);
                }
                // Even a page with head modules but an empty feed marks the end of the list.
                hasMore = feed != null && !feed.isEmpty();
                if (requestPage == 1) {
                    topicAdapter.setItems(items);
                } else {
                    topicAdapter.appendItems(items);
                }
                // Computed from the requested page rather than incremented, so a refresh of page 1
                // sets page back to 2.
                page = requestPage + 1;
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                failed(code);
            }

            @Override
            public void onAfter() {
                loading = false;
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }

    private void failed(int code) {
        // The failure screen only appears while nothing has loaded yet; after that a failed page
        // just stops the refresh spinner.
        if (page == 1 && loadingView != null) {
            loadingView.showFailed(code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.showLoading();
                    loadTopics(1);
                }
            });
        }
    }

    private void search(final String word, final int requestPage) {
        // Sets the footer state before the request goes out, and sets it again on every outcome
        // below.
        searchAdapter.notifyFooterStateChanged(1);
        searching = true;
        searchRequest.searchTopic(requestPage, word, new ApiCallback<PaiSearchTopicEntity>() {
            @Override
            public void onSuccess(PaiSearchTopicEntity result) {
                // A response for a word that is no longer the keyword is discarded. For example,
                // if "cat" is searched and then "dog" before the first reply arrives, the "cat"
                // reply changes nothing.
                if (!word.equals(keyword)) {
                    return;
                }
                if (result.getRet() != 0) {
                    searchAdapter.notifyFooterStateChanged(3);
                    return;
                }
                List<PaiSearchTopicEntity.DataEntity> found = result.getData();
                if (found != null && !found.isEmpty()) {
                    // Passes the number of results already shown plus one along with the new
                    // topics.
                    searchAdapter.addTopics(found, searchResults.size() + 1);
                    searchPage = requestPage + 1;
                    searchAdapter.notifyFooterStateChanged(0);
                } else {
                    // An empty page resets searchPage to 1, which also disables scroll loading for
                    // this keyword.
                    searchPage = 1;
                    searchAdapter.notifyFooterStateChanged(2);
                }
                // The not-found label shows only when no results are listed at all, for example
                // when the first page for a keyword comes back empty.
                tvSearchTopic.setVisibility(searchResults.isEmpty() ? View.VISIBLE : View.GONE);
                tvSearchTopic.setText(getString(R.string.pai_topic_not_found, word));
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                searchAdapter.notifyFooterStateChanged(3);
            }

            @Override
            public void onAfter() {
                // Only the request for the current keyword clears searching, so a stale reply
                // cannot unblock scrolling while a newer search is still open.
                if (word.equals(keyword)) {
                    searching = false;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the search panel is open, back only closes it.
        if (rlSearchTopic.getVisibility() == View.VISIBLE) {
            showSearch(false);
            return;
        }
        finish();
    }
}
