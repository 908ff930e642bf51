/*
 * Shows all forums as two linked lists: parent forums in one and the selected parent's subforums
 * in the other, with load-more and follow toggles on the subforums. initData fetches the parent
 * forums; on success the first parent is selected by posting EVENT_CLICK_PARENT_FORUM to the
 * handler, which both adapters also receive and which handles follow and load-more messages too.
 * parentForums is the shared state: selection flags, follow flags and appended subforum pages are
 * written into it and then passed to the MyApplication cache via addAllForumData. Follow changes
 * are posted on the event bus, and onEventMainThread applies follow changes arriving from it.
 */
package com.pelmevex.app167925.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.adapter.ChildForumAdapter;
import com.pelmevex.app167925.activity.Forum.adapter.ParentForumAdapter;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.forum.ResultAllForumEntity;
import com.pelmevex.app167925.entity.forum.ResultSubForumEntityOld;
import com.pelmevex.app167925.entity.forum.SubForumEntity;
import com.pelmevex.app167925.event.SelectableItem;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.ResourceUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Forum_AllActivity extends BaseActivity
{

	ParentForumAdapter parentAdapter;
	ChildForumAdapter childAdapter;

	ThreadApi<ResultAllForumEntity> parentLoader;
	ThreadApi<ResultSubForumEntityOld> childLoader;

	@BindView(R.id.parent_fourm_recyclerview)
	RecyclerView parent_forum_recyclerview;

	@BindView(R.id.child_forum_recyclerview)
	RecyclerView child_forum_recyclerview;

	@BindView(R.id.iv_publish)
	FloatingActionButton iv_publish;

	/**
	 * Handler message codes; arg1 carries the parent index for EVENT_CLICK_PARENT_FORUM, while
	 * arg1 and arg2 carry the subforum index and follow state for EVENT_FOLLOW_CHILD_FORUM.
	 */
	public static final int EVENT_CLICK_PARENT_FORUM = 0;
	public static final int EVENT_FOLLOW_CHILD_FORUM = 1;
	public static final int EVENT_LOAD_MORE_FORUM = 2;

	List<ResultAllForumEntity.DataEntity.ForumsEntity> parentForums;
	/**
	 * Index into parentForums of the parent whose subforums are shown; the handler,
	 * loadChildForums and onEventMainThread all read it.
	 */
	private int selectedParentIndex = 0;
	/**
	 * Next subforum page to request for the selected parent: reset to 1 on each pick and advanced
	 * only by a successful load, so a failed load asks for the same page again.
	 */
	private int childPage = 1;
	// Bumped each time a parent is picked, so subforum pages requested for an earlier pick are dropped.
	private int childRequestSeq = 0;
	// 返回时是否回到主页
	private boolean isGoToMain = false;

	@Override
	protected void initLayout()
	{

	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_all_forum);
		setSlidrCanBack();
		ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives
		// SelectableItem events only while this activity exists.
		MyApplication.getBus().register(this);
		parentLoader = new ThreadApi<>();
		childLoader = new ThreadApi<>();
		parentForums = new ArrayList<>();
		isGoToMain = getIntent().getBooleanExtra("isGoToMain", false);
		// 通过link跳转
		if (getIntent() != null
				&& Intent.ACTION_VIEW.equals(getIntent().getAction())){
			// A link launch overrides the extra: back leads to the main screen only when this
			// activity is the root of its task.
			if (isTaskRoot()) {
				isGoToMain = true;
			} else {
				isGoToMain = false;
			}
		}
		initView();
		// The cached forum list is emptied before loading, so old entries are not read until
		// addAllForumData refills it.
		if (MyApplication.getInstance().getParentForumsList().size() != 0)
		{
			// 清空已缓存的版块数据
			MyApplication.getInstance().getParentForumsList().clear();
		}
		loadData();

		BaseSettingManager.getInstance().loadBaseSetting();

	}

	private void initView()
	{
		// 设置父论坛标签列表
		parentAdapter = new ParentForumAdapter(context, handler);
		parent_forum_recyclerview.setAdapter(parentAdapter);
		LinearLayoutManager parent_manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		parent_forum_recyclerview.setLayoutManager(parent_manager);
		parent_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());
		// 设置子论坛列表
		childAdapter = new ChildForumAdapter(context, handler);
		child_forum_recyclerview.setAdapter(childAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		child_forum_recyclerview.setLayoutManager(manager);
		child_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());
		child_forum_recyclerview.setNestedScrollingEnabled(false);
		//滑动时隐藏悬浮按钮Button
		child_forum_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled( RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
				// 滑动时隐藏按钮
				if(dy != 0 && iv_publish != null)
				{
					iv_publish.hide();
				}
			}

			@Override
			public void onScrollStateChanged( RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				//滑动结束时显示按钮
				if(newState == 0 && iv_publish != null)
				{
					iv_publish.show();
				}
			}
		});
	}


	private void loadData()
	{
		// 拉取所有的父论坛
		parentLoader.fetchForums(0, 1, new ApiCallback()
		{
			@Override
			public void onSuccess( Object o)
			{
				handleForumResult((ResultAllForumEntity) o);
			}

			@Override
			public void onBefore( Request request)
			{
				super.onBefore(request);
				loadingView.showLoading(false);
			}

			@Override
			public void onAfter()
			{
				super.onAfter();
			}

			@Override
			public void onError( Request request, Exception e,  int errorCode)
			{
				loadingView.dismissLoadingView();
				loadingView.showFailed(errorCode);
				loadingView.setOnFailedClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						loadData();
					}
				});
			}

			public void handleForumResult(ResultAllForumEntity data)
			{
				super.onSuccess(data);
				loadingView.dismissLoadingView();
				if (data.getRet() == 0)
				{
					parentForums.clear();
					parentForums.addAll(data.getData().getForums());
					// An empty result returns before the get(0) below, which would throw, and
					// clears both lists so nothing stale stays visible.
					if (parentForums.isEmpty())
					{
						parentAdapter.clearItems();
						childAdapter.clearItems();
						loadingView.showEmpty();
						return;
					}
					parentForums.get(0).setIsSelected(true);
					parentAdapter.clearItems();
					parentAdapter.addItems(parentForums);
					// 缓存版块数据
					MyApplication.getInstance().addAllForumData(parentForums);
					// 发送消息，刷新子论坛
					Message msg = new Message();
					msg.what = EVENT_CLICK_PARENT_FORUM;
					msg.arg1 = 0;
					handler.sendMessage(msg);
				}
				else
				{
					loadingView.showFailed(data.getRet());
					loadingView.setOnFailedClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							loadData();
						}
					});
				}
			}
		});

	}

	Handler handler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message message)
		{
			switch (message.what)
			{
				case EVENT_CLICK_PARENT_FORUM:
					// arg1 must be a valid index into parentForums or get throws; every flag is
					// cleared first so exactly one parent ends up selected.
					selectedParentIndex = message.arg1;
					for (ResultAllForumEntity.DataEntity.ForumsEntity i : parentForums)
					{
						i.setIsSelected(false);
					}
					parentForums.get(selectedParentIndex).setIsSelected(true);
					parentAdapter.clearItems();
					parentAdapter.addItems(parentForums);
					// 缓存版块数据
					MyApplication.getInstance().addAllForumData(parentForums);
					childAdapter.clearItems();
					childAdapter.addItems(parentForums.get(selectedParentIndex).getSubforum());
					childAdapter.setShowExtra(parentForums.get(selectedParentIndex).getShowextra());
					childPage = 1;
					// Orphans any subforum page still in flight for the previous pick: a response
					// captured at sequence 3 that arrives after this sets 4 is dropped in
					// handleSubForums.
					childRequestSeq++;
					break;
				case EVENT_FOLLOW_CHILD_FORUM:
					int index = message.arg1;
					int isFavor = message.arg2;
					//保存关注信息
					ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity subforumEntity = parentForums.get(selectedParentIndex).getSubforum().get(index);
					subforumEntity.setIsfavor(isFavor);

					//更新最新版块关注后其他数据状态
					MyApplication.getInstance().addAllForumData(parentForums);

					String fid = subforumEntity.getFid();
					String name = subforumEntity.getName();
					String logo = subforumEntity.getLogo();
					SelectableItem selectableItem = new SelectableItem();
					// fid must parse as an integer, or Integer.valueOf throws
					// NumberFormatException here.
					selectableItem.setSourceId(Integer.valueOf(fid));
					selectableItem.setTitle(name);
					selectableItem.setContent(logo);
					selectableItem.setIndex(isFavor);
					// Posted with selected false, so this activity's own onEventMainThread, which
					// acts only on selected items, ignores it.
					selectableItem.setSelected(false);
					MyApplication.getBus().post(selectableItem);
					break;
				case EVENT_LOAD_MORE_FORUM:
					loadChildForums();
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well, which is the empty
			// default since it is not overridden.
			return false;
		}

	});

	private void loadChildForums()
	{
		// Captured at request time and compared when the response arrives; the parent fid and page
		// number are also read now.
		final int requestSeq = childRequestSeq;
		childLoader.fetchSubforums(parentForums.get(selectedParentIndex).getFid() + "", childPage
				+ "", new ApiCallback()
		{
			@Override
			public void onSuccess( Object o)
			{
				handleSubForums((ResultSubForumEntityOld) o);
			}

			@Override
			public void onBefore( Request request)
			{
				super.onBefore(request);
				// The load-more button stays disabled until onAfter re-enables it, so a second tap
				// cannot request the same page while this one is pending.
				childAdapter.withLoadMoreButton(new ChildForumAdapter.LoadMoreButtonAction()
				{
					@Override
					public void apply(Button btn_load_more)
					{
						btn_load_more.setEnabled(false);
					}
				});
			}

			@Override
			public void onAfter()
			{
				super.onAfter();
				childAdapter.withLoadMoreButton(new ChildForumAdapter.LoadMoreButtonAction()
				{
					@Override
					public void apply(Button btn_load_more)
					{
						btn_load_more.setEnabled(true);
					}
				});
			}

			@Override
			public void onError( Request request, Exception e,  int errorCode)
			{
				// Only a toast is shown; childPage is unchanged, so the next load-more retries the
				// same page.
				String err = context.getString(R.string.http_request_failed);
				Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
			}

			public void handleSubForums(ResultSubForumEntityOld data)
			{
				super.onSuccess(data);
				// A response for an earlier pick is discarded, so its items are never appended to
				// the parent selected now.
				if (requestSeq != childRequestSeq)
				{
					return;
				}
				if (data.getRet() == 0)
				{
					childPage++;
					List<SubForumEntity> subForumEntityList = data.getData();
					if (subForumEntityList != null && subForumEntityList.size() > 0)
					{
						for (SubForumEntity item : subForumEntityList)
						{
							// Each SubForumEntity is copied field by field into the parent list's
							// own subforum type so it can join that list.
							ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity tmp = new ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity();
							tmp.setFid(item.getFid());
							tmp.setLogo(item.getLogo());
							tmp.setIsfavor(item.getIsfavor());
							tmp.setFavors(item.getFavors());
							tmp.setName(item.getName());
							parentForums.get(selectedParentIndex).getSubforum().add(tmp);
						}
						// 缓存版块数据
						MyApplication.getInstance().addAllForumData(parentForums);
						childAdapter.clearItems();
						childAdapter.addItems(parentForums.get(selectedParentIndex).getSubforum());
					}
					else
					{
						// An empty page means there are no more subforums; storing showextra 0 on
						// the parent means a later pick of it passes 0 to the adapter again.
						parentForums.get(selectedParentIndex).setShowextra(0);
						// 缓存版块数据
						MyApplication.getInstance().addAllForumData(parentForums);
						childAdapter.setShowExtra(0);
					}
				}
			}
		});
	}

	@OnClick({R.id.iv_publish, R.id.btn_finish})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_publish:
				// 发表新帖
				ResourceUtils.startPublishActivity(this);
				break;
			case R.id.btn_finish:
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MyApplication.getBus().unregister(this);
	}

	/**
	 * getCount is used as the subforum index under the selected parent and getIndex as the new
	 * follow state, and the entry is read from the MyApplication cache rather than from
	 * parentForums.
	 */
	public void onEventMainThread( SelectableItem event)
	{
		try
		{
			if (event.isSelected())
			{
				//设置attention的状态
				ResultAllForumEntity.
						DataEntity.ForumsEntity.
						SubforumEntity subforumEntity= MyApplication.
						getInstance().getParentForumsList()
						.get(selectedParentIndex).getSubforum().get(event.getCount());

				subforumEntity.setIsfavor(event.getIndex());

				childAdapter.updateFavorState(event.getCount(),event.getIndex());
			}
		}
		catch (Exception e)
		{
			// Any failure, such as an index outside the cached list, is printed and otherwise
			// ignored.
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed()
	{
		// isGoToMain was set in initData from the extra or from a link launch.
		if (isGoToMain)
		{
			finishToMain();
		}
		else
		{
			finish();
		}
	}
}
