/*
 * Builds the contacts tab: a search bar at position 0, "my groups" at position 1, then the fixed
 * entries, then rows that are either letter headings or contacts. Only the search bar uses its own
 * layout; every other position uses ContactRowHolder. A tap on the search bar calls the optional
 * listener, "my groups" opens MyGroupActivity, and a contact opens its home page through
 * ContactSearchAdapter.openHome.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.MyGroupActivity;
import com.pelmevex.app167925.entity.chat.AllContactsEntity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab: a search bar, "my groups", the fixed entries, then the contacts under their
 * letters (the last rows, as the index bar expects). A person opens their home page.
 */
public class ContactsIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSearchClickListener {
        void OnClick();
    }

    /**
     * There are only two view types, so every position but 0 gets a ContactRowHolder.
     */
    private static final int TYPE_SEARCH = 1, TYPE_ROW = 2;

    private final Context context;
    private final List<ContactsDetailEntity> fixed = new ArrayList<>();
    private final List<AllContactsEntity> rows = new ArrayList<>();
    /**
     * This may be unset; in that case a tap on the search bar does nothing.
     */
    private OnSearchClickListener searchListener;

    public ContactsIndexAdapter(Context context) {
        this.context = context;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.searchListener = listener;
    }

    public void setData(List<ContactsDetailEntity> fixedList, List<AllContactsEntity> contactRows) {
        fixed.clear();
        rows.clear();
        if (fixedList != null) {
            fixed.addAll(fixedList);
        }
        if (contactRows != null) {
            rows.addAll(contactRows);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        fixed.clear();
        rows.clear();
        notifyDataSetChanged();
    }

    /** The contact rows (no letter headings). */
    public List<AllContactsEntity> getAllContacts() {
        // Builds a new list on each call from rows only, so fixed entries and letter headings are
        // left out.
        List<AllContactsEntity> contacts = new ArrayList<>();
        for (AllContactsEntity row : rows) {
            if (row.getContactsDetailEntity() != null) {
                contacts.add(row);
            }
        }
        return contacts;
    }

    @Override
    public int getItemCount() {
        // The search bar and "my groups" are always there, so empty data still gives 2 rows.
        return 2 + fixed.size() + rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SEARCH : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCH) {
            // RecyclerView.ViewHolder is abstract, so the search bar uses an empty anonymous
            // subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_search, parent, false)) {
            };
        }
        return ContactRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still takes
                    // effect.
                    if (searchListener != null) {
                        searchListener.OnClick();
                    }
                }
            });
            return;
        }
        // This cast holds because getItemViewType gives TYPE_ROW to every position except 0.
        ContactRowHolder row = (ContactRowHolder) holder;
        if (position == 1) {
            row.showContact(null, context.getString(R.string.chat_my_groups), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MyGroupActivity.class));
                }
            });
            return;
        }
        final ContactsDetailEntity contact;
        // With 2 fixed entries, positions 2 and 3 show them and position 4 shows rows.get(0).
        if (position - 2 < fixed.size()) {
            contact = fixed.get(position - 2);
        } else {
            AllContactsEntity entity = rows.get(position - 2 - fixed.size());
            // A row without a contact is drawn as its letter heading.
            if (entity.getContactsDetailEntity() == null) {
                row.showLetter(entity.getLetter());
                return;
            }
            contact = entity.getContactsDetailEntity();
        }
        row.showContact(contact.getAvatar(), contact.getNickname(), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shares the home-page launch with the search results.
                ContactSearchAdapter.openHome(context, contact.getUid());
            }
        });
    }
}
