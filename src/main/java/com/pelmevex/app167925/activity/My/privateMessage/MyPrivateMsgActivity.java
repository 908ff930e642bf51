/*
 * Shows private message dialogs page by page in a refreshable list, starting at page 1. loadData
 * requests the current page; its callback clears the adapter on page 1, appends each batch and
 * sets the footer state from the batch size. Scrolling onto the footer advances page before the
 * load, and each failure steps it back unless it is already 1. firstLoad stays true until a
 * request succeeds, so the full-screen loading and failure views are used only until then.
 */
package com.pelmevex.app167925.activity.My.privateMessage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.PrivateMsgAdapter;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.my.ResultPrivateMsgEntity;
import com.squareup.okhttp.Request;

public class MyPrivateMsgActivity extends BaseActivity {
	/**
	 * Handler message code that makes the handler call loadData; the handler is passed to
	 * PrivateMsgAdapter.
	 */
	public static final int TRYAGAIN = 1;
	@BindView(R.id.rl_finish)
	RelativeLayout rl_finish;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.swiperefreshlayout)
	SwipeRefreshLayout swipeRefreshLayout;
	private MemberApi<ResultPrivateMsgEntity> privateMsgRequest;
	private PrivateMsgAdapter messageAdapter;
	/**
	 * One-based page number; pull-to-refresh resets it to 1, and handleResult treats page 1 as a
	 * full replace.
	 */
	private int page = 1;
	private boolean firstLoad = true;
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what==TRYAGAIN) {
				loadData();
			}
			return false;
		}
	});

	@Override
	protected void initLayout() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_private_msg);
		ButterKnife.bind(this);
		setSlidrCanBack();
		initView();
		// Runs after initView, because initView creates privateMsgRequest and the adapter that
		// loadData uses.
		loadData();
	}

	private void initView() {
		privateMsgRequest = new MemberApi<ResultPrivateMsgEntity>();
		messageAdapter = new PrivateMsgAdapter(context,handler);
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,R.color.holo_orange_light,R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				loadData();
			}
		});
		recyclerView.setAdapter(messageAdapter);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Load the next page once scrolling stops on the footer item
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			private int lastVisiblePosition;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// A zero-based position plus one equals the count only when the footer is the
					// last visible item, for example position 10 with 11 items.
					if (lastVisiblePosition + 1 == messageAdapter.getItemCount()) {
						messageAdapter.setFooterState(1);
						// page is advanced before the request is sent, and is rolled back
						// on failure.
						page ++;
						loadData();
					}
				}

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		rl_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				                finish();
			}
		});
	}
	private void loadData() {
		                privateMsgRequest.loadHlxDialogs(page, new ApiCallback<ResultPrivateMsgEntity>() {
				@Override
				public void onSuccess(ResultPrivateMsgEntity result) {
					super.onSuccess(result);
					handleResult(result);
				}

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				if(firstLoad) {
					// firstLoad is not cleared here, so a retried first load shows the loading
					// view again.
					loadingView.showLoading(true);
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onError(Request request, Exception e, int error_code) {
				Toast.makeText(context, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
				messageAdapter.setFooterState(3);
				// Undoes the increment made by the scroll listener; page 1 is never decremented,
				// so page stays at 1 or more.
				if(page > 1) {
					page--;
				}
				// Until some load succeeds, errors use the full-screen failure view, whose retry
				// reloads the same page.
				if(firstLoad) {
					loadingView.showFailed(true, error_code);
					loadingView.setOnFailedClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							                loadData();
						}
					});
				}
			}
			public void handleResult(ResultPrivateMsgEntity result) {
				loadingView.dismissLoadingView();
				int ret = result.getRet();
				if(ret==0) {
					firstLoad = false;
					int j = result.getData().size();
					if (page == 1) {
						messageAdapter.clear();
						// An empty first page shows the empty view instead of a blank list.
						if(j==0) {
							loadingView.showEmpty(true);
						}
					}
					messageAdapter.addData(result.getData());
					updateLoadMoreState(j);
				}else{
					messageAdapter.setFooterState(3);
					if(page > 1) {
						page--;
					}
					if(firstLoad) {
						loadingView.showFailed(true, ret);
						loadingView.setOnFailedClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadData();
							}
						});
					}
				}

			}
		});
	}
	/**
	 * 10 or more results give footer state 1, and 0 to 9 give state 2; for example, 4 results set
	 * state 2.
	 */
	private void updateLoadMoreState(int j) {
		if(j>= 10){
			messageAdapter.setFooterState(1);
		}else if(j>=0 && j<10) {

			messageAdapter.setFooterState(2);
		}
	}
	@Override
	public void onBackPressed() {
		finish();
	}
}
