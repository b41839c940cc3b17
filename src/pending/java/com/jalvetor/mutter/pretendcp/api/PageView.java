package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View that switches between an empty page and a content page.
 */
public interface PageView extends BaseView {
    void showPageEmpty();

    void showPageContent();
}
