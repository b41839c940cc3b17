/*
 * Plain holder for a play title and its description, with a public isSelected flag that callers
 * set directly instead of through accessors.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

public class RoomStartInfo {

    private String playInfo;
    private String playTitle;
    public boolean isSelected;

    public String getPlayInfo() {
        return playInfo;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public void setPlayInfo(String playInfo) {
        this.playInfo = playInfo;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }
}
