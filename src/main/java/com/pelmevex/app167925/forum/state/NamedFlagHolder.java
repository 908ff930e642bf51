package com.pelmevex.app167925.forum.state;

/**
 * Sort order picked for the forum lists: the name of the order and whether it is on.
 */
public class NamedFlagHolder {
    private String name;
    private boolean flag;

    public NamedFlagHolder(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public String isEnabled() {
        return name;
    }

    public boolean getTitle() {
        return flag;
    }
}
