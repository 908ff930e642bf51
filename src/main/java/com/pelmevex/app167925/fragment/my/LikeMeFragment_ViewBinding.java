/*
 * Generated-style ButterKnife binding that looks up two views in the inflated layout and stores
 * them in the fragment's fields, then clears them again in unbind. The constructor must run before
 * the fragment touches refreshLayout or recyclerView, and unbind may run only once per binding.
 */
package com.pelmevex.app167925.fragment.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

/**
 * Binding for LikeMeFragment: binds its @BindView fields and routes its @OnClick views.
 */
public class LikeMeFragment_ViewBinding implements Unbinder {
  private LikeMeFragment target;


  public LikeMeFragment_ViewBinding(final LikeMeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if the
    // id is missing from source or the view has another type, so a layout change breaks here at
    // bind time rather than later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", android.support.v7.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    LikeMeFragment target = this.target;
    // A second unbind finds target already null and fails loudly instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

  }
}
