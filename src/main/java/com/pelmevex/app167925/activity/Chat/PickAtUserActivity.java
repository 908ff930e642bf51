/*
 * Fetches the user list for one group through SocialApi.requestGroupAtUsers and shows it in an
 * indexable list with fast scroll and pull-to-refresh. initData reads groupId from the intent,
 * sets up the views and calls getData, which pull-to-refresh and every failure retry also call.
 * The callback stops the refresh spinner, then either fills the adapter and dismisses the loading
 * view or shows a failure state whose click retries.
 */
package com.pelmevex.app167925.activity.Chat;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.PickAtUserAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.chat.PickAtUserEntity;
import com.pelmevex.app167925.wedgit.IndexableListView;
import com.squareup.okhttp.Request;

public class PickAtUserActivity extends BaseActivity{

	public static final String TAG = "PickAtUserActivity";
	private Toolbar toolbar;
	private SwipeRefreshLayout refreshLayout;
	private IndexableListView  listView;
	private PickAtUserAdapter adapter;
	private SocialApi<PickAtUserEntity> entityLoader;
	private int groupId;
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pick_at_user);

		if (getIntent() !=null){
             // A missing extra leaves groupId at 0, and that 0 is sent to the request unchanged.
             groupId = getIntent().getIntExtra("groupId",0);
		}

		setSlidrCanBack();
		// Views are found before initViews configures them, and getData runs last because a
		// successful response writes into the adapter created there.
		initView();
		initViews();
		getData();
	}


	@Override
	protected void initLayout() {

	}

	private void initView() {
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		listView = (IndexableListView) findViewById(R.id.listView);
	}

	private void initViews() {
		// loadingView comes from BaseActivity and is checked for null before use.
		if (loadingView!=null){
			loadingView.showLoading();
		}

		setupToolbar(toolbar,"我的聊天室");
		adapter = new PickAtUserAdapter(this);
		listView.setFastScrollEnabled(true);
		listView.setAdapter(adapter);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getData();

					}
				});

	}

	public void getData(){
		// The loader is created once and reused by refreshes and retries.
		if (entityLoader == null) {
			entityLoader = new SocialApi<PickAtUserEntity>();
		}
		entityLoader.requestGroupAtUsers(groupId, new ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				handleSuccess((PickAtUserEntity)response);
			}
			@Override
			public void onError(Request request, Exception ex, int id) {
				super.onError(request, ex, id);
				if (refreshLayout != null && refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
				if (loadingView != null) {
					loadingView.showFailed(id);
					loadingView.setOnFailedClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getData();
						}
					});
				}
			}

			public void handleSuccess(PickAtUserEntity response) {
				super.onSuccess(response);
				if (refreshLayout != null && refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
				// Data is shown only when both the response and its data are non-null; otherwise
				// the failure view shows the response's ret code, or 0 when there is no response
				// at all.
				if (response != null&&response.getData()!=null) {
					adapter.setData(response.getData());
					loadingView.dismissLoading();
				} else {
					if (loadingView != null) {
						if (response != null) {
							loadingView.showFailed(response.getRet());
						} else {
							loadingView.showFailed(0);
						}
						loadingView.setOnFailedClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getData();

							}
						});
					}
				}
			}
		});
	}
	public void back(View view){
		finish();
	}
}
