package com.pelmevex.app167925.wedgit.dialog2.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.webview.ShareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The share targets of the share dialogs, in a row: "friends" (send to one of the user's chats,
 * message 200 to the dialog's handler) when direct share is on, then WeChat, Moments, QQ, QQ
 * zone and Weibo. No sharing SDK is part of the app, so a platform target hands the title and
 * link to the system's share sheet and closes the dialog (message 1). While a share is being
 * prepared (stopItems) the targets do nothing; finishItems makes them work again.
 */
public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MSG_DISMISS = 1;
    private static final int MSG_RECENT_CHAT = 200;
    private static final int TARGET_FRIENDS = -1;
    private static final int[] PLATFORMS = {R.string.widget_share_wechat, R.string.widget_share_moments,
            R.string.widget_share_qq, R.string.widget_share_qzone, R.string.widget_share_weibo};

    private final Context context;
    private final Handler handler;
    private ShareEntity shareEntity;
    private boolean directShare;
    private boolean busy;

    public ShareAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public ShareAdapter(Context context, Handler handler, ShareEntity shareEntity) {
        this(context, handler);
        this.shareEntity = shareEntity;
    }

    /**
     * The content to share; the bitmap (a picture of the page) is not used by the system share
     * sheet.
     */
    public void setShareData(ShareEntity shareEntity, Bitmap bitmap) {
        this.shareEntity = shareEntity;
        notifyDataSetChanged();
    }

    public void showDirectShare() {
        directShare = true;
        notifyDataSetChanged();
    }

    public void hideDirectShare() {
        directShare = false;
        notifyDataSetChanged();
    }

    public void stopItems() {
        busy = true;
        notifyDataSetChanged();
    }

    public void finishItems() {
        busy = false;
        notifyDataSetChanged();
    }

    public void refreshWeChatItems() {
        notifyDataSetChanged();
    }

    public void refreshLinkItems() {
        notifyDataSetChanged();
    }

    private List<Integer> targets() {
        List<Integer> targets = new ArrayList<>();
        if (directShare) {
            targets.add(TARGET_FRIENDS);
        }
        for (int platform : PLATFORMS) {
            targets.add(platform);
        }
        return targets;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ShareItemViews.item(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int target = targets().get(position);
        TextView item = (TextView) holder.itemView;
        item.setText(target == TARGET_FRIENDS ? R.string.widget_share_friends : target);
        item.setEnabled(!busy);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (busy) {
                    return;
                }
                if (target == TARGET_FRIENDS) {
                    handler.sendEmptyMessage(MSG_RECENT_CHAT);
                } else {
                    shareWithSystem();
                    handler.sendEmptyMessage(MSG_DISMISS);
                }
            }
        });
    }

    private void shareWithSystem() {
        if (shareEntity == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareEntity.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, shareEntity.getTitle() + " " + shareEntity.getLink());
        Intent chooser = Intent.createChooser(send, context.getString(R.string.widget_share));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return targets().size();
    }

    /**
     * The look of one target of the share rows.
     */
    static class ShareItemViews {
        static TextView item(Context context) {
            TextView item = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            item.setLayoutParams(new RecyclerView.LayoutParams((int) (72 * density), (int) (72 * density)));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(13);
            item.setTextColor(context.getResources().getColorStateList(R.color.selector_widget_share_text));
            return item;
        }
    }
}
