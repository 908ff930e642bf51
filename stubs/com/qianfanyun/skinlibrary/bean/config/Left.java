// Stand-in for the maker's skin library bean com.qianfanyun.skinlibrary.bean.config.Left (not served by any registry),
// written from the app's calls: the left part of a title bar (which button it shows).
package com.qianfanyun.skinlibrary.bean.config;

public class Left {
    private int left_option;

    public int getLeft_option() {
        return left_option;
    }

    public void setLeft_option(int left_option) {
        this.left_option = left_option;
    }
}
