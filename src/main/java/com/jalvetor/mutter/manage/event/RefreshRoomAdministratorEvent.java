/*
 * ADD and DELETE each store a UserInfo, then post themselves to the default EventBus through
 * postEvent.
 */
package com.jalvetor.mutter.manage.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加，删除房管，群管，子房间成员
 */
public enum RefreshRoomAdministratorEvent {
    ADD, DELETE;


    /**
     * One slot per constant: each postEvent overwrites the previous user.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }


    public void postEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
        EventBus.getDefault().post(this);
    }
}
