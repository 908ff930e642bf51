/*
 * Lists the session user's locally stored drafts from DraftService, with swipe-to-delete on each
 * row and a clear-all action behind a confirm dialog. initData sets the layout, binds the views,
 * then builds the list and attaches the dialog buttons. onResume reloads the list each time the
 * screen comes back. Deleting one draft also removes its linked Pai_PublishEntity row. Clearing
 * all drafts deletes the user's rows in five ActiveAndroid tables plus the drafts and two
 * compressed-video directories.
 */
package com.pelmevex.app167925.activity.My;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.MyDraftAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.forum.AddImgTextEntity;
import com.pelmevex.app167925.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.entity.my.MyDraftEntity;
import com.pelmevex.app167925.entity.pai.Pai_PublishEntity;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class MyDraftActivity extends BaseActivity{
    /**
     * Tag for the Log.e output in loadDrafts.
     */
    private static String logTag = "MyDraftActivity";
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_clean)
    TextView tv_clean;
    private MyDraftAdapter adapter;
    private ConfirmDialog dialog;
    private List<MyDraftEntity> draftList;
    /**
     * Builds a single right-side delete button 65dp wide that fills the row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = ResourceUtils.dp2px(context, 65.0F);
            // 侧滑菜单的删除按钮
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(new ColorDrawable(Color.rgb(249, 63, 37)))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * The database row is deleted before the adapter row because getItem needs the entry still in
     * the adapter to read its id; menu position 0 is the only item, the delete button.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener(){
        @Override
        public void onItemClick(SwipeMenuBridge closeable) {
            final int adapterPosition = closeable.getAdapterPosition(), menuPosition = closeable.getPosition();
            closeable.closeMenu();
            if (menuPosition == 0){
                deleteDateById(adapter.getItem(adapterPosition).getId());
                adapter.removeItem(adapterPosition);
            }
        }
    };

    /**
     * setContentView must come before bind, and bind before initView. initListener needs the
     * dialog that initView creates.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_draft);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
        initListener();
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        dialog = new ConfirmDialog(this,R.style.DialogTheme);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload reads local storage in the same call, so the spinner can be stopped
                // right after it.
                adapter.clear();
                loadDrafts();
                swiperefreshlayout.setRefreshing(false);
            }
        });
        adapter = new MyDraftAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    public void initListener(){
        // Confirm deletes every draft for the session uid through DraftService and the user's rows
        // in the related publish, type, image-text and key tables. It then empties the list, shows
        // the empty state, hides the clean button and deletes both compressed-video directories.
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DraftService.deleteAllByUid(String.valueOf(UserSession.getInstance().getUid()));
                new com.activeandroid.query.Delete().from(Pai_PublishEntity.class)
                        .where(" uid = ? ",""+UserSession.getInstance().getUid()).execute();
                new com.activeandroid.query.Delete().from(Forum_PublishEntity.class)
                        .where(" uid = ? ",""+UserSession.getInstance().getUid()).execute();
                new com.activeandroid.query.Delete().from(ThemeTypeEntity.TypesBean.class)
                        .where(" uid = ? ",""+UserSession.getInstance().getUid()).execute();
                new com.activeandroid.query.Delete().from(AddImgTextEntity.class)
                        .where(" uid = ? ",""+UserSession.getInstance().getUid()).execute();
                new com.activeandroid.query.Delete().from(ForumQiNiuKeyEntity.class)
                        .where(" uid = ? ",""+UserSession.getInstance().getUid()).execute();
                adapter.clear();
                dialog.dismiss();
                loadingView.showEmpty(R.mipmap.draft_empty, "取消发送或发送失败的内容可以被存为草稿", true);
                tv_clean.setVisibility(View.INVISIBLE);
                FileUtils.deleteDirectory(AppConfig.editCompressVideosDir);
                FileUtils.deleteDirectory(AppConfig.forumCompressVideosDir);
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void loadDrafts(){
        // Runs before the query so that the list is read after it.
        DraftService.syncDrafts();
        draftList = DraftService.getDraftsByUid(String.valueOf(UserSession.getInstance().getUid()));
        // An empty result shows the empty view and hides the clean button; the empty list is still
        // handed to the adapter below.
        if(draftList.size()==0){
            loadingView.showEmpty(R.mipmap.draft_empty, "取消发送或发送失败的内容可以被存为草稿", true);
            tv_clean.setVisibility(View.INVISIBLE);
        }
        for (MyDraftEntity draftEntity : draftList){
            Log.e(logTag,"type:"+draftEntity.getContent()+"title:"+draftEntity.getTitle());
        }
        adapter.setEntities(draftList);
    }

    /**
     * 此处删除使用 ActiveAndroid 的数据库操作
     */
    public void deleteDateById(Long id){
        MyDraftEntity myDraftEntity = DraftService.getDraftById(id);
        if (myDraftEntity.getPid() != null) {
            new com.activeandroid.query.Delete().from(Pai_PublishEntity.class)
                    .where(" Id = ? ",myDraftEntity.getPid()).execute();
        }
        myDraftEntity.delete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter so the list no longer holds it after the activity is destroyed.
        mRecyclerView.setAdapter(null);
    }

    @Override
    protected void onResume() {
        // Clears and reloads on every resume so that drafts saved or sent from other screens
        // appear.
        super.onResume();
        adapter.clear();
        loadDrafts();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.rl_finish, R.id.tv_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_clean:
                dialog.showInfo("确定是清空草稿箱","确定","取消");
                break;
        }
    }
}
