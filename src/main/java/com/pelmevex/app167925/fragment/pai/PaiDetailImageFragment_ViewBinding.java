/*
 * Looks up the views of PaiDetailImageFragment's layout by id and assigns them to the fragment's
 * fields. Each lookup is required, so a layout that lacks any of these ids fails at bind time with
 * a message naming the field. Six clickable views get debouncing listeners that all forward to the
 * fragment's single onClick, and the binding keeps its own reference to each one. unbind reverses
 * the work in two passes. First it nulls every fragment field, then it detaches and drops the six
 * click listeners. After that, the target is no longer reachable from the views.
 */
package com.pelmevex.app167925.fragment.pai;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiDetailImageFragment_ViewBinding implements Unbinder {
    public PaiDetailImageFragment target;

    /**
     * Kept only so unbind can remove the click listeners. The fragment fields alone are not
     * enough, because ll_write_comment has a listener but no field.
     */
    public View rlShareView;
    public View btnFinishView;
    public View rlPaiDetailLikeView;
    public View relativeShareView;
    public View paiCommentView;
    public View llWriteCommentView;

    @UiThread
    public PaiDetailImageFragment_ViewBinding(final PaiDetailImageFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // findRequiredView fails if the id is missing. castView then checks that the found view
        // really is a RelativeLayout before the field is assigned.
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
        target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        rlShareView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method, so onClick must tell the views apart by
                // the view it is passed, for example by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        // The field name differs from the layout id. The view with id recyclerView is stored in
        // rv_content.
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv_content'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike' and method 'onClick'");
        target.rlPaiDetailLike = Utils.castView(view, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike'", RelativeLayout.class);
        rlPaiDetailLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.pai_share, "field 'relativeShare' and method 'onClick'");
        target.relativeShare = Utils.castView(view, R.id.pai_share, "field 'relativeShare'", RelativeLayout.class);
        relativeShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.paiCommentNum = Utils.findRequiredViewAsType(source, R.id.pai_comment_num, "field 'paiCommentNum'", TextView.class);
        target.paiZanNum = Utils.findRequiredViewAsType(source, R.id.pai_zan_num, "field 'paiZanNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pai_comment, "field 'paiComment' and method 'onClick'");
        target.paiComment = Utils.castView(view, R.id.pai_comment, "field 'paiComment'", RelativeLayout.class);
        paiCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
        target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
        target.rlRedPacketHint = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_hint, "field 'rlRedPacketHint'", RelativeLayout.class);
        target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
        target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
        target.imvShareNew = Utils.findRequiredViewAsType(source, R.id.imv_share_new, "field 'imvShareNew'", ImageView.class);
        // Bound as a plain View with no type check, since only View behaviour is needed from the
        // status-bar spacer.
        target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
        target.tv_publish_status = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'tv_publish_status'", TextView.class);
        // Bound as a ViewStub, so the field refers to the stub and not to any layout it may later
        // be replaced by.
        target.vb_transparent = Utils.findRequiredViewAsType(source, R.id.vb_transparent, "field 'vb_transparent'", ViewStub.class);
        // This view is bound only for its click, with no fragment field, so llWriteCommentView is
        // the sole reference to it.
        view = Utils.findRequiredView(source, R.id.ll_write_comment, "method 'onClick'");
        llWriteCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiDetailImageFragment target = this.target;
        // unbind may run once. A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first means that even a later exception in this method leaves
        // the binding marked as unbound.
        this.target = null;

        target.toolbar = null;
        target.rlShare = null;
        target.btnFinish = null;
        target.swiperefreshlayout = null;
        target.rv_content = null;
        target.rlPaiDetailLike = null;
        target.linBottom = null;
        target.relativeShare = null;
        target.paiCommentNum = null;
        target.paiZanNum = null;
        target.paiComment = null;
        target.imvComment = null;
        target.imvLike = null;
        target.rlRedPacketHint = null;
        target.rlRedPacket = null;
        target.imvRedPacket = null;
        target.imvShareNew = null;
        target.v_status_bar = null;
        target.tv_publish_status = null;
        target.vb_transparent = null;

        // Each anonymous listener captured target, so removing the listeners is what finally
        // releases the fragment from its views.
        rlShareView.setOnClickListener(null);
        rlShareView = null;
        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
        rlPaiDetailLikeView.setOnClickListener(null);
        rlPaiDetailLikeView = null;
        relativeShareView.setOnClickListener(null);
        relativeShareView = null;
        paiCommentView.setOnClickListener(null);
        paiCommentView = null;
        llWriteCommentView.setOnClickListener(null);
        llWriteCommentView = null;
    }
}
