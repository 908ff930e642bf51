/*
 * Shows one post-style row for an InfoFlowPaiEntity and removes rows from the surrounding feed
 * when a post action reports a blacklist or a deletion. bindItemView passes the entity, the
 * vlayout offset, the fragment manager, the InfoFlowAdapter4 data source, an action listener and
 * the adapter's selection map to PaiItemHolder.bindView. The listener edits the data source's item
 * lists: getAllItems always, and getFeedItems and getSecondFeedItems only when they are not null.
 * It then calls dataSource.refresh() so the removal shows. Other instances of this class are
 * matched through getEntity, by user id for blacklisting and by entity id for deletion.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow2.InfoFlowAdapter4;
import com.pelmevex.app167925.activity.infoflow.holder.PaiItemHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.wedgit.dialog.PaiItemDialog;

import java.util.List;

public class InfoFlowPaiAdapter extends DelegateAdapter.Adapter {
    private LayoutInflater inflater;
    /**
     * Created once per adapter and handed to the holder on every bind, so entries stored in it
     * survive rebinding and recycling of the holder.
     */
    private SparseBooleanArray selectedStates;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemView((PaiItemHolder)holder,position);

    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offset) {
        bindItemView((PaiItemHolder)holder,position,offset);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }


    public InfoFlowPaiAdapter(Context context, InfoFlowPaiEntity entity,
                              android.support.v4.app.FragmentManager fragmentManager,
                              InfoFlowAdapter4 dataSource) {
        this.context=context;
        this.entity=entity;
        this.fragmentManager=fragmentManager;
        this.dataSource=dataSource;
        // The inflater is resolved once here, so createHolder does not look it up for each
        // holder.
        inflater=LayoutInflater.from(context);
        selectedStates=new SparseBooleanArray();
    }

    private android.support.v4.app.FragmentManager fragmentManager;
    private InfoFlowPaiEntity entity;
    private Context context;
    /**
     * Supplies the item lists that the action listener removes from, and the refresh() call that
     * follows the removals.
     */
    private InfoFlowAdapter4 dataSource;
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }


    public PaiItemHolder createHolder(ViewGroup viewGroup, int viewType) {
        return new PaiItemHolder(inflater.inflate(R.layout.item_info_flow_pai, viewGroup, false));
    }


    public void onBindItemView(PaiItemHolder holder, int position) {

    }

    protected void bindItemView(PaiItemHolder holder, int position, int offset) {
        holder.bindView(context,entity,offset,fragmentManager,dataSource, new PaiItemDialog.OnPaiActionListener() {
            // Removes each matching item together with the entry just before it, in every list
            @Override
            public void onBlacklisted(int userId) {
                List<DelegateAdapter.Adapter> allItems = dataSource.getAllItems();
                List<DelegateAdapter.Adapter> feedItems = dataSource.getFeedItems();
                List<DelegateAdapter.Adapter> secondFeedItems = dataSource.getSecondFeedItems();
                // Walking backwards means a removal only shifts entries that were already visited.
                // Example with [A, P5, B, P5], where P5 is a post by user 5: i=3 matches, and
                // indices 3 and 2 go, leaving [A, P5]. The extra i-- plus the loop's own decrement
                // land on 1, which matches and clears indices 1 and 0, and i ends at -1. The
                // pairing relies on each matching row having exactly one entry right before it.
                for (int i=allItems.size()-1;i>=0;i--){
                    DelegateAdapter.Adapter adapterT = allItems.get(i);
                    if (adapterT instanceof InfoFlowPaiAdapter &&
                            ((InfoFlowPaiAdapter) adapterT).
                                    getEntity().getUser_id()==userId){
                        allItems.remove(i);
                        // After index i is removed, the preceding entry is still at i-1, so this
                        // second remove takes the entry that sat directly before the match.
                        allItems.remove(i-1);
                        i--;
                    }
                }
                if (feedItems!=null){
                    for (int i=feedItems.size()-1;i>=0;i--){
                        DelegateAdapter.Adapter adapterT = feedItems.get(i);
                        if (adapterT instanceof InfoFlowPaiAdapter &&
                                ((InfoFlowPaiAdapter) adapterT).getEntity().getUser_id()==userId){
                            feedItems.remove(i);
                            feedItems.remove(i-1);
                            i--;
                        }
                    }
                }
                if (secondFeedItems!=null){
                    for (int i=secondFeedItems.size()-1;i>=0;i--){
                        DelegateAdapter.Adapter adapterT = secondFeedItems.get(i);
                        if (adapterT instanceof InfoFlowPaiAdapter &&
                                ((InfoFlowPaiAdapter) adapterT).getEntity().getUser_id()==userId){
                            secondFeedItems.remove(i);
                            secondFeedItems.remove(i-1);
                            i--;
                        }
                    }
                }
                // Runs once after all three lists are edited, even when nothing matched.
                dataSource.refresh();

            }

            @Override
            public void onDeleted(int id) {
                List<DelegateAdapter.Adapter> allItems = dataSource.getAllItems();
                List<DelegateAdapter.Adapter> feedItems = dataSource.getFeedItems();
                List<DelegateAdapter.Adapter> secondFeedItems = dataSource.getSecondFeedItems();
                // Deletion matches by entity id rather than user id and scans forward. Each hit
                // removes the match and then the entry just before it, the same pairing as
                // blacklisting.
                for (int i=0;i<allItems.size();i++){
                    DelegateAdapter.Adapter adapterT = allItems.get(i);
                    if (adapterT instanceof InfoFlowPaiAdapter &&
                            ((InfoFlowPaiAdapter) adapterT).
                                    getEntity().getId()==id){
                        allItems.remove(i);
                        allItems.remove(i-1);
                    }
                }
                // The two feed lists are optional; a null one is skipped.
                if (feedItems!=null){
                    for (int i=0;i<feedItems.size();i++){
                        DelegateAdapter.Adapter adapterT = feedItems.get(i);
                        if (adapterT instanceof InfoFlowPaiAdapter &&
                                ((InfoFlowPaiAdapter) adapterT).getEntity().getId()==id){
                            feedItems.remove(i);
                            feedItems.remove(i-1);
                        }
                    }
                }
                if (secondFeedItems!=null){
                    for (int i=0;i<secondFeedItems.size();i++){
                        DelegateAdapter.Adapter adapterT = secondFeedItems.get(i);
                        if (adapterT instanceof InfoFlowPaiAdapter &&
                                ((InfoFlowPaiAdapter) adapterT).getEntity().getId()==id){
                            secondFeedItems.remove(i);
                            secondFeedItems.remove(i-1);
                        }
                    }
                }
                dataSource.refresh();
            }
        },selectedStates);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Lets the listeners of other instances read each row's entity to compare its user id or id.
     */
    public InfoFlowPaiEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 121;
    }
}
