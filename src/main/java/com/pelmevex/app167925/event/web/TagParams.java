package com.pelmevex.app167925.event.web;

/**
 * A share failed; tag is the reason.
 */
public class TagParams {
    private String tag;

    public TagParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
