package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * The splash screen as the router presenter sees it: told once the address table is in place, or
 * that it could not be had (with the error code).
 */
public interface RouterConfigView extends BaseView {
    void onNavFailed(int retryNum);

    void onNavSuccess();
}
