package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * The chat settings screen: the remark and the designation (title) given to the other user.
 */
public interface NameView extends BaseView {
    void showRemark(String t);

    void showDesignation(String t);
}
