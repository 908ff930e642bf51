/*
 * Renders one topic as a one-row module. Binding fills rank, icon, name and count from the entity,
 * sets the follow button by style and follow flag, and wires two taps. A row tap opens
 * PaiTagActivity with the topic id. A button tap runs toggleFollow, which sends guests to
 * LoginActivity. Otherwise it asks PostApi2 to follow, flips the flag on success and calls
 * notifyDataSetChanged so the next bind redraws the button.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.pai.InfoFlowTopicEntity;
import com.pelmevex.app167925.util.UserSession;

/**
 * One topic in a topic list: icon, name, how many pais it has, and a follow button (style 1
 * hides the button). A tap opens the topic's page.
 */
public class InfoFlowNewOrSearchTopicAdapter extends QfModuleAdapter<InfoFlowTopicEntity, BaseView> {

    protected Context context;
    private InfoFlowTopicEntity entity;
    /**
     * 1 hides the follow button; any other value shows it.
     */
    private int style;

    public InfoFlowNewOrSearchTopicAdapter(Context context, InfoFlowTopicEntity entity, int style) {
        this.context = context;
        this.entity = entity;
        this.style = style;
    }

    public InfoFlowTopicEntity getEntity() {
        return entity;
    }

    @Override
    public InfoFlowTopicEntity getData() {
        return entity;
    }

    @Override
    public AdapterHelper onCreateAdapterHelper() {
        // A fresh AdapterHelper is made on each call.
        return new AdapterHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row, because this module stands for a single topic.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 118;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_pai_topic_row, parent, false));
    }

    @Override
    public void onBindData(BaseView holder, int position, int offsetPosition) {
        View view = holder.itemView;
        TextView rank = (TextView) view.findViewById(R.id.tv_rank);
        // Rank shows only when above zero, so 0 or a negative rank hides it. Visibility is set
        // both ways because holders are reused.
        rank.setVisibility(entity.getRank() > 0 ? View.VISIBLE : View.GONE);
        rank.setText(String.valueOf(entity.getRank()));
        SimpleDraweeView icon = (SimpleDraweeView) view.findViewById(R.id.sdv_icon);
        // The icon is set only when the icon string is non-empty.
        if (!TextUtils.isEmpty(entity.getIcon())) {
            icon.setImageURI(Uri.parse(entity.getIcon()));
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText("#" + entity.getName() + "#");
        ((TextView) view.findViewById(R.id.tv_num)).setText(entity.getNum_str());
        final TextView follow = (TextView) view.findViewById(R.id.tv_follow);
        follow.setVisibility(style == 1 ? View.GONE : View.VISIBLE);
        // A flag of 1 shows the followed text; 0 or any other value shows the follow text.
        follow.setText(entity.getIs_follow() == 1 ? R.string.pai_followed : R.string.pai_follow);
        // The listener is set again on each bind. toggleFollow reads the entity field when tapped,
        // so it sees the current flag.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTagActivity.class);
                // The topic id goes in as a String extra under PaiTagActivity.TAG_ID.
                intent.putExtra(PaiTagActivity.TAG_ID, "" + entity.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Guests are sent to the login screen and no request is made. Logged-in users send a follow
     * request for this topic id.
     */
    private void toggleFollow() {
        // Returns right after starting LoginActivity, so nothing is sent and the flag stays as it
        // was.
        if (!UserSession.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // The same followTopic call is made whether the topic is followed or not; only the reply
        // decides the new flag.
        new PostApi2<SimpleReplyEntity>().followTopic("" + entity.getId(), new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity result) {
                // A non-zero ret means the request failed: the server's text is shown in a toast
                // and the flag is kept.
                if (result.getRet() != 0) {
                    Toast.makeText(context, result.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Flips 1 to 0 and any other value to 1, so 0 becomes 1 and a flag of 2 also
                // becomes 1.
                entity.setIs_follow(entity.getIs_follow() == 1 ? 0 : 1);
                // Rebinding redraws the button text from the new flag.
                notifyDataSetChanged();
            }
        });
    }
}
