/*
 * Shows a flat list of options for multiple selection. Options whose content matches an entry in
 * the "SELECTED" extra start ticked. When publish is tapped, the ticked options are posted on the
 * event bus and the screen closes. The activity registers on the bus in initData and unregisters
 * in onDestroy. While registered, each "mu_select" event re-checks whether publish should be
 * enabled.
 */
package com.pelmevex.app167925.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.adapter.MultiSelectAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.forum.state.ForumPageState;
import com.pelmevex.app167925.entity.forum.MultiLevelEntity;
import com.pelmevex.app167925.entity.forum.SortTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectActivity extends BaseActivity {

  @BindView(R.id.publish_forum_toolbar)
  Toolbar toolbar;
  @BindView(R.id.rv_content)
  RecyclerView rv_content;
  @BindView(R.id.tv_forum_publish)
  TextView tv_forum_publish;
  private int kindId = -1;
  private List<MultiLevelEntity> items;
  private MultiSelectAdapter adapter;
  /**
   * Contents chosen on an earlier visit, taken from the "SELECTED" extra; this list is not updated
   * after initData.
   */
  private ArrayList<String> selectedContents;
  private SortTypeEntity.DataBean sortData;

  /**
   * Publish ends up enabled if any item is ticked or the earlier selection is non-empty. It is
   * disabled and dimmed only when neither holds. The loop stops at the first ticked item, and an
   * empty items list leaves the button as it was.
   */
  public void onEvent(ForumPageState e) {
    String key = e.getType();
    if ("mu_select".equals(key)) {
      for (int i = 0; i < items.size(); i++) {
        MultiLevelEntity entity = items.get(i);
        boolean select = entity.isSelect();
        if (select) {
          tv_forum_publish.setEnabled(true);
          tv_forum_publish.setTextColor(getResources().getColor(R.color.color_two_tab));
          break;
        } else {
          if (selectedContents != null && selectedContents.size() > 0) {
            tv_forum_publish.setEnabled(true);
            tv_forum_publish.setTextColor(getResources().getColor(R.color.color_two_tab));
          } else {
            tv_forum_publish.setEnabled(false);
            tv_forum_publish.setTextColor(getResources().getColor(R.color.color_two_tab));
            tv_forum_publish.setTextColor(tv_forum_publish.getTextColors().withAlpha(120));
          }
        }
      }
    }
  }

  @Override
  protected void initLayout() {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_multiple_select);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    setSlidrCanBack();
    toolbar.setContentInsetsAbsolute(0, 0);
    MyApplication.getBus().register(this);
    // Publish starts dimmed with alpha 120 until a selection is seen.
    tv_forum_publish.setTextColor(tv_forum_publish.getTextColors().withAlpha(120));
    items = new ArrayList<>();
    Intent intent = getIntent();
    sortData = (SortTypeEntity.DataBean) intent.getSerializableExtra("MU_SELECT");
    // May be null when the caller passed no earlier selection; each use below checks for that.
    selectedContents = intent.getStringArrayListExtra("SELECTED");

    //获取子类
    if (sortData != null) {
      //获取子级的数据
      List<MultiLevelEntity> select = sortData.getSelect();
      if (select != null && select.size() > 0) {

        //处理已经选择过的
        if (selectedContents != null && selectedContents.size() > 0) {
          tv_forum_publish.setEnabled(true);
          tv_forum_publish.setTextColor(getResources().getColor(R.color.color_two_tab));

          // Ticks options by exact content match, setting the flag on the entities from sortData
          // itself before they go into items.
          for (int i = 0; i < selectedContents.size(); i++) {
            String s = selectedContents.get(i);
            for (int j = 0; j < select.size(); j++) {
              MultiLevelEntity entity = select.get(j);
              if (s.equals(entity.getContent())) {
                entity.setSelect(true);
              }
            }
          }
        }

        items.addAll(select);
      }
    }

    // kindId is sent back as the event's position.
    kindId = sortData.getKindid();
    adapter = new MultiSelectAdapter(this, items);
    final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rv_content.setLayoutManager(manager);
    rv_content.setAdapter(adapter);

  }


  @OnClick({R.id.rl_finish, R.id.tv_forum_publish})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_finish:
        finish();
        break;
      case R.id.tv_forum_publish:
        submitSelection();
        break;
    }
  }

  /**
   * Gathers the content and option id of each ticked item in list order, as two parallel lists. If
   * nothing is ticked, the event still carries two empty lists.
   */
  private void submitSelection() {
    List<String> contents = new ArrayList<>();
    List<String> lables = new ArrayList<>();
    for (int i = 0; i < items.size(); i++) {
      MultiLevelEntity entity = items.get(i);
      boolean select = entity.isSelect();
      if (select) {
        String content = entity.getContent();
        contents.add(content);
        lables.add(entity.getOptionid());
      }
    }

    ForumPageState e = new ForumPageState();
    // Receivers tell this result apart from the multi-level one by the type key "mu_commite".
    e.setType("mu_commite");
    e.setOptionContents(contents);
    e.setOptionIds(lables);
    e.setPosition(kindId);
    e.setSortType(sortData);

    MyApplication.getBus().post(e);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Leaves the bus so no further "mu_select" events reach this finished screen.
    MyApplication.getBus().unregister(this);
  }


  @Override
  public void onBackPressed() {
    // Back just closes, without posting any result.
    this.finish();
  }

}
