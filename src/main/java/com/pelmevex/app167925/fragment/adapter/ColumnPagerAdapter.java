/*
 * Supplies one pager page per column entry. Each page's fragment is created through
 * ColumnFragmentFactory and cached by column id in a SparseArray. setData swaps in new columns,
 * and optionally a cache supplied by the caller, then triggers a refresh. During that refresh
 * getItemPosition keeps fragments still found at some position and drops the others from the
 * cache. pauseFragmentAt, resumeFragmentAt and releaseFragments find cached fragments through the
 * column id at an index and call BaseFragment2 methods on them.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.entity.column.ColumnEditEntity;
import com.pelmevex.app167925.util.ColumnFragmentFactory;
import com.pelmevex.app167925.wedgit.TabPagerBase;

import java.util.ArrayList;
import java.util.List;

public class ColumnPagerAdapter extends TabPagerBase {

	private List<ColumnEditEntity> columns = new ArrayList<ColumnEditEntity>();
	/**
	 * Keyed by col_id rather than position, so a cached fragment stays with its column when the
	 * column order changes.
	 */
	private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();

	public ColumnPagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}

	@Override
	public long getItemId(int position) {
		// The column id, not the position, serves as the item id.
		return columns.get(position).getCol_id();
	}

	// Page count
	@Override
	public int getCount() {
		return columns == null ? 0 : columns.size();
	}

	// Page title
	@Override
	public CharSequence getPageTitle(int position) {
		return columns.get(position).getCol_name();
	}

	@Override
	public Fragment getItem(int position) {
		// A cache hit returns the existing fragment. A miss creates one and stores it under the
		// column id.
		int id = columns.get(position).getCol_id();
		Fragment fragment = fragmentCache.get(id);
		if (fragment != null) {
			return fragmentCache.get(id);
		}

		fragment = ColumnFragmentFactory
				.createColumnFragment(columns.get(position));
		fragmentCache.put(id, fragment);
		return fragment;
	}


	// Position of a page fragment; fragments no longer shown are dropped from the cache
	@Override
	public int getItemPosition(Object object) {
		// The first loop calls getItem for every position, which also creates and caches fragments
		// for any column not yet cached. It returns the first position whose fragment matches.
		Fragment fragment = (Fragment) object;
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).equals(fragment)) {
				return i;
			}
		}
		// If the fragment is found nowhere, the first cache entry holding it is removed. Returning
		// -2 (POSITION_NONE) then tells the pager to drop that page.
		for (int i = 0; i < fragmentCache.size(); i++) {
			if (fragmentCache.valueAt(i).equals(fragment)) {
				fragmentCache.removeAt(i);
				break;
			}
		}

		return -2;
	}

	/**
	 * A null argument keeps the current value. A non-null cache replaces the current one by
	 * reference, not by copying.
	 */
	public void setData(SparseArray<Fragment> list,
			List<ColumnEditEntity> columns) {
		if (list != null) {
			this.fragmentCache = list;
		}
		if (columns != null) {
			this.columns = columns;
		}
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Positions past the current column list are skipped. For example, after setData shrinks
		// the columns from 5 to 3, a destroyItem for position 4 returns early.
		if (position > (columns.size() - 1)) {
			return;
		}
		super.destroyItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		// Exceptions thrown by the base class's finishUpdate are printed and swallowed.
		try {
			super.finishUpdate(container);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * index must be within the column list. An empty list does nothing, and only a cached
	 * BaseFragment2 gets initListener.
	 */
	public void pauseFragmentAt(int index) {
		if (columns != null && columns.size() > 0) {
			int id = columns.get(index).getCol_id();
			if (fragmentCache != null && fragmentCache.get(id) != null) {
				if (fragmentCache.get(id) instanceof BaseFragment2) {
					((BaseFragment2) fragmentCache.get(id)).initListener();
				}
			}
		}
	}

	/**
	 * Same lookup as pauseFragmentAt, but it calls initView on the cached BaseFragment2.
	 */
	public void resumeFragmentAt(int index) {
		if (columns != null && columns.size() > 0) {
			int id = columns.get(index).getCol_id();
			if (fragmentCache != null && fragmentCache.get(id) != null) {
				if (fragmentCache.get(id) instanceof BaseFragment2) {
					((BaseFragment2) fragmentCache.get(id)).initView();
				}
			}
		}
	}

	/**
	 * Calls bindData on each cached BaseFragment2 in column order, skipping null columns and ids
	 * not in the cache. Any exception ends the loop and is printed.
	 */
	public void releaseFragments() {
		try {
			if (fragmentCache == null) {
				return;
			}
			for (int i = 0; columns != null && i < columns.size(); i++) {
				if (columns == null || columns.get(i) == null) {
					continue;
				}
				int id = columns.get(i).getCol_id();
				if (fragmentCache.get(id) == null) {
					continue;
				}
				if (fragmentCache.get(id) instanceof BaseFragment2) {
					((BaseFragment2) fragmentCache.get(id)).bindData();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
