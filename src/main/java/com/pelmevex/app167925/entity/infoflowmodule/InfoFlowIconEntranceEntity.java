package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemBaseData;

import java.io.Serializable;

/**
 * A module of icon entrances: a grid of icons with their names.
 */
public class InfoFlowIconEntranceEntity extends ModuleItemBaseData<InfoFlowIconEntranceEntity.ItemsBean> {

    public static class ItemsBean implements Serializable {
        public int id;
        public String title;
        public String desc;
        public String icon;
        public int subscript;
        public String direct;
        public int need_login;
    }
}
