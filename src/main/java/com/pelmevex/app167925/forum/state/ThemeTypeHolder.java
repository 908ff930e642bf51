/*
 * Mutable holder of a single ThemeTypeEntity reference, null until setThemeType; the getter
 * returns the stored object itself.
 */
package com.pelmevex.app167925.forum.state;

import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;

public class ThemeTypeHolder {
    private ThemeTypeEntity themeType;

    public ThemeTypeEntity getThemeType() {
        return themeType;
    }

    public void setThemeType(ThemeTypeEntity themeType) {
        this.themeType = themeType;
    }
}
