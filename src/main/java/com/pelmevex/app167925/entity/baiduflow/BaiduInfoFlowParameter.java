/*
 * Builds the request parameters for fetching one page of feed content. Paging defaults to page 0
 * and size 10. setParmer fills in the page, size, content type and device fields from the platform
 * and from utility classes. toString dumps most fields for logging.
 */
package com.pelmevex.app167925.entity.baiduflow;

import android.content.Context;

import com.pelmevex.app167925.MyApplication;

import com.pelmevex.app167925.util.NetworkUtils;
import com.pelmevex.app167925.util.IpUtils;
import com.pelmevex.app167925.util.ImeiUtils;
public class BaiduInfoFlowParameter {
    /**
     * page : 0
     * device_system_type : 0
     * device_type : 0
     * device_version : 7.0
     * idfa :
     * idfa_md5 :
     * imei : halloworld
     * imei_md5 :
     * android_id : halloworld
     * ip_v4 :
     * network_connection_type :
     * networ_operator_type :
     * content_type : 0
     */
    //请求所需参数
    public int page=0;
    /**
     * Page size, 10 unless setParmer overrides it.
     */
    public int size=10;
    //设备上报所需参数
    public int device_system_type;
    public int device_type;
    public String device_version;
    public String idfa;
    public String idfa_md5;
    public String imei;
    public String imei_md5;
    public String android_id;
    public String ip_v4;
    public int network_connection_type;
    public int networ_operator_type;
    public int content_type;
    public String cid;


    /**
     * Call this before sending the object, because until then the device fields hold 0 or null;
     * idfa, idfa_md5 and imei_md5 are not assigned here and stay null.
     */
    public void setParmer(Context context, int page, int type, int size) {
        this.page = page;
        this.size = size;

        // Both are set to the constant 1 whatever the device.
        device_system_type = 1;
        device_type = 1;
        // Stores the API level as a decimal string, so level 24 gives "24" rather than a release
        // name like the "7.0" in the sample above.
        device_version = android.os.Build.VERSION.SDK_INT + "";
        device_version = android.os.Build.VERSION.SDK_INT + "";
        imei = ImeiUtils.getImei(context);
        android_id = MyApplication.getDeviceId_2();
        ip_v4 = IpUtils.getIpAddress(context);
        network_connection_type = NetworkUtils.getConnectionType(context);
        networ_operator_type = NetworkUtils.getOperatorType(context);
        // The caller's type argument becomes content_type unchanged.
        content_type = type;
        // cid is always the string "1" after this call.
        cid = "1";
    }

    /**
     * Leaves out size and cid, and prints networ_operator_type under the key
     * network_operator_type.
     */
    @Override
    public String toString() {
        return "BaiduInfoFlowParameter{" +
                "page=" + page +
                ", device_system_type=" + device_system_type +
                ", device_type=" + device_type +
                ", device_version='" + device_version + '\'' +
                ", idfa='" + idfa + '\'' +
                ", idfa_md5='" + idfa_md5 + '\'' +
                ", imei='" + imei + '\'' +
                ", imei_md5='" + imei_md5 + '\'' +
                ", android_id='" + android_id + '\'' +
                ", ip_v4='" + ip_v4 + '\'' +
                ", network_connection_type=" + network_connection_type +
                ", network_operator_type=" + networ_operator_type +
                ", content_type=" + content_type +
                '}';
    }
}
