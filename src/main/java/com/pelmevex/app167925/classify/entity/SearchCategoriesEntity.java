/*
 * Pairs a category name with a total count, as public fields with matching getters and setters, in
 * a Serializable holder.
 */
package com.pelmevex.app167925.classify.entity;

import java.io.Serializable;

public class SearchCategoriesEntity implements Serializable {

    public String name;
    public int total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
