/*
 * Contract for the lottery data calls: times, history, the draw itself and the rules, each
 * answering through an ApiObserver.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;

import java.util.List;

/**
 * RollRemoteSource implements this by forwarding each call to a network helper.
 */
public interface RollApi {
    // 用于加载用户礼物抽奖次数的回调
    void loadUserGiftTimes(int roomId, ApiObserver<UserGiftTimesInfoBean> giftCallback);

    // 用于加载抽奖记录的回调
    void loadLuckHistory(int currentPage, ApiObserver<List<LuckHistoryInfoPerBean>> historyCallback);

    // 用于执行抽奖的回调
    void rollLottery(int type, int times, ApiObserver<RollResultPurBean> rollCallback);

    // 用于加载抽奖规则的回调
    void loadRollRule(ApiObserver<String> ruleCallback);
}
