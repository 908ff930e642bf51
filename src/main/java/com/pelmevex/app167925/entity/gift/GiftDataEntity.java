package com.pelmevex.app167925.entity.gift;

import java.io.Serializable;

/**
 * One kind of gift and how many of it, as the gift lists show it.
 */
public class GiftDataEntity implements Serializable {
    private int gift_id;
    private String name;
    private String image;
    private int num;

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
