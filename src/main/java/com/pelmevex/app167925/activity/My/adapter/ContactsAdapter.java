/*
 * Displays contacts as rows of avatar and nickname and hands the tapped contact to a registered
 * callback. onCreateViewHolder and onBindViewHolder delegate to the public createContactHolder and
 * bindContact, so every row uses the one contact layout and holder type. The adapter owns the
 * contact list: setItems replaces its contents and clear empties it, and both are followed by a
 * full redraw.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private OnContactClickListener listener;

    public ContactsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adapter-owned list; setItems and clear change it in place rather than swapping the
     * reference.
     */
    List<ContactsDetailEntity> items = new ArrayList<>();

    public ContactViewHolder createContactHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_contacts_detail, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * The avatar string is parsed into a Uri as given. The click handler captures this position's
     * entity, so it is reset each time a recycled holder is bound. The listener is read at click
     * time, so it may be set or changed after binding.
     */
    public void bindContact(ContactViewHolder holder, int position) {
        final ContactsDetailEntity entity = items.get(position);
        ImageUtils.setImageUri(holder.avatar, Uri.parse(entity.getAvatar()));
        holder.nickname.setText(entity.getNickname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onContactClick(entity);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ContactViewHolder instances.
        ContactViewHolder simpleHolder = (ContactViewHolder) holder;
        bindContact(simpleHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ContactsDetailEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView avatar;
        TextView nickname;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_face);
            nickname = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnContactClickListener {
        void onContactClick(ContactsDetailEntity contactsDetailEntity);
    }

    public void setListener(OnContactClickListener listener) {
        this.listener = listener;
    }
}
