package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;

public class ContentListEntiy implements Serializable {

    public int style;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
