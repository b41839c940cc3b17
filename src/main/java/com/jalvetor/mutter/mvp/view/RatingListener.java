package com.jalvetor.mutter.mvp.view;

/**
 * Sends a rating of a visitor (CpActionPresenter).
 */
public interface RatingListener {
    void onRated(int visitorId, int friendBearScore);
}
