package com.jalvetor.mutter.mvp.view;

/**
 * Reports of CpInvitePresenter: an update, a label and the end of a countdown.
 */
public interface CountdownView {
    void onCountdownUpdate(String country, int bearType);

    void onCountdownLabel(String country, int bearType, String gender);

    void onCountdownEnd();
}
