/*
 * Every edit of the search box drives the topic list. The text is reduced to a keyword, the list
 * and page are reset, and the first page is asked for again. An empty keyword asks for the default
 * topic list, and any other keyword runs a search. Scrolling to the last row while idle asks for
 * the next page. A response is dropped when the keyword has changed since it was sent. Choosing a
 * row or the "new topic" line returns the name and closes the screen.
 */
package com.pelmevex.app167925.activity.Pai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.pai.PaiNewTopicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a topic for the pai being written: the topics with the most pais, or those whose name
 * holds the typed words; the typed words themselves make a new topic. The choice goes back to
 * the publisher as "pai_name" ("#name#").
 */
public class Pai_Publish_ChooseTopicActivity extends BaseActivity {

    private EditText etSearch;
    private TextView tvNewTopic;
    private TopicAdapter adapter;
    private final List<PaiNewTopicEntity.DataEntity> topics = new ArrayList<>();
    /**
     * One request object serves the default list, the search and every page.
     */
    private PostApi2<PaiNewTopicEntity> topicRequest = new PostApi2<>();
    /**
     * The next page to ask for. It starts at 1 and grows only when a response adds entries.
     */
    private int page = 1;
    /**
     * Set by load() and cleared in onAfter. Only the scroll listener checks it; text edits call
     * load() regardless.
     */
    private boolean loading;
    /**
     * The current search words with '#' removed and trimmed. An empty keyword means the default
     * topic list.
     */
    private String keyword = "";

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set here, because initLayout() is empty.
        setContentView(R.layout.activity_pai_publish_choose_topic);
        setSlidrCanBack();
        etSearch = (EditText) findViewById(R.id.et_search);
        tvNewTopic = (TextView) findViewById(R.id.tv_new_topic);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TopicAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // page > 1 means at least one non-empty page has arrived. If the first response is
                // empty, page stays 1 and scrolling never loads more. The +1 compares the last
                // visible index with the row count, e.g. index 19 of 20 rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && page > 1
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    load();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, " #cats# " becomes "cats", so typed hashes never get doubled when
                // choose() wraps the name.
                keyword = s.toString().replace("#", "").trim();
                tvNewTopic.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
                tvNewTopic.setText(getString(R.string.pai_topic_new, keyword));
                // The old rows are cleared and page is reset to 1 before load(), so results for
                // the new keyword start from their first page.
                topics.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                load();
            }
        });
        tvNewTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(keyword);
            }
        });
        load();
    }

    private void load() {
        loading = true;
        // Captures the keyword the request was sent with, so the callback can tell whether it is
        // stale.
        final String word = keyword;
        ApiCallback<PaiNewTopicEntity> callback = new ApiCallback<PaiNewTopicEntity>() {
            @Override
            public void onSuccess(PaiNewTopicEntity result) {
                // If the user types "ca" and then "cat", the reply for "ca" arrives with word "ca"
                // ≠ keyword "cat" and is ignored. Replies with ret ≠ 0 or no data also add nothing
                // and leave page unchanged.
                if (!word.equals(keyword) || result.getRet() != 0 || result.getData() == null) {
                    return;
                }
                topics.addAll(result.getData());
                adapter.notifyDataSetChanged();
                // An empty page leaves page as it was, so a later scroll to the end asks for the
                // same page again.
                if (!result.getData().isEmpty()) {
                    page++;
                }
            }

            @Override
            public void onAfter() {
                // Clearing the flag here lets the scroll listener start the next load.
                loading = false;
            }
        };
        // The empty-keyword branch lists topics by page alone; otherwise the word is sent along
        // with the page.
        if (TextUtils.isEmpty(word)) {
            topicRequest.getPostTopicList(page, callback);
        } else {
            topicRequest.searchPostTopic(word, page, callback);
        }
    }

    private void choose(String name) {
        // An empty name returns nothing and keeps the screen open. The new-topic line is already
        // hidden when the keyword is empty.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Intent data = new Intent();
        // The caller receives the name wrapped in '#', e.g. "cats" → "#cats#".
        data.putExtra("pai_name", "#" + name + "#");
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return topics.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pai_search_topic, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PaiNewTopicEntity.DataEntity topic = topics.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tv_name)).setText("#" + topic.getName() + "#");
            ((TextView) view.findViewById(R.id.tv_description)).setText(topic.getNum_str());
            // With no icon the image is cleared, so a recycled row does not keep the previous
            // topic's icon.
            if (!TextUtils.isEmpty(topic.getIcon())) {
                ((SimpleDraweeView) view.findViewById(R.id.simpleDraweeView)).setImageURI(Uri.parse(topic.getIcon()));
            } else {
                ((SimpleDraweeView) view.findViewById(R.id.simpleDraweeView)).setImageURI((Uri) null);
            }
            ((RelativeLayout) view.findViewById(R.id.rel_item_topic)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bare name is passed; choose() adds the '#' marks.
                    choose(topic.getName());
                }
            });
        }
    }
}
