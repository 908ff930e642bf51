/*
 * Binds the close button, swipe-refresh container and list view of MyPrivateMsgActivity to its
 * fields by id and type, and releases them in unbind. A missing or mistyped view throws when the
 * binding is created.
 */
package com.pelmevex.app167925.activity.My.privateMessage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MyPrivateMsgActivity_ViewBinding implements Unbinder {
  private MyPrivateMsgActivity target;

  public MyPrivateMsgActivity_ViewBinding(MyPrivateMsgActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyPrivateMsgActivity target = this.target;
    // Guards against a repeated unbind: the first call set target to null, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
