package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View of MatchingPresenter: the match record, the progress (or an error code, -9 for an empty answer) and the cancel.
 */
public interface MatchingView extends BaseView {
    void onMatchRecord(com.jalvetor.mutter.ui.home.bean.MatchingRecordInfo info);

    void onMatchProgress(int value);

    void onMatchCancel();
}
