/*
 * Lays out a group's members as one search row at position 0, then the loaded members, then the
 * invite and remove cells once every page is loaded, and a footer row last. Pages arrive through
 * addData, whose isEnd flag decides whether the action cells appear. The footer is an inner
 * FooterAdapter that shares the members list. A data observer relays its state changes to this
 * adapter's last row, and its retry sends 1103 to the handler.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All of a group's members: a search bar (type 3), the members five to a row, "invite" (while the
 * group is not full) and, for its owner, "remove" once the last page is in, then the footer (1203)
 * whose retry sends 1103.
 */
public class GroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSearchClickListener {
        void OnClick();
    }

    private final Context context;
    private final int groupId;
    private final Handler handler;
    private final int isAdmin;
    /**
     * Changed through setGroupNum and compared with groupMaxNum to decide whether the invite cell
     * shows.
     */
    private int groupNum;
    private final int groupMaxNum;
    private final List<ContactsDetailEntity> members = new ArrayList<>();
    /**
     * Set from the latest addData call; the action cells stay hidden until a page reports isEnd 1.
     */
    private boolean allLoaded;
    private OnSearchClickListener searchListener;
    private final FooterAdapter<ContactsDetailEntity> footer;

    public GroupMembersAdapter(Context context, int groupId, Handler handler, int isAdmin, int groupNum, int groupMaxNum) {
        this.context = context;
        this.groupId = groupId;
        this.handler = handler;
        this.isAdmin = isAdmin;
        this.groupNum = groupNum;
        this.groupMaxNum = groupMaxNum;
        // the footer row's look and retry, kept by a footer-only list
        footer = new FooterAdapter<ContactsDetailEntity>(context, handler, members, 1103) {
            @Override
            protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
                return null;
            }

            @Override
            protected void bindItem(RecyclerView.ViewHolder holder, ContactsDetailEntity item, int position) {
            }

            @Override
            public int getItemCount() {
                // Forced to one row so that the inner adapter's notifyItemChanged targets position
                // 0 and its type is always TYPE_FOOTER. Because it is given the members list,
                // bindFooter's empty check sees the real members.
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                return TYPE_FOOTER;
            }
        };
        // The inner adapter is not attached to any RecyclerView, so its footer redraw from
        // setFooterState is forwarded here as a redraw of this adapter's last row.
        footer.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemChanged(GroupMembersAdapter.this.getItemCount() - 1);
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.searchListener = listener;
    }

    public void addData(List<ContactsDetailEntity> users, int isEnd) {
        if (users != null) {
            members.addAll(users);
        }
        // Any value other than 1 means more pages are coming, which hides the action cells again.
        allLoaded = isEnd == 1;
        notifyDataSetChanged();
    }

    public void clear() {
        members.clear();
        notifyDataSetChanged();
    }

    public List<ContactsDetailEntity> getMembers() {
        return members;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footer.setFooterState(state);
    }

    private int actionCount() {
        if (!allLoaded) {
            return 0;
        }
        // Follows the same rules as getItemViewType: invite while below the maximum, remove when
        // isAdmin is 1.
        return (groupNum < groupMaxNum ? 1 : 0) + (isAdmin == 1 ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        // Counts the search row, the members, the action cells and the footer. For example, 7
        // members, all loaded, groupNum 7 of 50, admin: 1+7+2+1 = 11 rows, with invite at 8,
        // remove at 9 and the footer at 10.
        return 1 + members.size() + actionCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return FooterAdapter.TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return FooterAdapter.TYPE_FOOTER;
        }
        int index = position - 1;
        if (index < members.size()) {
            return GroupMemberCells.TYPE_MEMBER;
        }
        // Past the members, the first position is invite while the group is below the maximum,
        // otherwise remove.
        return index == members.size() && groupNum < groupMaxNum ? GroupMemberCells.TYPE_INVITE : GroupMemberCells.TYPE_REMOVE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FooterAdapter.TYPE_HEADER) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_search, parent, false)) {
            };
        }
        if (viewType == FooterAdapter.TYPE_FOOTER) {
            // Delegated so the footer row gets a FooterHolder, which
            // FooterAdapter.onBindViewHolder recognises by its class.
            return footer.onCreateViewHolder(parent, viewType);
        }
        return GroupMemberCells.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == FooterAdapter.TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchListener != null) {
                        searchListener.OnClick();
                    }
                }
            });
        } else if (type == FooterAdapter.TYPE_FOOTER) {
            // Position 0 is passed but plays no part, since a FooterHolder is always bound as the
            // footer.
            footer.onBindViewHolder(holder, 0);
        } else if (type == GroupMemberCells.TYPE_MEMBER) {
            // Subtracting one skips the search row.
            GroupMemberCells.bindMember((GroupMemberCells.Cell) holder, members.get(position - 1));
        } else {
            GroupMemberCells.bindAction((GroupMemberCells.Cell) holder, type, groupId);
        }
    }
}
