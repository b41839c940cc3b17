package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View of CpInvitePresenter: the reported notice/capacity values on success, error codes on failure, and the end of the countdown.
 */
public interface RoomSettingsView extends BaseView {
    void onNoticeChanged(int value);

    void onLockChanged(int code);

    void onCapacityChanged(int value);

    void onMuteChanged(int code);

    void onSettingsSaved();

    void onThemeChanged(int code);
}
