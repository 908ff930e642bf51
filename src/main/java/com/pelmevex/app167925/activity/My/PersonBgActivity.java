/*
 * Shows the background choices from AvatarBgAdapter in a three-column vertical staggered grid.
 * Picking one closes this screen and opens PersonBgChangeActivity with the picked position in the
 * SELECT_BG_INDEX extra. ButterKnife injects the views and the rl_finish click handler, so binding
 * must happen before initView uses them.
 */
package com.pelmevex.app167925.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.AvatarBgAdapter;
import com.pelmevex.app167925.base.BaseActivity;

/**
 * 选择背景
 */

public class PersonBgActivity extends BaseActivity {

    AvatarBgAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg);
        // Fills recyclerView and toolbar and wires rl_finish to onClick. It needs the layout set
        // first and must run before the toolbar is used below.
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        initView();

    }

    private void initView() {
        // Non-null only because initData called setSupportActionBar first.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        adapter = new AvatarBgAdapter(this);
        recyclerView.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setBgSelectListener(new AvatarBgAdapter.BgSelectListener() {
            @Override
            public void onBgSelected(int position) {
                Intent intent = new Intent(context, PersonBgChangeActivity.class);
                intent.putExtra(PersonBgChangeActivity.SELECT_BG_INDEX, position);
                // Finishing before starting the next screen takes this grid off the back stack, so
                // leaving the change screen does not come back here.
                finish();
                context.startActivity(intent);
            }
        });
    }

    @OnClick({
            R.id.rl_finish
    })
    public void onClick(View view) {
        if (view.getId() == R.id.rl_finish){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
