/*
 * A mutable pair of a list position and a PaiRecommendEntity, filled through setters; position is
 * 0 and recommend is null until set.
 */
package com.pelmevex.app167925.event;

import com.pelmevex.app167925.entity.pai.PaiRecommendEntity;

public class PaiRecommendItem {
    private int position;
    private PaiRecommendEntity recommend;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PaiRecommendEntity getRecommend() {
        return recommend;
    }

    public void setRecommend(PaiRecommendEntity recommend) {
        this.recommend = recommend;
    }
}
