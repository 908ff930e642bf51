/*
 * Shows one sticky row of forum tabs built from a list of ForumTabEntity. The tab strip is filled
 * once, in the TabViewHolder constructor, from the adapter's tabs and wired to the listener given
 * at construction. bindData does nothing, so later changes to tabs appear only when a new holder
 * is created.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.forum.ForumTabEntity;
import com.pelmevex.app167925.wedgit.CommonTabLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.pelmevex.app167925.wedgit.tab.OnTabSelectListener;
import com.pelmevex.app167925.wedgit.tab.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowForumTabAdapter extends QfModuleAdapter<List<ForumTabEntity>, RecyclerView.ViewHolder> {
    public Context context;
    public OnTabSelectListener listener;
    public LayoutInflater inflater;
    public List<ForumTabEntity> tabs;

    /**
     * An inner class so its constructor can read the adapter's tabs and listener directly.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {
        public CommonTabLayout tabLayout;

        public TabViewHolder(View view) {
            super(view);
            tabLayout = view.findViewById(R.id.tabLayout);

            // With a null list the tab layout gets no data and no selection listener.
            if (tabs != null) {
                final ArrayList<TabEntity> mTabEntities = new ArrayList<>();
                for (ForumTabEntity tab : tabs) {
                    // Each tab's title comes from getTab_info, and both icon values are 0, so only
                    // titles are supplied.
                    mTabEntities.add(new TabItem(tab.getTab_info(), 0, 0));
                }
                tabLayout.setTabData(mTabEntities);
                tabLayout.setOnTabSelectListener(listener);
            }
        }
    }


    public InfoFlowForumTabAdapter(Context context, OnTabSelectListener listener, List<ForumTabEntity> tabList) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        tabs = tabList;
    }

    /**
     * StickyLayoutHelper keeps this row pinned while the content below it scrolls.
     */
    @Override
    public LayoutHelper createLayoutHelper() {
        return new StickyLayoutHelper();
    }

    @Override
    public List<ForumTabEntity> getData() {
        return tabs;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type code, since there is only ever one tab row.
        return 1013;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(inflater.inflate(R.layout.item_info_flow_forum_tab, parent, false));
    }

    @Override
    public void bindData(@NonNull RecyclerView.ViewHolder holder, int position, int type) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Adapts a title and two icon values to the TabEntity interface that
     * CommonTabLayout.setTabData takes.
     */
    public class TabItem implements TabEntity {
        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public TabItem(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }

    }
}
