/*
 * Adapts one classified entry to the shared list module. It supplies the module's type numbers and
 * row layout, and builds the row's single Entry from the entry's attributes.
 */
package com.pelmevex.app167925.classify.adapter;

import android.content.Context;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.BaseListModuleAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.ModuleEntryAdapter;
import com.pelmevex.app167925.classify.entity.ClassifyItemEntity;
import com.pelmevex.app167925.classify.entity.VarInListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One classified-info entry in a feed: its first picture beside its title, with its category and
 * price; a tap opens the entry.
 */
public class HomeOneImageAdapter extends BaseListModuleAdapter<ClassifyItemEntity> {

    public int position;
    public int index;

    public HomeOneImageAdapter(Context context, ClassifyItemEntity entity, int position, int index) {
        super(context, entity, null);
        this.position = position;
        this.index = index;
    }

    @Override
    public int getModuleType() {
        return 316;
    }

    @Override
    public int getEntryViewType() {
        return 3316;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_left;
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        VarInListEntity var = entity.getVarInList();
        // Every level of the attributes may be missing, so each one is checked. A missing title
        // wrapper gives "", while a present wrapper passes its val through as it is.
        String title = var == null || var.title == null ? "" : var.title.val;
        // Only the first picture is shown. A missing picture list, or an empty one, yields a null
        // image.
        String image = var == null || var.images == null || var.images.val == null || var.images.val.isEmpty()
                ? null : var.images.val.get(0).getUrl();
        String category = entity.getCategory() == null ? "" : entity.getCategory().getName();
        // The price is appended after two spaces. For example, category "Jobs" and price "100"
        // give "Jobs  100"; with no category the text is "  100", and with no price it is just the
        // category.
        String price = var == null || var.price == null || var.price.val == null ? "" : "  " + var.price.val;
        entries.add(new ModuleEntryAdapter.Entry(image, title, category + price, entity.getDirect(), 0));
        return entries;
    }
}
