/*
 * Serializable bag of reply fields with no methods.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class Pai_Reply_Parmer_Entity implements Serializable {

    public String content;
    /**
     * reply_id, side_id and position are boxed Integers, so null, meaning unset, stays distinct
     * from 0.
     */
    public Integer reply_id;
    public String product_code;
    public String device;
    public Integer side_id;
    public String mac;
    public String net;
    public Integer position;
    public String lng;
    public String lat;
    public List<Integer> at_uid;
}
