/*
 * Shows a paged list of blocked users in a RecyclerView with one footer row after the last entry,
 * and lets each row toggle its user in or out of the block list. The owning screen feeds pages
 * through appendBadMen and drives the footer with setFooterState. A tap on a row's button calls
 * addToBlackList or removeFromBlackList, which send updateBadman through SocialApi and show a
 * shared spinner dialog while the request runs. On a zero ret they flip the row's isRemove flag
 * and mirror the change in ChatUtils, and the footer's retry text reports back through the Handler
 * given to the constructor.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.Chat_BadManEntity;
import com.pelmevex.app167925.entity.my.BlackListEntity;
import com.pelmevex.app167925.util.ChatUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Rows are shown in list order, and the footer sits at index badMen.size(), one past the last
     * row.
     */
    List<BlackListEntity.BadMan> badMen;
    /**
     * One dialog is shared by the add and remove requests, so a second request's onBefore
     * dismisses and reshows it.
     */
    private ProgressDialog progressDialog;
    private SocialApi<Chat_BadManEntity> httpClient;
    /**
     * Receives message 1204 when the retry footer is tapped.
     */
    Handler handler;

    public BlackListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        badMen = new ArrayList<>();
        httpClient = new SocialApi<>();
        // Built once here; each request sets its own message before the dialog is shown.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    // 1 = footer, 0 = list item
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 rows getItemCount() is 4, so position 3
        // returns 1 and positions 0 to 2 return 0. With no rows, position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    public void appendBadMen(List<BlackListEntity.BadMan> badMen) {
        // An empty page changes nothing, so no notify call fires.
        if (badMen.size() > 0) {
            int posititonStart = this.badMen.size();
            // When the list was empty the whole set is refreshed; otherwise only the new range is
            // announced. For example, 10 existing rows plus 5 new ones give
            // notifyItemRangeInserted(10, 5), and the footer moves from position 10 to 15.
            if (posititonStart == 0) {
                this.badMen.addAll(badMen);
                notifyDataSetChanged();
            } else {
                this.badMen.addAll(this.badMen.size(), badMen);
                notifyItemRangeInserted(posititonStart, badMen.size());
            }

        }
    }

    // 5 = loading, 6 = load more, 7 = no more, 8 = retry
    private int footerState = 5;

    /**
     * Refreshes only the footer row, which is always the last position, so the other rows keep
     * their bound state. A value outside 5 to 8 leaves the footer views as they were last set,
     * since updateFooter has no branch for it.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // Position indexes badMen directly, because rows occupy 0 to size-1 and the footer
            // goes to the other branch.
            final BlackListEntity.BadMan badMan = badMen.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            ImageUtils.setImageUri(itemHolder.head, Uri.parse(badMan.getAvatar()));
            itemHolder.txNickname.setText(badMan.getNickname());
            // isRemove true means the user has been taken off the list, so the button shows the
            // add drawable and a tap re-adds the user; false shows the remove drawable.
            if (badMan.isRemove()) {
                itemHolder.btnRemove.setBackgroundResource(R.drawable.selector_add_black);
            } else {
                itemHolder.btnRemove.setBackgroundResource(R.drawable.selector_remove_black);
            }
            // The listener captures this bind's position and badMan, and each rebind of the holder
            // replaces it with a fresh one.
            itemHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (badMan.isRemove()) {
                        addToBlackList(badMan.getUser_id(), position);
                    } else {
                        removeFromBlackList(badMan.getUser_id(), position);
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            updateFooter(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row, present even when there are no rows.
        return badMen.size() + 1;
    }

    /**
     * Only the rows go; the footer stays with its current state.
     */
    public void clearItems() {
        badMen.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 yields a footer holder. Row views are scaled by
        // AutoUtils.autoSize; footer views are not.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_black_list, parent, false);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
            return new ItemViewHolder(view);
        } else {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
    }

    /**
     * Sends updateBadman with "0" for the given user. On ret 0 it marks the row at position as
     * blocked again, refreshes the list and calls ChatUtils.addToBlacklist. On any other ret the
     * dialog closes with no message and the row stays as it is.
     */
    private void addToBlackList(final int userId, final int position) {
        progressDialog.setMessage("正在加入黑名单...");
        httpClient.updateBadman("0", userId + "", new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleAddResult((Chat_BadManEntity) object);
            }

            @Override
            public void onBefore(Request request) {
                // Dismissing before show keeps a dialog left open by an earlier request from
                // stacking with this one.
                super.onBefore(request);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // A failed request closes the dialog and shows a short error toast, and the row is not
            // changed.
            @Override
            public void onError(Request request, Exception exception, int handlerState) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "出错啦", Toast.LENGTH_SHORT).show();
            }

            public void handleAddResult(Chat_BadManEntity object) {
                // Passes the parsed Chat_BadManEntity to the base onSuccess before checking its
                // ret.
                super.onSuccess(object);
                if (object.getRet() == 0) {
                    Toast.makeText(context, "加入成功", Toast.LENGTH_SHORT).show();
                    // Uses the position captured when the row was bound to find the entry to
                    // update.
                    badMen.get(position).setRemove(false);
                    notifyDataSetChanged();
                    ChatUtils.addToBlacklist(String.valueOf(userId));
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The cast is unchecked here because onBindViewHolder has already tested that the holder is a
     * FooterViewHolder.
     */
    private void updateFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        switch (footerState) {
            // State 5: only the spinner shows.
            case 5:
                footerHolder.proFooter.setVisibility(View.VISIBLE);
                footerHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            // State 6: only the load-more text shows.
            case 6:
                footerHolder.proFooter.setVisibility(View.GONE);
                footerHolder.tvFooterLoadMore.setVisibility(View.VISIBLE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            // State 7: all four views are hidden.
            case 7:
                footerHolder.proFooter.setVisibility(View.GONE);
                footerHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            // State 8: only the retry text shows, and tapping it sends message 1204 to the
            // handler, whose owner decides what to do.
            case 8:
                footerHolder.proFooter.setVisibility(View.GONE);
                footerHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                footerHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Works like addToBlackList but sends "1". On ret 0 it sets isRemove true, so the row's button
     * offers re-adding, and it calls ChatUtils.removeFromBlacklist. Unlike the add path, the
     * dialog is dismissed before ret is checked.
     */
    private void removeFromBlackList(final int userId, final int position) {
        progressDialog.setMessage("正在移出黑名单...");
        httpClient.updateBadman("1", userId + "", new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleRemoveResult((Chat_BadManEntity) object);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception exception, int handlerState) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "出错啦", Toast.LENGTH_SHORT).show();
            }

            public void handleRemoveResult(Chat_BadManEntity object) {
                super.onSuccess(object);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (object.getRet() == 0) {
                    Toast.makeText(context, "移出成功", Toast.LENGTH_SHORT).show();
                    badMen.get(position).setRemove(true);
                    notifyDataSetChanged();
                    ChatUtils.removeFromBlacklist(String.valueOf(userId));
                }
            }
        });
    }


    /**
     * ButterKnife.bind fills these fields in the constructor; llFooter is bound but never touched
     * by this adapter.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        TextView tvFooterLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one row's avatar, nickname and toggle button, all bound by ButterKnife when the holder
     * is created.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        SimpleDraweeView head;
        @BindView(R.id.tx_nickname)
        TextView txNickname;
        @BindView(R.id.btn_remove)
        ImageButton btnRemove;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
