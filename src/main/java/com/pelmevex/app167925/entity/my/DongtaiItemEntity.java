package com.pelmevex.app167925.entity.my;

public class DongtaiItemEntity {

    private InfoEntity info;

    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public static class InfoEntity {
    }
}
