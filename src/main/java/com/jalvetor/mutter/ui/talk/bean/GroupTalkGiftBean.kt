/*
 * Holds one nullable, reassignable UserInfo from the register bean package.
 */
package com.jalvetor.mutter.ui.talk.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

class GroupTalkGiftBean(var userInfo: UserInfo?)
