package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * Hears whether a remark update went through.
 */
public interface PageView extends BaseView {
    void onRemarkUpdateFailed();

    void onRemarkUpdated();
}
