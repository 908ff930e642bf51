/*
 * Lets the user pick a map app and hands it a driving route between two points. The list listener
 * captures the origin and destination, and the rows come from a string array resource. Row 0
 * launches Baidu Map with the coordinates unchanged; row 1 runs them through bd09ToGcj02 and
 * launches Amap. A false return from either launcher shows an info dialog, and the list dialog is
 * dismissed after every tap.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.CoordinateUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog;

/**
 * @Description: 地图导航选择
 */

public class MapNavDialog extends Dialog {



    private ListView listView;
    private String[] items;
    /**
     * Created on the first failure and reused afterwards, so repeated failures show the same
     * dialog instead of stacking new ones.
     */
    private ConfirmDialog messageDialog;
    private Context context;

    public MapNavDialog(Context context, final double originLat,final double originLng,final String originName,
                          final double destLat, final double destLng, final String destName) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initList(originLat,originLng,originName,destLat,destLng,destName);

    }

    private void initList(final double originLat,final double originLng,final String originName, final double destLat, final double destLng, final String destName) {
        setCanceledOnTouchOutside(true);

        items = context.getResources().getStringArray(R.array.map);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_list, null);
        LinearLayout.LayoutParams layoutParams;
        // More than six rows fix the height at 580 so the list scrolls; otherwise the height
        // wraps. Both sizes are raw pixels, not dp.
        if(items.length>6){
            layoutParams = new LinearLayout.LayoutParams(600, 580);
        }else{
            layoutParams = new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setContentView(view, layoutParams);

        listView = (ListView) view.findViewById(R.id.lv_content);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the map string array, so index 0 must be the Baidu
                // entry and index 1 the Amap entry. Any further row only dismisses.
                if (position == 0){
                    boolean flag = startBaiduMap(originLat,originLng,originName,destLat,destLng,destName,"");
                    if (!flag) {
                        showMessage("请先安装百度地图");
                    }
                }else if(position == 1){
                    boolean flag = startAmap(originLat,originLng,originName,destLat,destLng,destName);
                    if (!flag) {
                        showMessage("请先安装高德地图");
                    }
                }
                dismiss();
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_content_detail, R.id.tv_content, items);
        listView.setAdapter(adapter);
    }

    private void showMessage(String message){
        if(messageDialog == null){
            messageDialog = new ConfirmDialog(context);
        }
        // The OK listener is attached again on every call, replacing the previous one.
        messageDialog.showInfo(message, "知道了");
        messageDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
    }



    /**
     * Returns true only when the app is installed and startActivity did not throw. region goes
     * into the URI as given, and the list handler passes an empty string.
     */
    private boolean startBaiduMap(double originLat,double originLng,String originName,double destLat,double destLng, String destName,String region){
        boolean isSuccess = false;
        if (isBaiduInstalled()){
            try {
                String uri = buildBaiduUri(String.valueOf(originLat),String.valueOf( originLng),originName,String.valueOf(destLat),String.valueOf(destLng),destName,region,AppConfig.appPinyin);
                Intent intent = Intent.parseUri(uri,0);
                context.startActivity(intent);
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }
        return isSuccess;
    }


    private boolean startAmap(double originLat,double originLng,String originName,double destLat,double destLng, String destName){
        boolean isSuccess = false;
        if (isAmapInstalled()){
            try {
                //坐标转换
                double[] origin = CoordinateUtils.bd09ToGcj02(originLat,originLng);
                double[] dest = CoordinateUtils.bd09ToGcj02(destLat,destLng);

                // A null conversion result reports failure before any launch, just like a missing
                // app.
                if(origin==null || dest==null){
                    return false;
                }

                // Index 0 of each converted pair fills the latitude slot and index 1 the longitude
                // slot; for example, origin[0] becomes slat.
                String uri = buildAmapUri(AppConfig.appPinyin,String.valueOf(origin[0]),String.valueOf(origin[1]),originName,String.valueOf(dest[0]),String.valueOf(dest[1]),destName);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Limits the intent to Amap; if it cannot handle the data, startActivity throws
                // and the catch returns false.
                intent.setPackage("com.autonavi.minimap");
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * 导航url
     */
    private static final String baidu_uri_nav = "intent://map/direction?origin=latlng:%1$s,%2$s|name:%3$s" +
            "&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s" +
            "&src=%8$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

    /**
     * 返回拼接的百度地图的导航uri
     */
    public static String buildBaiduUri(String originLat,String originLng,String originName,String destLat,String destLng,String destname,String region,String appName) {

        // Only the names are URI-encoded, so separators in them cannot break the query; for
        // example, a name "A&B" becomes A%26B. Coordinates, region and appName are inserted raw.
        return String.format(baidu_uri_nav, originLat,originLng,Uri.encode(originName),destLat,destLng,Uri.encode(destname),region,appName);
    }


    /**
     * Arguments 1 to 7 fill sourceApplication, slat, slon, sname, dlat, dlon and dname in that
     * order. dev, m and t are fixed values.
     */
    private static final String amap_uri_nav = "androidamap://route?sourceApplication=%1$s&slat=%2$s&slon=%3$s&sname=%4$s&dlat=%5$s&dlon=%6$s&dname=%7$s&dev=0&m=0&t=2";


    /**
     * 返回拼接的高德地图的导航uri
     */
    public static String buildAmapUri(String sourceApplication,String originLat,String originLng,String originName,String destLat,String destLng,String destname) {

        return String.format(amap_uri_nav, sourceApplication,originLat,originLng,Uri.encode(originName),destLat,destLng,Uri.encode(destname));
    }

    public boolean isAmapInstalled(){
        return ResourceUtils.isAppInstalled(context, "com.autonavi.minimap");
    }

    public boolean isBaiduInstalled(){
        return ResourceUtils.isAppInstalled(context, "com.baidu.BaiduMap");
    }
}
