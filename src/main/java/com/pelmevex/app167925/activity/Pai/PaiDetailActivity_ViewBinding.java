/*
 * Binds the views of a PaiDetailActivity to its fields and later clears them, following the
 * ButterKnife Unbinder interface. The constructor looks up each of the 27 fields by resource id
 * inside the given source view and assigns it directly onto the activity, so those fields must be
 * reachable from this class in the same package. unbind reverses this by nulling the same fields,
 * and it can succeed only once per instance: the first call clears the stored target, and any
 * later call fails.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.PasteEditText;

public class PaiDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is set in the constructor and reset to null by unbind,
     * which is how a repeated unbind is detected.
     */
    private PaiDetailActivity target;

    /**
     * source is the view searched for every id. Each lookup throws if its id is absent or the
     * found view is not of the requested class, and the quoted field text names the field in that
     * error, so a layout missing any one of these ids stops the whole binding.
     */
    public PaiDetailActivity_ViewBinding(PaiDetailActivity target, View source) {
        this.target = target;

        // Lookups run in declaration order, so the first missing id throws with the earlier fields
        // already assigned and the later ones left unset.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlPaiDetailLike = Utils.findRequiredViewAsType(source, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike'", RelativeLayout.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linBottom'", LinearLayout.class);
        // imgFace and etReplay are bound from ids with an et_pai prefix, so field names and ids
        // differ here. Renaming either side must keep the id, the field and the cast class in
        // step.
        target.imgFace = Utils.findRequiredViewAsType(source, R.id.et_pai_face_img, "field 'imgFace'", ImageView.class);
        target.etReplay = Utils.findRequiredViewAsType(source, R.id.et_pai_detail_replay, "field 'etReplay'", PasteEditText.class);
        target.btnReplay = Utils.findRequiredViewAsType(source, R.id.btn_pai_detail_replay, "field 'btnReplay'", TextView.class);
        target.linReplay = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_replay, "field 'linReplay'", LinearLayout.class);
        target.imvWriteComment = Utils.findRequiredViewAsType(source, R.id.img_write_comment, "field 'imvWriteComment'", ImageView.class);
        target.relativeShare = Utils.findRequiredViewAsType(source, R.id.pai_share, "field 'relativeShare'", RelativeLayout.class);
        target.paiCommentNum = Utils.findRequiredViewAsType(source, R.id.pai_comment_num, "field 'paiCommentNum'", TextView.class);
        target.paiZanNum = Utils.findRequiredViewAsType(source, R.id.pai_zan_num, "field 'paiZanNum'", TextView.class);
        target.paiComment = Utils.findRequiredViewAsType(source, R.id.pai_comment, "field 'paiComment'", RelativeLayout.class);
        // The emoji ViewPager and the app's own CircleIndicator widget are bound like any other
        // view, so the layout must declare exactly these classes or subclasses of them.
        target.emojiViewpager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'emojiViewpager'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
        target.linFace = Utils.findRequiredViewAsType(source, R.id.lin_face, "field 'linFace'", LinearLayout.class);
        target.imgKeboard = Utils.findRequiredViewAsType(source, R.id.img_keyboard, "field 'imgKeboard'", ImageView.class);
        target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
        target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
        target.imvAt = Utils.findRequiredViewAsType(source, R.id.imv_at, "field 'imvAt'", ImageView.class);
        target.rlRedPacketHint = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_hint, "field 'rlRedPacketHint'", RelativeLayout.class);
        target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
        target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
        target.imvShareNew = Utils.findRequiredViewAsType(source, R.id.imv_share_new, "field 'imvShareNew'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first so the field can be cleared before the views are released; a
        // second call then sees null and throws.
        PaiDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, so the activity holds no view references after
        // unbinding. Any field added to the constructor needs a matching line here.
        target.toolbar = null;
        target.rlShare = null;
        target.btnFinish = null;
        target.swiperefreshlayout = null;
        target.recyclerView = null;
        target.rlPaiDetailLike = null;
        target.linBottom = null;
        target.imgFace = null;
        target.etReplay = null;
        target.btnReplay = null;
        target.linReplay = null;
        target.imvWriteComment = null;
        target.relativeShare = null;
        target.paiCommentNum = null;
        target.paiZanNum = null;
        target.paiComment = null;
        target.emojiViewpager = null;
        target.circleIndicator = null;
        target.linFace = null;
        target.imgKeboard = null;
        target.imvComment = null;
        target.imvLike = null;
        target.imvAt = null;
        target.rlRedPacketHint = null;
        target.rlRedPacket = null;
        target.imvRedPacket = null;
        target.imvShareNew = null;
    }
}
