/*
 * Collects the keyed values for one content-detail event: ids, type strings, a picture count, a
 * watch length and a user level. Setters store a value and return this, so a caller can build the
 * record in one chained expression and then read it back through the getters or dump it with
 * toString. The fields are public, so a direct write has the same effect as the setter.
 */
package com.pelmevex.app167925.entity.umeng.event;

/* -内容详情-包括：小视频/圈子/文章-*/
public class UmengContentDetailEntity {
   //投稿ID
    public String UM_Key_Content_id;
    //用户ID
    public int UM_Key_User_ID;
    //⽂章类型/
    public String UM_Key_Content_Type;
    //⽂章⾼级类型：⾏业号：talk
    public String UM_Key_Content_talk;

    //论坛：forum
    public String UM_Key_Content_forum;
    //⽂章高级类型：新闻/爆料：
    public String UM_Key_Content_details;
    //图⽚数量
    public int UM_Key_Content_picnum;
    //视频观看时⻓-秒
    public long UM_Key_Content_Video_Watch_Length;
    //投稿的⾏业号名字
    public String UM_Key_Content_Page;
    //投稿版块-包含话题视频：子PAGE的名字
    public String UM_Key_Content_category;
    //快速登陆第三方表示：⽤户等级
    public String UM_Key_User_Level;

    /**
     * Three fixed labels, one per content kind. Nothing in this class reads them, and the type
     * setter accepts any string, not only these.
     */
    public static  final String TYPE_VIDEO ="小视频";
    public static  final String TYPE_PAI ="圈子";
    public static  final String TYPE_FORUM ="帖子";

    /**
     * Returns this so calls chain. For example, new
     * UmengContentDetailEntity().setUM_Key_Content_id("12").setUM_Key_Content_picnum(3) leaves id
     * "12", picnum 3 and every other field null or 0.
     */
    public UmengContentDetailEntity setUM_Key_Content_id(String UM_Key_Content_id) {
        this.UM_Key_Content_id = UM_Key_Content_id;
        return this;
    }

    /**
     * The user id is an int here but a String in UmengPublishEventEntity, so the same id must be
     * converted when copied between them.
     */
    public UmengContentDetailEntity setUM_Key_User_ID(int UM_Key_User_ID) {
        this.UM_Key_User_ID = UM_Key_User_ID;
        return this;
    }

    public UmengContentDetailEntity setUM_Key_Content_Type(String UM_Key_Content_Type) {
        this.UM_Key_Content_Type = UM_Key_Content_Type;
        return this;
    }

    public UmengContentDetailEntity setUM_Key_Content_talk(String UM_Key_Content_talk) {
        this.UM_Key_Content_talk = UM_Key_Content_talk;
        return this;
    }

    public UmengContentDetailEntity setUM_Key_Content_forum(String UM_Key_Content_forum) {
        this.UM_Key_Content_forum = UM_Key_Content_forum;
        return this;
    }

    public UmengContentDetailEntity setUM_Key_Content_details(String UM_Key_Content_details) {
        this.UM_Key_Content_details = UM_Key_Content_details;
        return this;
    }

    public UmengContentDetailEntity setUM_Key_Content_picnum(int UM_Key_Content_picnum) {
        this.UM_Key_Content_picnum = UM_Key_Content_picnum;
        return this;
    }

    /**
     * A long, so watch lengths past the int range still fit.
     */
    public UmengContentDetailEntity setUM_Key_Content_Video_Watch_Length(long UM_Key_Content_Video_Watch_Length) {
        this.UM_Key_Content_Video_Watch_Length = UM_Key_Content_Video_Watch_Length;
        return this;
    }

    public UmengContentDetailEntity setUM_Key_Content_Page(String UM_Key_Content_Page) {
        this.UM_Key_Content_Page = UM_Key_Content_Page;
        return this;
    }

    public UmengContentDetailEntity setUM_Key_Content_category(String UM_Key_Content_category) {
        this.UM_Key_Content_category = UM_Key_Content_category;
        return this;
    }

    public UmengContentDetailEntity setUM_Key_User_Level(String UM_Key_User_Level) {
        this.UM_Key_User_Level = UM_Key_User_Level;
        return this;
    }

    public String getUM_Key_Content_id() {
        return UM_Key_Content_id;
    }

    public int getUM_Key_User_ID() {
        return UM_Key_User_ID;
    }

    public String getUM_Key_Content_Type() {
        return UM_Key_Content_Type;
    }

    public String getUM_Key_Content_talk() {
        return UM_Key_Content_talk;
    }

    public String getUM_Key_Content_forum() {
        return UM_Key_Content_forum;
    }

    public String getUM_Key_Content_details() {
        return UM_Key_Content_details;
    }

    public int getUM_Key_Content_picnum() {
        return UM_Key_Content_picnum;
    }

    public long getUM_Key_Content_Video_Watch_Length() {
        return UM_Key_Content_Video_Watch_Length;
    }

    public String getUM_Key_Content_Page() {
        return UM_Key_Content_Page;
    }

    public String getUM_Key_Content_category() {
        return UM_Key_Content_category;
    }

    public String getUM_Key_User_Level() {
        return UM_Key_User_Level;
    }

    /**
     * Prints every field, each after the first on its own line, with null strings shown as the
     * text null.
     */
    @Override
    public String toString() {
        // For the chained example above, the output starts
        // UmengContentDetailEntity{UM_Key_Content_id=12, then a newline and UM_Key_User_ID=0. It
        // ends with a newline and the closing brace.
        return "UmengContentDetailEntity{" +
                "UM_Key_Content_id=" + UM_Key_Content_id +
                "\nUM_Key_User_ID=" + UM_Key_User_ID +
                "\nUM_Key_Content_Type=" + UM_Key_Content_Type +
                "\nUM_Key_Content_talk=" + UM_Key_Content_talk +
                "\nUM_Key_Content_forum=" + UM_Key_Content_forum +
                "\nUM_Key_Content_details=" + UM_Key_Content_details +
                "\nUM_Key_Content_picnum=" + UM_Key_Content_picnum +
                "\nUM_Key_Content_Video_Watch_Length=" + UM_Key_Content_Video_Watch_Length +
                "\nUM_Key_Content_Page=" + UM_Key_Content_Page +
                "\nUM_Key_Content_category=" + UM_Key_Content_category +
                "\nUM_Key_User_Level=" + UM_Key_User_Level +
                "\n}";
    }
}
