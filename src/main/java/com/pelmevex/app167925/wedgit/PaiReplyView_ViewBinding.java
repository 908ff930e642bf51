/*
 * Butter Knife binding for PaiReplyView. The constructor looks up each view by id in the inflated
 * layout and assigns it to the matching field. It fails with the field name in the message if a
 * required view is missing or has the wrong type. unbind nulls every field and the stored target.
 */
package com.pelmevex.app167925.wedgit;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiReplyView_ViewBinding implements Unbinder {
  private PaiReplyView target;

  public PaiReplyView_ViewBinding(PaiReplyView target, View source) {
    this.target = target;

    // These ids and types must match the @BindView fields in PaiReplyView, which are
    // package-private so this class can set them.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", PasteEditText.class);
    target.cbEmoji = Utils.findRequiredViewAsType(source, R.id.cb_emoji, "field 'cbEmoji'", CheckBox.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
    target.emojiViewpager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'emojiViewpager'", ViewPager.class);
    target.llReplyRoot = Utils.findRequiredViewAsType(source, R.id.ll_reply_root, "field 'llReplyRoot'", LinearLayout.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.llEmojiRoot = Utils.findRequiredViewAsType(source, R.id.ll_emoji_root, "field 'llEmojiRoot'", LinearLayout.class);
    target.imvAt = Utils.findRequiredViewAsType(source, R.id.imv_at, "field 'imvAt'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaiReplyView target = this.target;
    // target serves as the bound flag: null means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.cbEmoji = null;
    target.btnSend = null;
    target.emojiViewpager = null;
    target.llReplyRoot = null;
    target.circleIndicator = null;
    target.llEmojiRoot = null;
    target.imvAt = null;
  }
}
