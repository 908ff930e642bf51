/*
 * Renders one recommended-user card for a vlayout DelegateAdapter from a single
 * InfoFlowFriendRecommendEntity. bindViewHolder fills the card's avatar, name, rank badge, VIP
 * mark, level view, count text and up to four pictures. It also wires three clicks: follow, chat
 * and open the user's home page. Follow and chat first check UserSession and open LoginActivity
 * when no user is logged in. A successful follow, done through followUser and MemberApi, sets the
 * entity's followed flag and calls notifyItemChanged, so the rebind swaps the follow button for
 * the chat button. The API object, progress dialog and Random are created lazily and then reused.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Random;

public class FriendRecommendAdapter extends DelegateAdapter.Adapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Created on the first follow and reused for later ones.
     */
    private MemberApi<SimpleReplyEntity> requestManager;

    /**
     * Built in the first request's onBefore and reused after that; onAfter dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Created on the first loadImage call and used to pick a placeholder for each picture.
     */
    private Random random;

    /**
     * The only data source. bindViewHolder reads it and followUser changes its followed flag, so
     * this one entity backs the single row.
     */
    private InfoFlowFriendRecommendEntity recommendEntity;

    private LayoutHelper layoutHelper;

    private int itemCount = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FriendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FriendRecommendAdapter(Context context, InfoFlowFriendRecommendEntity recommendEntity) {
        this.context = context;
        // itemCount is set to 1 here and never changed, so the adapter always supplies exactly one
        // card.
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.recommendEntity = recommendEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // The constant 122 for every position means this card's holders are recycled only with
        // other rows of type 122.
        return 122;
    }

    public FriendViewHolder createHolder(ViewGroup parent, int viewType) {
        return new FriendViewHolder(inflater.inflate(R.layout.item_participate_list_item, parent, false));
    }

    public void bindViewHolder(FriendViewHolder holder, int position) {
        //头像
        holder.nameText.setText(recommendEntity.getUser_name());
        // When the icon string is empty, setImageUri is skipped and the avatar keeps whatever
        // image the view already had.
        if (!StringUtils.isEmpty(recommendEntity.getUser_icon())) {
            ImageUtils.setImageUri(holder.avatar, Uri.parse(recommendEntity.getUser_icon()));
        }

        //排名
        switch (position) {
            // Positions 0 to 2 show a rank badge, and any later position hides it while keeping
            // its space. Since getItemCount returns 1, position is 0 here, so the first-rank badge
            // is the one shown.
            case 0:
                holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank1);
                holder.rankIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank2);
                holder.rankIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank3);
                holder.rankIcon.setVisibility(View.VISIBLE);
                break;
            default:
                holder.rankIcon.setVisibility(View.INVISIBLE);
                break;
        }

        //vip标识
        if (recommendEntity.getUser_vip() == 1) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }
        // The level view receives level, level name, gender, meet flag, group name and group color
        // straight from the entity, with no formatting done here.
        holder.levelView.setUserLevel(recommendEntity.getU_level(), recommendEntity.getLv_name(),
                recommendEntity.getUser_gender(), recommendEntity.getIs_join_meet(), recommendEntity.getGroup_name(), recommendEntity.getGroup_color());

        //关注 或者 私聊
        if (recommendEntity.getIs_followed() == 0) {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageResource(R.drawable.selector_bg_follow);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is checked when the button is tapped, not at bind time, so logging in
                    // after the card is drawn takes effect on the next tap.
                    if (UserSession.getInstance().isLoggedIn()) {
                        followUser(position, recommendEntity);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // The button stays visible in both branches; only its image and click action differ.
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageResource(R.drawable.selector_btn_chat);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // All three extras are sent as strings built by concatenation, so a null
                        // name or icon arrives as the text "null".
                        intent.putExtra("uid", "" + recommendEntity.getUser_id());
                        intent.putExtra("nickname", "" + recommendEntity.getUser_name());
                        intent.putExtra("headimagename", "" + recommendEntity.getUser_icon());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        holder.numberText.setText(recommendEntity.getNum_str());

        //图片 如果有的话
        if (recommendEntity.getImg() != null) {
            // Size 0 collapses the whole picture row; sizes 1 to 4 load that many pictures in
            // order and hide the other slots. Unused slots are INVISIBLE, not GONE, so shown
            // pictures keep their places. More than four pictures shows the first four; a null
            // list collapses the row as size 0 does.
            switch (Math.min(recommendEntity.getImg().size(), 4)) {
                case 0:
                    holder.picture1.setVisibility(View.INVISIBLE);
                    holder.picture2.setVisibility(View.INVISIBLE);
                    holder.picture3.setVisibility(View.INVISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    // Each slot gets its URL from the list in order and goes through loadImage,
                    // which sets a fresh random placeholder before loading.
                    loadImage(Uri.parse(recommendEntity.getImg().get(0)), holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);
                    holder.picture2.setVisibility(View.INVISIBLE);
                    holder.picture3.setVisibility(View.INVISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    loadImage(Uri.parse(recommendEntity.getImg().get(0)), holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);
                    loadImage(Uri.parse(recommendEntity.getImg().get(1)), holder.picture2);
                    holder.picture2.setVisibility(View.VISIBLE);
                    holder.picture3.setVisibility(View.INVISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    loadImage(Uri.parse(recommendEntity.getImg().get(0)), holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);
                    loadImage(Uri.parse(recommendEntity.getImg().get(1)), holder.picture2);
                    holder.picture2.setVisibility(View.VISIBLE);
                    loadImage(Uri.parse(recommendEntity.getImg().get(2)), holder.picture3);
                    holder.picture3.setVisibility(View.VISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    loadImage(Uri.parse(recommendEntity.getImg().get(0)), holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);
                    loadImage(Uri.parse(recommendEntity.getImg().get(1)), holder.picture2);
                    holder.picture2.setVisibility(View.VISIBLE);
                    loadImage(Uri.parse(recommendEntity.getImg().get(2)), holder.picture3);
                    holder.picture3.setVisibility(View.VISIBLE);
                    loadImage(Uri.parse(recommendEntity.getImg().get(3)), holder.picture4);
                    holder.picture4.setVisibility(View.VISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            holder.picture1.setVisibility(View.INVISIBLE);
            holder.picture2.setVisibility(View.INVISIBLE);
            holder.picture3.setVisibility(View.INVISIBLE);
            holder.picture4.setVisibility(View.INVISIBLE);
            holder.picContainer.setVisibility(View.GONE);
        }

        // Tapping anywhere on the card opens the user's home page without a login check. It passes
        // the user id as a string, this row's position as active_position, and a flag marking
        // entry from this list.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + recommendEntity.getUser_id());
                intent.putExtra("active_position", position);
                intent.putExtra("enter_from_total_active", true);
                context.startActivity(intent);
            }
        });

        // This must run after the follow and chat setup because it overrides their VISIBLE
        // settings. It hides the button when the card shows the logged-in user's own account and
        // restores it otherwise. Moving it earlier would let the branches above show the button
        // again.
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUid() == recommendEntity.getUser_id()) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Sends a follow request for the given user through MemberApi, with 1 as the second argument.
     * The row is updated only when the reply reports success.
     */
    private void followUser(int position, InfoFlowFriendRecommendEntity recommend) {
        if (requestManager == null) {
            requestManager = new MemberApi<>();
        }
        requestManager.followUser("" + recommend.getUser_id(), 1, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleFollowSuccess((SimpleReplyEntity) o);
            }

            // Shows a spinner dialog before the request goes out. The dialog is built once with
            // the following message and reused on later follows.
            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(context.getString(R.string.pai_user_following));
                }
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                progressDialog.dismiss();
            }

            // A ret of 0 counts as success: the entity is marked followed, the row is rebound so
            // the button switches to chat, and a short toast confirms. Any other ret leaves the
            // entity and the row unchanged.
            public void handleFollowSuccess(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    recommend.setIs_followed(1);
                    notifyItemChanged(position);
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds the card's views, looked up once by id in the constructor so each bind reuses them
     * instead of searching the view tree.
     */
    static class FriendViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        ImageView vipIcon;
        TextView nameText;
        UserLevelLayout levelView;
        ImageView rankIcon;
        TextView numberText;
        ImageView followButton;
        SimpleDraweeView picture1;
        SimpleDraweeView picture2;
        SimpleDraweeView picture3;
        SimpleDraweeView picture4;
        LinearLayout picContainer;
        LinearLayout itemContainer;

        public FriendViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_head_participate);
            vipIcon = (ImageView) view.findViewById(R.id.icon_vip_participate);
            nameText = (TextView) view.findViewById(R.id.name_participate);
            levelView = (UserLevelLayout) view.findViewById(R.id.level_view);
            numberText = (TextView) view.findViewById(R.id.number_participate);
            rankIcon = (ImageView) view.findViewById(R.id.rank_participate);
            followButton = (ImageView) view.findViewById(R.id.follow_participate);
            picContainer = (LinearLayout) view.findViewById(R.id.participate_pic_container);
            picture1 = (SimpleDraweeView) view.findViewById(R.id.participate_list_pic_01);
            picture2 = (SimpleDraweeView) view.findViewById(R.id.participate_list_pic_02);
            picture3 = (SimpleDraweeView) view.findViewById(R.id.participate_list_pic_03);
            picture4 = (SimpleDraweeView) view.findViewById(R.id.participate_list_pic_04);
            itemContainer = (LinearLayout) view.findViewById(R.id.participate_List_item_container);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();

        }
    }

    /**
     * Picks a drawable at random from indexes 0 to 6 of PlaceholderDrawables and uses it as both
     * the placeholder and the failure image. A picture that fails to load therefore keeps the same
     * tile it showed while loading. The hierarchy is set before setImageURI so the request starts
     * with these images in place.
     */
    private void loadImage(Uri uri, SimpleDraweeView simpleDraweeView) {
        if (random == null) {
            random = new Random();
        }
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        Drawable placeDrawable = PlaceholderDrawables.drawables[random
                .nextInt(7)];
        hierarchy.setPlaceholderImage(placeDrawable);
        hierarchy.setFailureImage(placeDrawable);
        simpleDraweeView.setImageURI(uri);
    }
}
