/*
 * Describes a tag detail page: banner size, title, texts, icon and a follow flag, plus a UserBean
 * holding a user count string, an owner and a list of user entries. All members are public fields
 * with no methods. Every nested class is static, so each can be built on its own.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.common.CommonUserEntity;

import java.util.List;

public class Pai_Tag_Detail_Entity {

    public Pai_Tag_Detail_Entity.UserBean user;
    public int banner_h;
    public int banner_w;
    public int is_follow;
    public String direct;
    public String introduce;
    public String title;
    public String desc;
    public String banner;
    public int is_expand;
    public String icon;



    public static class UserBean {

        public String user_num;
        public String direct;
        public CommonUserEntity owner;
        public List<UserListBean> user_list;

        public static class UserListBean {

            public int uid;
            public int user_id;
            public String username;
            public String avatar;
            public int gender;
            public String signature;
            public int is_vip;
            public int is_followed;
            public String direct;
            /**
             * This GroupsBean has no accessors, so text and bgcolor stay null when absent, unlike
             * UserTagEntity.GroupsBean, whose getters return "".
             */
            public Pai_Tag_Detail_Entity.UserBean.UserListBean.TagsBean tags;

            public static class TagsBean {

                public int is_join_meet;
                public List<GroupsBean> groups;

                public static class GroupsBean {
                    public String text;
                    public String bgcolor;
                }
            }
        }
    }
}
