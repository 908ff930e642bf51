package com.pelmevex.app167925.common.state;

/**
 * Tells the main tab whether a new red packet is waiting (red dot on or off).
 */
public class BooleanFlagHolder {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
