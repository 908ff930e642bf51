/*
 * Pairs a piece of album text with a side_id.
 */
package com.pelmevex.app167925.entity;

public class AlbumContentEntity {

    private String content;
    private int side_id;

    /**
     * Leaves content null and side_id at 0.
     */
    public AlbumContentEntity() {
    }

    public AlbumContentEntity(String content, int side_id) {
        this.content = content;
        this.side_id = side_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSide_id() {
        return side_id;
    }

    public void setSide_id(int side_id) {
        this.side_id = side_id;
    }
}
