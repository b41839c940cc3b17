package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View that shows a message either from a string resource id or from plain text.
 */
public interface StringView extends BaseView {
    void showMessageRes(int contentResId);

    void showMessage(String str);
}
