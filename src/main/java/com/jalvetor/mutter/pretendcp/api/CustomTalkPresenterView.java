/*
 * BaseView callbacks receiving CustomTalkHistoryBean results. One gives a detailed update with
 * status code, flag, mode object and reason text; the other gives a plain item update with a flag.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public interface CustomTalkPresenterView extends BaseView {
    void updateCustomDetail(int statusCode, CustomTalkHistoryBean requestBean, boolean flag, Object mode, String updateReason);

    void updateCustomItem(CustomTalkHistoryBean requestBean, boolean flag);
}
