package com.jalvetor.mutter.callback;

import androidx.fragment.app.Fragment;

import com.jalvetor.mutter.base.activity.BaseActivity;

/**
 * Unlike PermissionRequester, requestPermission takes no callback, so no result comes back through
 * this interface.
 */
public interface PermissionHelper {
    /**
     * 请求权限
     *      @param fragment  fragment
     * @param rationale 申请权限的描述文案
     * @param permissions 申请的权限组
     */
    void requestPermission(Fragment fragment, String rationale, boolean isNeedAsk, String... permissions);


    /**
     * 权限说明
     */
    void showRationale(BaseActivity activity);
}
