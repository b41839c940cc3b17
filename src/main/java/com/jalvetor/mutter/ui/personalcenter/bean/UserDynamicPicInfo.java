/*
 * Pairs an int count with an ArrayList of strings; the count is stored on its own, and nothing
 * keeps it equal to the list's size.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import java.util.ArrayList;

public class UserDynamicPicInfo {

    private int contentNum;
    private ArrayList<String> contentPicList;

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public ArrayList<String> getContentPicList() {
        return contentPicList;
    }

    public void setContentPicList(ArrayList<String> contentPicList) {
        this.contentPicList = contentPicList;
    }
}
