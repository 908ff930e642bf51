package com.pelmevex.app167925.entity;

/**
 * A location fix as the location helper hands it on; errorCode 61/161 are GPS/network fixes.
 */
public class BaiduEntity {

    private int errorCode;
    private Double latitude;
    private Double longitude;
    private String city;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
