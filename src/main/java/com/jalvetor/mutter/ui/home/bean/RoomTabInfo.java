package com.jalvetor.mutter.ui.home.bean;

/**
 * A tab of the room list: its category id ("99" is the follow tab) and title.
 */
public class RoomTabInfo {
    private String category;
    private String title;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
