/*
 * A single-row header module that wires three tappable areas of the topic header layout to three
 * topic screens. It carries no data. Each bind sets a listener on rl_topic_square, rl_new_topic
 * and rl_my_topic, and that listener starts the matching activity.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiMyTopicActivity;
import com.pelmevex.app167925.activity.Pai.PaiNewTopicActivity;
import com.pelmevex.app167925.activity.Pai.PaiTopicSquareActivity;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.QfModuleAdapter;

/**
 * The head of the topics page: ways to the topic square, the newest topics and the user's own
 * topics.
 */
public class InfoFlowTopicHeardAdapter extends QfModuleAdapter<Object, BaseView> {

    private Context context;

    public InfoFlowTopicHeardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AdapterHelper onCreateAdapterHelper() {
        return new AdapterHelper();
    }

    @Override
    public Object getData() {
        // No backing data; the row is defined wholly by its layout.
        return null;
    }

    @Override
    public int getItemCount() {
        // Always one header row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1170;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_pai_topic_header, parent, false));
    }

    @Override
    public void onBindData(BaseView holder, int position, int offsetPosition) {
        // Listeners are set again on each bind; a new listener replaces the old one, so rebinding
        // a recycled row does not stack them.
        open(holder.itemView.findViewById(R.id.rl_topic_square), PaiTopicSquareActivity.class);
        open(holder.itemView.findViewById(R.id.rl_new_topic), PaiNewTopicActivity.class);
        open(holder.itemView.findViewById(R.id.rl_my_topic), PaiMyTopicActivity.class);
    }

    /**
     * The entry must be non-null: each of the three ids above has to exist in
     * item_pai_topic_header.
     */
    private void open(View entry, final Class<?> screen) {
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names only the target class and carries no extras.
                context.startActivity(new Intent(context, screen));
            }
        });
    }
}
