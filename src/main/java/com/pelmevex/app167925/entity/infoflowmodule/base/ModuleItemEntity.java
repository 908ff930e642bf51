/*
 * Pairs an int type with a data Object and an int line value.
 */
package com.pelmevex.app167925.entity.infoflowmodule.base;

import java.io.Serializable;

public class ModuleItemEntity implements Serializable {

    public int type;
    /**
     * data is typed Object, so a reader must check its runtime class before casting; nothing here
     * ties it to type.
     */
    public Object data;
    public int line;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
