/*
 * Shows one row for each SettingEMChatData item, with a title and a toggle for notices. Flipping a
 * toggle sends that item's ignore flag through MemberApi.setItemIgnored. When the reply has ret 0,
 * the item's local ignore_notice is updated to match, so a later bind shows the new state. Items
 * only come in through appendItems, and each call adds to what is already there.
 */
package com.pelmevex.app167925.activity.Setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.my.SettingEMChatEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.wedgit.ToggleButton;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SettingEMChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_CONTENT = 1204;
    private final int TYPE_FOOTER = 1203;
    private Context context;
    private List<SettingEMChatEntity.SettingEMChatData> dataList;
    private String logTag;

    public SettingEMChatAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        // The log tag is the runtime class name.
        logTag = this.getClass().getName();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is reported as content, so each row is inflated as a MyViewHolder.
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat_footer, parent, false);
            FooterViewHolder holder = new FooterViewHolder(view);
            return holder;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            bindItem((MyViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            LogUtil.d("onBindViewHolder", "FooterViewHolder");
        }
    }


    private void bindItem(final MyViewHolder holder, final int position) {

        // An empty name only logs, and no text is set on the title.
        if (!dataList.get(position).getItem_name().equals("")) {
            holder.title.setText(dataList.get(position).getItem_name());
        } else {
            LogUtil.d(logTag, "没有获取到名称");
        }
        // The toggle is on when notices are not ignored, so ignore_notice false means on.
        if (!dataList.get(position).isIgnore_notice()) {
            holder.setting_togglebutton.toggleOn();
        } else {
            holder.setting_togglebutton.toggleOff();
        }
        final ToggleButton toggleButton = holder.setting_togglebutton;
        // A new listener replaces the old one on every bind. It keeps the position from that bind,
        // and state true sends flag 0 while false sends 1.
        holder.setting_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean state) {
                if (state) {
                    // The toggle moves to the new state before the server answers.
                    toggleButton.toggleOn();
                    updateSetting(dataList.get(position),0);
                } else {
                    toggleButton.toggleOff();
                    updateSetting(dataList.get(position),1);
                }
            }
        });

    }

    /**
     * Sends one item's ignore flag, and keeps it in the item once the server has taken it, so the
     * row shows it when bound again. A failure only shows a toast, and a non-zero ret only logs;
     * both leave the item's flag as it was.
     */
    private void updateSetting(final SettingEMChatEntity.SettingEMChatData data, final int flag) {
        MemberApi<SettingEMChatEntity> api = new MemberApi<>();
        api.setItemIgnored(data.getItem(),flag,logTag, new ApiCallback() {
            @Override
            public void onSuccess(Object entity) {
                handleSuccess((SettingEMChatEntity) entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int retId) {
                try {
                    // Any exception thrown while showing the toast is caught and dropped.
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                } catch (Exception er) {
                }
            }

            public void handleSuccess(SettingEMChatEntity result) {
                // The result reaches the base callback's onSuccess before ret is checked.
                super.onSuccess(result);
                if (result.getRet() != 0) {
                    LogUtil.d(logTag, "no such ret");
                } else {
                    // Flag 1 stores true and flag 0 stores false, which matches how bindItem reads
                    // the field.
                    data.setIgnore_notice(flag == 1);
                }
            }
        });
    }

    public void appendItems(List<SettingEMChatEntity.SettingEMChatData> list) {
        // A null or empty list adds nothing, but the list is still refreshed.
        if (list != null && list.size() != 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by MyViewHolder_ViewBinding when ButterKnife.bind runs in the
         * constructor.
         */
        @BindView(R.id.setting_title)
        TextView title;
        @BindView(R.id.setting_togglebutton)
        ToggleButton setting_togglebutton;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
