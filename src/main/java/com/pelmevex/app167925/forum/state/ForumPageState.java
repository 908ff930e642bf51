/*
 * Mutable record of one step on the publish or reply screens. Which fields matter depends on type;
 * the rest keep their defaults (null, 0, false). Besides plain data (position, tag, option id and
 * texts, sort type, loaded flag) it holds live references to a View, an AdapterView, an emoji list
 * and an upload key entity.
 */
package com.pelmevex.app167925.forum.state;

import android.view.View;
import android.widget.AdapterView;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.pelmevex.app167925.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app167925.entity.forum.SortTypeEntity;
import java.util.List;

/**
 * A step on the forum publish and reply screens; type names the step ("type_emoji",
 * "type_focus", "single_select", "mu_commite", "qiniu_image_key", ...).
 */
public class ForumPageState {
    private String type;
    private int position;
    private String tag;
    private String optionId;
    private List<String> optionContents;
    private List<String> optionIds;
    private SortTypeEntity.DataBean sortType;
    private boolean loaded;
    /**
     * Typed as View, not as an EditText, so readers must cast it themselves.
     */
    private View editText;
    private AdapterView<?> listView;
    private List<Emoji> items;
    /**
     * Null unless setQiniuKey has been called.
     */
    private ForumQiNiuKeyEntity qiniuKey;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public List<String> getOptionContents() {
        return optionContents;
    }

    public void setOptionContents(List<String> optionContents) {
        this.optionContents = optionContents;
    }

    public List<String> getOptionIds() {
        return optionIds;
    }

    public void setOptionIds(List<String> optionIds) {
        this.optionIds = optionIds;
    }

    public SortTypeEntity.DataBean getSortType() {
        return sortType;
    }

    public void setSortType(SortTypeEntity.DataBean sortType) {
        this.sortType = sortType;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public View getEditText() {
        return editText;
    }

    public void setEditText(View editText) {
        this.editText = editText;
    }

    public AdapterView<?> getListView() {
        return listView;
    }

    /**
     * The setter is named setAdapterView while the getter is getListView; both use the listView
     * field.
     */
    public void setAdapterView(AdapterView<?> listView) {
        this.listView = listView;
    }

    public List<Emoji> getItems() {
        return items;
    }

    /**
     * Stored by setEmojis and read back by getItems, both through the items field.
     */
    public void setEmojis(List<Emoji> items) {
        this.items = items;
    }

    public ForumQiNiuKeyEntity getQiniuKey() {
        return qiniuKey;
    }

    public void setQiniuKey(ForumQiNiuKeyEntity qiniuKey) {
        this.qiniuKey = qiniuKey;
    }
}
