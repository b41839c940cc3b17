/*
 * Handles the server's reply on whether a sent red packet was claimed. A reply of state 1 shows a
 * waiting toast. A different state replaces a locally pending one, then the stored message is
 * deleted and RedPacketSendCallback re-delivers it and redraws the row. Request errors go to the
 * activity's error display.
 */
package com.jalvetor.mutter.ui.talk.activity;

import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.utils.ToastUtils;

class RedPacketStateCallback extends ApiObserver<IsGetRedPacketBean> {
    final TalkActivity.SelfMessageHolder holder;
    final CustomTalkHistoryBean historyBean;

    RedPacketStateCallback(TalkActivity.SelfMessageHolder holder, CustomTalkHistoryBean bean) {
        this.holder = holder;
        this.historyBean = bean;
    }

    @Override
    public void onSuccess(IsGetRedPacketBean bean) {
        if (bean.getState() == 1) {
            ToastUtils.showShortText("等待对方领取");
        }
        // Only a locally pending packet (state 1) takes over a changed server state
        if (bean.getState() != historyBean.state) {
            if (historyBean.state == 1) {
                // Set before the delete, so the rebuild from historyBean in RedPacketSendCallback
                // sees the new state.
                historyBean.state = bean.getState();
                ImManager.INSTANCE.deleteMessage(historyBean.customMessageId, new RedPacketSendCallback(this));
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        holder.activity.showRequestError(e.getCode(), 2, e.getExtra());
    }
}
