// Stand-in for the maker's skin library bean com.qianfanyun.skinlibrary.bean.config.Module (not served by any registry),
// written from the app's calls: the title bar of a module: its left, centre and right parts.
package com.qianfanyun.skinlibrary.bean.config;

public class Module {
    private Left left;
    private Center center;
    private Right right;

    public Left getLeft() {
        return left;
    }

    public void setLeft(Left left) {
        this.left = left;
    }

    public Center getCenter() {
        return center;
    }

    public void setCenter(Center center) {
        this.center = center;
    }

    public Right getRight() {
        return right;
    }

    public void setRight(Right right) {
        this.right = right;
    }
}
