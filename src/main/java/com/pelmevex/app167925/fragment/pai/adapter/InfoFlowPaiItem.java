/*
 * Wraps one info-flow entity as a list item and compares items by entity id, except that an ad
 * entity never equals anything, so two ad rows are always treated as different items.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import com.pelmevex.app167925.base.model.ValueHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

public class InfoFlowPaiItem extends ValueHolder {

    private InfoFlowPaiEntity infoFlowEntity;

    public InfoFlowPaiEntity getInfoFlowEntity() {
        return infoFlowEntity;
    }

    public void setInfoFlowEntity(InfoFlowPaiEntity infoFlowEntity) {
        this.infoFlowEntity = infoFlowEntity;
    }


    @Override
    public boolean equals(Object other) {
        if (other instanceof InfoFlowPaiItem){
            InfoFlowPaiItem petItem = (InfoFlowPaiItem) other;
            // If either side is flagged is_ad == 1, the pair is unequal, even when both share the
            // same id.
            if (petItem.getInfoFlowEntity().getIs_ad() == 1 || getInfoFlowEntity().getIs_ad() == 1) {
                return false;
            }
            return (petItem.getInfoFlowEntity().getId() == getInfoFlowEntity().getId());
        }
        return false;
    }
}
