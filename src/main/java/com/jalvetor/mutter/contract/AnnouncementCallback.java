/*
 * Declares one view callback, extending BaseView, that receives a ClanTaskMessage.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.presenter.BaseView;

public interface AnnouncementCallback extends BaseView {

    void onClanTask(ClanTaskMessage message);
}
