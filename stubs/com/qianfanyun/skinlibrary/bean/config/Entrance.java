// Stand-in for the maker's skin library bean com.qianfanyun.skinlibrary.bean.config.Entrance (not served by any registry),
// written from the app's calls: a title-bar button: its icon name, the link it opens and its tint.
package com.qianfanyun.skinlibrary.bean.config;

public class Entrance {
    private String icon;
    private String direct;
    private String tintColor;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getTintColor() {
        return tintColor;
    }

    public void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }
}
