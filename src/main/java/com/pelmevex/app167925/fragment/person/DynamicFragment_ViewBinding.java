/*
 * Binds DynamicFragment's list view and releases it again. The constructor looks up lv_dynamic in
 * the source view and assigns it to mListView, failing when it is missing or of another type;
 * unbind clears both the field and the held target, so a second unbind throws.
 */
package com.pelmevex.app167925.fragment.person;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

/**
 * Binding for DynamicFragment: binds its @BindView fields and routes its @OnClick views.
 */
public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;


  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_dynamic, "field 'mListView'", android.widget.ListView.class);
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

  }
}
