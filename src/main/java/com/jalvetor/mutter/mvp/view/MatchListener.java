package com.jalvetor.mutter.mvp.view;

/**
 * Starts a match and reports a found partner (MatchingPresenter).
 */
public interface MatchListener {
    void onMatchStart();

    void onMatchFound(long role, int currentBearScore);
}
