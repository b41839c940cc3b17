/*
 * Listener for each stage of a gift send: the start, loading of gift ids, an agreement, and
 * completion for presents, rings and packages. Single-recipient and multi-recipient variants
 * differ in taking one UserInfo or an array, and the array forms add a sendPublic flag.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface GiftSendCallbacks {

    void onSendStarted();

    /**
     * Delivers the gift id list for a send together with the count it was loaded for.
     */
    void onGiftIdsLoaded(int userId, int goodsId, int giftNum, List<Integer> giftIds);

    void onGiftAgreement(int userId, int goodsId, AgreementInfo agreementInfo, boolean publish,
            UserInfo user);

    /**
     * publish is passed through as given; the counterpart for many users is the next method.
     */
    void onPresentSent(int userId, int goodsId, PresentInfo presentInfo, int giftNum, boolean publish, UserInfo user);

    void onPresentSentToUsers(int userId, int goodsId, PresentInfo presentInfo, int giftNum, boolean publish, UserInfo[] users, boolean sendPublic);

    /**
     * Ring sends are keyed by a uuid string instead of a goods id, and they carry a message text.
     */
    void onRingSent(int userId, String uuid, RingInfo ringInfo, int giftNum, UserInfo targetUser, String message);

    /**
     * Package variants use the flag name wxPublish where present variants use publish, in the same
     * position.
     */
    void onPackageSent(int userId, int goodsId, PackageInfoPurBean packageInfoPurBean, int giftNum, boolean wxPublish, UserInfo user);

    void onPackageSentToUsers(int userId, int goodsId, PackageInfoPurBean packageInfoPurBean, int giftNum, boolean wxPublish, UserInfo[] users, boolean sendPublic);
}
