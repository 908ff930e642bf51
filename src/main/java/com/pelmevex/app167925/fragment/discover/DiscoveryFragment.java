/*
 * Fetches the discover entries as raw JSON, parses them by hand and shows each as a cover and a
 * name in a recycler; a tap jumps to the entry's target and records a click statistic. The entries
 * list is the adapter's only data: load clears and refills it, notifies the adapter, then shows
 * the empty view or hides the loading view. A null parse, a non-zero ret or a request error shows
 * the failed view, whose click runs load again. refresh and initListener also reload.
 */
package com.pelmevex.app167925.fragment.discover;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MiscApi;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.discover.DiscoverDetailEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StatisticsUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover tab (tab type 5): the entries the server recommends (site/discover), each a cover
 * and a name; tapping one opens what it points to.
 */
public class DiscoveryFragment extends BaseFragment2 {
    /**
     * Owned by the fragment and read directly by the inner adapter, so every change must be
     * followed by a notify.
     */
    private final List<DiscoverDetailEntity> entries = new ArrayList<>();
    private RecyclerView list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void init() {
        list = (RecyclerView) contentView.findViewById(R.id.discovery_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new EntryAdapter());
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        load();
    }

    private void load() {
        // Each load starts from the loading view, including retries from the failed view.
        loadingView.showLoading(false);
        new MiscApi<String>().loadSiteDiscover(new ApiCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject answer = JSON.parseObject(body);
                // An unparsable body gives null and shows the failed view with code 0; otherwise a
                // non-zero ret is passed on as the code.
                if (answer == null || answer.getIntValue("ret") != 0) {
                    loadingView.showFailed(answer == null ? 0 : answer.getIntValue("ret"));
                    return;
                }
                JSONArray data = answer.getJSONArray("data");
                // Cleared before filling so a reload replaces the list rather than appending to
                // it. A missing data array leaves the list empty, which leads to the empty view.
                entries.clear();
                if (data != null) {
                    entries.addAll(data.toJavaList(DiscoverDetailEntity.class));
                }
                // The notify follows the swap of the list contents so the recycler never reads a
                // count that does not match the list.
                list.getAdapter().notifyDataSetChanged();
                if (entries.isEmpty()) {
                    loadingView.showEmpty();
                } else {
                    loadingView.dismissLoadingView();
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                loadingView.showFailed(code);
            }
        });
    }

    @Override
    public void initView() {
    }

    /** Tapped again: the entries load again. */
    @Override
    public void initListener() {
        load();
    }

    @Override
    public void bindData() {
    }

    @Override
    public void refresh() {
        load();
    }

    private class EntryAdapter extends RecyclerView.Adapter<EntryHolder> {
        @Override
        public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery, parent, false));
        }

        @Override
        public void onBindViewHolder(EntryHolder holder, int position) {
            // final so the click listener uses the entry bound at that moment, not whatever the
            // position holds later.
            final DiscoverDetailEntity entry = entries.get(position);
            holder.name.setText(entry.getName());
            // A null cover becomes the empty string so Uri.parse always receives a string.
            holder.cover.setImageURI(Uri.parse(entry.getCover() == null ? "" : entry.getCover()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The belong id is turned into a string by concatenation; the 0 and the empty
                    // string are fixed arguments.
                    ResourceUtils.handleJump(v.getContext(), entry.getBelong_type(), "" + entry.getBelong_id(),
                            entry.getName(), entry.getUrl(), 0, "");
                    // The click statistic records the entry's id and name under the fixed code
                    // "10".
                    StatisticsUtils.recordItemClick(entry.getId(), "10", entry.getName());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the shared list directly, which is why load must notify after changing it.
            return entries.size();
        }
    }

    /**
     * Caches the cover and name views once per holder so binding does not search the layout again.
     */
    private static class EntryHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView name;

        EntryHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.discovery_cover);
            name = (TextView) itemView.findViewById(R.id.discovery_name);
        }
    }
}
