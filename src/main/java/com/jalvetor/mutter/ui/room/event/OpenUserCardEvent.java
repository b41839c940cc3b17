/*
 * Event wrapping a UserInfo plus a member type that stays -1 until setMemberType is called; the
 * fields are public, so the getters and direct field reads return the same values.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class OpenUserCardEvent {

    public UserInfo userInfo;
    public int memberType = -1;

    public OpenUserCardEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getMemberType() {
        return memberType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }
}
