/*
 * Binds the views of PaiPublishActivity from a root view by id and clears them in unbind. The same
 * 23 fields are assigned in the constructor and nulled in unbind, so any field added to one list
 * must be added to the other.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.MyScrollView;
import com.pelmevex.app167925.wedgit.PasteEditText;
import com.pelmevex.app167925.wedgit.SquareGridView;
import com.pelmevex.app167925.wedgit.topicview.TopicView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Built by ButterKnife when the activity binds; it holds the activity until unbind.
 */
public class PaiPublishActivity_ViewBinding implements Unbinder {
  private PaiPublishActivity target;

  /**
   * Each lookup throws if its id is missing from the layout or the view has another class, so
   * binding fails on the first mismatch instead of leaving a null field.
   */
  public PaiPublishActivity_ViewBinding(PaiPublishActivity target, View source) {
    this.target = target;

    // Several ids differ from their fields, such as photo_gridview for photoGrid, pgb_holder for
    // progressBar and sdv_video_cover for sdvCover; renaming a layout id must follow these pairs.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
    // The class passed here decides the cast, so the field types must accept the app's own
    // widgets: PasteEditText, SquareGridView, TopicView, CircleIndicator and MyScrollView.
    target.paiPublishEtInput = Utils.findRequiredViewAsType(source, R.id.pai_publish_et_input, "field 'paiPublishEtInput'", PasteEditText.class);
    target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photo_gridview, "field 'photoGrid'", SquareGridView.class);
    target.topicView = Utils.findRequiredViewAsType(source, R.id.topicView, "field 'topicView'", TopicView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.llFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'llFace'", LinearLayout.class);
    target.imvFace = Utils.findRequiredViewAsType(source, R.id.imv_face, "field 'imvFace'", ImageView.class);
    target.llHideKeyBoard = Utils.findRequiredViewAsType(source, R.id.ll_hide_keyboard, "field 'llHideKeyBoard'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imvDelAddress = Utils.findRequiredViewAsType(source, R.id.imv_del_address, "field 'imvDelAddress'", ImageView.class);
    target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'emojiViewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pgb_holder, "field 'progressBar'", ProgressBar.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    // The video cover is bound as Fresco's SimpleDraweeView, so the layout must declare that class
    // for this id.
    target.sdvCover = Utils.findRequiredViewAsType(source, R.id.sdv_video_cover, "field 'sdvCover'", SimpleDraweeView.class);
    target.imvPlay = Utils.findRequiredViewAsType(source, R.id.imv_play, "field 'imvPlay'", ImageView.class);
    target.llAt = Utils.findRequiredViewAsType(source, R.id.ll_at, "field 'llAt'", LinearLayout.class);
    target.tvHotTopic = Utils.findRequiredViewAsType(source, R.id.tv_hot_topic, "field 'tvHotTopic'", TextView.class);
  }

  /**
   * The target is nulled first, so a second unbind call throws instead of clearing the fields
   * again.
   */
  @Override
  public void unbind() {
    PaiPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.btnPublish = null;
    target.paiPublishEtInput = null;
    target.photoGrid = null;
    target.topicView = null;
    target.tvTopic = null;
    target.llFace = null;
    target.imvFace = null;
    target.llHideKeyBoard = null;
    target.tvAddress = null;
    target.imvDelAddress = null;
    target.emojiViewPager = null;
    target.circleIndicator = null;
    target.scrollView = null;
    target.progressBar = null;
    target.rlVideo = null;
    target.sdvCover = null;
    target.imvPlay = null;
    target.llAt = null;
    target.tvHotTopic = null;
  }
}
