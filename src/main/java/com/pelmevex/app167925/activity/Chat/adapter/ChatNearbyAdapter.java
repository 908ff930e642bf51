/*
 * Lists nearby people in NoticeHolder rows on the FooterAdapter base class. The base class starts
 * from an empty list and gets the code 1204. Each bind builds one summary text from gender, age
 * and signature, and passes the distance where the friend adapter passes a time. A tap opens the
 * person's home page by uid.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.chat.NearbyEntity;

import java.util.ArrayList;

/**
 * People nearby: name, distance and signature. A row opens the person's home page; the footer's
 * retry sends 1204 (ask again with a new fix).
 */
public class ChatNearbyAdapter extends FooterAdapter<NearbyEntity.DataEntity> {

    public ChatNearbyAdapter(Context context, Handler handler) {
        // The adapter starts with a fresh empty list, so rows only appear once the base class is
        // given data.
        super(context, handler, new ArrayList<NearbyEntity.DataEntity>(), 1204);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new NoticeHolder(inflater.inflate(R.layout.item_chat_notice, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final NearbyEntity.DataEntity item, int position) {
        // The summary is gender text, then age, then the signature after two spaces. Gender 1
        // gives the male string, 2 gives the female string, and any other value gives nothing.
        String about = item.getGender() == 1 ? context.getString(R.string.chat_gender_male)
                : item.getGender() == 2 ? context.getString(R.string.chat_gender_female) : "";
        if (item.getAge() > 0) {
            // A space goes in only when gender text is already there. Gender 1 with age 25 gives
            // "<male> 25", gender 0 with age 25 gives "25", and age 0 or below adds nothing.
            about += (about.isEmpty() ? "" : " ") + item.getAge();
        }
        ((NoticeHolder) holder).bind(item.getAvatar(), item.getUsername(),
                TextUtils.isEmpty(item.getSign()) ? about : about + "  " + item.getSign(), null, item.getDistance());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // The uid is sent as a String extra, for example 7 becomes "7".
                intent.putExtra(PersonHomeActivity.USER_ID, "" + item.getUid());
                context.startActivity(intent);
            }
        });
    }
}
