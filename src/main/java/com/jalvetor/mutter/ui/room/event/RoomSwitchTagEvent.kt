/*
 * Holds a nullable tag name and a nullable UserInfo, and both can be reassigned.
 */
package com.jalvetor.mutter.ui.room.event

import com.jalvetor.mutter.ui.register.bean.UserInfo

class RoomSwitchTagEvent(var tagName:String?,var userInfo: UserInfo?)
