package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * Hears a remark update: the new text, or the error code.
 */
public interface StringView extends BaseView {
    void showString(String name);

    void showErrorCode(int code);
}
