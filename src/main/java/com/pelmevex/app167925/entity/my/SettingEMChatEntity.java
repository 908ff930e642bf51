package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class SettingEMChatEntity extends BaseResultEntity {

    private List<SettingEMChatData> data;

    public List<SettingEMChatData> getData() {
        return data;
    }

    public void setData(List<SettingEMChatData> data) {
        this.data = data;
    }

    public static class SettingEMChatData {
    }
}
