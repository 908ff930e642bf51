/*
 * Describes one entry with a title, a name, a direct string and a list of ListBean rows. Each row
 * carries an id, type, name, position, text lines and attachments. All accessors pass values
 * straight through, and only ListBean overrides toString, which prints every field of the row.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.common.CommonAttachEntity;

import java.util.List;

public class RenZhengItemEntity {

    public String direct;
    public String title;
    public String name;
    /**
     * Held as an int flag that is 0 when unset; nothing in this class interprets it.
     */
    public int show_title;
    /**
     * The element type is a wildcard, so code reading items gets Object elements and must cast
     * them before use, while setItems accepts a list of any element type.
     */
    public List<?> items;
    public List<ListBean> list;

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShow_title() {
        return show_title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * This is not a static nested class, so each ListBean is bound to an enclosing
     * RenZhengItemEntity instance and cannot be created with a plain new ListBean() outside one.
     */
    public class ListBean {

        public int id;
        public int type;
        public String name;
        public AddressEntity position;
        public List<String> text;
        public List<CommonAttachEntity> attaches;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public AddressEntity getPosition() {
            return position;
        }

        public void setPosition(AddressEntity position) {
            this.position = position;
        }

        public List<String> getText() {
            return text;
        }

        public void setText(List<String> text) {
            this.text = text;
        }

        public List<CommonAttachEntity> getAttaches() {
            return attaches;
        }

        public void setAttaches(List<CommonAttachEntity> attaches) {
            this.attaches = attaches;
        }

        @Override
        public String toString() {
            // position and attaches are rendered through their own toString, and a null name
            // prints as null inside the quotes.
            return "ListBean{" +
                    "id=" + id +
                    ", type=" + type +
                    ", name='" + name + '\'' +
                    ", position=" + position +
                    ", text=" + text +
                    ", attaches=" + attaches +
                    '}';
        }
    }
}
