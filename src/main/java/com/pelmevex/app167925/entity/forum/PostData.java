/*
 * Pairs a data string with a Params object; both are public and stay null until set, so check
 * getParams before use.
 */
package com.pelmevex.app167925.entity.forum;

public class PostData {

    public String data;
    public Params params;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

}
