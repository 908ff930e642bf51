/*
 * Lists the current user's locally stored view-history entries, newest first, using an
 * ActiveAndroid query. Entries can be removed one at a time by swiping left, or all at once after
 * a confirm dialog. initData creates the adapter before loadHistory, because loadHistory may fill
 * it right away. loadHistory then always calls initViews, which attaches the adapter, layout
 * manager and swipe helper and finally binds the clicks. When the list is empty, or has just been
 * cleared, an empty-state message is shown.
 */
package com.pelmevex.app167925.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.ViewHistoryAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.ViewHistoryItemEntity;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;

import java.util.List;

public class ViewHistoryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_clear_msg)
    RelativeLayout rl_clear_msg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    ViewHistoryAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_history);
        ButterKnife.bind(this);
        setSlidrCanBack();

        adapter = new ViewHistoryAdapter(this);

        loadHistory();

    }

    @Override
    protected void initLayout() {

    }

    private void loadHistory() {
        try {
            // Only rows whose uid matches the session user are read, ordered by descending id, so
            // rows with ids 3, 7 and 5 are listed as 7, 5, 3.
            List<ViewHistoryItemEntity> viewHistoryItemEntities = new Select().from(ViewHistoryItemEntity.class).orderBy("id DESC").where("uid=?", UserSession.getInstance().getUid()).execute();
            // With no rows the clear button is hidden and the empty view is shown; the adapter
            // keeps no data.
            if (viewHistoryItemEntities.size() > 0) {
                adapter.setData(viewHistoryItemEntities);
                rl_clear_msg.setVisibility(View.VISIBLE);
            } else {
                rl_clear_msg.setVisibility(View.GONE);
                loadingView.showEmpty(R.mipmap.icon_empty, "浏览的内容，以后都会藏在这里哦~", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }

    private void initViews() {
        toolbar.setContentInsetsAbsolute(0,0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 左滑删除单条浏览记录
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false refuses every move, so items can't be reordered.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position of the swiped row tells the adapter which item to remove.
                int position = viewHolder.getAdapterPosition();
                adapter.removeItem(position);
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
        bindClicks();
    }

    private void bindClicks() {
        rl_finish.setOnClickListener(this);
        rl_clear_msg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                onBackPressed();
                break;
            // Clearing goes through a confirm dialog; only its positive button empties the list.
            case R.id.rl_clear_msg:
                final ConfirmDialog dialog = new ConfirmDialog(ViewHistoryActivity.this);
                dialog.showInfo("确定要清空吗","清空","取消");
                dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the adapter is emptied, the same empty-state message used by
                        // loadHistory is shown.
                        adapter.clearData();
                        loadingView.showEmpty(R.mipmap.icon_empty, "浏览的内容，以后都会藏在这里哦~", true);
                        dialog.dismiss();
                    }
                });
                dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
