/*
 * User list adapter with one extra footer row always last, so the item count is the user count
 * plus one. Loaded pages go in through addData. The footer's state chooses which of four footer
 * views shows, and its retry tap sends 1204 through the screen's handler. Row taps open the user's
 * profile with the row position and an enterFromExtra flag so the profile can report back. Follow
 * taps toggle the follow state through MemberApi and update the row when the server accepts.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.pai.PaiActiveEntity;
import com.pelmevex.app167925.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-time active users: avatar, name, activity count, a few of their pictures and a follow
 * button. Footer states: 5 loading, 6 more, 7 no more, 8 failed (a tap sends message 1204).
 */
public class PaiTotalActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    private Handler handler;
    private List<PaiActiveEntity> items = new ArrayList<>();
    /**
     * Starts at 5, so a new list shows a progress footer before any data arrives.
     */
    private int footerState = 5;

    public PaiTotalActiveAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The extra that tells the profile which list opened it. */
    protected String enterFromExtra() {
        return "enter_from_total_active";
    }

    public void addData(List<? extends PaiActiveEntity> data) {
        // An empty or null page only switches the footer to 7 and adds no rows.
        if (data == null || data.isEmpty()) {
            setFooterState(7);
            return;
        }
        // Inserting at the old size keeps the footer last: 10 users plus 5 new notify positions 10
        // to 14, and the footer moves to 15.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The last position is always the footer, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    /** Sets the follow state of the user at position, as the profile reported it. */
    public void updateItem(int position, int isFollowed) {
        // Positions outside the user rows, including the footer's, are ignored.
        if (position >= 0 && position < items.size()) {
            items.get(position).setIs_followed(isFollowed);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // Even an empty list has one row, the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer, the single last row; every other row is type 0.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new UserHolder(inflater.inflate(R.layout.item_pai_active_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind();
            return;
        }
        UserHolder h = (UserHolder) holder;
        // Footer positions have already returned, so position is a valid index into items here.
        final PaiActiveEntity entity = items.get(position);
        if (entity.getUser_icon() != null) {
            h.sdvHead.setImageURI(Uri.parse(entity.getUser_icon()));
        }
        h.tvName.setText(entity.getUser_name());
        h.imvVip.setVisibility(entity.getUser_vip() == 1 ? View.VISIBLE : View.GONE);
        h.tvNum.setText(entity.getNum_str() == null ? "" : entity.getNum_str());
        // Holders are recycled, so earlier thumbnails are removed before adding this user's.
        h.llImages.removeAllViews();
        if (entity.getImg() != null) {
            for (int i = 0; i < entity.getImg().size() && i < 4; i++) {
                SimpleDraweeView image = new SimpleDraweeView(context);
                // Thumbnails are 64dp with a right margin of a sixteenth of that; at density 3
                // that is 192px with 12px margin. At most four are shown.
                int size = (int) (context.getResources().getDisplayMetrics().density * 64);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = size / 16;
                image.setLayoutParams(lp);
                image.setImageURI(Uri.parse(entity.getImg().get(i)));
                h.llImages.addView(image);
            }
        }
        // The follow button is hidden on the signed-in user's own row.
        boolean mine = UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUid() == entity.getUser_id();
        h.tvFollow.setVisibility(mine ? View.GONE : View.VISIBLE);
        h.tvFollow.setText(entity.getIs_followed() == 1 ? R.string.pai_followed : R.string.pai_follow);
        h.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(entity, position);
            }
        });
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + entity.getUser_id());
                // The row position goes to the profile so its result can be applied with
                // updateItem.
                intent.putExtra("active_position", position);
                intent.putExtra(enterFromExtra(), true);
                context.startActivity(intent);
            }
        });
    }

    private void follow(final PaiActiveEntity entity, final int position) {
        if (!UserSession.getInstance().isLoggedIn()) {
            // A signed-out user is sent to login and no request is made.
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // Followed (1) becomes 0 and anything else becomes 1, which toggles the current state.
        final int follow = entity.getIs_followed() == 1 ? 0 : 1;
        new MemberApi<SimpleReplyEntity>().followUser("" + entity.getUser_id(), follow, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity result) {
                if (result.getRet() == 0) {
                    // The row changes only after the server answers with ret 0; otherwise the
                    // server's text is shown as a toast.
                    updateItem(position, follow);
                } else {
                    Toast.makeText(context, result.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvHead;
        ImageView imvVip;
        TextView tvName;
        TextView tvNum;
        TextView tvFollow;
        LinearLayout llImages;

        UserHolder(View itemView) {
            super(itemView);
            sdvHead = (SimpleDraweeView) itemView.findViewById(R.id.sdv_head);
            imvVip = (ImageView) itemView.findViewById(R.id.imv_vip);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
            llImages = (LinearLayout) itemView.findViewById(R.id.ll_images);
        }
    }

    /**
     * Not static, so bind can read the adapter's footerState and handler.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar proFooter;
        TextView tvFooterLoadMore;
        TextView tvFooterNomore;
        TextView tvFooterAgain;

        FooterHolder(View itemView) {
            super(itemView);
            proFooter = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            tvFooterLoadMore = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            tvFooterNomore = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            tvFooterAgain = (TextView) itemView.findViewById(R.id.tv_footer_again);
        }

        void bind() {
            // Exactly one of the four views shows for states 5 to 8; any other value hides them
            // all.
            proFooter.setVisibility(footerState == 5 ? View.VISIBLE : View.GONE);
            tvFooterLoadMore.setVisibility(footerState == 6 ? View.VISIBLE : View.GONE);
            tvFooterNomore.setVisibility(footerState == 7 ? View.VISIBLE : View.GONE);
            tvFooterAgain.setVisibility(footerState == 8 ? View.VISIBLE : View.GONE);
            tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        // 1204 is the retry message the owning screen's handler listens for.
                        handler.sendEmptyMessage(1204);
                    }
                }
            });
        }
    }
}
