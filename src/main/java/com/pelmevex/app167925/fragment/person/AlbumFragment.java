/*
 * Shows a user's album in a ListView and pages through it from the server with
 * MemberApi.loadGallery. initData reads the uid and the visibility settings (who, howLong,
 * followState, fanState) from the arguments, adds a placeholder header, registers on the app event
 * bus and issues the first load. Later loads come from scrolling to the end or tapping the footer,
 * and both pass the adapter's last side id. Before another user's album is requested, getEmptyHint
 * may return a hint that is shown instead of loading. handleResult fills or extends the adapter
 * and sets the footer state or the loading view from the response, and paging events replace the
 * settings and reload from the start.
 */
package com.pelmevex.app167925.fragment.person;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.ListPagingInfo;
import com.pelmevex.app167925.event.ListPagingState;
import com.pelmevex.app167925.fragment.adapter.FooterAdapter;
import com.pelmevex.app167925.fragment.adapter.PersonAlbumAdapter;
import com.pelmevex.app167925.entity.pai.UserAlbumEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * 动态fragment
 */
public class AlbumFragment extends BaseFragment implements CanScrollVerticallyDelegate {

    /**
     * Activity context taken in initData and used only for error toasts; the hint strings and the
     * adapter use the inherited mContext instead.
     */
    private Context context;
    @BindView(R.id.lv_ablum)
    ListView mListView;
    private PersonAlbumAdapter albumAdapter;
    /**
     * One loader is reused for every page request, and it is created in initData before the first
     * load.
     */
    private MemberApi<UserAlbumEntity> albumLoader;
    /**
     * Set before a scroll-triggered request. It is cleared when the request ends or is skipped.
     */
    private boolean loading = false;
    /**
     * Page value sent on the first load and on event reloads. It is only ever set to 0, because
     * later pages are keyed by the adapter's last side id.
     */
    private int page = 0;
    /**
     * Id of the user whose album is shown. It is compared with the session uid to tell the
     * viewer's own album from someone else's.
     */
    private int uid = 0;
    /**
     * Visibility settings that hold -1 when absent. who, followState and fanState drive
     * getEmptyHint, and howLong picks the period hint in handleResult.
     */
    private int who = -1;
    private int howLong = -1;
    private boolean enabled = true;
    private int followState = -1;
    private int fanState = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    protected void initData() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        this.context = this.getContext();
        // The uid argument must be a decimal string, or Integer.parseInt throws
        // NumberFormatException.
        uid = Integer.parseInt(getArguments().getString("uid"));
        albumLoader = new MemberApi<>();
        if (getArguments() != null) {
            who = getArguments().getInt("user_list_who", -1);
            howLong = getArguments().getInt("user_list_how_long", -1);
            followState = getArguments().getInt("user_list_is_follow", -1);
            fanState = getArguments().getInt("user_list_is_fan", -1);
        }
        // The header is inflated against the list without being attached, so its layout params
        // come from the ListView. It takes list position 0 ahead of the adapter's rows.
        View headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_header_placeholder, mListView, false);
        mListView.addHeaderView(headerView);
        albumAdapter = new PersonAlbumAdapter(mContext, uid);
        mListView.setAdapter(albumAdapter);
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        // The first request uses page 0, and the scroll listener is only attached after it.
        loadAlbum(uid, page);
        mListView.setOnScrollListener(new LoadMoreScrollListener());
        albumAdapter.setOnFooterClickListener(new FooterAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick() {
                // A footer tap loads from the adapter's last side id without setting the loading
                // flag.
                loadAlbum(uid, albumAdapter.getLastSideId());
            }
        });
    }

    /**
     * Starts the next load when scrolling stops and the last visible list position has reached the
     * adapter's final index.
     */
    public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int lastposition = mListView.getLastVisiblePosition();
            int count = albumAdapter.getCount();
            LogUtil.log("lastposition:" + lastposition + "____count:" + count);
            // For example, with a count of 10, an idle stop at last position 9 or higher starts a
            // load. The header's list position shifts list positions by one against adapter
            // indexes.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastposition >= count - 1) {
                // The flag stops a second idle event from issuing a duplicate request until
                // onAfter or handleResult clears it.
                if (!loading) {
                    loading = true;//加锁
                    loadAlbum(uid, albumAdapter.getLastSideId());
                    albumAdapter.setFooterState(1);
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    private void loadAlbum(int uid, int page) {
        try {
            // Only another user's album goes through the hint check. A non-empty hint is shown,
            // the flag is released and no request is made. An exception here is printed and the
            // request goes ahead.
            if (this.uid != UserSession.getInstance().getUid()) {
                String hint = getEmptyHint();
                if (!StringUtils.isEmpty(hint)) {
                    loadingView.showMessage(hint);
                    loading = false;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // page carries 0 on first and event loads, and the adapter's last side id on scroll and
        // footer loads.
        albumLoader.loadGallery(uid, page, new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                handleResult((UserAlbumEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clears the flag when the request ends so that scrolling can trigger the next
                // load.
                loading = false;
            }

            public void handleResult(UserAlbumEntity userAlbumEntity) {
                // Passes the entity to the base onSuccess, then switches the loading view to
                // content before deciding what else to show.
                super.onSuccess(userAlbumEntity);
                loadingView.showContent();
                try {
                    // A ret of 0 counts as success. Any other value sets footer state 3 and toasts
                    // the response text.
                    if (userAlbumEntity.getRet() == 0) {
                        String hint = null;
                        // An adapter count of 0 or 1 is handled as a first page: empty data shows
                        // a hint or the empty view, and non-empty data replaces the contents. A
                        // larger count appends the data, or sets footer state 2 when the data is
                        // empty.
                        if (albumAdapter.getCount() <= 1) {
                            if (userAlbumEntity.getData() != null) {
                                if (userAlbumEntity.getData().size() == 0) {
                                    // For another user's empty album, a logged-out viewer with who
                                    // 0 gets the no-login hint. A logged-in viewer gets a period
                                    // hint for howLong 3, 2 or 1, and the empty view for 0 or -1.
                                    // An empty album of the viewer's own shows the empty view.
                                    if (AlbumFragment.this.uid != UserSession.getInstance().getUid()) {
                                        if (!UserSession.getInstance().isLoggedIn()) {//未登录的状态显示提示到登陆
                                            if (who == 0) {
                                                hint = mContext.getResources().getString(R.string.check_no_login_dynamic);
                                                loadingView.showMessage(hint);
                                            }
                                        } else {
                                            //已登录的状态显示提示
                                            if (howLong == 3) {
                                                hint = mContext.getResources().getString(R.string.check_time_daynamic, "十天");
                                            } else if (howLong == 2) {
                                                hint = mContext.getResources().getString(R.string.check_time_daynamic, "一个月");
                                            } else if (howLong == 1) {
                                                hint = mContext.getResources().getString(R.string.check_time_daynamic, "半年");
                                            }
                                            if (howLong == 0 || howLong == -1) {
                                                loadingView.showEmpty(R.mipmap.draft_empty, "并没有发表过动态哦");
                                            } else {
                                                loadingView.showMessage(hint);
                                            }
                                        }
                                    } else {
                                        loadingView.showEmpty(R.mipmap.draft_empty, "并没有发表过动态哦");
                                    }
                                } else {
                                    // The same rules pick a message that goes into the footer
                                    // under the first page of data instead of replacing the list.
                                    if (AlbumFragment.this.uid != UserSession.getInstance().getUid()) {
                                        if (!UserSession.getInstance().isLoggedIn()) {//未登录的状态显示提示到登陆
                                            if (who == 0) {
                                                hint = mContext.getResources().getString(R.string.check_no_login_dynamic);
                                            }
                                        } else {
                                            //已登录的状态显示提示
                                            if (howLong == 3) {
                                                hint = mContext.getResources().getString(R.string.check_time_daynamic, "十天");
                                            } else if (howLong == 2) {
                                                hint = mContext.getResources().getString(R.string.check_time_daynamic, "一个月");
                                            } else if (howLong == 1) {
                                                hint = mContext.getResources().getString(R.string.check_time_daynamic, "半年");
                                            }
                                        }
                                    }
                                    albumAdapter.setData(userAlbumEntity.getData());
                                    albumAdapter.setFooterState(2);
                                    if (!StringUtils.isEmpty(hint)) {
                                        albumAdapter.setFooterMsg(hint);
                                    }
                                }
                            } else {
                                // A null data list on a first page sets footer state 3, the same
                                // as an error response.
                                albumAdapter.setFooterState(3);
                            }
                        } else {
                            if (userAlbumEntity.getData() == null || userAlbumEntity.getData().size() == 0) {
                                albumAdapter.setFooterState(2);
                            } else {
                                albumAdapter.addData(userAlbumEntity.getData());
                                albumAdapter.setFooterState(4);
                            }
                        }

                    } else {
                        albumAdapter.setFooterState(3);
                        Toast.makeText(context, userAlbumEntity.getText(), Toast.LENGTH_SHORT).show();
                    }
                    // The flag is also released here after handling. A Resources.NotFoundException
                    // skips this line and leaves the release to onAfter.
                    loading = false;
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean canScrollVertically(int i) {
        // Lets the scrollable container ask whether the list itself can still scroll in direction
        // i.
        return mListView.canScrollVertically(i);
    }

    /**
     * Returns a hint when a message should replace the list, or null to let the load go on. Logged
     * out, who 1, 2, 3 and 4 each map to a hint. Logged in, who 4 always gives a hint. who 2
     * passes when followState or fanState is 1, and who 3 passes only when fanState is 1. Any
     * other who value gives null.
     */
    private String getEmptyHint() {
        boolean loggedIn = UserSession.getInstance().isLoggedIn();
        String hint = null;
        if (!loggedIn) {
            if (who == 1) {
                hint = mContext.getResources().getString(R.string.check_no_login);
            } else if (who == 3 || who == 4) {
                //没有权限
                hint = mContext.getResources().getString(R.string.check_no_permission);
            } else if (who == 2) {
                //没有关注可查看
                hint = mContext.getResources().getString(R.string.check_no_follow);
            }
        } else {
            if (who == 4) {
                //没有权限
                hint = mContext.getResources().getString(R.string.check_no_permission);
            } else if (who == 2) {
                if (followState == 1 || fanState == 1) {
                    return null;
                } else {
                    hint = mContext.getResources().getString(R.string.check_no_follow);
                }
            } else if (who == 3) {
                if (fanState == 1) {
                    return null;
                } else {
                    //没有权限
                    hint = mContext.getResources().getString(R.string.check_no_permission);
                }
            }
        }
        return hint;
    }

    /**
     * Maps total to fanState, page size to followState, end index to howLong and start index to
     * who. It then empties the adapter and reloads page 0, which runs loadAlbum's hint check
     * again.
     */
    public void onEvent(ListPagingInfo ev) {
        if (ev.isLoaded()) {
            fanState = ev.getTotal();
            followState = ev.getPageSize();
            howLong = ev.getEndIndex();
            who = ev.getStartIndex();
            page = 0;
            albumAdapter.setData(new java.util.ArrayList<UserAlbumEntity.DataEntity>());
            loadAlbum(uid, page);
        }
    }

    /**
     * Same reset and reload as the ListPagingInfo handler, triggered by isFinished and with the
     * default limit feeding followState.
     */
    public void onEvent(ListPagingState ev) {
        if (ev.isFinished()) {
            fanState = ev.getTotal();
            followState = ev.getDefaultLimit();
            howLong = ev.getEndIndex();
            who = ev.getStartIndex();
            page = 0;
            albumAdapter.setData(new java.util.ArrayList<UserAlbumEntity.DataEntity>());
            loadAlbum(uid, page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration made in initData so that no events reach a destroyed
        // fragment.
        MyApplication.getBus().unregister(this);
    }

}
