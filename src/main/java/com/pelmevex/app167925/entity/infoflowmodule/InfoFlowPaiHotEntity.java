/*
 * Holds a titled block of items, each an image with an author, an avatar and two link strings. It
 * keeps a header plus a list of nested Item records. Fields are public with pass-through
 * accessors, and Item implements Serializable so the list's elements are written together with the
 * block.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowPaiHotEntity implements Serializable {

    public int show_title;
    public String title;
    public String direct;
    /**
     * Null until set; the list is stored and returned by reference, so changes made through
     * getItems show up here.
     */
    public List<InfoFlowPaiHotEntity.Item> items;

    public int getShow_title() {
        return show_title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<InfoFlowPaiHotEntity.Item> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowPaiHotEntity.Item> items) {
        this.items = items;
    }

    /**
     * Static nested item. direct and user_direct are two separate link strings on the same item,
     * both null until set, and nothing in this class chooses between them.
     */
    public static class Item implements Serializable {

        public String image;
        public String author;
        public String avatar;
        public String direct;
        /**
         * Int flag, 0 when unset; it is stored per item and has no link to any field of the outer
         * block.
         */
        public int need_login;
        public String user_direct;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getNeed_login() {
            return need_login;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public String getUser_direct() {
            return user_direct;
        }

        public void setUser_direct(String user_direct) {
            this.user_direct = user_direct;
        }
    }
}
