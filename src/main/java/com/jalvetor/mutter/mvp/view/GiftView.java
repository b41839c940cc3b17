package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View of CpActionPresenter: the rating was sent.
 */
public interface GiftView extends BaseView {
    void onGiftSent();
}
