/*
 * Holds a boolean flag and a list of MatchingUserInfo entries; the setter keeps, and the getter
 * returns, the caller's own list object.
 */
package com.jalvetor.mutter.ui.home.bean;

import java.util.List;

public class MatchingRecordInfo {

    private boolean openHeart;
    private List<MatchingUserInfo> list;

    public boolean isOpenHeart() {
        return openHeart;
    }

    public void setOpenHeart(boolean openHeart) {
        this.openHeart = openHeart;
    }

    public List<MatchingUserInfo> getList() {
        return list;
    }

    public void setList(List<MatchingUserInfo> list) {
        this.list = list;
    }

}
