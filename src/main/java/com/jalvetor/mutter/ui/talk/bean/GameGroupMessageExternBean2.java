/*
 * Holds a user's id, sex, avatar and nickname. The no-argument constructor leaves the three
 * strings empty rather than null.
 */
package com.jalvetor.mutter.ui.talk.bean;

public class GameGroupMessageExternBean2 {

    public String userId = "";

    public int sex; //性别

    public String headPic = ""; //头像

    public String nickName = "";  //昵称

    public GameGroupMessageExternBean2() {
    }

    /**
     * Stores the arguments as given, so a null passed here replaces the empty-string defaults.
     */
    public GameGroupMessageExternBean2(String userId, int sex, String headPic, String nickName) {
        this.userId = userId;
        this.sex = sex;
        this.headPic = headPic;
        this.nickName = nickName;
    }
}
