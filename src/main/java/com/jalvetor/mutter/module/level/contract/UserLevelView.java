package com.jalvetor.mutter.module.level.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;

/**
 * The home screen as the level presenter sees it.
 */
public interface UserLevelView extends BaseView {
    void onPagePositionChanged(int position);

    void updateUserLevel(UserLevelBean userLevelBean);
}
