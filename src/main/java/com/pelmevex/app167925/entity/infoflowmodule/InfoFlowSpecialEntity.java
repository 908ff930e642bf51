/*
 * Holds one special module: a title, a link target in direct, a need_login flag and a list of
 * nested ModuleItemEntity entries. Getters and setters only read and write the public fields, so
 * either way of access gives the same state.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.io.Serializable;
import java.util.List;

public class InfoFlowSpecialEntity implements Serializable {

    public String title;
    /**
     * Each entry carries its own type and data, so the list can mix kinds of module items.
     */
    public List<ModuleItemEntity> items;
    public String direct;
    public int need_login;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ModuleItemEntity> getItems() {
        return items;
    }

    public void setItems(List<ModuleItemEntity> items) {
        this.items = items;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }
}
