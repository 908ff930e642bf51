/*
 * Base RecyclerView adapter that lays out an optional header row, the data rows, an optional
 * load-more row and an optional footer row, in that order, and maps each position to a type code.
 * getItemCount and getItemViewType must agree on that layout. createItemViewHolder builds a holder
 * per type, and onBindViewHolder hands data rows to the subclass's convert with the header offset
 * removed. Loading more works as a handshake: binding the load-more row calls the listener once,
 * and loadMoreComplete or addData clears the trigger. Data rows can also animate in and get click
 * listeners.
 */
package com.pelmevex.app167925.base.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.animation.DefaultAnimatorProvider;
import com.pelmevex.app167925.base.animation.ViewAnimatorProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final String TAG = "b";
    //是否加载更多
    private boolean loadMoreEnabled = false;
    //上拉加载更多功能是否被触发(当滚动监听到达最后一行，是否已经触发了加载更多，防止多次触发)
    private boolean loadMoreTriggered = false;

    /**
     * Required for a load-more row. shouldLoadMore is false while it is null, and setNewData
     * re-enables loading only when it is set.
     */
    private OnLoadMoreListener loadMoreListener;

    /************** Animation ******************/

    private boolean animateOnce = true;
    private boolean animateEnabled = false;
    private Interpolator interpolator = new LinearInterpolator();
    private int animationDuration = 300;
    /**
     * Highest layout position animated so far. -1 means none, so with animateOnce a position
     * animates only when it is above this value.
     */
    private int lastAnimatedPosition = -1;
    private ViewAnimatorProvider animatorFactory;
    private ViewAnimatorProvider defaultAnimatorFactory = new DefaultAnimatorProvider();
    /**
     * Minimum data size before a load-more row appears. The default -1 keeps the row off whatever
     * loadMoreEnabled says.
     */
    private int loadMoreThreshold = -1;

    private View headerView;
    private View footerView;
    private View emptyLayoutView;
    private View loadingView;
    /**
     * Holder view for LAYOUT_VIEW rows, which getItemCount and getItemViewType add only when the
     * data list is empty.
     */
    private View loadMoreView;

    private boolean emptyHeaderShown;
    private boolean emptyFailShown;
    private boolean emptyLoadingShown;

    protected Context context;
    protected int layoutId;
    protected List<T> data;
    protected LayoutInflater inflater;

    private int childClickViewId = 0;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter2(int layoutId, List<T> data) {
        // A null list becomes an empty ArrayList. Otherwise the caller's list itself is kept, so
        // changes made through it show after a notify call.
        this.data = data == null ? new ArrayList<T>() : data;
        if (layoutId != 0) {
            this.layoutId = layoutId;
        }

    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Both values take effect on the next count. For example, threshold 10 with loading enabled
     * shows the row only once there are ten or more items.
     */
    public void setLoadMoreConfig(int loadMoreThreshold, boolean loadMoreEnabled) {
        this.loadMoreThreshold = loadMoreThreshold;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public BaseRecyclerAdapter2(List<T> data) {
        this(0, data);
    }

    public void setNewData(List<T> data) {
        // Replacing the list re-arms load more when a listener exists and drops the footer. It
        // also resets lastAnimatedPosition so the new rows animate from the top.
        this.data = data == null ? new ArrayList<T>() : data;

        if (loadMoreListener != null) {
            loadMoreEnabled = true;
            footerView = null;
        }

        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /***************
     * header footer
     *****************/

    public void setHeaderView(View view) {
        loadMoreEnabled = false;
        footerView = view;
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        // The header, footer and loadMoreView each add at most one row.
        return headerView == null ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerView == null ? 0 : 1;
    }

    public int getLoadMoreLayoutCount() {
        return loadMoreView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With data, the count is items plus one for each active extra row. For example, a header,
        // 10 items, an active load-more row and a footer give 10+1+1+1 = 13.
        int loadMore = shouldLoadMore() ? 1 : 0;
        int count = data.size() + loadMore + getHeaderLayoutCount() + getFooterLayoutCount();
        // With no data and loadMoreView set, the first block adds one slot for loadMoreView when
        // nothing else was counted or when a loading or fail flag is set. So an otherwise empty
        // adapter reports 1 instead of 0.
        if (data.size() == 0 && loadMoreView != null) {
            if (count == 0 && (!emptyLoadingShown || !emptyFailShown)) {
                count += getLoadMoreLayoutCount();
            } else if (emptyLoadingShown || emptyFailShown) {
                count += getLoadMoreLayoutCount();
            }
            if (emptyLoadingShown && getHeaderLayoutCount() == 1 && count == 1 || count == 0) {
                // getItemCount can change emptyHeaderShown, which getItemViewType then reads, so
                // the count must be taken before the types are asked for.
                emptyHeaderShown = true;
                count += getLoadMoreLayoutCount();
            }
        }

        return count;
    }

    //条目类型
    private static final int LOADMORE_VIEW = 0x00000222;
    /**
     * Reserved type codes for non-data rows. Codes from getDefItemViewType must differ from these,
     * or createItemViewHolder would build those rows as special rows.
     */
    private static final int HEADER_VIEW = 0x00000111;
    private static final int FOOTER_VIEW = 0x00000333;
    private static final int LAYOUT_VIEW = 0x00000555;

    @Override
    public int getItemViewType(int position) {
        // A header always takes position 0, ahead of every other rule.
        if (headerView != null && position == 0) {
            return HEADER_VIEW;
        }

        //处理EmptyView的情况
        if (data.size() == 0 && emptyHeaderShown && loadMoreView != null && position <= 2) {
            if ((emptyLoadingShown || emptyFailShown) && position == 1) {
                if (headerView == null && loadMoreView != null && footerView != null) {
                    return FOOTER_VIEW;
                } else if (headerView != null && loadMoreView != null) {
                    return LAYOUT_VIEW;
                }
            } else if (position == 0) {
                if (headerView == null) {
                    return LAYOUT_VIEW;
                }

                if (footerView != null) {
                    return LAYOUT_VIEW;
                }
            } else if (position == 2 && (emptyFailShown || emptyLoadingShown) && headerView != null && loadMoreView != null) {
                return FOOTER_VIEW;
            } else if (!emptyFailShown || !emptyLoadingShown) {
                if (position == 1 && footerView != null) {
                    return FOOTER_VIEW;
                }
            }

        } else {
            //无数据的情况
            if (data.size() == 0 && loadMoreView != null && getItemCount() == (emptyLoadingShown ? 2 : 1) && emptyHeaderShown) {
                return LAYOUT_VIEW;
            }

            // The slot right after the data is the load-more row when active, otherwise the
            // footer. A footer after an active load-more row takes the next slot.
            if (position == getHeaderLayoutCount() + data.size()) {
                return (shouldLoadMore()) ? LOADMORE_VIEW : FOOTER_VIEW;
            }
            // Example: with a header, 10 items, an active load-more row and a footer, the header
            // is at 0, items at 1 to 10, load-more at 11 and footer at 12.
            if (footerView != null && shouldLoadMore() && position == getHeaderLayoutCount() + data.size() + 1) {
                return FOOTER_VIEW;
            }
        }

        // Subtracting the header count gives subclasses a data index, so position 1 under a header
        // asks for item 0.
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        // The context and inflater are refreshed on every creation because inflateView relies on
        // the inflater set here.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        switch (viewType) {
            case LOADMORE_VIEW:
                vh = createLoadingViewHolder(parent);
                break;
            case HEADER_VIEW:
                vh = new BaseViewHolder(headerView);
                break;
            case FOOTER_VIEW:
                vh = new BaseViewHolder(footerView);
                break;
            case LAYOUT_VIEW:
                vh = new BaseViewHolder(loadMoreView);
                break;
            default:
                // Only data rows get the item click and long-click listeners; header, footer,
                // load-more and empty rows get none.
                vh = createDefViewHolder(parent, viewType);
                setItemListeners(vh);
        }
        return vh;
    }

    /**
     * 根据类型，获取holder
     */
    protected BaseViewHolder createDefViewHolder(ViewGroup parent, int viewType) {
        // The single-layout default inflates layoutId for every data type. Multi-type subclasses
        // override this.
        return createViewHolderByLayout(parent, layoutId);
    }

    private BaseViewHolder createLoadingViewHolder(ViewGroup parent) {
        if (loadingView == null) {
            return createViewHolderByLayout(parent, R.layout.def_loading);
        } else {
            return new BaseViewHolder(loadingView);
        }
    }

    protected BaseViewHolder createViewHolderByLayout(ViewGroup parent, int layoutResId) {
        // When emptyLayoutView is set, it is wrapped instead of inflating layoutResId.
        if (emptyLayoutView == null) {
            return new BaseViewHolder(inflateView(layoutResId, parent));
        }
        return new BaseViewHolder(emptyLayoutView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //处理四种类型
        int type = holder.getItemViewType();
        // Extra rows stretch across all columns, but only when the layout manager is a
        // StaggeredGridLayoutManager.
        if (type == LAYOUT_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADMORE_VIEW) {
            //判断是否是瀑布流
            setFullSpan(holder);
        }
    }

    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            // Type 0 is what RecyclerView.Adapter returns by default. It covers single-layout
            // subclasses, which get convert plus the entry animation.
            case 0:
                // The layout position minus the header count gives the data index, so a header
                // shifts every item by one.
                convert((BaseViewHolder) holder, data.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                //执行动画
                runAnimation(holder);
                break;
            case HEADER_VIEW:

                break;
            case FOOTER_VIEW:

                break;
            case LAYOUT_VIEW:

                break;
            case LOADMORE_VIEW:
                // Binding the load-more row is what starts the next page. triggerLoadMore makes
                // sure it fires only once per round.
                triggerLoadMore(holder);
                break;
            default:
                BaseViewHolder vh = (BaseViewHolder) holder;
                // Subclass-defined types get convert and convertSecondary but no entry animation.
                convert(vh, data.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                convertSecondary(vh, data.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                break;
        }
        // Drag hooks attach only when touchHelper is non-null, and only to data rows. They go on
        // the childClickViewId view when one is set, otherwise on the whole row.
        if (touchHelper != null && viewType != LOADMORE_VIEW && viewType != HEADER_VIEW && viewType != LAYOUT_VIEW && viewType != FOOTER_VIEW) {

            if (childClickViewId != 0) {
                final View childView = ((BaseViewHolder) holder).getView(childClickViewId);
                if (childView != null) {
                    childView.setTag(holder);
                    if (useLongClick) {
                        childView.setOnLongClickListener(longClickListener);
                    } else {
                        childView.setOnTouchListener(touchListener);
                    }
                }
            } else {
                holder.itemView.setTag(holder);
                holder.itemView.setOnLongClickListener(longClickListener);
            }
        }
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    @Deprecated
    protected void convertSecondary(BaseViewHolder helper, T item) {

    }

    /**
     * *********************longClickListener touchListener*******************************
     */
    private android.support.v7.widget.helper.ItemTouchHelper touchHelper;
    private boolean useLongClick = true;

    private View.OnLongClickListener longClickListener;

    private View.OnTouchListener touchListener;

    protected View inflateView(int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(View view, int position);
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    public void clearData() {
        // The list is cleared in place, so a list passed in by the caller is emptied too.
        data.clear();
        notifyDataSetChanged();
    }


    //加载更多完成后调用
    public void loadMoreComplete(boolean loadMoreEnabled) {
        // Clearing loadMoreTriggered lets the next bind of the load-more row fire the listener
        // again. Passing false removes the row.
        this.loadMoreEnabled = loadMoreEnabled;
        loadMoreTriggered = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> data, boolean loadMoreEnabled) {
        //只添加 原来不存在的数据
        for (T newData : data) {
            // List.contains uses equals, so items equal to one already held are skipped, including
            // repeats inside the new list. The new list must not be null.
            if (!this.data.contains(newData))
                this.data.add(newData);
        }
        loadMoreComplete(loadMoreEnabled);

    }

    /**
     * 是否触发了加载更多，如果触发了，则调用 回调，并防止回调多次
     *
     * @param holder
     */
    private void triggerLoadMore(RecyclerView.ViewHolder holder) {
        if (!shouldLoadMore()) {
            return;
        }

        // This keeps repeated binds of the same load-more row from calling onLoadMore more than
        // once before loadMoreComplete.
        if (loadMoreTriggered) {
            return;
        }

        loadMoreTriggered = true;
        loadMoreListener.onLoadMore();
    }

    private void setItemListeners(final BaseViewHolder holder) {
        if (itemClickListener != null) {
            // Listeners are captured when the holder is created, so setting a listener later
            // affects only holders created after that.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return itemLongClickListener.onItemLongClick(v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        }
    }

    private boolean shouldLoadMore() {
        // All four conditions must hold. For example, with threshold 10, nine items give no row
        // and ten items give one.
        return loadMoreEnabled && loadMoreThreshold != -1 && loadMoreListener != null && data.size() >= loadMoreThreshold;
    }

    /**
     * *********** Animation *
     *******************/

    private void runAnimation(RecyclerView.ViewHolder holder) {

        // Animation is off unless animateEnabled is set. With animateOnce, scrolling back to rows
        // at or below lastAnimatedPosition does not replay them.
        if (!animateEnabled) {
            return;
        }

        //支持单次动画
        if (animateOnce && holder.getLayoutPosition() <= lastAnimatedPosition) {
            return;
        }

        ViewAnimatorProvider animater = animatorFactory != null ? animatorFactory : defaultAnimatorFactory;
        Animator[] animators = animater.createAnimators(holder.itemView);
        for (Animator anim : animators) {
            startAnimator(anim, holder.getLayoutPosition());
        }
        // Records the newest animated position so animateOnce skips it, and every row above it is
        // skipped too.
        lastAnimatedPosition = holder.getLayoutPosition();
    }

    protected void startAnimator(Animator animator, int position) {
        animator.setDuration(animationDuration).start();
        animator.setInterpolator(interpolator);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not items, so an item's id changes when it moves.
        return position;
    }
}
