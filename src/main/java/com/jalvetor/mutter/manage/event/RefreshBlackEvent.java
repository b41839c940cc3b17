/*
 * Carries a user name and userNid as public strings, both stored unchecked by the constructor.
 */
package com.jalvetor.mutter.manage.event;

public class RefreshBlackEvent {

    //刷新视频心动黑名单数据
    public String userName;
    public String userNid;

    public RefreshBlackEvent(String userName, String userNid) {
        this.userName = userName;
        this.userNid = userNid;
    }
}
