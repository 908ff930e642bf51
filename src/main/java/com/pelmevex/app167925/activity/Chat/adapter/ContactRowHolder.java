/*
 * Draws one row of the contact lists, either as a letter heading or as a picture, a name and an
 * optional tick. The same holder is reused for both forms. For that reason showLetter and
 * showContact each set the visibility of both the heading and the contact part. Otherwise a
 * recycled row could show both parts.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;

/**
 * One row of the contact lists (layout item_contact_check): a letter heading, or a person, group
 * or entry with its picture, name and an optional tick.
 */
class ContactRowHolder extends RecyclerView.ViewHolder {
    /**
     * The views are looked up once in the constructor, so each bind only sets values.
     */
    final TextView letterView;
    final View contactLayout;
    final SimpleDraweeView avatarView;
    final TextView nameView;
    final CheckBox checkBox;

    ContactRowHolder(View itemView) {
        super(itemView);
        letterView = (TextView) itemView.findViewById(R.id.tv_letter);
        contactLayout = itemView.findViewById(R.id.ll_contact);
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
    }

    static ContactRowHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ContactRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_check, parent, false));
    }

    void showLetter(String letter) {
        letterView.setVisibility(View.VISIBLE);
        letterView.setText(letter);
        // The contact part is hidden; its old click listener stays, but it cannot be tapped while
        // GONE.
        contactLayout.setVisibility(View.GONE);
    }

    /** A row without a tick; checked is null. */
    void showContact(String avatar, CharSequence name, Boolean checked, View.OnClickListener click) {
        letterView.setVisibility(View.GONE);
        contactLayout.setVisibility(View.VISIBLE);
        // A null avatar is passed as an empty string instead of null.
        avatarView.setImageURI(avatar == null ? "" : avatar);
        nameView.setText(name);
        checkBox.setVisibility(checked == null ? View.GONE : View.VISIBLE);
        // A null tick becomes false here instead of being unboxed, which would throw.
        checkBox.setChecked(checked != null && checked);
        // The click goes on the contact part, not the whole row, so a heading row shown later is
        // not clickable.
        contactLayout.setOnClickListener(click);
    }
}
