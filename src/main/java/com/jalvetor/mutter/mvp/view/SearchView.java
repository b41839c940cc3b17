package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View side of CpListPresenter: the accepted value comes back through onSearchDone (error code through
 * onPageChanged), the refused value through onKeywordChanged (error code through onResultCount).
 */
public interface SearchView extends BaseView {
    void onSearchDone(String value);

    void onPageChanged(int errorCode);

    void onKeywordChanged(String value);

    void onResultCount(int errorCode);
}
