package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * Room view states; the fail and success states also receive a status code.
 */
public interface RoomView extends BaseView {
    void showEmptyState();

    void showFailState(int statusCode);

    void showNormalState();

    void showSuccessState(int statusCode);
}
