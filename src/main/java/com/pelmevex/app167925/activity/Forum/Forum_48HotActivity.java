/*
 * Shows a paged list of hot forum threads sorted by hits, with pull-to-refresh and a load of the
 * next page when scrolling stops at the end of the list. initData binds the views, builds the list
 * and listeners, then requests page 1. Every request goes through loadData, whose callback appends
 * results, sets the adapter footer and clears the loading flag only when a page brought items. The
 * page and loading fields are shared by the refresh listener, the scroll listener, the retry paths
 * and the handler, and together decide which page is asked for next.
 */
package com.pelmevex.app167925.activity.Forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.adapter.Forum48HotAdapter;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.forum.Forum_48HotActivityEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Forum_48HotActivity extends BaseActivity
{

	@BindView(R.id.rl_finish)
	RelativeLayout rl_finish;

	@BindView(R.id.imv_publish)
	ImageButton imv_publish;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.swiperefreshlayout)
	SwipeRefreshLayout swiperefreshlayout;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private ThreadApi<Forum_48HotActivityEntity> dataLoader;

	private LinearLayoutManager layoutManager;
	public static final int TRYAGAIN = 1;
	/**
	 * Starts true so the scroll listener cannot request page 2 before page 1 has returned; only a
	 * successful page with items sets it false.
	 */
	private boolean loading = true;
	private int page = 1;
	private Forum48HotAdapter adapter;

	@Override
	protected void initLayout()
	{

	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		// The layout must be set before ButterKnife.bind, and initView must run before loadData
		// because the request callback writes to the adapter built there.
		setContentView(R.layout.activity_forum_48hot);
		ButterKnife.bind(this);
		setSlidrCanBack();
		initView();
		setListeners();
		loadingView.showLoading();
		loadData(page, sortType);

	}

	private void initView()
	{
		toolbar.setContentInsetsAbsolute(0, 0);
		dataLoader = new ThreadApi<>();
		// 下拉刷新
		swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Page 1 success clears the adapter before appending, so a refresh replaces the
				// list rather than extending it.
				page = 1;
				loadData(page, sortType);
			}
		});

		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setRecycleChildrenOnDetach(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// 监听列表滑动停止，新加载数据
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			private int lastVisiblePosition;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				// Cached here because onScrollStateChanged receives only the new state, not the
				// position.
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				// SrollState_Idle refer to the scrolling is stop;
				if (newState == 0
						&& (lastVisiblePosition + 1) == adapter.getItemCount())
				{
					if (loading == false)
					{
						// Set before page++ so repeated scroll stops cannot fire several requests;
						// it is cleared again only by a non-empty successful page.
						loading = true;
						page++;
						loadData(page, sortType);
						LogUtil.d("onScrollStateChanged==》", "到底啦");
					}
				}
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		// The adapter is handed the handler below, whose TRYAGAIN case reloads the current page.
		adapter = new Forum48HotAdapter(this, dataList, handler);
		recyclerView.setAdapter(adapter);
	}

	private void setListeners()
	{
		rl_finish.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		imv_publish.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(context, "点击了发布", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Field initializers run during construction, before initData, so sortType and dataList are
	 * ready when initView and the first loadData use them even though they are declared down here.
	 */
	private String sortType = "hits";

	private List<Forum_48HotActivityEntity.DataEntity> dataList = new ArrayList<>();

	private void loadData(final int pageNumber, final String sort)
	{
		dataLoader.fetchHotThreads(pageNumber, sort, new ApiCallback()
		{
			@Override
			public void onSuccess( Object o)
			{
				handleEntity((Forum_48HotActivityEntity) o);
			}

			@Override
			public void onBefore( Request request)
			{
				super.onBefore(request);
			}

			@Override
			public void onAfter()
			{
				super.onAfter();

				// onAfter is the only place the refresh spinner is stopped, so it is turned off
				// after success and failure alike.
				try
				{
					if (swiperefreshlayout.isRefreshing())
					{
						swiperefreshlayout.setRefreshing(false);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onError( Request request, Exception e,  int errorCode)
			{
				// Only a failed first page replaces the screen with the failure view; a failed
				// later page sets footer state 3 and leaves loading true, so scrolling requests
				// nothing more until that page is retried.
				if (pageNumber == 1)
				{
					loadingView.showFailed(errorCode);
					loadingView.setOnFailedClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							loadingView.showLoading();
							loadData(page, sort);
						}
					});
				}
				else
				{
					adapter.setFooterState(3);
				}
			}

			public void handleEntity(Forum_48HotActivityEntity data)
			{
				super.onSuccess(data);
				try
				{
					loadingView.dismissLoadingView();
					if (data.getRet() == 0)
					{
						Forum_48HotActivityEntity result = data;
						int datacount = result.getData().size();
						if (pageNumber == 1)
						{
							adapter.clearItems();
							if (datacount == 0)
							{
								//没有数据
								loadingView.showEmpty();
							}
						}
						adapter.appendItems(result.getData(), adapter.getItemCount());
						// An empty successful page marks the end: if page 4 returns 0 items, the
						// footer shows state 2 and loading stays true, so reaching the bottom
						// again does not request page 5.
						if (datacount > 0) {
							loading = false;
							adapter.setFooterState(1);
						}else{
							loading = true;
							// 没有更多数据
							adapter.setFooterState(2);
						}
					}
					else
					{
						// A non-zero ret is handled like a failed request, and on page 1 the ret
						// value is passed to the failure view as its code.
						adapter.setFooterState(3);
						if (pageNumber == 1)
						{
							//展示error状态
							loadingView.showFailed(data.getRet());
							loadingView.setOnFailedClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									loadingView.showLoading();
									loadData(page, sort);
								}
							});
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Uses the page field as it stands, so after a failed load-more it re-requests the
				// page that failed instead of advancing.
				case TRYAGAIN:
					loadData(page, sortType);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onBackPressed()
	{
		finish();
	}
}
