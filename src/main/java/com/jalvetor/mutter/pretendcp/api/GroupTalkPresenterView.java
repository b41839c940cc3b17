/*
 * BaseView callbacks receiving GroupTalkHistoryBean results. One is a plain item update with a
 * flag; the other is a detailed update with status code, mode object and reason text.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

public interface GroupTalkPresenterView extends BaseView {
    void updateGroupItem(GroupTalkHistoryBean requestBean, boolean flag);

    void updateGroupDetail(int statusCode, GroupTalkHistoryBean requestBean, boolean flag, Object mode, String updateReason);
}
