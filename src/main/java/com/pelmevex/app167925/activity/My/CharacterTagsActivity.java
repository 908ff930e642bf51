/*
 * Lets the user pick personality tags. It fetches the available tags and colours any that are
 * already in the shared MyApplication.mTags list with their stored text and background colours,
 * then shows them in the LabelLayout. Selecting or deselecting a label adds an entry to mTags or
 * removes one from it. On finish or back, saveTags sends the ids in mTags as one comma-separated
 * string, and the activity closes without waiting for the reply.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.my.TagsData;
import com.pelmevex.app167925.entity.my.TagsEntity;
import com.pelmevex.app167925.wedgit.labelLayout.LabelLayout;
import com.pelmevex.app167925.wedgit.labelLayout.OnLabelSelectedListener;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 性格标签
 */
public class CharacterTagsActivity extends BaseActivity {
    @BindView(R.id.lab_tags)
    LabelLayout lab_tags;
    @BindView(R.id.rl_finish)
    LinearLayout rl_finish;

    /**
     * Used both to load the tag list and to save the chosen ids.
     */
    private MemberApi<TagsEntity> tagRequest;

    /**
     * Holds the last tag list returned by the server; it stays null until a successful load.
     */
    private List<TagsData> tagList;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_character_tags);
        setSlidrCanBack();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tagRequest = new MemberApi<>();
        loadData();
        lab_tags.setOnLabelSelectedStateChangedListener(new OnLabelSelectedListener() {

            @Override
            public void onSelected(int id, String nameText, int textColor, int background) {
                // Builds a new entry from the values the label passes back, so mTags holds colours
                // as they were when the label was selected.
                TagsData tagsData = new TagsData();
                tagsData.setId(id);
                tagsData.setBackground(background);
                tagsData.setName(nameText);
                tagsData.setTextColor(textColor);
                MyApplication.mTags.add(tagsData);
            }

            @Override
            public void onDeselected(int id, String nameText, int textColor, int background) {
                // Matching is by name, and the break means only the first entry with that name is
                // collected for removal.
                List<TagsData> removeList = new ArrayList<>();
                for (int i = 0; i < MyApplication.mTags.size(); i++) {
                    TagsData data = MyApplication.mTags.get(i);
                    if (data.getName().equals(nameText)) {
                        removeList.add(data);
                        break;
                    }
                }
                MyApplication.mTags.removeAll(removeList);

            }
        });
    }

    private void loadData() {
        // show(true) is called only when the loader exists; the error and success paths below use
        // loadingView without that check.
        if (loadingView != null)
            loadingView.show(true);
        tagRequest.loadTagList(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {//成功获取数据
                showTags((TagsEntity) data);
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
            public void onError(Request request, Exception e, int retCode) {
                // On failure the loader shows the error code, and tapping it repeats the whole
                // load.
                loadingView.showError(retCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            public void showTags(TagsEntity data) {
                super.onSuccess(data);
                // The loader is hidden before ret is checked; for a nonzero ret the error view
                // below replaces it.
                loadingView.hide();
                if (data.getRet() == 0) {
                    tagList = data.getData();
                    if (tagList != null) {
                        for (int i = 0; i < tagList.size(); i++) {
                            TagsData temp = tagList.get(i);
                            String name = temp.getName();
                            // For each server tag this scans all of mTags. If several entries
                            // share the name, the last one's colours win.
                            for (int j = 0; j < MyApplication.mTags.size(); j++) {
                                TagsData tagsData = MyApplication.mTags.get(j);
                                if (name.equals(tagsData.getName())) {
                                    temp.setTextColor(tagsData.getTextColor());
                                    temp.setBackground(tagsData.getBackground());
                                }
                            }
                        }
                        lab_tags.setTags(tagList, true);
                    }
                } else {
                    loadingView.showError(data.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.rl_finish)
    public void onClick(View view) {
        saveTags();
        finish();
    }

    private void saveTags(){
        // Ids are joined with commas and no trailing comma. For example, ids 3, 7 and 12 give
        // "3,7,12", and an empty mTags gives "".
        StringBuilder save = new StringBuilder();
        if(MyApplication.mTags.size()>0){
            for (int j = 0; j < MyApplication.mTags.size(); j++) {
                if (j == MyApplication.mTags.size() - 1)
                    save.append(MyApplication.mTags.get(j).getId());
                else {
                    save.append(MyApplication.mTags.get(j).getId());
                    save.append(",");
                }
            }
        }

        // The save request is sent even when the string is empty, and its response is passed to
        // onSuccess without any check.
        tagRequest.setTags(save.toString(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {//成功保存标签
                showSaveResult((TagsEntity) data);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void showSaveResult(TagsEntity data) {
                super.onSuccess(data);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back saves in the same way as the finish button, so leaving the page by either route
        // sends the selection.
        saveTags();
        finish();
    }
}
