/*
 * Shows wallet notices in the shared notice layout with the avatar hidden, putting title, content,
 * money and time in its four text slots. A tap passes the notice's direct link to
 * CommonUtils.handleDirect, and a notice whose link is null or empty does nothing.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.WalletEntity;
import com.pelmevex.app167925.util.CommonUtils;

import java.util.List;

/**
 * The wallet notices: what happened, the amount and when. A row with a link opens it; the
 * footer's retry asks for the page again (1103).
 */
public class WalletDetailAdapter extends FooterAdapter<WalletEntity.WalletDetailData.WalletMessageData> {

    public WalletDetailAdapter(Context context, List<WalletEntity.WalletDetailData.WalletMessageData> messages, Handler handler) {
        super(context, handler, messages, 1103);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new NoticeHolder(inflater.inflate(R.layout.item_chat_notice, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final WalletEntity.WalletDetailData.WalletMessageData item, int position) {
        NoticeHolder notice = (NoticeHolder) holder;
        // The amount takes the slot the other lists use for the subject, so it shows where a like
        // shows the post title.
        notice.bind(null, item.getTitle(), item.getContent(), item.getMoney(), item.getTime());
        notice.avatarView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so notices without a link stay
                // inert.
                if (!TextUtils.isEmpty(item.getDirect())) {
                    CommonUtils.handleDirect(context, item.getDirect(), 0);
                }
            }
        });
    }
}
