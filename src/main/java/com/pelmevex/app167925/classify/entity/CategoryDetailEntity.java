/*
 * Holds a category's name and logo as text fields with getters and setters; being Serializable,
 * instances can be written by Java serialization.
 */
package com.pelmevex.app167925.classify.entity;

import java.io.Serializable;

public class CategoryDetailEntity implements Serializable {

    public String name;
    public String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
