package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View of CpTextPresenter: the nickname was saved, or loading/saving failed with a code.
 */
public interface ProfileView extends BaseView {
    void onProfileSaved();

    void onProfileLoaded(int code);
}
