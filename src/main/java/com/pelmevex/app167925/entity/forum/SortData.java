/*
 * Describes one sort group with a name, a sortid, a kindid and a list of DataEntity choices. Each
 * choice repeats sortid and kindid and has its own content text and select flag, so a choice can
 * be matched to its group without a back reference.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class SortData implements Serializable {

    /**
     * Shares the name select with the flag in DataEntity, but this one holds the list of choices.
     */
    public List<SortData.DataEntity> select;
    public int sortid;
    public int kindid;
    public String name;

    public List<SortData.DataEntity> getSelect() {
        return select;
    }

    public void setSelect(List<SortData.DataEntity> select) {
        this.select = select;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public int getKindid() {
        return kindid;
    }

    public void setKindid(int kindid) {
        this.kindid = kindid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class DataEntity implements Serializable {

        /**
         * Starts false, and nothing here keeps only one choice selected, so the caller must
         * enforce single-choice behaviour.
         */
        public boolean select;
        public String content;
        public int sortid;
        public int kindid;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSortid() {
            return sortid;
        }

        public void setSortid(int sortid) {
            this.sortid = sortid;
        }

        public int getKindid() {
            return kindid;
        }

        public void setKindid(int kindid) {
            this.kindid = kindid;
        }
    }
}
