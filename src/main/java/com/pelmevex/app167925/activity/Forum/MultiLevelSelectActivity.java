/*
 * Lets the user drill down through a tree of options one level at a time, then posts the chosen
 * path on the app event bus. items is the list the adapter shows. Each tap saves a copy of the
 * current list in itemsByLevel under the next level and records the tapped item's id and content.
 * If the item has children, they replace the list; otherwise the recorded path is posted as a
 * "mu_lev_select" ForumPageState and the screen closes. Back restores the saved list for the
 * current level and drops the matching selections, or closes at level zero.
 */
package com.pelmevex.app167925.activity.Forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.adapter.MultiLevelAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.forum.state.ForumPageState;
import com.pelmevex.app167925.entity.forum.MultiLevelEntity;
import com.pelmevex.app167925.entity.forum.SortTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class MultiLevelSelectActivity extends BaseActivity {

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
  private int kindId = -1;
  private SortTypeEntity.DataBean sortData;
  private MultiLevelAdapter adapter;
  private List<MultiLevelEntity> items;
  /**
   * Number of taps recorded so far; 0 means the top-level list is showing.
   */
  private int level = 0;
  /**
   * selectedContents and selectedIds are parallel lists in tap order: index i holds the content
   * and the id of the i-th tapped item.
   */
  private List<String> selectedContents = new ArrayList<>();
  private List<String> selectedIds = new ArrayList<>();
  /**
   * Key k holds the list that was showing when the k-th tap happened, so back can restore it.
   */
  private SparseArray<List<MultiLevelEntity>> itemsByLevel = new SparseArray<>();

  @Override
  protected void initLayout() {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_type_select);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    setSlidrCanBack();
    toolbar.setContentInsetsAbsolute(0, 0);
    tv_forum_commit.setVisibility(View.GONE);
    //设置更改的标题
    publish_forum_title.setText(getResources().getString(R.string.publish_select));

    initView();
  }

  private void initView() {

    ll_finish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    items = new ArrayList<>();
    // The option tree arrives as the "MU_LEV_SELECT" extra; its select list fills the top level.
    sortData = (SortTypeEntity.DataBean) getIntent().getSerializableExtra("MU_LEV_SELECT");
    //获取子类
    if (sortData != null) {
      List<MultiLevelEntity> select = sortData.getSelect();
      if (select != null && select.size() > 0) {
        items.addAll(select);
      }
    }

    // kindId is sent back as the event's position.
    kindId = sortData.getKindid();
    LinearLayoutManager linManager = new LinearLayoutManager(this);
    rv_select_content.setLayoutManager(linManager);
    adapter = new MultiLevelAdapter(this, items);
    rv_select_content.setAdapter(adapter);
    adapter.setOnItemClickListener(new MultiLevelAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        MultiLevelEntity entity = items.get(position);
        // Each entity is copied into a new object, so the saved list keeps its select flags and
        // fields even after items is cleared. The children reference is passed on as is.
        List<MultiLevelEntity> temps = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
          MultiLevelEntity copyEntity = items.get(i);
          MultiLevelEntity tempEntity = new MultiLevelEntity();
          tempEntity.setSelect(copyEntity.isSelect());
          tempEntity.setContent(copyEntity.getContent());
          tempEntity.setFoptionid(copyEntity.getFoptionid());
          tempEntity.setOptionid(copyEntity.getOptionid());
          tempEntity.setChildren(copyEntity.getChildren());
          temps.add(tempEntity);
        }

        // Example: the first tap on the top level sets level to 1 and saves the top list under key
        // 1.
        level++;
        itemsByLevel.put(level, temps);
        selectedIds.add(String.valueOf(entity.getOptionid()));
        selectedContents.add(entity.getContent());

        // An item with children opens the next level; an item with none ends the walk and posts
        // the result.
        if (entity.getChildren() != null && entity.getChildren().size() > 0) {
          items.clear();
          items.addAll(entity.getChildren());
          adapter.notifyDataSetChanged();
        } else {
          ForumPageState e = new ForumPageState();
          e.setType("mu_lev_select");
          StringBuilder tag = new StringBuilder();
          StringBuilder title = new StringBuilder();
          // The tag joins all tapped contents with spaces, but the option id holds only the last
          // tapped id. With contents [A, B, C] and ids [1, 2, 3], tag is "A B C" and the option id
          // is "3".
          for (int i = 0; i < selectedContents.size(); i++) {
            if (i == selectedContents.size() - 1) {
              tag.append(selectedContents.get(i));
              title.append(selectedIds.get(i));
            } else {
              tag.append(selectedContents.get(i) + " ");
            }
          }
          e.setTag(tag.toString());
          e.setOptionId(title.toString());
          e.setPosition(kindId);
          e.setSortType(sortData);

          MyApplication.getBus().post(e);
          finish();
        }
      }
    });

  }

  @Override
  public void onBackPressed() {
    goBackOneLevel();
  }

  private void goBackOneLevel() {

    // At level 0 there is nothing to restore, so back closes the screen.
    if (level >= 1) {
      List<MultiLevelEntity> items = itemsByLevel.get(level);
      // If the saved list is empty, nothing changes and back does nothing.
      if (items != null && items.size() > 0) {
        level--;
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();

        // Removes every selected content equal to some item's content in the restored list;
        // removeAll also drops duplicates. Example: after tapping A and then B, back restores A's
        // children and removes "B" while keeping "A".
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < selectedContents.size(); i++) {
          String s = selectedContents.get(i);

          for (int j = 0; j < items.size(); j++) {
            if (s.equals(items.get(j).getContent())) {
              temp.add(s);
            }
          }
        }
        selectedContents.removeAll(temp);

        // Ids are matched the same way, comparing each restored item's option id as a string.
        List<String> tempIds = new ArrayList<>();
        for (int i = 0; i < selectedIds.size(); i++) {
          String id = selectedIds.get(i);

          for (int j = 0; j < items.size(); j++) {
            if (id.equals(String.valueOf(items.get(j).getOptionid()))) {
              tempIds.add(id);
            }
          }
        }
        selectedIds.removeAll(tempIds);
      }
    } else {
      this.finish();
    }
  }
}
