/*
 * Carries a UserInfo reference in a public field set by its only constructor.
 */
package com.jalvetor.mutter.manage.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class UpdateTopicStateEvent {
    public UserInfo userInfo;

    public UpdateTopicStateEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
