/*
 * Binds RankListActivity's layout into its fields. The constructor finds each required view by id,
 * casts it to the field's declared type and assigns it. It then attaches debouncing click
 * listeners to fl_no1, ll_no2 and ll_no3, all of which call the activity's onClick. Those three
 * views have no activity field, so they are kept here, and unbind removes their listeners after
 * nulling the activity's fields. unbind may run once; a second call throws IllegalStateException.
 */
package com.pelmevex.app167925.activity.Forum;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.CustomRecyclerView;
import com.pelmevex.app167925.wedgit.CustomScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class RankListActivity_ViewBinding implements Unbinder {

    /**
     * The activity being populated; it is null after unbind, which is what the second-call check
     * tests.
     */
    private RankListActivity target;
    /**
     * Held only for unbind, because the activity keeps no reference to these three clickable
     * containers.
     */
    private View llNo2View;
    private View llNo3View;
    private View flNo1View;

    public RankListActivity_ViewBinding(RankListActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
        target.rv_rank_content = Utils.findRequiredViewAsType(source, R.id.rv_rank_content, "field 'rv_rank_content'",
                CustomRecyclerView.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'",
                CustomScrollView.class);
        target.sdv_no1 = Utils.findRequiredViewAsType(source, R.id.sdv_no1, "field 'sdv_no1'", SimpleDraweeView.class);
        target.sdv_no2 = Utils.findRequiredViewAsType(source, R.id.sdv_no2, "field 'sdv_no2'", SimpleDraweeView.class);
        target.sdv_no3 = Utils.findRequiredViewAsType(source, R.id.sdv_no3, "field 'sdv_no3'", SimpleDraweeView.class);
        target.tv_no2_title = Utils.findRequiredViewAsType(source, R.id.tv_no2_title, "field 'tv_no2_title'", TextView.class);
        target.tv_no1_title = Utils.findRequiredViewAsType(source, R.id.tv_no1_title, "field 'tv_no1_title'", TextView.class);
        target.tv_no3_title = Utils.findRequiredViewAsType(source, R.id.tv_no3_title, "field 'tv_no3_title'", TextView.class);
        target.tv_no2_follow = Utils.findRequiredViewAsType(source, R.id.tv_no2_follow, "field 'tv_no2_follow'", TextView.class);
        target.tv_no1_follow = Utils.findRequiredViewAsType(source, R.id.tv_no1_follow, "field 'tv_no1_follow'", TextView.class);
        target.tv_no3_follow = Utils.findRequiredViewAsType(source, R.id.tv_no3_follow, "field 'tv_no3_follow'", TextView.class);
        target.ll_no_reward = Utils.findRequiredViewAsType(source, R.id.ll_no_reward, "field 'll_no_reward'", AutoLinearLayout.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.sdv_image = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdv_image'", SimpleDraweeView.class);
        target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
        target.fl_user_head2 = Utils.findRequiredViewAsType(source, R.id.fl_user_head2, "field 'fl_user_head2'", AutoFrameLayout.class);
        // A description naming only the method means the view is required just for the click
        // binding; a missing id throws at bind time with that text.
        View viewLlNoClick2 = Utils.findRequiredView(source, R.id.ll_no2, "method 'onClick'");
        llNo2View = viewLlNoClick2;
        // The podium containers all forward to the one onClick, which tells them apart by the
        // clicked View's id. The debouncing listener ignores a repeat tap that arrives before the
        // previous click has been processed.
        viewLlNoClick2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewLlNoClick3 = Utils.findRequiredView(source, R.id.ll_no3, "method 'onClick'");
        llNo3View = viewLlNoClick3;
        viewLlNoClick3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewFlNoClick1 = Utils.findRequiredView(source, R.id.fl_no1, "method 'onClick'");
        flNo1View = viewFlNoClick1;
        viewFlNoClick1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RankListActivity activity = this.target;
        // Throwing here stops a second unbind before it dereferences the click-view fields, which
        // are already null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first so the binding reads as unbound, while the activity is still
        // reached through the local for the field resets below.
        this.target = null;
        activity.toolbar = null;
        activity.srf_refresh = null;
        activity.rv_rank_content = null;
        activity.sv_content = null;
        activity.sdv_no1 = null;
        activity.sdv_no2 = null;
        activity.sdv_no3 = null;
        activity.tv_no2_title = null;
        activity.tv_no1_title = null;
        activity.tv_no3_title = null;
        activity.tv_no2_follow = null;
        activity.tv_no1_follow = null;
        activity.tv_no3_follow = null;
        activity.ll_no_reward = null;
        activity.rl_finish = null;
        activity.sdv_image = null;
        activity.tv_reward = null;
        activity.fl_user_head2 = null;
        // Removing each listener breaks the reference the view holds, through its listener, back
        // to the activity.
        this.llNo2View.setOnClickListener(null);
        this.llNo2View = null;
        this.llNo3View.setOnClickListener(null);
        this.llNo3View = null;
        this.flNo1View.setOnClickListener(null);
        this.flNo1View = null;
    }
}
