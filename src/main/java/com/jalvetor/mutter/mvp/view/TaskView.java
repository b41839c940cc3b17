package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View of SeatPresenter: a task started or was rewarded at a position; onTaskFailed and onTaskFinish end the two requests with their error code.
 */
public interface TaskView extends BaseView {
    void onTaskStart(int position);

    void onTaskFailed(int code);

    void onTaskReward(int position);

    void onTaskFinish(int code);
}
