/*
 * Listener for sends made from a user detail screen, covering presents, packages and error
 * reports, each identified by a guuid string.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

public interface UserDetailSendListener {

    void sendGiftInUserDetail(String guuid, PresentInfo presentInfo, int userId, int giftNum, String msg);
    
    /**
     * The error report pairs a free message with an error id and an error text.
     */
    void reportUserDetailError(String msg, int errId, String errorMsg);

    void sendPackageInUserDetail(String guuid, PackageInfoPurBean packageInfoPurBean, int userId, int giftNum, String msg);
}
