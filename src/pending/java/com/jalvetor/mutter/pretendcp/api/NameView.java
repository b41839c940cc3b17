package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View with separate callbacks for showing a name normally and as an error.
 */
public interface NameView extends BaseView {
    void showName(String name);

    void showNameError(String name);
}
