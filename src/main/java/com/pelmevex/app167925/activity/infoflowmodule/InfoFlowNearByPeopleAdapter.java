/*
 * Shows one nearby user as a single feed row with view type 117 in nearby_list_item. The row holds
 * the user's name, a layered avatar with badges, a tag row, the signature, the last-seen time and
 * the distance. Tapping the row container starts PersonHomeActivity with the user id as a string
 * extra "uid". Binding reads only the entity given at construction, so the module always shows
 * that one user.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.chat.InfoFlowNearByPeople;
import com.pelmevex.app167925.wedgit.LayerIconsAvatar;
import com.pelmevex.app167925.wedgit.UserLevelLayout;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
public class InfoFlowNearByPeopleAdapter extends QfModuleAdapter<InfoFlowNearByPeople, BaseView> {

    public Context context;
    public InfoFlowNearByPeople entity;

    public InfoFlowNearByPeopleAdapter(Context context, InfoFlowNearByPeople entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public AdapterHelper getLayoutHelper() {
        return new SimpleAdapterHelper();
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View singleView = LayoutInflater.from(context).inflate(R.layout.nearby_list_item, parent, false);
        BaseView singleHolder = new BaseView(singleView);

        return singleHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseView holder, int position, int positionStart) {
        // The name is set first; on the next line the la_avatar view is cast to LayerIconsAvatar,
        // so the layout must use that class there.
        holder.setText(R.id.name_nearby, entity.getUsername());
        ((LayerIconsAvatar) holder.getView(R.id.la_avatar)).setAvatar(entity.getAvatar(), entity.getBadges());
        final UserLevelLayout sexNearby = holder.getView(R.id.sex_nearby);
        sexNearby.setTags(entity.getTags());
        // A null or empty signature shows the placeholder sentence.
        if (entity.getSignature() != null) {
            if (entity.getSignature().equals("")) {
                holder.setText(R.id.sign_message, "这人很懒，什么都没有留下...");
            } else {
                holder.setText(R.id.sign_message, entity.getSignature());
            }
        } else {
            holder.setText(R.id.sign_message, "这人很懒，什么都没有留下...");
        }
        // The listener reads context and entity when it is clicked, and rebinding sets a new
        // listener in place of the old one.
        holder.getView(R.id.nearby_List_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // The id is appended to "" so the extra is a String, for example 42 becomes "42".
                intent.putExtra("uid", entity.getUser_id() + "");
                context.startActivity(intent);
            }
        });

        // Time and distance are shown exactly as the entity returns them, with no formatting here.
        holder.setText(R.id.nearby_time, entity.getNear_last_time());
        holder.setText(R.id.nearby_distance, entity.getNear_distance());
    }

    @Override
    public InfoFlowNearByPeople getEntity() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 117;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

}
