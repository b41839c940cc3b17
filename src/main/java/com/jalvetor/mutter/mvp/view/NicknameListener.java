package com.jalvetor.mutter.mvp.view;

/**
 * Sends a nickname check code (CpTextPresenter).
 */
public interface NicknameListener {
    void onNicknameChanged(String code);
}
