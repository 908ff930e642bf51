/*
 * Binds Forum24HotFragment's rv_content to the RecyclerView with id rv_content inside the given
 * view. findRequiredViewAsType fails if that view is absent or of another type. unbind clears the
 * field and the target, and a second unbind throws.
 */
package com.pelmevex.app167925.fragment.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class Forum24HotFragment_ViewBinding implements Unbinder {
  private Forum24HotFragment target;

  public Forum24HotFragment_ViewBinding(Forum24HotFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Forum24HotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
