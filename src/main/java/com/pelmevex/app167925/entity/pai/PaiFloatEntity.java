/*
 * Carries one boolean, isScrollUp. The getter shares the field's name, which Java allows because
 * methods and fields have separate namespaces.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class PaiFloatEntity implements Serializable {

    public boolean isScrollUp;

    public boolean isScrollUp() {
        return isScrollUp;
    }

    public void setIsScrollUp(boolean isScrollUp) {
        this.isScrollUp = isScrollUp;
    }
}
