/*
 * Shows search results as unticked ContactRowHolder rows; setData replaces them and clear empties
 * them. A tap opens PersonHomeActivity through openHome, which ContactsIndexAdapter also calls.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a search found. A row opens the person's home page.
 */
public class ContactSearchAdapter extends RecyclerView.Adapter<ContactRowHolder> {

    private final Context context;
    private final List<ContactsDetailEntity> contacts = new ArrayList<>();

    public ContactSearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ContactsDetailEntity> list) {
        contacts.clear();
        // The results are copied into the adapter's own list, so the passed list can change
        // without changing the rows.
        contacts.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        contacts.clear();
        notifyDataSetChanged();
    }

    @Override
    public ContactRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ContactRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ContactRowHolder holder, int position) {
        final ContactsDetailEntity contact = contacts.get(position);
        // A null tick hides the checkbox on every search row.
        holder.showContact(contact.getAvatar(), contact.getNickname(), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHome(context, contact.getUid());
            }
        });
    }

    /**
     * Shared with ContactsIndexAdapter. The int uid becomes a String extra, for example 15 becomes
     * "15".
     */
    static void openHome(Context context, int uid) {
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtra(PersonHomeActivity.USER_ID, "" + uid);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // With no results, or after clear, the list is empty.
        return contacts.size();
    }
}
