/*
 * Connects a RewardActivity to the views of its inflated layout and later releases them. The
 * constructor looks up each required view under the given root by id, casts it to the field's type
 * and stores it directly in the activity's fields, including three five-element lists whose
 * positions follow the _0 to _4 id suffixes. unbind is meant to be called once after construction:
 * it drops the activity reference and sets every bound field back to null so the views are no
 * longer held through the activity.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the activity only between construction and unbind; a null value here marks the binding as
 * already released.
 */
public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  /**
   * source is the root searched for every id; findRequiredViewAsType throws an exception naming
   * the quoted field when an id is absent or the view is not of the requested class, so a layout
   * missing any of these views stops binding at that field.
   */
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.imvFinish = Utils.findRequiredViewAsType(source, R.id.imv_finish, "field 'imvFinish'", ImageView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sdvUserHead = Utils.findRequiredViewAsType(source, R.id.sdv_user_head, "field 'sdvUserHead'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRewardPublish = Utils.findRequiredViewAsType(source, R.id.tv_reward_publish, "field 'tvRewardPublish'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.etGoldNum = Utils.findRequiredViewAsType(source, R.id.et_gold_num, "field 'etGoldNum'", EditText.class);
    target.llEtGoldNum = Utils.findRequiredViewAsType(source, R.id.ll_et_gold_num, "field 'llEtGoldNum'", LinearLayout.class);
    target.etRewardDes = Utils.findRequiredViewAsType(source, R.id.et_reward_des, "field 'etRewardDes'", EditText.class);
    target.btnReward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'btnReward'", Button.class);
    // The list keeps argument order, so llGoldNums.get(0) is ll_gold_num_0 and get(4) is
    // ll_gold_num_4, letting the activity index it in step with tvSteps and tvGoldCashNames, which
    // use the same 0 to 4 order.
    target.llGoldNums = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_gold_num_0, "field 'llGoldNums'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_gold_num_1, "field 'llGoldNums'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_gold_num_2, "field 'llGoldNums'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_gold_num_3, "field 'llGoldNums'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_gold_num_4, "field 'llGoldNums'", LinearLayout.class));
    // tvSteps is filled from the tv_gold_num ids; index i here belongs to the same numbered slot
    // as llGoldNums index i.
    target.tvSteps = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_gold_num_0, "field 'tvSteps'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_gold_num_1, "field 'tvSteps'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_gold_num_2, "field 'tvSteps'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_gold_num_3, "field 'tvSteps'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_gold_num_4, "field 'tvSteps'", TextView.class));
    // Same five-slot ordering, so tvGoldCashNames.get(2) is tv_gold_cash_name_2 and pairs with
    // llGoldNums.get(2).
    target.tvGoldCashNames = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_0, "field 'tvGoldCashNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_1, "field 'tvGoldCashNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_2, "field 'tvGoldCashNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_3, "field 'tvGoldCashNames'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_4, "field 'tvGoldCashNames'", TextView.class));
  }

  @Override
  public void unbind() {
    RewardActivity target = this.target;
    // A second call finds target already null and throws, so the binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this object stops referring to the activity; the resets
    // below work through the local copy.
    this.target = null;

    // Every field assigned in the constructor, the three lists included, is reset, so the released
    // layout's views are no longer reachable through the activity.
    target.llRoot = null;
    target.imvFinish = null;
    target.btnFinish = null;
    target.tvTitle = null;
    target.sdvUserHead = null;
    target.tvUserName = null;
    target.tvRewardPublish = null;
    target.tabLayout = null;
    target.etGoldNum = null;
    target.llEtGoldNum = null;
    target.etRewardDes = null;
    target.btnReward = null;
    target.llGoldNums = null;
    target.tvSteps = null;
    target.tvGoldCashNames = null;
  }
}
