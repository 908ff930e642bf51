package com.pelmevex.app167925.forum.state;

import android.view.View;
import android.widget.AdapterView;
import com.pelmevex.app167925.emoji.entity.Emoji;
import com.pelmevex.app167925.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app167925.entity.forum.SortTypeEntity;
import java.util.List;

/**
 * A step on the forum publish and reply screens; url names the step ("type_emoji",
 * "type_focus", "single_select", "mu_commite", "qiniu_image_key", ...).
 */
public class ForumPageState {
    private String url;
    private int position;
    private String tag;
    private String title;
    private List<String> imageUrls;
    private List<String> labels;
    private SortTypeEntity.DataBean sortType;
    private boolean loaded;
    private View emptyView;
    private AdapterView<?> listView;
    private List<Emoji> items;
    private ForumQiNiuKeyEntity qiniuKey;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotal() {
        return position;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOptionId(String title) {
        this.title = title;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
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

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public AdapterView<?> getListView() {
        return listView;
    }

    public void setAdapterView(AdapterView<?> listView) {
        this.listView = listView;
    }

    public List<Emoji> getItems() {
        return items;
    }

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
