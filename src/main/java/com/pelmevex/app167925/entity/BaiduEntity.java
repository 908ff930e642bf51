/*
 * Plain holder of one location fix. Each field is written through its setter and read back
 * unchanged through its getter, with no checks or conversion between them.
 */
package com.pelmevex.app167925.entity;

import com.baidu.location.Poi;

import java.util.List;

/**
 * A location fix as the location helper hands it on; errorCode 61/161 are GPS/network fixes.
 */
public class BaiduEntity {

    /**
     * This is an int, so it reads 0 until setErrorCode runs and an unset fix cannot be told apart
     * from a stored 0.
     */
    private int errorCode;
    /**
     * Latitude and longitude are boxed Doubles, so they read null until set, and unboxing them
     * before then throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private String city;
    private String district;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getPoiList.
     */
    private List<Poi> poiList;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }
}
