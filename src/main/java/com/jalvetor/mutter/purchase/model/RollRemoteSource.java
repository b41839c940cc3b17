/*
 * Implements RollApi by forwarding each call to one of three network helpers: gift times go to
 * RoomApiRequests, history to ServiceApi, and the draw and rules to ShopApi. It keeps no state,
 * and every result comes back through the observer passed in.
 */
package com.jalvetor.mutter.purchase.model;

import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.network.api.ShopApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.purchase.contract.RollApi;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;

import java.util.List;

/**
 * 抽奖功能Model实现：实现RollApi，封装网络请求
 */
public class RollRemoteSource implements RollApi {

    // 1. 加载用户礼物抽奖关联次数
    @Override
    public void loadUserGiftTimes(int giftCount, ApiObserver<UserGiftTimesInfoBean> callback) {
        // The first value, named roomId in RollApi, is passed unchanged to getLuckTimes as its
        // first argument.
        RoomApiRequests.getLuckTimes(giftCount,callback);
    }

    // 2. 加载抽奖历史记录
    @Override
    public void loadLuckHistory(int currentpage, ApiObserver<List<LuckHistoryInfoPerBean>> callback) {
        ServiceApi.fetchLuckHistory(currentpage,callback);
    }

    // 3. 执行抽奖
    @Override
    public void rollLottery(int status, int rollCount, ApiObserver<RollResultPurBean> callback) {

        ShopApi.rollLottery(status,rollCount,callback);
    }

    // 4. 加载抽奖规则
    @Override
    public void loadRollRule(ApiObserver<String> callback) {

        ShopApi.loadRollRule(callback);
    }


}
