/*
 * Holds one audio attachment: a url, a txt string, an attach_time int, an is_delete int and a
 * status int. All fields are private and reached only through getters and setters.
 */
package com.pelmevex.app167925.entity.my;

import java.io.Serializable;

public class AudioInfoEntity implements Serializable {

    private String url;
    private String txt;
    private int attach_time;
    /**
     * is_delete is an int rather than a boolean, so any value is stored as given.
     */
    private int is_delete;
    private int status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getAttach_time() {
        return attach_time;
    }

    public void setAttach_time(int attach_time) {
        this.attach_time = attach_time;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
