package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean;

/**
 * A section title row of the custom/light-up gift lists.
 */
public class GiftTitleBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
