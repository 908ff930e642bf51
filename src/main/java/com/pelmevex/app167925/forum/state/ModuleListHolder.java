package com.pelmevex.app167925.forum.state;

import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * The first page of a forum plate: position is the tab shown, moduleItems its feed.
 */
public class ModuleListHolder {
    private int position;
    private List<ModuleItemEntity> moduleItems = new ArrayList<>();

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<ModuleItemEntity> getModuleItems() {
        return moduleItems;
    }

    public List<ModuleItemEntity> getItems() {
        return moduleItems;
    }
}
