/*
 * Callback that delivers the resolved target UserInfo alongside the send parameters it was
 * requested with.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface UserInfoCallback {

    void onUserInfo(int userId, int goodsId, int giftNum, int csTranId,
            int type, UserInfo targetUser);
}
