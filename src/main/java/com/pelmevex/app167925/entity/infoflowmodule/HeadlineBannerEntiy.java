package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemBaseData;

import java.io.Serializable;

/**
 * A module of headlines: one line of text each, with an optional picture.
 */
public class HeadlineBannerEntiy extends ModuleItemBaseData<HeadlineBannerEntiy.ItemsBean> {

    public static class ItemsBean implements Serializable {
        public int id;
        public String title;
        public String desc;
        public String image;
        public String direct;
        public int need_login;
    }
}
