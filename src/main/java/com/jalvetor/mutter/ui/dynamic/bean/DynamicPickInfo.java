package com.jalvetor.mutter.ui.dynamic.bean;

public class DynamicPickInfo {

    private String skinUrl;

    public String getSkinUrl() {
        return skinUrl;
    }

    public void setSkinUrl(String skinUrl) {
        this.skinUrl = skinUrl;
    }
}
