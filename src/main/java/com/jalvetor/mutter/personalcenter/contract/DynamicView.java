/*
 * View contract for a user dynamic. It receives a UserDynamicBean for the list or detail display,
 * separate like, comment, share and view counts, an int tag, or an empty state.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;

/**
 * 用户动态视图接口
 * 定义动态相关的视图方法
 */
public interface DynamicView extends BaseView {
    void showDynamicEmpty();
    void showLikeCount(int count);
    void showDynamic(UserDynamicBean dynamicBean);
    void showDynamicDetail(UserDynamicBean dynamicBean);
    void showCommentCount(int count);
    void showShareCount(int count);
    void showViewCount(int count);
    void showDynamicTag(int tag);
}
