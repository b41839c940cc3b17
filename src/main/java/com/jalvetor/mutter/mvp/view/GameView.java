package com.jalvetor.mutter.mvp.view;

/**
 * Steps of the random-name game (RandomNamePresenter).
 */
public interface GameView {
    void onGameStart();

    void onGameRound(int role);

    void onGameEnd();

    void onGameResult(int role, String level);
}
