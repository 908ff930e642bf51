package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemBaseData;

import java.io.Serializable;

/**
 * A module of entries shown with their picture above their title.
 */
public class AbovePictureEntiy extends ModuleItemBaseData<AbovePictureEntiy.ItemsBean> {

    public static class ItemsBean implements Serializable {
        public int id;
        public String title;
        public String desc;
        public String image;
        public String direct;
        public int need_login;
    }
}
