/*
 * Holds one advice item as a title and a detail text; both stay null until set and getters return
 * them unchanged.
 */
package com.pelmevex.app167925.entity.weather;

public class WeatherAdviseEntity {

    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
