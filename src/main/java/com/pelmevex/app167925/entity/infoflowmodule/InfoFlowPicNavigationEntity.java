/*
 * Binds the type parameter of ModuleItemBaseData to the nested ItemsBean, a serializable record of
 * an id, two texts, an image, a link string and a login flag.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemBaseData;

import java.io.Serializable;

/**
 * A module of picture navigation entries that slide sideways.
 */
public class InfoFlowPicNavigationEntity extends ModuleItemBaseData<InfoFlowPicNavigationEntity.ItemsBean> {

    public static class ItemsBean implements Serializable {
        public int id;
        public String title;
        public String desc;
        public String image;
        public String direct;
        public int need_login;
    }
}
