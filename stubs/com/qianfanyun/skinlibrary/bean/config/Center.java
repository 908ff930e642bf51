// Stand-in for the maker's skin library bean com.qianfanyun.skinlibrary.bean.config.Center (not served by any registry),
// written from the app's calls: the centre of a title bar.
package com.qianfanyun.skinlibrary.bean.config;

public class Center {
    /** "#rrggbb" */
    private String title_color;

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }
}
