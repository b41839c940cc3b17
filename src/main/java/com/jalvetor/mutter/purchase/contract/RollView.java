/*
 * View contract for the lottery screen, extending BaseView, with one display method per piece of
 * lottery state: times keyed by integer, gift-linked times, cost, result, history, loading and
 * errors.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.purchase.bean.RollTimesBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * 抽奖功能View契约
 */
public interface RollView extends BaseView {
    // 1. 展示用户抽奖次数
    void showRollTimes(HashMap<Integer, RollTimesBean> times);

    // 2. 展示用户礼物关联次数
    void showUserGiftTimes(UserGiftTimesInfoBean userGiftTimes);

    // 3. 展示每次抽奖消耗礼物数量
    void showRollCost(int giftCount);

    // 4. 展示本次中奖结果
    void showRollResult(RollResultPurBean rollResult);

    // 5. 展示抽奖历史记录
    void showLuckHistory(List<LuckHistoryInfoPerBean> list);

    // 6. 展示抽奖操作加载状态
    void showRollLoading(int operationType);

    // 7. 展示抽奖失败错误信息
    void showRollError(int errorCode, String errorMsg);

    /**
     * Takes a bare count, unlike showRollTimes, which takes a map of RollTimesBean keyed by
     * integer.
     */
    void showRollCount(int count);

}
