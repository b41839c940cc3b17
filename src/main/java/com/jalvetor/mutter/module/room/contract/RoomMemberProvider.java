package com.jalvetor.mutter.module.room.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/**
 * The users currently on the room's mics.
 */
public interface RoomMemberProvider {
    List<UserInfo> getUsers();
}
