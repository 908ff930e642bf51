/*
 * Butter Knife binding for HomeMainFragment. The constructor finds seven views by id, each of
 * which must exist, and stores them in the fragment's fields; unbind clears the same seven fields.
 * Field names need not match ids: swipeRefreshLayout comes from R.id.swiperefreshlayout and
 * famHome from R.id.multiple_actions_left.
 */
package com.pelmevex.app167925.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.QFSwipeRefreshLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    // The view is cast to QFSwipeRefreshLayout, and a view of another type under this id makes the
    // lookup throw.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", QFSwipeRefreshLayout.class);
    target.home_recyclerview = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'home_recyclerview'", RecyclerView.class);
    // cover is taken as a plain View, with no type check.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.famHome = Utils.findRequiredViewAsType(source, R.id.multiple_actions_left, "field 'famHome'", FloatingActionsMenu.class);
    target.fabForum = Utils.findRequiredViewAsType(source, R.id.fab_forum, "field 'fabForum'", FloatingActionButton.class);
    target.fabPai = Utils.findRequiredViewAsType(source, R.id.fab_pai, "field 'fabPai'", FloatingActionButton.class);
    target.fabVideo = Utils.findRequiredViewAsType(source, R.id.fab_video, "field 'fabVideo'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    HomeMainFragment target = this.target;
    // A cleared target means unbind has already run, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.home_recyclerview = null;
    target.cover = null;
    target.famHome = null;
    target.fabForum = null;
    target.fabPai = null;
    target.fabVideo = null;
  }
}
