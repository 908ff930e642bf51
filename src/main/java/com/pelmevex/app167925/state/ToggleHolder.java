/*
 * Mutable holder of one boolean flag, false until setEnabled changes it.
 */
package com.pelmevex.app167925.state;

public class ToggleHolder {
    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
