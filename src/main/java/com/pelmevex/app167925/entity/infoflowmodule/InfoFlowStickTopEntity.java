/*
 * Carries a show flag and a list of ModuleItemEntity entries for a stick-top block. The accessors
 * read and write the public fields with no checks, so items may be null.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.io.Serializable;
import java.util.List;

public class InfoFlowStickTopEntity implements Serializable {

    public int show;
    public List<ModuleItemEntity> items;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public List<ModuleItemEntity> getItems() {
        return items;
    }

    public void setItems(List<ModuleItemEntity> items) {
        this.items = items;
    }
}
