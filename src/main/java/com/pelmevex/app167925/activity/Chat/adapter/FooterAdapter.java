/*
 * A RecyclerView adapter base that lays out optional header rows, then the items a subclass
 * creates and binds, then exactly one footer row, which is present even when there are no items.
 * The footer's look comes from a private state set by setFooterState, which translates the
 * screens' numeric codes and redraws only the last row. The data methods change the item list held
 * by reference and redraw everything. A retry tap in the footer switches it to loading and sends
 * retryWhat to the handler, if there is one, so the screen can fetch again.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one kind followed by a footer row (view type 1203; rows are 1204). The footer shows
 * loading, "load more", "no more" or "tap to retry" after setFooterState. The screens name these
 * states with three sets of codes: 1103-1106, 5-8 and 1-3 (loading or more, no more, failed).
 * Tapping "retry" sends retryWhat to the screen's handler.
 */
public abstract class FooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = 1203;
    public static final int TYPE_ITEM = 1204;
    /**
     * These are internal footer states, not the codes setFooterState takes: there, 0 is ignored
     * and 1–3 mean MORE, NO_MORE and FAILED.
     */
    static final int LOADING = 0, MORE = 1, NO_MORE = 2, FAILED = 3;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final Handler handler;
    /**
     * Holds the caller's list when one is given, not a copy, so setData, addData and clear also
     * change that list, and outside changes to it show after a notify.
     */
    protected final List<T> items;
    private final int retryWhat;
    /**
     * Stays MORE until the first setFooterState call.
     */
    private int footer = MORE;
    private String footerText;

    protected FooterAdapter(Context context, Handler handler, List<T> items, int retryWhat) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.items = items != null ? items : new ArrayList<T>();
        this.retryWhat = retryWhat;
    }

    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

    /** Rows above the items (view type TYPE_HEADER), none unless a subclass has some. */
    protected int headerCount() {
        return 0;
    }

    protected RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
        return null;
    }

    protected void bindHeader(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Differs from TYPE_FOOTER and TYPE_ITEM, so the three kinds never share recycled holders.
     */
    public static final int TYPE_HEADER = 3;

    @Override
    public int getItemCount() {
        // The +1 is the footer; for example, no headers and 10 items give 11 rows, with the footer
        // at position 10.
        return headerCount() + items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Positions past the headers are items up to items.size(), and the one position left over
        // is the footer.
        return position - headerCount() < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        if (viewType == TYPE_HEADER) {
            return createHeaderHolder(parent);
        }
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class is checked first, so a footer holder is bound as the footer whatever
        // the position; this lets GroupMembersAdapter bind it at position 0.
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
        } else if (position < headerCount()) {
            bindHeader(holder, position);
        } else {
            // Positions are shifted by the header count to index into items.
            bindItem(holder, items.get(position - headerCount()), position - headerCount());
        }
    }

    private void bindFooter(FooterHolder holder) {
        // an empty list shows no footer text at all, apart from a failure
        boolean empty = items.isEmpty() && footer != FAILED;
        holder.progressBar.setVisibility(!empty && footer == LOADING ? View.VISIBLE : View.GONE);
        holder.loadMoreView.setVisibility(!empty && footer == MORE ? View.VISIBLE : View.GONE);
        holder.noMoreView.setVisibility(!empty && footer == NO_MORE ? View.VISIBLE : View.GONE);
        // The custom text applies only to the no-more view, and only when setFooter supplied some.
        if (footerText != null && footer == NO_MORE) {
            holder.noMoreView.setText(footerText);
        }
        holder.retryView.setVisibility(footer == FAILED ? View.VISIBLE : View.GONE);
        // The listener is reattached on each bind. It switches to loading first, which hides the
        // retry view while the new request runs.
        holder.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFooterState(LOADING_CODE);
                if (handler != null) {
                    handler.sendEmptyMessage(retryWhat);
                }
            }
        });
    }

    private static final int LOADING_CODE = 1103;

    public void setFooterState(int state) {
        switch (state) {
            // Each state has three codings that share a case; for example, 1105, 7 and 2 all give
            // NO_MORE.
            case LOADING_CODE: case 5:
                footer = LOADING;
                break;
            case 1104: case 6: case 1:
                footer = MORE;
                break;
            case 1105: case 7: case 2:
                footer = NO_MORE;
                break;
            case 1106: case 8: case 3:
                footer = FAILED;
                break;
            default:
                // An unknown code, including 0, leaves both the state and the row unchanged, with
                // no redraw.
                return;
        }
        // Redraws only the last row, which is the footer because getItemCount counts it last.
        notifyItemChanged(getItemCount() - 1);
    }

    /** The footer's state, and the text that "no more" shows instead of its own. */
    public void setFooter(int state, String text) {
        // An empty string counts as no text.
        footerText = text == null || text.isEmpty() ? null : text;
        setFooterState(state);
    }

    public void changeFooterState(int state) {
        setFooterState(state);
    }

    public List<T> getDataList() {
        return items;
    }

    public void setData(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // A null list still causes a full redraw.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    /**
     * Holds the four footer views that bindFooter shows or hides; each id has to be present in
     * item_footer.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadMoreView, noMoreView, retryView;

        FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            loadMoreView = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
        }
    }

    /** A row with an avatar, a name, a line of text and a time (layout item_chat_notice). */
    static class NoticeHolder extends RecyclerView.ViewHolder {
        com.facebook.drawee.view.SimpleDraweeView avatarView;
        TextView nameView, contentView, subjectView, timeView;

        NoticeHolder(View itemView) {
            super(itemView);
            avatarView = (com.facebook.drawee.view.SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            subjectView = (TextView) itemView.findViewById(R.id.tv_subject);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * A null avatar becomes an empty URI. The subject line hides when it is null or empty, and
         * its visibility is set both ways for recycled rows.
         */
        void bind(String avatar, String name, String content, String subject, String time) {
            avatarView.setImageURI(avatar == null ? "" : avatar);
            nameView.setText(name);
            contentView.setText(content);
            subjectView.setVisibility(subject == null || subject.isEmpty() ? View.GONE : View.VISIBLE);
            subjectView.setText(subject);
            timeView.setText(time);
        }
    }
}
