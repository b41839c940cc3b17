/*
 * Shows a UserAgreeBean; it does not extend BaseView.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;

public interface UserAgreeView {
    void showAgree(UserAgreeBean userAgreeBean);
}
