/*
 * Holds one item of a hot list as a line and type pair plus a DataBean. The DataBean describes a
 * post with its author, level, like and reply counts, text, location, attachments, likes, replies,
 * tags and share data. Only public fields appear, with no methods. Every nested class is static,
 * so each can be constructed separately.
 */
package com.pelmevex.app167925.entity.pai;

import java.util.List;

public class Pai_Tag_Hot_Entity {

    public int line;
    public int type;
    public DataBean data;




    public static class DataBean {

        /**
         * share_url and share_img sit beside the ShareBean and WxMiniProgramBean objects, and
         * nothing here ties their values together.
         */
        public WxMiniProgramBean WxMiniProgram;
        public String share_url;
        public String share_img;
        public ShareBean share;
        public int id;
        public int user_id;
        public String nickname;
        public String avatar;
        public int gender;
        public String lv_name;
        public String lv_level;
        /**
         * The creation time is kept both as a string and as an int, and the two are set
         * independently.
         */
        public String created_at;
        public int created_at_int;
        public int lv;
        public int vip;
        public int is_liked;
        public int like_num;
        public String content;
        /**
         * Coordinates are strings, so they must be parsed before any numeric use.
         */
        public String latitude;
        public String longitude;
        public String address;
        public String reason;
        public String direct;
        public int reply_num;
        public String module_from;
        public int view_num;
        /**
         * UserTagsBean repeats the join-flag and groups shape of UserTagEntity as a separate type,
         * so the two are not interchangeable.
         */
        public UserTagsBean user_tags;
        public String u_level;
        public int show_ad;
        public int is_top;
        public VideoBean video;
        public int to_id;
        public String to_url;
        /**
         * The attaches, likes, replies and tags lists are all null until assigned, so code
         * iterating them should check first.
         */
        public List<AttachesBean> attaches;
        public List<LikesBean> likes;
        public List<RepliesBean> replies;

        public int redpkg;
        public int is_join_meet;
        public int is_ad;
        public int to_type;
        public int side_type;
        public List<TagsBean> tags;
    public String group_color;
    public String group_name;

        public static class WxMiniProgramBean {

            public String title;
            public String url;
            public int share_model;
            public String wxPath;
            public String wxUserName;
            public String imageUrl;
        }

        public static class UserTagsBean {

            public int is_join_meet;
            public List<GroupsBean> groups;

            public static class GroupsBean {

                public String text;
                public String bgcolor;
            }
        }

        public static class VideoBean {
        }

        public static class AttachesBean {

            public String url;
            public String url_square;
            public String big_url;
            /**
             * width and height default to 0 when unset, so a ratio computed from them needs a
             * guard against division by zero.
             */
            public int width;
            public int height;
            public int type;
        }

        public static class LikesBean {

            public int user_id;
            public String username;
            public String avatar;

        }

        public static class RepliesBean {

            public int id;
            public int user_id;
            public String nickname;
            public int reply_user_id;
            public String reply_nickname;
            public String content;
            public int reward_type;
        }

        public static class TagsBean {

            public String name;
            public int id;
            public String direct;
            public String join_img_numStr;
            public String icon;
        }

        public static class ShareBean {

            public String image;
            public String title;
            public String content;
            public String url;
        }
    }
}
