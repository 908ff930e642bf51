/*
 * Multi-layout adapter base in which each data item, a ValueHolder, reports its row type through
 * getValue. The layout registered for that type with addItemType is inflated for the row.
 * Subclasses register their types before any rows are created, then bind rows through the typed
 * convert.
 */
package com.pelmevex.app167925.base.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelmevex.app167925.base.model.ValueHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter <T extends ValueHolder> extends BaseRecyclerAdapter2 {
        private SparseArray<Integer> layoutIds;
        public BaseRecyclerAdapter(List data) {
            super(data);
        }

        /**
         * Receives the data index, because the parent has already removed the header offset from
         * the position.
         */
        @Override
        protected int getDefItemViewType(int position) {
            return ((T)data.get(position)).getValue();
        }

        @Override
        protected BaseViewHolder createDefViewHolder(ViewGroup parent, int viewType) {
            return createViewHolderByLayout(parent, getLayoutId(viewType));
        }

        /**
         * Every type a ValueHolder can return must be registered first. For an unknown type get
         * returns null, and unboxing that null throws NullPointerException.
         */
        private int getLayoutId(int viewType) {
            return layoutIds.get(viewType);
        }

        protected void addItemType(int type, int layoutId) {
            if (layoutIds == null) {
                layoutIds = new SparseArray<>();
            }
            layoutIds.put(type, layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Bridges the parent's untyped convert to the typed one; items that are not T fail
            // here with ClassCastException.
            convert(helper, (T) item);
        }

        protected abstract void convert(BaseViewHolder helper, T item);

}
