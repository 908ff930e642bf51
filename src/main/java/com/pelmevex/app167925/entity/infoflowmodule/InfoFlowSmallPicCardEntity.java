package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemBaseData;

import java.io.Serializable;

/**
 * A module of small cards: a small picture beside a title and a description.
 */
public class InfoFlowSmallPicCardEntity extends ModuleItemBaseData<InfoFlowSmallPicCardEntity.ItemsBean> {

    public static class ItemsBean implements Serializable {
        public int id;
        public String title;
        public String desc;
        public String image;
        public String direct;
        public int need_login;
    }
}
