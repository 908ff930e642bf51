/*
 * Searches the forum: a keyword from SearchForumBar is trimmed, saved as a SearchHistoryItemEntity
 * row through ActiveAndroid, and loaded in the web view as a keyword query on the search URL. The
 * history list and the web view share the screen; search shows the web view, and showHistory shows
 * the history again after a clear, a deletion or at start. Each search trims the stored history to
 * HISTORY_SIZE rows, newest first by saved time.
 */
package com.pelmevex.app167925.activity.Forum;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.forum.SearchHistoryItemEntity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.JumpUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.webviewvideo.VideoEnabledWebView;
import com.pelmevex.app167925.wedgit.SearchForumBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Searching the boards and threads: the keywords searched before (newest first, tap one to search
 * it again), and the server's result page for a keyword in the web view. A link in the results
 * that is one of the app's own opens that screen.
 */
public class ForumSearchActivity extends BaseActivity {
    /** How many keywords the history keeps. */
    private static final int HISTORY_SIZE = 10;

    @BindView(R.id.search_forum_Bar)
    SearchForumBar searchForumBar;
    @BindView(R.id.recyclerView_search)
    RecyclerView recyclerView;
    @BindView(R.id.system_webview)
    VideoEnabledWebView system_webview;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.rl_no_history_data)
    RelativeLayout rl_no_history_data;
    @BindView(R.id.video_fullView)
    FrameLayout video_fullView;

    /**
     * The rows HistoryAdapter shows; showHistory refills it from the database, so it never holds
     * more than HISTORY_SIZE entries.
     */
    private final List<SearchHistoryItemEntity> history = new ArrayList<>();
    private HistoryAdapter historyAdapter;

    /**
     * Left empty: the layout is set in initData before ButterKnife.bind, so the bound fields exist
     * from there on.
     */
    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_search);
        ButterKnife.bind(this);
        setSlidrCanBack();

        // The adapter must exist before showHistory runs, since showHistory notifies it.
        historyAdapter = new HistoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyAdapter);

        system_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load in the view as usual; any other scheme is taken as an app link
                // and handed to JumpUtils, and returning true keeps the web view from loading it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                JumpUtils.jump(ForumSearchActivity.this, url, false);
                return true;
            }
        });
        system_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setProgress(newProgress);
                // The bar stays visible below 100 and hides once the page reports 100.
                progressbar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        searchForumBar.setOnSearchListener(new SearchForumBar.OnSearchListener() {
            @Override
            public void onSearch(String query) {
                search(query);
            }

            @Override
            public void onClear() {
                showHistory();
            }
        });
        // The screen opens on the history with the web view hidden.
        showHistory();
    }

    /** Saves the keyword at the top of the history and shows the server's results for it. */
    public void search(String query) {
        // null becomes "", and "  " trims to "", so blank input returns before the history is
        // touched.
        String keyword = query == null ? "" : query.trim();
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // Removing any row with the same keyword first keeps keywords unique, so searching "tea"
        // again moves it to the top instead of adding a second row.
        new Delete().from(SearchHistoryItemEntity.class).where("keyword = ?", keyword).execute();
        SearchHistoryItemEntity item = new SearchHistoryItemEntity();
        item.setKeyword(keyword);
        item.setTime(System.currentTimeMillis());
        item.save();
        List<SearchHistoryItemEntity> all = new Select().from(SearchHistoryItemEntity.class).orderBy("time desc").execute();
        // Example: with 12 rows after saving, sorted newest first, indices 10 and 11, the two
        // oldest, are deleted, leaving 10.
        for (int i = HISTORY_SIZE; i < all.size(); i++) {
            all.get(i).delete();
        }

        // Hides both history views so only the result page is visible.
        recyclerView.setVisibility(View.GONE);
        rl_no_history_data.setVisibility(View.GONE);
        system_webview.setVisibility(View.VISIBLE);
        system_webview.loadUrl(searchUrl(keyword));
    }

    private String searchUrl(String keyword) {
        // The server's search_url is used when set; a missing setting or an empty URL falls back
        // to ApiUrls.searchForum.
        String base = BaseSettingManager.getInstance().loadBaseSetting() == null ? null
                : BaseSettingManager.getInstance().loadBaseSetting().getSearch_url();
        if (StringUtils.isEmpty(base)) {
            base = ApiUrls.searchForum;
        }
        // appendQueryParameter encodes the keyword, so "a b" is sent as keyword=a%20b, and adds it
        // after any query the base URL already has.
        return Uri.parse(base).buildUpon().appendQueryParameter("keyword", keyword).build().toString();
    }

    private void showHistory() {
        history.clear();
        // The limit keeps the list at HISTORY_SIZE even if the table holds more rows.
        List<SearchHistoryItemEntity> saved = new Select().from(SearchHistoryItemEntity.class).orderBy("time desc").limit(HISTORY_SIZE).execute();
        if (saved != null) {
            history.addAll(saved);
        }
        historyAdapter.notifyDataSetChanged();
        system_webview.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        // Exactly one of the list and the empty view is visible: the list when there is history,
        // the empty view when there is none.
        recyclerView.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        rl_no_history_data.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the result pages; once the web view is hidden or has no page to
        // go back to, the activity closes, even while the history is showing.
        if (system_webview.getVisibility() == View.VISIBLE && system_webview.canGoBack()) {
            system_webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Reads the outer history list directly, so it has to be notified whenever showHistory changes
     * that list.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false));
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            final SearchHistoryItemEntity item = history.get(position);
            holder.keyword.setText(item.getKeyword());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-running search moves this keyword to the top and shows its results.
                    search(item.getKeyword());
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row from the database; showHistory then reloads the list from it
                    // and hides the web view.
                    item.delete();
                    showHistory();
                }
            });
        }

        @Override
        public int getItemCount() {
            return history.size();
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {
            /**
             * The keyword text; tapping anywhere on the row searches it.
             */
            TextView keyword;
            /**
             * A separate view whose own tap deletes the row instead of searching.
             */
            TextView delete;

            HistoryViewHolder(View itemView) {
                super(itemView);
                keyword = (TextView) itemView.findViewById(R.id.tv_search_history_keyword);
                delete = (TextView) itemView.findViewById(R.id.tv_search_history_delete);
            }
        }
    }
}
