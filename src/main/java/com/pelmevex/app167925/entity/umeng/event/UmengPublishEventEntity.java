/*
 * Collects the keyed values for one publish event, every one of them a String, including the
 * counts, the lengths, the video inclusion field and the user id. Setters store the value and
 * return this, so the record can be filled in one chained call. Getters read it back, and toString
 * renders it as multi-line text.
 */
package com.pelmevex.app167925.entity.umeng.event;

/*投稿-包括：小视频/圈子/文章-*/
public class UmengPublishEventEntity {

    //⽂章/
    public String UM_Key_Content_Type;

    //投稿ID
    public String UM_Key_Content_ID;

    //⾏业号：talk
    public String UM_Key_Content_Talk;

    //⽂章高级类型：新闻/爆料：
    public String UM_Key_Content_Details;
    //论坛：forum
    public String UM_Key_Content_Forum;
    //图⽚数量/
    public String UM_Key_Content_Picnum;
    //是否包含视频/
    public String UM_Key_Content_Include_Video;
    //视频类型：录制/相册/编辑器/
    public String UM_Key_Video_Type;

    //视频时⻓-秒
    public String UM_Key_Content_Video_length;
    //快速登陆第三方表示：⽤户等级
    public String UM_Key_User_Level;
    //第三⽅登录⽤户名+uid/
    public String UM_Key_User_ID;
    /**
     * A plain String, so any date text is accepted as is; nothing here checks its format or fills
     * it from a clock.
     */
    public String UM_Key_Submit_Date;

    /**
     * Like every setter here, it returns this. For example, new
     * UmengPublishEventEntity().setUM_Key_Content_Type("a").setUM_Key_Content_Picnum("3") sets two
     * fields and leaves the other ten null.
     */
    public UmengPublishEventEntity setUM_Key_Content_Type(String UM_Key_Content_Type) {
        this.UM_Key_Content_Type = UM_Key_Content_Type;
        return this;
    }

    public UmengPublishEventEntity setUM_Key_Content_ID(String UM_Key_Content_ID) {
        this.UM_Key_Content_ID = UM_Key_Content_ID;
        return this;
    }

    public UmengPublishEventEntity setUM_Key_Content_Talk(String UM_Key_Content_Talk) {
        this.UM_Key_Content_Talk = UM_Key_Content_Talk;
        return this;
    }

    public UmengPublishEventEntity setUM_Key_Content_Details(String UM_Key_Content_Details) {
        this.UM_Key_Content_Details = UM_Key_Content_Details;
        return this;
    }

    public UmengPublishEventEntity setUM_Key_Content_Forum(String UM_Key_Content_Forum) {
        this.UM_Key_Content_Forum = UM_Key_Content_Forum;
        return this;
    }

    /**
     * Takes a String, so an int count must be turned into text first; for example,
     * String.valueOf(3) gives "3".
     */
    public UmengPublishEventEntity setUM_Key_Content_Picnum(String UM_Key_Content_Picnum) {
        this.UM_Key_Content_Picnum = UM_Key_Content_Picnum;
        return this;
    }

    public UmengPublishEventEntity setUM_Key_Content_Include_Video(String UM_Key_Content_Include_Video) {
        this.UM_Key_Content_Include_Video = UM_Key_Content_Include_Video;
        return this;
    }

    public UmengPublishEventEntity setUM_Key_Video_Type(String UM_Key_Video_Type) {
        this.UM_Key_Video_Type = UM_Key_Video_Type;
        return this;
    }

    /**
     * Also a String, so a length of 90 seconds is stored as "90", with no numeric check.
     */
    public UmengPublishEventEntity setUM_Key_Content_Video_length(String UM_Key_Content_Video_length) {
        this.UM_Key_Content_Video_length = UM_Key_Content_Video_length;
        return this;
    }

    public UmengPublishEventEntity setUM_Key_User_Level(String UM_Key_User_Level) {
        this.UM_Key_User_Level = UM_Key_User_Level;
        return this;
    }

    /**
     * A String, whereas UmengContentDetailEntity keeps its user id as an int.
     */
    public UmengPublishEventEntity setUM_Key_User_ID(String UM_Key_User_ID) {
        this.UM_Key_User_ID = UM_Key_User_ID;
        return this;
    }

    public UmengPublishEventEntity setUM_Key_Submit_Date(String UM_Key_Submit_Date) {
        this.UM_Key_Submit_Date = UM_Key_Submit_Date;
        return this;
    }

    public String getUM_Key_Content_Type() {
        return UM_Key_Content_Type;
    }

    public String getUM_Key_Content_ID() {
        return UM_Key_Content_ID;
    }

    public String getUM_Key_Content_Talk() {
        return UM_Key_Content_Talk;
    }

    public String getUM_Key_Content_Details() {
        return UM_Key_Content_Details;
    }

    public String getUM_Key_Content_Forum() {
        return UM_Key_Content_Forum;
    }

    public String getUM_Key_Content_Picnum() {
        return UM_Key_Content_Picnum;
    }

    public String getUM_Key_Content_Include_Video() {
        return UM_Key_Content_Include_Video;
    }

    public String getUM_Key_Video_Type() {
        return UM_Key_Video_Type;
    }

    public String getUM_Key_Content_Video_length() {
        return UM_Key_Content_Video_length;
    }

    public String getUM_Key_User_Level() {
        return UM_Key_User_Level;
    }

    public String getUM_Key_User_ID() {
        return UM_Key_User_ID;
    }

    public String getUM_Key_Submit_Date() {
        return UM_Key_Submit_Date;
    }

    /**
     * Lists all twelve fields, each after the first on a new line, with null shown as the text
     * null.
     */
    @Override
    public String toString() {
        // Order follows declaration except near the end: UM_Key_User_ID is printed before
        // UM_Key_User_Level, then UM_Key_Submit_Date, then a newline and the closing brace.
        return "UmengPublishEventEntity{" +
                "UM_Key_Content_Type=" + UM_Key_Content_Type +
              "\nUM_Key_Content_ID=" + UM_Key_Content_ID +
              "\nUM_Key_Content_Talk=" + UM_Key_Content_Talk +
              "\nUM_Key_Content_Details=" + UM_Key_Content_Details +
              "\nUM_Key_Content_Forum=" +UM_Key_Content_Forum +
              "\nUM_Key_Content_Picnum=" +UM_Key_Content_Picnum +
              "\nUM_Key_Content_Include_Video=" +UM_Key_Content_Include_Video +
              "\nUM_Key_Video_Type=" +UM_Key_Video_Type +
              "\nUM_Key_Content_Video_length=" +UM_Key_Content_Video_length +
              "\nUM_Key_User_ID=" +UM_Key_User_ID +
              "\nUM_Key_User_Level=" +UM_Key_User_Level +
              "\nUM_Key_Submit_Date=" +UM_Key_Submit_Date +
              "\n}";
    }
}
