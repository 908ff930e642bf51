/*
 * Forms a menu tree: each node has a name, a direct string and a child list of the same type,
 * which stays null on a node unless set, so a traversal must check for null before recursing.
 */
package com.pelmevex.app167925.entity.chat.service;

import java.util.List;

public class ServiceMenuEntity {

    public String name;
    public String direct;
    public List<ServiceMenuEntity> child;

    public String getName() {
        return name;
    }

    public String getDirect() {
        return direct;
    }

    public List<ServiceMenuEntity> getChild() {
        return child;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setChild(List<ServiceMenuEntity> child) {
        this.child = child;
    }
}
