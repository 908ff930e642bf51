/*
 * Binds GiftIncomeActivity's view fields and click handling to its layout, and undoes both in
 * unbind. The constructor looks up each required id in the source view, and throws with the quoted
 * field or method name if one is missing or of another type. Ids used only for clicks are looked
 * up but not stored on the target. Each clickable view gets a DebouncingOnClickListener that
 * forwards to the activity's single onClick, which switches on the view id. These views are also
 * kept in private fields so unbind can detach their listeners.
 */
package com.pelmevex.app167925.activity.My.gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class GiftIncomeActivity_ViewBinding implements Unbinder {
  private GiftIncomeActivity target;

  /**
   * The clickable views are held here so unbind can clear their listeners. Five of them (finish,
   * both tips and both detail links) have no field in the activity.
   */
  private View viewFinish;

  private View viewMoneyTips;

  private View viewCashGold;

  private View viewGoldCashDetail;

  private View viewGoldTips;

  private View viewMoneyCashDetail;

  private View viewCashMoney;

  public GiftIncomeActivity_ViewBinding(final GiftIncomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup before being stored in its matching field.
    View view;
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.ll_gold = Utils.findRequiredViewAsType(source, R.id.ll_gold, "field 'll_gold'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_unit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tv_money_unit'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_gold_unit = Utils.findRequiredViewAsType(source, R.id.tv_gold_unit, "field 'tv_gold_unit'", TextView.class);
    // Uses findRequiredView and then castView because this view is both an activity field and a
    // click target. The untyped view receives the listener and the cast one fills the field.
    view = Utils.findRequiredView(source, R.id.tv_cash_gold, "field 'tv_cash_gold' and method 'onClick'");
    target.tv_cash_gold = Utils.castView(view, R.id.tv_cash_gold, "field 'tv_cash_gold'", TextView.class);
    viewCashGold = view;
    // The debouncing listener ignores rapid repeat clicks. requestCash's own flag still guards
    // against taps that come while a request is in flight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_money, "field 'tv_cash_money' and method 'onClick'");
    target.tv_cash_money = Utils.castView(view, R.id.tv_cash_money, "field 'tv_cash_money'", TextView.class);
    viewCashMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_gold_text = Utils.findRequiredViewAsType(source, R.id.tv_gold_text, "field 'tv_gold_text'", TextView.class);
    // The tip icon has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_money_tips, "method 'onClick'");
    viewMoneyTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gold_tips, "method 'onClick'");
    viewGoldTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_cash_detail, "method 'onClick'");
    viewMoneyCashDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gold_cash_detail, "method 'onClick'");
    viewGoldCashDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiftIncomeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_money = null;
    target.ll_gold = null;
    target.tv_money = null;
    target.tv_money_unit = null;
    target.tv_gold = null;
    target.tv_gold_unit = null;
    target.tv_cash_gold = null;
    target.tv_cash_money = null;
    target.tv_gold_text = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the forwarding listeners.
    viewCashGold.setOnClickListener(null);
    viewCashGold = null;
    viewCashMoney.setOnClickListener(null);
    viewCashMoney = null;
    viewMoneyTips.setOnClickListener(null);
    viewMoneyTips = null;
    viewGoldTips.setOnClickListener(null);
    viewGoldTips = null;
    viewMoneyCashDetail.setOnClickListener(null);
    viewMoneyCashDetail = null;
    viewGoldCashDetail.setOnClickListener(null);
    viewGoldCashDetail = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
