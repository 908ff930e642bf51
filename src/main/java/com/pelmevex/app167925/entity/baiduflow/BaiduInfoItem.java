/*
 * Represents one feed entry and maps it to a list layout. getItemType combines item_type with the
 * number of images to pick one of the view-type constants. getBigPicUrl turns a protocol-relative
 * picture URL into an http one. getUpdateTime shortens the timestamp to its date part.
 */
package com.pelmevex.app167925.entity.baiduflow;


import java.util.List;

public class BaiduInfoItem  implements ItemType{
    /**
     * These view-type codes count down from 9999, so they never collide with item_type values such
     * as 0 or 30.
     */
    public static final int
            //新闻列表
            NOIMAGE=9999,
            //1图(大图）模式
            ONEIMAGE=9998,
            //两图模式
            TWOIMAGE=9997,
            //三图(小图）模式
            THREEIMAGE=9996,
            //视频列表
            VIDEO=9995;



    /**
     * title : 巴西最“另类”的报复对手的策略 = 一边批评对手一边拉拢
     * source : 环球时报
     * updateTime : 2017-07-17 04:29:29
     * detailUrl : toutiao/3xNSaKRi_ht
     * clickDc : [""]
     * showDc : []
     * bigPicUrl : http://ss1.baidu.com/6ONXsjip0QIZ8tyhnq/it/u=1799280810,2878357576&fm=91
     * images : ["http://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=992058806,1181301984&fm=96","http://ss1.baidu.com/6ONXsjip0QIZ8tyhnq/it/u=277500640,2601656360&fm=96","http://ss0.baidu.com/6OZ5KWbuCPVIdMHDGlK/it/u=3136687615,4282846834&fm=96","http://ss1.baidu.com/6ONXsjip0QIZ8tyhnq/it/u=2391458305,3902613061&fm=96"]
     * tags : [{"tid":"科技","type":1},{"tid":"科技","type":"loc"}]
     * hasClick : false
     * readCounts : 154
     * brief : 确保在远赴塔斯尼姆的火车上有麦克风的中国人民知道，中俄是一对“好基友”。
     * catInfo : {"2":"财经","3":"军事"}
     * id : 3xNSaKRi_ht
     * item_type : 0
     * type : toutiao
     */

    public String title;
    public String source;
    public String updateTime;
    public String detailUrl;
    public String bigPicUrl;
    public String id;
    public int item_type;
    public String type;
    public CatInfo catInfo;
    public List<String> images;
    public BaiduInfoExtend extend;
    public List<String> showDc;
    public List<String> clickDc;
    public String brief;
    /**
     * These are the two item_type values that getItemType checks.
     */
    public static final int TYPE_NEWS=0;//图片文章
    public static final int TYPE_VIDEO=30;//视频文章

    //标签
    public List<Tag> tags;

    public int readCounts;
    public boolean hasClick;

    public String getBigPicUrl() {
        if (bigPicUrl.startsWith("//")) {
            bigPicUrl = "http:" + bigPicUrl;
        }
        return bigPicUrl;
    }




    /**
     * Traced: item_type 0 with null or empty images gives NOIMAGE, with one image ONEIMAGE, with
     * two or more THREEIMAGE; item_type 30 gives VIDEO; any other item_type falls through to
     * NOIMAGE.
     */
    @Override
    public int getItemType() {
            if(item_type==0){

                if(images==null || images.size()==0){
                    return NOIMAGE;
                }else if(images.size()==1){
                    return ONEIMAGE;
                }else{
                    return THREEIMAGE;
                }
            }else if(TYPE_VIDEO==item_type){
                return VIDEO;
            }
        return NOIMAGE;
    }

    /**
     * Keeps the first ten characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". A null value
     * or one shorter than ten characters throws, is caught, and the raw value is returned
     * unchanged.
     */
    public String getUpdateTime() {
        try {
            return this.updateTime.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
            return   this.updateTime;
        }
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
