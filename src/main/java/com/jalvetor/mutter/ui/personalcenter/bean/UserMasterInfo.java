package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * The user's mentor, shown on the profile: id and head picture.
 */
public class UserMasterInfo {
    private int userId;
    private String headPic;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
