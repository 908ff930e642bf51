/*
 * Shows the child boards of one parent board, followed by one load-more row while showExtra is 1.
 * The caller fills the list with clear and addData, or their aliases clearItems and addItems, and
 * learns of follows and load-more taps through its Handler. With a ChildForumListener set, the
 * follow button is hidden and a tap fetches the board's settings through ThreadApi before calling
 * the listener; without one, a tap opens ForumPlateActivity. The load-more button is captured when
 * its row binds, so withLoadMoreButton can act on it afterwards.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPlateActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.forum.ForumInitEntity;
import com.pelmevex.app167925.entity.forum.ResultAllForumEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The boards of the selected parent, with a "load more" row at the end while showextra is 1.
 * A board's tap opens its page, or, when a ChildForumListener is set (choosing a board to publish
 * in), loads the board's types and hands them to the listener. The follow button collects or
 * drops the board and sends message 1 (row in arg1, new state in arg2); the load-more button sends
 * message 2.
 */
public class ChildForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Board rows take the positions below items.size(); the load-more row takes the one position
     * after them.
     */
    private static final int TYPE_FORUM = 0;
    private static final int TYPE_MORE = 1;

    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    /**
     * The boards in display order; adapter positions match indexes here because the extra row only
     * ever follows them.
     */
    private List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> items = new ArrayList<>();
    /**
     * 1 adds the load-more row; any other value leaves it out.
     */
    private int showExtra = 0;
    /**
     * Set only when the load-more row binds; while it is still null, withLoadMoreButton does
     * nothing.
     */
    private Button loadMoreButton;
    private ChildForumListener childForumListener;

    public interface LoadMoreButtonAction {
        void apply(Button btn_load_more);
    }

    /**
     * Adds nothing to LoadMoreButtonAction; setButtonCallback runs it once, at call time, on the
     * button already bound.
     */
    public interface ButtonCallback extends LoadMoreButtonAction {
    }

    public interface ChildForumListener {
        /**
         * count is the number of sort types the board's settings list, 0 when they are missing.
         */
        void onForumSelected(String forumId, String forumName, int count, ThemeTypeEntity themeType);
    }

    public ChildForumAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    public void setChildForumListener(ChildForumListener listener) {
        this.childForumListener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> forums) {
        if (forums != null) {
            // A null list adds nothing but still triggers a refresh.
            items.addAll(forums);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    public void addItems(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> forums) {
        addData(forums);
    }

    public void setShowExtra(int showExtra) {
        this.showExtra = showExtra;
        // A full refresh, since the row count changes when the extra row is added or removed.
        notifyDataSetChanged();
    }

    public void updateFavorState(int index, int isFavor) {
        // An out-of-range index is ignored, e.g. index 5 with 5 boards.
        if (index >= 0 && index < items.size()) {
            items.get(index).setIsfavor(isFavor);
            notifyItemChanged(index);
        }
    }

    /** Runs the action on the load-more button, if that row is showing. */
    public void withLoadMoreButton(LoadMoreButtonAction action) {
        if (loadMoreButton != null && action != null) {
            action.apply(loadMoreButton);
        }
    }

    public void setButtonCallback(ButtonCallback callback) {
        withLoadMoreButton(callback);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_FORUM : TYPE_MORE;
    }

    @Override
    public int getItemCount() {
        // Example: 8 boards with showExtra 1 give 9 rows, and position 8 is the load-more row.
        return items.size() + (showExtra == 1 ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new MoreViewHolder(inflater.inflate(R.layout.item_child_forum_more, parent, false));
        }
        return new ForumViewHolder(inflater.inflate(R.layout.item_child_forum, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MoreViewHolder) {
            // Kept for withLoadMoreButton; the click only sends message 2 and leaves the loading
            // to the handler.
            loadMoreButton = ((MoreViewHolder) holder).btn_load_more;
            loadMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(2);
                }
            });
            return;
        }
        final ForumViewHolder h = (ForumViewHolder) holder;
        final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity forum = items.get(position);
        ImageUtils.loadImage(context, h.sdv_logo, forum.getLogo() + "");
        h.tv_name.setText(forum.getName() == null ? "" : forum.getName());
        // A null favors count shows as "0".
        h.tv_favors.setText(context.getString(R.string.forum_favors_count, forum.getFavors() == null ? "0" : forum.getFavors()));
        h.btn_follow.setText(forum.getIsfavor() == 1 ? R.string.forum_followed : R.string.forum_follow);
        h.btn_follow.setSelected(forum.getIsfavor() == 1);
        // Hidden in picker mode so the row acts only as a choice.
        h.btn_follow.setVisibility(childForumListener == null ? View.VISIBLE : View.GONE);
        h.btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(h.btn_follow, forum, position);
            }
        });
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childForumListener != null) {
                    selectForum(forum);
                } else {
                    Intent intent = new Intent(context, ForumPlateActivity.class);
                    intent.putExtra(ForumPlateActivity.FID, forum.getFid() + "");
                    intent.putExtra(ForumPlateActivity.FNAME, forum.getName() + "");
                    // The row index travels as F_CHILD_PLAT_INDEX, the same index message 1
                    // reports in arg1.
                    intent.putExtra(ForumPlateActivity.F_FROM_SOURCE_BY_ALLPLAT, true);
                    intent.putExtra(ForumPlateActivity.F_CHILD_PLAT_INDEX, position);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void toggleFollow(final Button button, final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity forum, final int position) {
        // A logged-out user is sent to the login screen and no request is made.
        if (!UserSession.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // Flips the state: 1 becomes 0, any other value becomes 1.
        final int newState = forum.getIsfavor() == 1 ? 0 : 1;
        new ThreadApi<SimpleReplyEntity>().updateForumCollect(forum.getFid(), newState, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Disabled for the request's duration so a second tap cannot send another request;
                // onAfter enables it again.
                button.setEnabled(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                button.setEnabled(true);
            }

            @Override
            public void onSuccess(SimpleReplyEntity result) {
                super.onSuccess(result);
                // ret 0 means the server accepted the change; only then are the local state, the
                // row and the handler updated, otherwise the server's text is shown and the state
                // is left as it was.
                if (result.getRet() == 0) {
                    forum.setIsfavor(newState);
                    notifyItemChanged(position);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = position;
                    msg.arg2 = newState;
                    handler.sendMessage(msg);
                } else {
                    Toast.makeText(context, "" + result.getText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // On a failed request isfavor stays unchanged, and the button is re-enabled in
                // onAfter.
                Toast.makeText(context, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Loads the board's publishing settings, then tells the listener how many classifications it has. */
    private void selectForum(final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity forum) {
        new ThreadApi<ForumInitEntity>().fetchForumInfo(forum.getFid(), new ApiCallback<ForumInitEntity>() {
            @Override
            public void onSuccess(ForumInitEntity result) {
                super.onSuccess(result);
                // A nonzero ret or missing data shows a toast and the listener is not called.
                if (result.getRet() != 0 || result.getData() == null) {
                    Toast.makeText(context, R.string.forum_load_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                ForumInitEntity.DataEntity data = result.getData();
                // Missing sort or types count as 0; e.g. a sort with 3 types gives 3.
                int count = data.getSort() == null || data.getSort().getTypes() == null ? 0 : data.getSort().getTypes().size();
                childForumListener.onForumSelected(forum.getFid(), forum.getName(), count, data.getType());
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                Toast.makeText(context, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finds the board row's views once per holder, so binding does no lookups.
     */
    static class ForumViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv_logo;
        TextView tv_name;
        TextView tv_favors;
        Button btn_follow;

        ForumViewHolder(View itemView) {
            super(itemView);
            sdv_logo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_child_forum_logo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_child_forum_name);
            tv_favors = (TextView) itemView.findViewById(R.id.tv_child_forum_favors);
            btn_follow = (Button) itemView.findViewById(R.id.btn_child_forum_follow);
        }
    }

    /**
     * Holds the button that onBindViewHolder hands to loadMoreButton.
     */
    static class MoreViewHolder extends RecyclerView.ViewHolder {
        Button btn_load_more;

        MoreViewHolder(View itemView) {
            super(itemView);
            btn_load_more = (Button) itemView.findViewById(R.id.btn_load_more);
        }
    }
}
