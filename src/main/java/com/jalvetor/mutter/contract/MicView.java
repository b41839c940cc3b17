/*
 * View callbacks for the mic: showing one user, a seat index, or the full mic list.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface MicView extends BaseView {
    void showMicUser(UserInfo user);

    void showMicIndex(int index);

    void showMicUsers(List<UserInfo> micList);
}
