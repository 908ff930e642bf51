package com.pelmevex.app167925.forum.state;

public class SizeHolder {
    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
