/*
 * Shows a paged message list in a refreshable RecyclerView, with a button that clears the messages
 * after confirmation. Every load goes through loadData, which sends the shared offset in page; its
 * callback replaces the adapter contents when page is 0, or appends otherwise, and then sets the
 * footer state from the batch size. Pull-to-refresh resets page to 0, and stopping a scroll on the
 * last item sets it to the item count minus the footer. initData must run first, because it sets
 * the layout and binds the views that everything else uses.
 */
package com.pelmevex.app167925.activity.My.mypai;

import android.content.Context;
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
import com.pelmevex.app167925.activity.adapter.PaiMessageAdapter;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.my.ResultTipMessageEntity;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

public class PaiMessageActivity extends BaseActivity{
	Context activityContext;
	/**
	 * Message code that the handler answers by calling loadData again; the handler is handed to
	 * PaiMessageAdapter.
	 */
	public static final int TRYAGAIN = 1;
	@BindView(R.id.rl_finish)
	RelativeLayout rl_finish;
	@BindView(R.id.rl_clear_msg)
	RelativeLayout rl_clear_msg;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.swiperefreshlayout)
	SwipeRefreshLayout swipeRefreshLayout;
	MemberApi<ResultTipMessageEntity> tipMessageRequest;
	MemberApi<SimpleReplyEntity> clearMessageRequest;
	PaiMessageAdapter messageAdapter;
	
	/**
	 * Offset sent to loadMessageList as a string: 0 for the first batch, otherwise the number of
	 * loaded items without the footer. The callbacks compare it to 0 to choose between replacing
	 * and appending.
	 */
	int page = 0;
	/**
	 * Lets the full-screen loading view appear only before the first request; onBefore clears it
	 * whether or not that request succeeds.
	 */
	private boolean firstLoad = true;
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what==TRYAGAIN){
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
		// The layout must be set before binding, and binding must finish before
		// initView touches the bound views.
		setContentView(R.layout.activity_pai_message);
		ButterKnife.bind(this);
		setSlidrCanBack();
		activityContext = this;
		initView();
	}

	private void initView() {
		tipMessageRequest = new MemberApi<>();
		clearMessageRequest = new MemberApi<>();
		messageAdapter = new PaiMessageAdapter(this,handler);
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,R.color.holo_orange_light,R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 0 makes handleResult clear the adapter before it adds the fresh
				// batch.
				page = 0;
				loadData();
			}
		});
		recyclerView.setAdapter(messageAdapter);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext,LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setNestedScrollingEnabled(false);
		// Load more once scrolling stops on the footer item
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			private int lastVisiblePosition;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// Positions are zero-based, so the last visible position plus one equals the
					// item count only when the final item, the footer, is on screen. Example: 11
					// items and last visible position 10 start a load.
					if (lastVisiblePosition + 1 == messageAdapter.getItemCount()) {
						messageAdapter.setFooterState(1);
						// Leaving out the footer gives the next offset; with 11 items, page
						// becomes 10.
						page = messageAdapter.getItemCount()-1;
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
		loadData();
		rl_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				                finish();
			}
		});
		rl_clear_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClearDialog();
			}
		});
	}
	private void loadData() {
		tipMessageRequest.loadMessageList(1,page+"",new ApiCallback<ResultTipMessageEntity>() {
			@Override
			public void onSuccess(ResultTipMessageEntity result) {
				super.onSuccess(result);
				handleResult(result);
			}

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				// Later requests and refreshes rely on the swipe indicator and the footer instead
				// of the loading view.
				if(firstLoad) {
					loadingView.showLoading();
					firstLoad = false;
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				// onAfter runs after both success and failure, so the swipe indicator stops in
				// either case.
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onError(Request request, Exception e, int error_code) {
				Toast.makeText(activityContext, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
				messageAdapter.setFooterState(3);
				// Only a failed first batch replaces the list with the failure view; for later
				// offsets, the toast and footer state 3 are the only signs.
				if(page==0) {
					loadingView.showFailed(false, error_code);
					loadingView.setOnFailedClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							                loadData();
						}
					});
				}
			}
			public void handleResult(ResultTipMessageEntity result) {
				loadingView.dismissLoadingView();
				int ret = result.getRet();
				// A ret of 0 means success; any other value takes the failure branch and becomes
				// the error code shown when page is 0.
				if(ret==0) {
					int j = result.getData().size();
					if(page==0) {
						messageAdapter.clear();
					}
					messageAdapter.addData(result.getData());
					updateLoadMoreState(j);
				}else{
					messageAdapter.setFooterState(3);
					if(page==0) {
						loadingView.showFailed(false, ret);
						loadingView.setOnFailedClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								page = 0;
								loadData();
							}
						});
					}
				}

			}
		});
	}
	/**
	 * Sets the footer state from the batch size: 10 or more items give state 1, and 0 to 9 give
	 * state 2. Example: a batch of 7 sets state 2. A negative size changes nothing.
	 */
	private void updateLoadMoreState(int j) {
		if(j>=10){
			messageAdapter.setFooterState(1);
		}else if(j>=0 && j<10) {

			messageAdapter.setFooterState(2);
		}
	}
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Asks for confirmation and, on confirm, sends deleteMessage with the mid of the adapter's
	 * first item. Touching outside the dialog does not close it, so the user has to pick a button.
	 */
	private void showClearDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(activityContext, R.style.DialogTheme);
		dialog.setCanceledOnTouchOutside(false);
		dialog.showContent(activityContext.getString(R.string.isclear),activityContext.getString(R.string.sure),activityContext.getString(R.string.cancel));
		dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The footer is one item, so only clear when messages are present
				if(messageAdapter.getItemCount()-1 != 0){
				// Only the first item's mid is sent; on ret 0 the adapter is emptied locally and
				// no reload follows, while a failed request only shows a toast.
				clearMessageRequest.deleteMessage(1, messageAdapter.getFirstItem().getMid(), new ApiCallback<SimpleReplyEntity>() {
					@Override
					public void onSuccess(SimpleReplyEntity result) {
						super.onSuccess(result);
						handleReply(result);
					}
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);

					}

					@Override
					public void onAfter() {
						super.onAfter();

					}

					@Override
					public void onError(Request request, Exception e, int error_code) {
						Toast.makeText(activityContext, getResources().getString(R.string.loading_failed),Toast.LENGTH_SHORT).show();


					}
					public void handleReply(SimpleReplyEntity result) {
						int ret = result.getRet();
						if (ret == 0) {
							messageAdapter.clear();
						}
					}
				});
				}else{
					// Reached when the footer is the only item, so no delete request is sent.
					Toast.makeText(activityContext, "暂无消息", Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
