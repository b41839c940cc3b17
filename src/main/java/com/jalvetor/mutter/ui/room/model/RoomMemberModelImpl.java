package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.UserListProvider;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/** Users now in the room, as RoomUserManager keeps them (RoomMemberPresenter). */
public class RoomMemberModelImpl implements UserListProvider {

    @Override
    public List<UserInfo> getUsers() {
        return RoomUserManager.getInstance().getUsers();
    }
}
