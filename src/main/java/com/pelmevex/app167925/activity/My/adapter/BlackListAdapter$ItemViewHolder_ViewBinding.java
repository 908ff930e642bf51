/*
 * Wires the avatar, nickname and toggle button of a black-list row into its item holder, and nulls
 * them again on unbind, which throws if called a second time.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BlackListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.ItemViewHolder target;

  public BlackListAdapter$ItemViewHolder_ViewBinding(BlackListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be a SimpleDraweeView because the adapter passes it to
    // ImageUtils.setImageUri; a missing id or wrong type raises an exception naming the field.
    target.head = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
    target.txNickname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tx_nickname, "field 'txNickname'", TextView.class);
    target.btnRemove = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BlackListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.txNickname = null;
    target.btnRemove = null;
  }
}
