/*
 * Mutable bean for one gift outcome, filled through setters and read through getters. Two setters
 * write fields other than their names suggest: setSourceTag writes pageKey, and the int overload
 * of setMessage writes count, not message, so setMessage("x") and setMessage(5) change different
 * fields.
 */
package com.pelmevex.app167925.gift.state;

import com.pelmevex.app167925.entity.gift.GiftDisplayEntity;
import com.pelmevex.app167925.entity.gift.GiftSourceEntity;

/**
 * Result of a gift: giftId 1 sent, 0 not sent. message is the callback (source id), count the
 * order id, pageKey the source tag.
 */
public class GiftItemState {
    private String pageKey;
    private int giftId;
    private String message;
    /**
     * Has no setter of its own name; only setMessage(int) writes it.
     */
    private int count;
    private GiftDisplayEntity display;
    private GiftSourceEntity source;

    public String getPageKey() {
        return pageKey;
    }

    public void setSourceTag(String pageKey) {
        this.pageKey = pageKey;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public GiftDisplayEntity getDisplay() {
        return display;
    }

    public void setDisplay(GiftDisplayEntity display) {
        this.display = display;
    }

    public GiftSourceEntity getSource() {
        return source;
    }

    public void setSource(GiftSourceEntity source) {
        this.source = source;
    }

    public void setMessage(int orderId) {
        this.count = orderId;
    }
}
