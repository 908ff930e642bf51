/*
 * Requests a location fix from the Baidu location SDK and hands it back through
 * LocationResultCallback. startLocation stores the given client, configures it for high-accuracy,
 * GPS-enabled lookup with address, description and POI data, starts it and registers a listener.
 * The first result unregisters that listener, stops the client, builds a text log of the fix,
 * copies the main fields into a BaiduEntity, calls the callback and then writes the log. The log
 * buffer is instance state that each result rebuilds from scratch.
 */
package com.pelmevex.app167925.util;

import com.pelmevex.app167925.entity.BaiduEntity;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;

/**
 * @Title: LocationHelper
 */
public class LocationHelper {

    /**
     * Public and replaced on each startLocation call; it points at the client most recently passed
     * in.
     */
    public LocationClient locationClient = null;

    private StringBuffer locationLog = new StringBuffer();

    public void startLocation(final LocationClient client, final LocationResultCallback callback) {
        locationClient = client;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll asks for latitude and longitude in Baidu's own BD-09 coordinate system, so the
        // values given to the callback are in that system rather than plain GPS coordinates.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single location rather than periodic updates, matching the
        // listener that stops the client after its first result.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        locationClient.setLocOption(option);
        locationClient.start();
        // The first result this listener gets is passed to the callback; the listener is then
        // removed and the client stopped.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Unregistering and stopping before anything else means further results from the
                // SDK are not handled by this listener.
                client.unRegisterLocationListener(this);
                client.stop();
                // A fresh buffer per result keeps text from an earlier fix out of this log.
                locationLog = new StringBuffer(256);
                locationLog.append("time : ");
                locationLog.append(location.getTime());
                locationLog.append("\nerror code : ");
                locationLog.append(location.getLocType());
                locationLog.append("\nlatitude : ");
                locationLog.append(location.getLatitude());
                locationLog.append("\nlontitude : ");
                locationLog.append(location.getLongitude());
                locationLog.append("\nradius : ");
                locationLog.append(location.getRadius());
                // Which extra lines appear depends on the location type: GPS adds speed,
                // satellites, altitude, direction and address, network adds address and operator,
                // the offline and error types add only a description line, and any other type adds
                // none of these.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    locationLog.append("\nspeed : ");
                    locationLog.append(location.getSpeed());
                    locationLog.append("\nsatellite : ");
                    locationLog.append(location.getSatelliteNumber());
                    locationLog.append("\nheight : ");
                    locationLog.append(location.getAltitude());
                    locationLog.append("\ndirection : ");
                    locationLog.append(location.getDirection());
                    locationLog.append("\naddr : ");
                    locationLog.append(location.getAddrStr());
                    locationLog.append("\ndescribe : ");
                    locationLog.append("gps定位成功");

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    locationLog.append("\naddr : ");
                    locationLog.append(location.getAddrStr());
                    //运营商信息
                    locationLog.append("\noperationers : ");
                    locationLog.append(location.getOperators());
                    locationLog.append("\ndescribe : ");
                    locationLog.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    locationLog.append("\ndescribe : ");
                    locationLog.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    locationLog.append("\ndescribe : ");
                    locationLog.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    locationLog.append("\ndescribe : ");
                    locationLog.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    locationLog.append("\ndescribe : ");
                    locationLog.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                locationLog.append("\nlocationdescribe : ");
                locationLog.append(location.getLocationDescribe());
                List<Poi> pois = location.getPoiList();
                // The POI list can be null, so the count and entries are logged only when it
                // exists; the entity below receives the same list, null included.
                if (pois != null) {
                    locationLog.append("\npoilist size = : ");
                    locationLog.append(pois.size());
                    for (Poi p : pois) {
                        locationLog.append("\npoi= : ");
                        locationLog.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    }
                }
                // 返回一个百度定位实体对象
                BaiduEntity mBaiduEntity = new BaiduEntity();
                mBaiduEntity.setLatitude(location.getLatitude());// 设置纬度
                mBaiduEntity.setLongitude(location.getLongitude());// 设置经度
                mBaiduEntity.setPoiList(location.getPoiList());// 设置一个POI周边信息
                mBaiduEntity.setAddress(location.getAddrStr());// 设置当前用户所在的地址
                mBaiduEntity.setCity(location.getCity());// 设置当前用户所在城市
                mBaiduEntity.setDistrict(location.getDistrict());// 设置当前用户所在的区县
                // The location type is passed as the error code, and the entity is delivered for
                // failure types too, so callers must check it before trusting the coordinates.
                mBaiduEntity.setErrorCode(location.getLocType());// 设置错误代码
                callback.response(mBaiduEntity);
                LogUtil.log(locationLog.toString());
                locationLog = new StringBuffer("");
            }
        });
    }

    /**
     * 结果响应回调
     *
     */
    public interface LocationResultCallback {
        /**
         * Called with the entity built from the first location result received after
         * startLocation.
         */
        void response(BaiduEntity mBaiduEntity);
    }
}
