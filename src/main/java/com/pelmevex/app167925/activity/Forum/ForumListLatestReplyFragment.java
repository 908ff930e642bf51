/*
 * Shows a forum board's threads page by page, with the signed-in user's local unpublished posts
 * rebuilt from the database and placed after the topped threads. initData, pull-to-refresh,
 * scrolling to the end, the footer retry message and the bus events all call loadThreads with the
 * fragment's current page, type, order and filter fields. The application-wide upload-failed list
 * is shared with the adapter: uploadItemAdded records whether its rows already sit in the adapter,
 * and topCount converts adapter positions into indexes of that list. The fragment registers on the
 * bus in onAttach and unregisters in onDestroy, and the onEvent handlers only receive posts
 * between those two calls.
 */
package com.pelmevex.app167925.activity.Forum;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.adapter.ForumListAdapter;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.forum.state.ForumSortState;
import com.pelmevex.app167925.forum.state.IndexHolder;
import com.pelmevex.app167925.forum.state.SizeHolder;
import com.pelmevex.app167925.forum.state.PositionState;
import com.pelmevex.app167925.forum.state.TypeNameHolder;
import com.pelmevex.app167925.forum.state.ThemeTypeHolder;
import com.pelmevex.app167925.forum.state.ValueHolder;
import com.pelmevex.app167925.publish.PublishCounter;
import com.pelmevex.app167925.forum.upload.PublishForumSuccessEvent;
import com.pelmevex.app167925.entity.forum.ForumListActivityEntity;
import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//最后回复
public class ForumListLatestReplyFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String forumId = null;
    /**
     * Page numbers start at 1. The field is raised before a load-more request and lowered by one
     * when that page fails, so a retry asks for the same page again.
     */
    private int page = 1;
    private ForumListAdapter adapter;
    /**
     * Set by the overridable listOrderType during field initialisation, and reset to it after each
     * successful response.
     */
    private int orderType = listOrderType();
	private int filterType = listDigest();
	/**
	 * Sent with every request. It stays 1 until the first successful response sets it to 0, and it
	 * goes back to 1 on an IndexHolder reload or a type change.
	 */
	private int loadState = 1;
	/**
	 * Stays 0 until a confirmed filter event sets it. The board's sort options are posted only
	 * while it is 0.
	 */
	private int filterSort;
	private String filterOrder;
	private List<ForumListActivityEntity.DataEntity.ThreadEntity> threadList = new ArrayList<>();// 主题数组
	private List<ForumListActivityEntity.DataEntity.ForumEntity> forumList = new ArrayList<>();
	private LinearLayoutManager layoutManager;
	private ThreadApi<ForumListActivityEntity> forumListApi;
	/**
	 * 是否从发表页面过来
	 */
	private boolean enterAfterPublishForum = false;
	/**
	 * 置顶帖个数,用于计算上传失败列表中的位置
	 */
	private int topCount = 0;
	/**
	 * 主题分类
	 */
	private int typeId = -1;
	/**
	 * Holds the type name from the last TypeNameHolder. While it equals "THEME_CHANGE", successful
	 * responses skip posting the default order.
	 */
	private String action;
	/**
	 * Message 1, the footer's retry, requests the page after the last loaded one (a failed page
	 * rolls the counter back) using the fragment's current type, sort and filter fields; the
	 * adapter receives this handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Setting the flag before the request stops the scroll listener from starting a
				// second load-more while this one runs.
				loadingMore = true;
				page = page + 1;
				loadThreads(page, typeId, forumId, orderType, filterType, filterSort, filterOrder);
				break;
			}
		}
	};
	/**
	 * Tid the server gave the last post published from this list. Reloads reset it to -1 only when
	 * pendingReset is set.
	 */
	private int newTid = -1;
	/**
	 * While this is false, a page-1 response clears the adapter and appends the failed uploads.
	 * Publish events check it to choose between updating rows in place and inserting the whole
	 * list.
	 */
	private boolean uploadItemAdded = false;
	private boolean pendingReset = false;
	private boolean loadingMore = false;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Must come before any event is posted, because the onEvent methods below only fire while
		// the fragment is registered.
		MyApplication.getBus().register(this);

	}

	@Override
	protected void initData() {
		Bundle data = getArguments();
		forumId = data.getString("fid");
		enterAfterPublishForum = data.getBoolean("enter_after_publish_forum", false);
		LogUtil.d("init", "enterAfterPublishForum: " +enterAfterPublishForum);
		ButterKnife.bind(getActivity());
		setupViews();
		// The loading view stays up until a successful response dismisses it 200 ms later, or a
		// page-1 failure replaces it.
		loadingView.showLoading(false);

		// Rebuilding the failed uploads before the first request means the page-1 response can
		// append them right after the topped threads.
		loadUploadFailedItems();
		loadThreads(page, typeId, forumId, orderType, filterType, filterSort, filterOrder);
	}

	private void setupViews() {

		forumListApi = new ThreadApi<>();
		swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Refresh goes back to page 1 and clears enterAfterPublishForum, so every rebuilt row gets
		// state 2 and none gets state 1.
		swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				page = 1;
				if (pendingReset) {
					newTid = -1;
					pendingReset = false;
				}
				enterAfterPublishForum = false;
				uploadItemAdded = false;
				loadUploadFailedItems();
				loadThreads(page, typeId, forumId, orderType, filterType, filterSort, filterOrder);
			}
		});

		recyclerView.setHasFixedSize(true);
		// Orientation 1 is LinearLayoutManager.VERTICAL.
		layoutManager = new LinearLayoutManager(getActivity(), 1, false);
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setRecycleChildrenOnDetach(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			private int lastVisiblePosition;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx,
					int dy) {
				// Saved for onScrollStateChanged, which needs it when scrolling stops.
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

				super.onScrolled(recyclerView, dx, dy);
				PositionState positionState = new PositionState();
				if (dy != 0) {
					// A state of 0 is sent only while the list moves vertically. When scrolling
					// goes idle, state 1 is posted below.
					positionState.setState(0);
				}
				MyApplication.getBus().post(positionState);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Loads the next page when scrolling stops on the adapter's last item. For
				// example, with 25 items, a last visible index of 24 gives 24 + 1 == 25.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadingMore && lastVisiblePosition + 1 == adapter.getItemCount()) {
					loadingMore = true;
					adapter.setFooterState(1);
					page = page + 1;
					loadThreads(page, typeId, forumId, orderType, filterType, filterSort, filterOrder);
					LogUtil.d("onScrollStateChanged==》", "到底啦");
				}

				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					PositionState positionState = new PositionState();
					positionState.setState(1);
					MyApplication.getBus().post(positionState);
				}
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		adapter = new ForumListAdapter(getActivity(), threadList,handler, 0 ) ;
		recyclerView.setAdapter(adapter);
		// The adapter position is used directly as the index into the shared failed list. An empty
		// list is skipped, and an index out of range is printed and ignored.
		adapter.setItemRemovedListener(new ForumListAdapter.ItemRemovedListener() {
			@Override
			public void onItemRemoved(int position) {
				try {
					if (MyApplication.getUploadFailedList() != null && MyApplication.getUploadFailedList().size() != 0) {
						MyApplication.getUploadFailedList().remove(position);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


	}

	/**
	 * The request sends the page field, not the page parameter. The callbacks use the parameter to
	 * decide between page-1 handling and load-more handling.
	 */
	private void loadThreads(final int page, final int typeId, final String forumId, final int orderType,
			final int filterType, final int filterSort, final String filterOrder) {
		forumListApi.fetchThreadList(this.page, typeId, forumId, loadState, orderType, filterType, filterSort, filterOrder, new ApiCallback<ForumListActivityEntity>() {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				// Every page-1 request starts with the failed uploads counted as not yet added, so a
				// page-1 response clears the adapter.
				if (page == 1) {
					uploadItemAdded = false;
				}
			}
			@Override
			public void onAfter() {
				super.onAfter();
				// Only load-more requests set loadingMore, so only they clear it here.
				if (page > 1) {
					loadingMore = false;
				}
				try {
					if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
						swiperefreshlayout.setRefreshing(false);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}

			@Override
			public void onError(Request request, Exception e, int resultCode) {
				try {
					// A failed page-1 request shows a failure view whose click reloads with the
					// field values current at that moment.
					if (page == 1) {
						loadingView.showFailed(false, resultCode);
						loadingView.setOnFailedClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadingView.showLoading(false);
								loadThreads(ForumListLatestReplyFragment.this.page, ForumListLatestReplyFragment.this.typeId, forumId, orderType, filterType, filterSort, filterOrder);
							}
						});
					} else {
						adapter.setFooterState(3);
						// Rolls back only if no later reload has changed the field. For example,
						// page 3 fails, the field returns to 2, and the footer retry asks for 3
						// again.
						if (ForumListLatestReplyFragment.this.page == page) {
							ForumListLatestReplyFragment.this.page = page - 1;
						}
					}
				} catch (Exception ee) {
					ee.printStackTrace();
				}

			}

			@Override
			public void onSuccess(ForumListActivityEntity getData) {
				super.onSuccess(getData);
				try {
					// A nonzero ret counts as failure only when data is also missing. A nonzero
					// ret with data present goes through the success branch.
					if (getData.getRet() != 0 && getData.getData() == null) {
						ForumSortState forumSortState = new ForumSortState();
						forumSortState.setTag("fliter_image");
						forumSortState.setSortList(null);
						MyApplication.getBus().post(forumSortState);
						adapter.setFooterState(3);
						if (page > 1 && ForumListLatestReplyFragment.this.page == page) {
							ForumListLatestReplyFragment.this.page = page - 1;
						}
						if (page == 1) {
							loadingView.showError(getData.getRet());
							loadingView.setOnFailedClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									loadingView.showLoading(false);
									loadThreads(ForumListLatestReplyFragment.this.page, ForumListLatestReplyFragment.this.typeId, forumId, orderType, filterType, filterSort, filterOrder);
								}
							});
						}
					} else {
						loadState = 0;
						if (filterSort == 0) {
							ForumSortState forumSortState = new ForumSortState();
							forumSortState.setTag("fliter_image");
							forumSortState.setSortList(getData.getData().getSort());
							MyApplication.getBus().post(forumSortState);
						}
						// Theme types are posted only while no type filter is set, and they are
						// sent as a copy built by copyThemeType.
						if (typeId == -1) {
							ThemeTypeHolder seq = new ThemeTypeHolder();
							seq.setThemeType(copyThemeType(getData.getData().getType()));
							MyApplication.getBus().post(seq);
						}
						ForumSortState forumSortState = new ForumSortState();
						forumSortState.setTag("is_sort");
						forumSortState.setThemeType(getData.getData().getType());
						forumSortState.setIsSort(getData.getData().getIs_sort());
						MyApplication.getBus().post(forumSortState);
						List<ForumListActivityEntity.DataEntity.ThreadEntity> threadList = getData.getData().getThread();
						//设置头部信息
						((ForumListActivity)getActivity()).setHeadInfo(getData.getData().getForum().get(0));
						// On page 1, topped threads go in first and their count is kept in
						// topCount. The failed uploads are then appended once.
						if (page == 1) {
							if (!uploadItemAdded) {
								adapter.clearData();
							}
							topCount = adapter.loadTopped(getData.getData().getTopped(), getData.getData().getTop_limit());
							if (!uploadItemAdded && MyApplication.getUploadFailedList() != null && MyApplication.getUploadFailedList().size() != 0) {
								LogUtil.d("onResponse_success", "add failItem success");
								adapter.addUploadItems(MyApplication.getUploadFailedList());
								uploadItemAdded = true;
							} else {
								LogUtil.d("onResponse_success", "add failItem fail; isAddUploadItemToAdapter: " + uploadItemAdded);
							}
						}
						if (threadList == null) {
							threadList = new ArrayList<>();
						}
						int tatgetSize = 0;
						try {
							tatgetSize = threadList.size();
						} catch (Exception e) {
							e.printStackTrace();
						}

						adapter.addData(threadList);
						// Fewer than 20 threads marks the last page with footer 2. For example, 12
						// threads gives 2 and 20 threads gives 1.
						if (tatgetSize >= 0 && tatgetSize < 20) {
							adapter.setFooterState(2);
						} else {
							adapter.setFooterState(1);
						}
						ForumListLatestReplyFragment.this.orderType = listOrderType();
						if (!"THEME_CHANGE".equals(ForumListLatestReplyFragment.this.action)) {
							ValueHolder valueHolder = new ValueHolder();
							valueHolder.setValue(getData.getData().getDefault_order());
							MyApplication.getBus().post(valueHolder);
						}
						// A posted Runnable does not go through handleMessage, so this delay
						// cannot trigger a page load.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadingView.dismissLoading();
							}
						}, 200);
					}
				} catch (Exception e1) {
					// Any exception while handling the response is caught here, and an empty sort
					// list is posted.
					ForumSortState forumSortState = new ForumSortState();
					forumSortState.setTag("fliter_image");
					forumSortState.setSortList(null);
					MyApplication.getBus().post(forumSortState);
					e1.printStackTrace();
				}
			}
		});
	}

	/**
	 * Copies the required flag and each type bean field by field. The type and its types list must
	 * be non-null.
	 */
	private ThemeTypeEntity copyThemeType(ThemeTypeEntity type) {
		ThemeTypeEntity themeTypeEntity = new ThemeTypeEntity();
		themeTypeEntity.setRequired(type.getRequired());
		List<ThemeTypeEntity.TypesBean> typesBeans = new ArrayList<>();
		for (int n = 0; n < type.getTypes().size(); ++n) {
			ThemeTypeEntity.TypesBean typesBean = new ThemeTypeEntity.TypesBean();
			typesBean.setFid(type.getTypes().get(n).getFid());
			typesBean.setPid(type.getTypes().get(n).getPid());
			typesBean.setRequired(type.getTypes().get(n).getRequired());
			typesBean.setSelect(type.getTypes().get(n).isSelect());
			typesBean.setTypeid(type.getTypes().get(n).getTypeid());
			typesBean.setTypename(type.getTypes().get(n).getTypename());
			typesBean.setUid(type.getTypes().get(n).getUid());
			typesBeans.add(typesBean);
		}
		themeTypeEntity.setTypes(typesBeans);

		return themeTypeEntity;
	}

	/** The order this page asks for: 0 latest reply first; the latest-published page asks for 1. */
	protected int listOrderType() {
		return 0;
	}

	/** 1 asks for the board's digest threads only, as the hot page does. */
	protected int listDigest() {
		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_forumlist_latest_publish;
	}

	@Override
	public void scrollToTop() {
		if (recyclerView != null) {
			// When the list is more than 20 rows down, it jumps to row 20 first, so the smooth
			// scroll covers at most 20 rows.
			if (layoutManager.findFirstVisibleItemPosition() > 20) {
				recyclerView.scrollToPosition(20);
			}
			recyclerView.smoothScrollToPosition(0);
		}
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MyApplication.getBus().unregister(this);
		
	}

	/**
	 * The event's position is an adapter position. The tid is parsed with Integer.valueOf, and a
	 * non-numeric tid throws and is printed.
	 */
	public void onEvent(PublishForumSuccessEvent publishDraft) {
		LogUtil.d("UploadPublishForumSuccessEvent", "publish forum success");
		MyApplication.getBus().post(new IndexHolder(1));
		int position = publishDraft.getPosition();
		try {
			if (uploadItemAdded) {
				// Subtracting topCount gives the index in the failed list. For example, with 3
				// topped threads, adapter position 4 maps to failed item 1.
				ForumListActivityEntity.DataEntity.ThreadEntity item = MyApplication.getUploadFailedList().get(position - topCount);
				newTid = Integer.valueOf(publishDraft.getTid());
				item.setState(0);
				item.setTid(newTid);
				adapter.getItem(position - topCount).setState(0);
				adapter.getItem(position - topCount).setTid(newTid);
				adapter.notifyDataSetChanged();
			} else {
				MyApplication.getUploadFailedList().get(position - topCount).setState(0);
				MyApplication.getUploadFailedList().get(position - topCount).setTid(Integer.valueOf(publishDraft.getTid()));
				adapter.addUploadItems(MyApplication.getUploadFailedList());
				uploadItemAdded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the position directly as the index into both the rebuilt list and the adapter.
	 * Exceptions are dropped without a log.
	 */
	public void onEvent(PublishCounter counter) {
		try {
			LogUtil.d("UploadForumFailedlEvent", "publish forum failure");
			int position = counter.getPosition();
			LogUtil.d("UploadForumFailedlEvent", "position: " + position
					+ "; enterAfterPublishForum: " + enterAfterPublishForum
					+ "; isAddUploadItemToAdapter: " + uploadItemAdded);
			// Rebuilding replaces the shared list's items, so state 2 is set on the fresh item.
			loadUploadFailedItems();
			MyApplication.getUploadFailedList().get(position).setState(2);
			if (uploadItemAdded) {
				adapter.getItem(position).setState(2);
				adapter.notifyDataSetChanged();
			} else {
				adapter.addUploadItems(MyApplication.getUploadFailedList());
			}
		} catch (Exception ex) {
		}
	}
	/**
	 * Unlike the other reloads, this one keeps loadState and enterAfterPublishForum as they are.
	 */
	public void onEvent(SizeHolder size) {
		// Only a tab index of 0 triggers a reload from page 1.
		if (size.getTabIndex() == 0) {
			page = 1;
			if (pendingReset) {
				newTid = -1;
				pendingReset = false;
			}
			uploadItemAdded = false;
			loadUploadFailedItems();
			loadThreads(page, typeId, forumId, orderType, filterType, filterSort, filterOrder);
		}
	}
	public void onEvent(IndexHolder indexHolder) {
		// A nonzero index reloads from page 1 with loadState back at 1. An index of 0 only redraws
		// the current rows.
		if (indexHolder.getIndex() != 0) {
			page = 1;
			loadState = 1;
			if (pendingReset) {
				newTid = -1;
				pendingReset = false;
			}
			enterAfterPublishForum = false;
			uploadItemAdded = false;
			loadUploadFailedItems();
			loadThreads(page, typeId, forumId, orderType, filterType, filterSort, filterOrder);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void onEvent(TypeNameHolder typeNameHolder) {
		page = 1;
		loadState = 1;
		action = typeNameHolder.getTypeName();
		// A typeId other than -1 stops later responses from posting theme types.
		typeId =  typeNameHolder.getTypeId();
		if (pendingReset) {
			newTid = -1;
			pendingReset = false;
		}
		enterAfterPublishForum = false;
		uploadItemAdded = false;
		loadUploadFailedItems();
		loadThreads(page, typeId, forumId, orderType, filterType, filterSort, filterOrder);
	}

	public void onEvent(ForumSortState forumSortState) {
		// Only confirmed tab-0 filters reload. The fliter_image and is_sort events this fragment
		// posts itself fail this check.
		if ("fliter_confirm".equals(forumSortState.getTag())
				&& forumSortState.getTabIndex() == 0) {
			// A nonzero sort id stops later responses from posting the sort options.
			filterSort = forumSortState.getSortId();
			filterOrder = forumSortState.getSortOrder();
			page = 1;
			if (pendingReset) {
				newTid = -1;
				pendingReset = false;
			}
			uploadItemAdded = false;
			loadUploadFailedItems();
			loadThreads(page, typeId, forumId, orderType, filterType, filterSort, filterOrder);
		}
	}
	private void loadUploadFailedItems() {
		// When signed out, it returns early and the shared list keeps whatever it held before.
		if (!UserSession.getInstance().isLogin()) {
			return;
		}
		MyApplication.getUploadFailedList().clear();
		String uid = "" + UserSession.getInstance().getUid();
		// Reads this board's drafts for this user from the local table, newest id first.
		List<Forum_PublishEntity> uploadFailItemList = new Select().from(Forum_PublishEntity.class).where(" fid =  ? and uid = ? ", forumId, "" + uid).orderBy(" id desc ").execute();
		if (uploadFailItemList != null && uploadFailItemList.size() != 0) {
			LogUtil.d("getUploadFailItemList", "uploadFailItemList not null; uploadFailItemList size: " + uploadFailItemList.size());
			MyApplication.getUploadFailedList().clear();
			for (int j = 0; j < uploadFailItemList.size(); j++) {
				Forum_PublishEntity uploadItem = uploadFailItemList.get(j);
				List<Forum_PublishEntity.ForumImagePathEntity> imagePathList = uploadItem.imagePaths();
				ForumListActivityEntity.DataEntity.ThreadEntity item = new ForumListActivityEntity.DataEntity.ThreadEntity();
				item.setUploadItemDBId(uploadItem.getId());
				// When the fragment was opened right after publishing, the newest draft gets state
				// 1 and every other draft gets state 2.
				if (enterAfterPublishForum && j == 0) {
					item.setState(1);
				} else {
					item.setState(2);
				}
				item.setTid(0);
				item.setFid(Integer.valueOf(forumId));
				String content = "" + uploadItem.getForumTitle();
				if (StringUtils.isEmpty(content.trim())) {
					content = "" + uploadItem.getForumContent();
				}
				// Strips face tokens, for example "[s:12]hello" becomes "hello". A result that is
				// empty or under 6 characters becomes the "来自…的帖子" label, and one over 25
				// characters is cut to 25.
				Pattern facePatten = Pattern.compile("\\[s:[0-9]+\\]");
				Matcher matcher = facePatten.matcher(content);
				while (matcher.find()) {
					content = content.replace(matcher.group(), "");
				}
				content = content.trim();
				if (StringUtils.isEmpty(content)) {
					content = "来自" + UserSession.getInstance().getUserName() + "的帖子";
				} else {
					if (content.length() > 25) {
						content = content.substring(0, 25);
					} else if (content.length() < 6) {
						content = "来自" + UserSession.getInstance().getUserName() + "的帖子";
					}
				}
				item.setSubject(content);
				item.setAuthorid(UserSession.getInstance().getUid());
				item.setAuthor("" + UserSession.getInstance().getUserName());
				item.setPostdate("刚刚");
				item.setHits(0);
				item.setReplies("0" + "阅读");
				item.setIcon("");
				item.setFname("");
				item.setThreadtype(0);
				item.setLastdate("");
				item.setAttnum("0");
				ArrayList<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> temps = new ArrayList<>();
				// At most 3 local paths become thumbnails, while attnum keeps the full count. For
				// example, 5 images give attnum "5" and 3 thumbnails.
				if (imagePathList != null && imagePathList.size() > 0) {
					int imagePathSize = imagePathList.size();
					item.setAttnum("" + imagePathSize);
					LogUtil.d("getUploadFailItemList", "imagePathSize: " + imagePathSize);
					for (int index = 0; index < (imagePathSize > 3 ? 3 : imagePathSize); index++) {
						ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity temp = new ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity();
						temp.setAttachurl(imagePathList.get(index).getLocalImagePath());
						temps.add(temp);
					}
				}
				item.setImgs(temps);
				MyApplication.getUploadFailedList().add(item);
			}
		} else {
			LogUtil.d("getUploadFailItemList", " uploadFailItemList is null");
		}
	}

}
