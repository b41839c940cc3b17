/*
 * Finds the agreement for a user id in the list held by CpContractManager, returning the first
 * match or null.
 */
package com.jalvetor.mutter.utils;

import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manager.CpContractManager;

import java.util.List;

public class UserAgreeUtils {

    public static UserAgreeBean getUserAgreeByUid(int uid) {
        List<UserAgreeBean> userAgreements = CpContractManager.getInstance().getUserAgreements();
        if (userAgreements == null || userAgreements.isEmpty()) {
            return null;
        }

        for (int i = 0; i < userAgreements.size(); i++) {
            UserAgreeBean userAgreeBean = userAgreements.get(i);
            // Entries without user info are skipped. Null is returned for a null or empty list, or
            // when nothing matches.
            if (userAgreeBean.getUserInfo() != null && userAgreeBean.getUserInfo().getUid() == uid) {
                return userAgreeBean;
            }
        }
        return null;
    }
}
