/*
 * Shows a list of options that toggle on and off independently, with each row's check icon
 * reflecting the entity's isSelect flag. Tapping a row flips both the icon and the flag on the
 * MultiLevelEntity, which lives in the list the caller passed in. It then posts a ForumPageState
 * of type "mu_select". Other code can therefore read the new selection from that same list.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.forum.MultiLevelEntity;
import com.pelmevex.app167925.forum.state.ForumPageState;
import com.pelmevex.app167925.util.StringUtils;

import java.util.List;

public class MultiSelectAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list, held by reference, so changes to the select flags are visible to
     * the caller.
     */
    private List<MultiLevelEntity> items;
    private Context context;

    public MultiSelectAdapter(Context context, List<MultiLevelEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mu_select, parent, false);
        return new SelectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SelectViewHolder selectHolder = (SelectViewHolder) holder;
        final MultiLevelEntity entity = items.get(position);
        // When StringUtils.isEmpty reports the content as empty, the text is set to "" explicitly
        // so that a recycled view drops its old text.
        if (StringUtils.isEmpty(entity.getContent())) {
            selectHolder.contentText.setText("");
        } else {
            selectHolder.contentText.setText(entity.getContent());
        }
        // The tint is applied on every bind, so every holder gets the same check color.
        selectHolder.checkIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_two_tab));
        // The bound state comes from the entity rather than from the view, so recycled holders
        // show the correct check.
        if (entity.isSelect()) {
            selectHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            selectHolder.checkIcon.setVisibility(View.GONE);
        }
        selectHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the icon's visibility, which onBindViewHolder kept in step with
                // entity.isSelect. It writes the new value back to the entity so that later binds
                // agree.
                if (selectHolder.checkIcon.getVisibility() == View.GONE) {
                    selectHolder.checkIcon.setVisibility(View.VISIBLE);
                    entity.setSelect(true);
                } else {
                    selectHolder.checkIcon.setVisibility(View.GONE);
                    entity.setSelect(false);
                }
                // After every toggle, a ForumPageState with type "mu_select" is posted on the
                // application bus so subscribers learn that the selection changed.
                ForumPageState state = new ForumPageState();
                state.setType("mu_select");
                MyApplication.getBus().post(state);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView checkIcon;
        TextView contentText;

        public SelectViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_select_content);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
