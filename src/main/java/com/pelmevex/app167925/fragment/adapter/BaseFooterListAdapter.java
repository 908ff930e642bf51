/*
 * Generic base for lists of T with a trailing footer row. Subclasses only map an item to a
 * ModuleEntryAdapter.Entry through entryOf. The base then binds the title, the description, an
 * optional image and a click that passes the entry's direct target and login flag to
 * CommonUtils.jumpToDirect. A non-null list given to the constructor is kept and changed in place
 * by setData, addData, insertItems and clear, and each of these redraws the whole list.
 * footerState controls only the last row.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.ModuleEntryAdapter;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the home sub-pages (threads, hot, dynamics, topics...) with a footer row under it that
 * shows the paging state: 1 loading more, 2 no more, 3 failed (a tap on it asks again, through the
 * handler's message 1 and the load-more listener), 4 nothing. A tap on a row opens its link.
 */
public abstract class BaseFooterListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Footer codes accepted by setFooterState and setViewMode. In FOOTER_GONE the footer still
     * takes its position but its view is hidden.
     */
    public static final int FOOTER_LOADING = 1;
    public static final int FOOTER_NO_MORE = 2;
    public static final int FOOTER_FAILED = 3;
    public static final int FOOTER_GONE = 4;

    /**
     * Row kinds. The footer is told apart by its position, not by any item.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected final Context context;
    protected final List<T> data;
    protected final Handler handler;
    /**
     * Starts hidden, so an adapter whose state is never set shows no footer.
     */
    private int footerState = FOOTER_GONE;
    private OnLoadMoreListener onLoadMoreListener;

    public BaseFooterListAdapter(Context context, List<T> data, Handler handler) {
        this.context = context;
        // A null list becomes a fresh empty list. A non-null list is kept as it is, so the caller
        // and getDataList see the same contents.
        this.data = data == null ? new ArrayList<T>() : data;
        this.handler = handler;
    }

    /** What the row of an item shows and opens. */
    public abstract ModuleEntryAdapter.Entry entryOf(T item);

    public void setData(List<T> list) {
        // Clears and then reuses addData, so a null list leaves the adapter empty and still causes
        // one redraw.
        data.clear();
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Despite the name, this inserts at the given position rather than appending.
     */
    public void addData(List<T> list, int position) {
        insertItems(list, position);
    }

    public void insertItems(List<T> list, int position) {
        if (list != null) {
            // The index is clamped into 0..size. On a 3-item list, -5 inserts at the front and 99
            // inserts at index 3, so no IndexOutOfBoundsException is thrown.
            data.addAll(Math.max(0, Math.min(position, data.size())), list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Does the same as clear.
     */
    public void clearItems() {
        clear();
    }

    /**
     * Returns the live list, so a caller that changes it must call a notify method itself.
     */
    public List<T> getDataList() {
        return data;
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Another name for setFooterState. The value should be one of the FOOTER_ codes.
     */
    public void setViewMode(int state) {
        setFooterState(state);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        // Always one extra row for the footer, even in FOOTER_GONE, where the row's view is hidden
        // instead of removed.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // data.size() is the last index, since the count is data.size() + 1.
        return position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_footer : R.layout.item_module_entry_left;
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooter(holder);
            return;
        }
        // entryOf runs on every bind, and the fields of the entry it returns are read directly, so
        // it must not return null.
        final ModuleEntryAdapter.Entry entry = entryOf(data.get(position));
        holder.setText(R.id.tv_title, entry.title);
        holder.setText(R.id.tv_desc, entry.desc == null ? "" : entry.desc);
        View image = holder.getView(R.id.sdv_image);
        // The image view is hidden when there is no URL and explicitly shown otherwise. Recycled
        // rows may arrive with the view still hidden from a previous item.
        if (entry.image == null || entry.image.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.getView(R.id.sdv_image), entry.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpToDirect(context, entry.direct, entry.needLogin);
            }
        });
    }

    private void bindFooter(BaseViewHolder holder) {
        // In FOOTER_GONE the whole footer view is hidden. When loading, the progress bar and the
        // load-more text show together; the no-more and retry texts show only in their own states.
        holder.itemView.setVisibility(footerState == FOOTER_GONE ? View.GONE : View.VISIBLE);
        holder.getView(R.id.pro_footer).setVisibility(footerState == FOOTER_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_footer_loadmore).setVisibility(footerState == FOOTER_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_footer_nomore).setVisibility(footerState == FOOTER_NO_MORE ? View.VISIBLE : View.GONE);
        // The load-all text of the footer layout is always hidden by this adapter.
        holder.getView(R.id.tv_footer_load_all).setVisibility(View.GONE);
        View again = holder.getView(R.id.tv_footer_again);
        again.setVisibility(footerState == FOOTER_FAILED ? View.VISIBLE : View.GONE);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to loading before asking for the page again. The handler gets what 1
                // and the listener is called, each only if set, so either one can drive the
                // reload.
                setFooterState(FOOTER_LOADING);
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }
}
