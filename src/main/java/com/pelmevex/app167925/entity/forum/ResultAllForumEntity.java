/*
 * Models a three-level forum listing: the outer object holds ret and a DataEntity, DataEntity
 * holds a list of ForumsEntity, and each ForumsEntity holds its own list of SubforumEntity.
 * ForumsEntity also carries a mutable isSelected flag next to its data fields. Every class
 * implements Serializable, so a whole tree can be written out and read back with Java
 * serialization.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class ResultAllForumEntity implements Serializable {

    public int ret;
    public ResultAllForumEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ResultAllForumEntity.DataEntity getData() {
        return data;
    }

    public void setData(ResultAllForumEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * Null until set; null and an empty list are different, so loops over forums need a null
         * check.
         */
        public List<ResultAllForumEntity.DataEntity.ForumsEntity> forums;

        public List<ResultAllForumEntity.DataEntity.ForumsEntity> getForums() {
            return forums;
        }

        public void setForums(List<ResultAllForumEntity.DataEntity.ForumsEntity> forums) {
            this.forums = forums;
        }

        public static class ForumsEntity implements Serializable {

            /**
             * Starts false on each new object; setting it on one forum does not clear it on the
             * others, so code that wants a single selection must clear the rest itself.
             */
            public boolean isSelected;
            public List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subforum;
            /**
             * An int, not a boolean; the shown code puts no range on it.
             */
            public int showextra;
            /**
             * An int here but a String in SubforumEntity, so comparing a forum id with a subforum
             * id needs a conversion, e.g. Integer.parseInt("12") == 12.
             */
            public int fid;
            public String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Named getIsSelected rather than isSelected, so bean tools that derive property names
             * from accessors see a property called isSelected.
             */
            public boolean getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> getSubforum() {
                return subforum;
            }

            public void setSubforum(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subforum) {
                this.subforum = subforum;
            }

            public int getShowextra() {
                return showextra;
            }

            public void setShowextra(int showextra) {
                this.showextra = showextra;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            /**
             * Innermost level; isfavor and is_skip are ints while favors is a string, so favors
             * must be parsed before any arithmetic on it.
             */
            public static class SubforumEntity implements Serializable {

                public int isfavor;
                public String fid;
                public String name;
                public String logo;
                public String favors;
                public int is_skip;
                public String url;

                public int getIsfavor() {
                    return isfavor;
                }

                public void setIsfavor(int isfavor) {
                    this.isfavor = isfavor;
                }

                public String getFid() {
                    return fid;
                }

                public void setFid(String fid) {
                    this.fid = fid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getFavors() {
                    return favors;
                }

                public void setFavors(String favors) {
                    this.favors = favors;
                }

                public int getIs_skip() {
                    return is_skip;
                }

                public void setIs_skip(int is_skip) {
                    this.is_skip = is_skip;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
