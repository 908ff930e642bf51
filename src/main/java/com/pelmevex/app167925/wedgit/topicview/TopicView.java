package com.pelmevex.app167925.wedgit.topicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.pai.TopicEntity;
import com.pelmevex.app167925.state.TopicSelection;
import com.pelmevex.app167925.wedgit.labelLayout.LabelLayout;
import com.pelmevex.app167925.wedgit.labelLayout.SingleLabelTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot topics of the publisher, as "#name#" labels in rows. Tapping one checks or unchecks it
 * and posts a TopicSelection on the app bus (the publisher then adds or removes the topic in the
 * text). No more topics can be checked once the text holds the maximum number of topics.
 */
public class TopicView extends LabelLayout {

    private final List<TopicEntity.DataEntity> topics = new ArrayList<>();
    private final List<Boolean> checked = new ArrayList<>();
    private int maxSize = Integer.MAX_VALUE;
    private int currentTopicSize;

    public TopicView(Context context) {
        this(context, null);
    }

    public TopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopic(List<TopicEntity.DataEntity> hotTopics) {
        removeAllViews();
        topics.clear();
        checked.clear();
        if (hotTopics == null) {
            return;
        }
        for (int i = 0; i < hotTopics.size(); i++) {
            final int position = i;
            topics.add(hotTopics.get(i));
            checked.add(false);
            SingleLabelTextView label = new SingleLabelTextView(getContext());
            label.setText("#" + hotTopics.get(i).getName() + "#");
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean check = !checked.get(position);
                    if (check && currentTopicSize >= maxSize) {
                        Toast.makeText(getContext(), getContext().getString(R.string.widget_topic_limit, maxSize),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    setItemChecked(position, check);
                    MyApplication.getBus().post(new TopicSelection(check, topics.get(position)));
                }
            });
            addView(label);
        }
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * The number of topics now in the text.
     */
    public void setmCurrentTopicSize(int currentTopicSize) {
        this.currentTopicSize = currentTopicSize;
    }

    /**
     * Shows the topic at position as checked or not, without posting anything.
     */
    public void setItemChecked(int position, boolean check) {
        if (position < 0 || position >= checked.size()) {
            return;
        }
        checked.set(position, check);
        SingleLabelTextView label = (SingleLabelTextView) getChildAt(position);
        label.setBackgroundResource(check ? R.drawable.label_selected_themecolor : R.drawable.label_unselected);
        label.setTextColor(getResources().getColor(check ? R.color.widget_white : R.color.widget_text_gray));
    }
}
