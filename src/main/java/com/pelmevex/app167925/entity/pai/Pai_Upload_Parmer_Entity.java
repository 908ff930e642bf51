/*
 * Serializable set of fields for a post upload with no methods. It covers content, location,
 * device and network data, mentioned user ids, tag names, a video and image attachments.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.pai.PublishVideoEntity;

import java.io.Serializable;
import java.util.List;

public class Pai_Upload_Parmer_Entity implements Serializable{


    public String type;
    public String content;
    public String created_at;
    public String product_code;
    /**
     * latitude, longitude, lng and lat are four separate fields, so filling one pair leaves the
     * other null.
     */
    public String latitude;
    public String longitude;
    public String device;
    public String mac;
    public String net;
    public String address;
    public String lng;
    public String lat;
    public String module_from;
    public List<Integer> at_uid;
    public List<String> tag_names;
    public PublishVideoEntity video;
    public List<Pai_Publish_ImagesEntity> attaches;




}
