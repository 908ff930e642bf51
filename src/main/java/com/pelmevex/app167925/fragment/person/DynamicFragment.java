/*
 * Pages a user's dynamics into a ListView under a placeholder header. initData reads the uid and
 * privacy values from the arguments, sets the adapter, retry and scroll-to-end listeners, then
 * loads the first page; setUserListParams can later replace the values and restart from empty.
 * loadDynamics gates other users' pages through getEmptyHint, derives one cursor per source from
 * the loaded items and appends the reply. loading blocks overlapping scroll loads and noMore stops
 * paging after an empty page. The footer gets 1 when a page is requested or appended, 2 after an
 * empty page and 3 after a failure, from which the retry listener requests again.
 */
package com.pelmevex.app167925.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.my.ResultUserDynamicEntity;
import com.pelmevex.app167925.fragment.adapter.UserDynamicAdapter;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * A user's dynamics (forum threads, source 0, and pai posts, source 1) on the home page, paged by
 * the oldest id of each source loaded so far. Another user's privacy settings (who may look, and
 * for how long back) decide whether the list loads or a hint shows, as on the album tab.
 */
public class DynamicFragment extends BaseFragment implements CanScrollVerticallyDelegate {

    @BindView(R.id.lv_dynamic)
    ListView mListView;
    private UserDynamicAdapter adapter;
    private MemberApi<ResultUserDynamicEntity> dynamicLoader;
    /**
     * True from request to reply; scroll paging and setUserListParams both wait for it.
     */
    private boolean loading = false;
    /**
     * Set after an empty page; stops scroll paging until setUserListParams resets it.
     */
    private boolean noMore = false;
    /**
     * An empty uid makes loadDynamics return without a request.
     */
    private String uid = "";
    /**
     * Privacy values start at -1, which getEmptyHint treats as allowed.
     */
    private int who = -1;
    private int howLong = -1;
    private int followState = -1;
    private int fanState = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    /**
     * Updates the viewing rules; a shown list reloads under them, unless a load is still on its way.
     */
    public void setUserListParams(String uid, int who, int howLong, int followState, int fanState) {
        this.uid = uid == null ? "" : uid;
        this.who = who;
        this.howLong = howLong;
        this.followState = followState;
        this.fanState = fanState;
        // Before initData the adapter is null, so values are only stored; initData reads each
        // argument with the stored value as default, so they survive keys missing from the
        // arguments.
        if (adapter != null && !loading) {
            // Clearing first makes the next load a first page with both cursors at 0.
            adapter.getDynamics().clear();
            adapter.notifyDataSetChanged();
            noMore = false;
            loadDynamics();
        }
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getString("uid", uid);
            who = args.getInt("user_list_who", who);
            howLong = args.getInt("user_list_how_long", howLong);
            followState = args.getInt("user_list_is_follow", followState);
            fanState = args.getInt("user_list_is_fan", fanState);
        }
        dynamicLoader = new MemberApi<>();
        // The header takes list position 0, so list positions run one ahead of adapter positions.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, mListView, false);
        mListView.addHeaderView(headerView);
        adapter = new UserDynamicAdapter(mContext);
        mListView.setAdapter(adapter);
        adapter.setRetryListener(new UserDynamicAdapter.RetryListener() {
            @Override
            public void onRetry() {
                adapter.setFooterState(1);
                loadDynamics();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page once the list stops with its last visible position at or
                // past the adapter's count minus one, while no load is running and the end hasn't
                // been reached.
                if (scrollState == SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() >= adapter.getCount() - 1
                        && !loading && !noMore) {
                    adapter.setFooterState(1);
                    loadDynamics();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        loadDynamics();
    }

    private void loadDynamics() {
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        // Only another user's page is gated; the uid is compared as text with the session uid.
        if (!uid.equals("" + UserSession.getInstance().getUid())) {
            // A hint replaces the list with a message and no request is made.
            String hint = getEmptyHint();
            if (!StringUtils.isEmpty(hint)) {
                loadingView.showMessage(hint);
                return;
            }
        }
        loading = true;
        // Each cursor is the smallest tid of its source among loaded items, 0 when there is none:
        // posts with tids 50 and 42 and a pai item with 7 give 42 and 7. Other sources are
        // ignored.
        long lastPostId = 0, lastSideId = 0;
        for (ResultUserDynamicEntity.UserDynamicEntity d : adapter.getDynamics()) {
            if (d.getSource() == 0 && (lastPostId == 0 || d.getTid() < lastPostId)) {
                lastPostId = d.getTid();
            } else if (d.getSource() == 1 && (lastSideId == 0 || d.getTid() < lastSideId)) {
                lastSideId = d.getTid();
            }
        }
        // Nothing loaded yet means the first page, sent as "1"; later pages send "2".
        final boolean firstPage = adapter.getDynamics().isEmpty();
        dynamicLoader.loadTimeline(uid, firstPage ? "1" : "2", lastPostId, lastSideId, "", new ApiCallback<ResultUserDynamicEntity>() {
            @Override
            public void onSuccess(ResultUserDynamicEntity result) {
                super.onSuccess(result);
                loading = false;
                // Server error: the footer shows the failure and the server text is toasted;
                // loading is already cleared so a retry can run.
                if (result.getRet() != 0) {
                    adapter.setFooterState(3);
                    Toast.makeText(mContext, "" + result.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<ResultUserDynamicEntity.UserDynamicEntity> data = result.getData();
                // An empty first page ends paging and shows the empty view with the no-dynamics
                // text.
                if (firstPage && (data == null || data.isEmpty())) {
                    noMore = true;
                    adapter.setFooterState(2);
                    loadingView.showEmpty(R.mipmap.draft_empty, getString(R.string.person_no_dynamic));
                    return;
                }
                // An empty later page only ends paging and marks the footer.
                if (data == null || data.isEmpty()) {
                    noMore = true;
                    adapter.setFooterState(2);
                    return;
                }
                // Replies are appended, not replacing the list, which is why the cursors come from
                // all loaded items.
                adapter.getDynamics().addAll(data);
                adapter.setFooterState(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // Network failure: same footer state as a server error, but no toast.
                loading = false;
                adapter.setFooterState(3);
            }
        });
    }

    /**
     * Null when viewing is allowed. Logged out: who 1 asks to log in, 2 to follow, 3 or 4 says
     * there is no permission. Logged in: 4 is denied, 2 needs a follow either way, 3 needs the
     * viewer to be a fan.
     */
    private String getEmptyHint() {
        // A who value not named in either branch, including -1, lets the list load.
        if (!UserSession.getInstance().isLoggedIn()) {
            if (who == 1) {
                return getString(R.string.check_no_login);
            } else if (who == 3 || who == 4) {
                return getString(R.string.check_no_permission);
            } else if (who == 2) {
                return getString(R.string.check_no_follow);
            }
            return null;
        }
        if (who == 4) {
            return getString(R.string.check_no_permission);
        } else if (who == 2 && followState != 1 && fanState != 1) {
            return getString(R.string.check_no_follow);
        } else if (who == 3 && fanState != 1) {
            return getString(R.string.check_no_permission);
        }
        return null;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Lets the scrollable host ask whether the list can still move in direction; false before
        // the view is bound.
        return mListView != null && mListView.canScrollVertically(direction);
    }
}
