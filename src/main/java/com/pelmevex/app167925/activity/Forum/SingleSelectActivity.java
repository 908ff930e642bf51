/*
 * Shows the options of one single-select field and reports the chosen option on the application
 * bus. The field arrives as a SortTypeEntity.DataBean in the SINGLE_SELECT extra. Its select list
 * fills the rows and its kind id is kept. A tap posts a ForumPageState of type single_select and
 * closes the screen. Closing by back or by the finish button posts nothing.
 */
package com.pelmevex.app167925.activity.Forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.adapter.OptionAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.forum.MultiLevelEntity;
import com.pelmevex.app167925.entity.forum.SortTypeEntity;
import com.pelmevex.app167925.forum.state.ForumPageState;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectActivity extends BaseActivity {
    @BindView(R.id.publish_forum_toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_select_content)
    RecyclerView rv_select_content;
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.publish_forum_title)
    TextView publish_forum_title;
    @BindView(R.id.tv_forum_commit)
    TextView tv_forum_commit;

    /**
     * Shared with optionAdapter, so a click position indexes this same list.
     */
    private List<MultiLevelEntity> options;
    private OptionAdapter optionAdapter;
    private SortTypeEntity.DataBean sortData;
    /**
     * Stays -1 when the extra is missing. It is sent as the state's position, so the receiver gets
     * the kind id, not the tapped row.
     */
    private int selectedKindId = -1;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);

        setSlidrCanBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        tv_forum_commit.setVisibility(View.GONE);
        publish_forum_title.setText(getResources().getString(R.string.publish_single_select));

        options = new ArrayList<>();
        // A missing extra gives null and leaves the list empty, so there is nothing to tap.
        sortData = (SortTypeEntity.DataBean) getIntent().getSerializableExtra("SINGLE_SELECT");
        if (sortData != null) {
            List<MultiLevelEntity> select = sortData.getSelect();
            if (select != null && select.size() > 0) {
                options.addAll(select);
            }
            selectedKindId = sortData.getKindid();
        }
        optionAdapter = new OptionAdapter(this, options);
        LinearLayoutManager workManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_select_content.setLayoutManager(workManager);
        rv_select_content.setAdapter(optionAdapter);

        optionAdapter.setOnItemClickListener(new OptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The state carries the tapped option's content and id, the field's kind id and
                // the whole data bean.
                ForumPageState pageState = new ForumPageState();
                pageState.setType("single_select");
                pageState.setTag(options.get(position).getContent());
                pageState.setOptionId(options.get(position).getOptionid());
                pageState.setPosition(selectedKindId);
                pageState.setSortType(sortData);

                MyApplication.getBus().post(pageState);
                finish();
            }
        });

        // Closes without posting, so no selection is reported.
        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back also ends the screen with no selection.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
