/*
 * Immutable wrapper around one name string, set only by the constructor.
 */
package com.pelmevex.app167925.event.model;

public class NamedItem {
    private String name;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
