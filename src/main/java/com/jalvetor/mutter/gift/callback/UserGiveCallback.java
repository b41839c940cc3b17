/*
 * Contract for giving goods from one user to another, with a String result passed to an
 * ApiObserver.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface UserGiveCallback {

    void giveGift(int userId, int goodsId, int giftNum, int csTranId,
            int type, UserInfo fromUser, UserInfo toUser,
            ApiObserver<String> callback);
}
