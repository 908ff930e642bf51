// Stand-in for the maker's skin library bean com.qianfanyun.skinlibrary.bean.config.Right (not served by any registry),
// written from the app's calls: the right part of a title bar: its entrance buttons.
package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

public class Right {
    private List<Entrance> flat_entrances;

    public List<Entrance> getFlat_entrances() {
        return flat_entrances;
    }

    public void setFlat_entrances(List<Entrance> flat_entrances) {
        this.flat_entrances = flat_entrances;
    }
}
