/*
 * Binds PersonHomeActivity's view fields to its layout, with no click routing. The constructor
 * looks up forty-three required views under source, casts each one to its field's type, and
 * assigns it to the activity. unbind clears the same forty-three fields. It may run only once; a
 * second call throws IllegalStateException. Because no listeners are attached, the binding keeps
 * nothing but target, and unbind has only fields to clear.
 */
package com.pelmevex.app167925.activity.My;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

/**
 * Binding for PersonHomeActivity: binds its @BindView fields and routes its @OnClick views.
 */
public class PersonHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private PersonHomeActivity target;


  public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so a layout change surfaces here at bind time rather than later as a null field.
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", android.widget.FrameLayout.class);
    // The cast is checked against ScrollableLayout from the ru.noties library, so the layout must
    // use that exact widget (or a subclass) at this id.
    target.root_userinfo = Utils.findRequiredViewAsType(source, R.id.root_userinfo, "field 'root_userinfo'", ru.noties.scrollable.ScrollableLayout.class);
    target.rl_person_share = Utils.findRequiredViewAsType(source, R.id.rl_person_share, "field 'rl_person_share'", android.widget.RelativeLayout.class);
    target.rl_rootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rl_rootview'", android.widget.RelativeLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.icon_vip = Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'icon_vip'", android.widget.ImageView.class);
    target.ll_sayhi = Utils.findRequiredViewAsType(source, R.id.ll_sayhi, "field 'll_sayhi'", android.widget.LinearLayout.class);
    // UserLevelLayout and PagerSlidingTabStrip come from the app's own wedgit package; the cast
    // accepts only those classes or their subclasses.
    target.userLevelLayout = Utils.findRequiredViewAsType(source, R.id.userLevelLayout, "field 'userLevelLayout'", com.pelmevex.app167925.wedgit.UserLevelLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", android.widget.TextView.class);
    target.tv_bak_name = Utils.findRequiredViewAsType(source, R.id.tv_bak_name, "field 'tv_bak_name'", android.widget.TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", android.widget.TextView.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", android.widget.LinearLayout.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", android.widget.TextView.class);
    target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", android.widget.LinearLayout.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", android.widget.TextView.class);
    target.ll_renqi = Utils.findRequiredViewAsType(source, R.id.ll_renqi, "field 'll_renqi'", android.widget.LinearLayout.class);
    target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", android.widget.LinearLayout.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", android.widget.ImageView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", android.widget.TextView.class);
    target.tv_chat_operation = Utils.findRequiredViewAsType(source, R.id.tv_chat_operation, "field 'tv_chat_operation'", android.widget.LinearLayout.class);
    target.tv_like_num = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tv_like_num'", android.widget.TextView.class);
    target.ll_userinfo_operation = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_operation, "field 'll_userinfo_operation'", android.widget.LinearLayout.class);
    target.ll_follow_operation = Utils.findRequiredViewAsType(source, R.id.ll_follow_operation, "field 'll_follow_operation'", android.widget.LinearLayout.class);
    target.ll_unfollow_operation = Utils.findRequiredViewAsType(source, R.id.ll_unfollow_operation, "field 'll_unfollow_operation'", android.widget.LinearLayout.class);
    target.ll_userinfo_edit = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_edit, "field 'll_userinfo_edit'", android.widget.LinearLayout.class);
    // The id and the field name differ here (tabs to mPagerSlidingTabStrip); the description
    // string carries the field name, so a failure reports the field, not the id.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", com.pelmevex.app167925.wedgit.PagerSlidingTabStrip.class);
    // The id pager is bound to mViewPager, a support-library v4 ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", android.support.v4.view.ViewPager.class);
    target.tv_title_username = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tv_title_username'", android.widget.TextView.class);
    target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", android.widget.TextView.class);
    target.img_large_userface = Utils.findRequiredViewAsType(source, R.id.img_large_userface, "field 'img_large_userface'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", android.widget.ImageView.class);
    target.sdv_header = Utils.findRequiredViewAsType(source, R.id.sdv_header, "field 'sdv_header'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.icon_arrow_left = Utils.findRequiredViewAsType(source, R.id.icon_arrow_left, "field 'icon_arrow_left'", android.widget.ImageView.class);
    // The id rl_facebook_title is stored in the field rl_title.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_facebook_title, "field 'rl_title'", android.widget.RelativeLayout.class);
    target.rl_face_img = Utils.findRequiredViewAsType(source, R.id.rl_face_img, "field 'rl_face_img'", android.widget.RelativeLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", android.widget.RelativeLayout.class);
    target.tv_title_bakname = Utils.findRequiredViewAsType(source, R.id.tv_title_bakname, "field 'tv_title_bakname'", android.widget.TextView.class);
    // Found with findRequiredView and not cast, so any view type at this id satisfies the binding.
    target.divider_bottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
    target.ll_blacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'll_blacklist'", android.widget.LinearLayout.class);
    target.tv_black_msg = Utils.findRequiredViewAsType(source, R.id.tv_black_msg, "field 'tv_black_msg'", android.widget.TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", android.widget.TextView.class);
    // The cast uses the support-library v7 RecyclerView, so the layout must declare that class and
    // not another RecyclerView.
    target.rv_gift_list = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'rv_gift_list'", android.support.v7.widget.RecyclerView.class);
    target.tv_gift_null = Utils.findRequiredViewAsType(source, R.id.tv_gift_null, "field 'tv_gift_null'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before this.target is nulled, so the fields below can still be cleared
    // through it.
    PersonHomeActivity target = this.target;
    // Calling unbind a second time fails here instead of silently touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the constructor's order; any field added to the constructor needs a
    // matching line here, or the activity keeps that view after unbind.
    target.fl_layout = null;
    target.root_userinfo = null;
    target.rl_person_share = null;
    target.rl_rootview = null;
    target.img_head = null;
    target.icon_vip = null;
    target.ll_sayhi = null;
    target.userLevelLayout = null;
    target.tv_username = null;
    target.tv_bak_name = null;
    target.tv_sign = null;
    target.ll_follow = null;
    target.tv_follow_num = null;
    target.ll_fans = null;
    target.tv_fans_num = null;
    target.ll_renqi = null;
    target.ll_like = null;
    target.iv_edit = null;
    target.tv_edit = null;
    target.tv_chat_operation = null;
    target.tv_like_num = null;
    target.ll_userinfo_operation = null;
    target.ll_follow_operation = null;
    target.ll_unfollow_operation = null;
    target.ll_userinfo_edit = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.tv_title_username = null;
    target.tv_list = null;
    target.img_large_userface = null;
    target.icon_more = null;
    target.sdv_header = null;
    target.icon_arrow_left = null;
    target.rl_title = null;
    target.rl_face_img = null;
    target.rl_finish = null;
    target.tv_title_bakname = null;
    target.divider_bottom = null;
    target.ll_blacklist = null;
    target.tv_black_msg = null;
    target.tv_distance = null;
    target.rv_gift_list = null;
    target.tv_gift_null = null;

  }
}
