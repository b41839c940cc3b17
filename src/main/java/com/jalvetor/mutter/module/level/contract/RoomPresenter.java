package com.jalvetor.mutter.module.level.contract;

/**
 * Loads the signed-in user's level data for the home screen.
 */
public interface RoomPresenter {
    void loadCurrentUserLevel();
}
