/*
 * Implements the CP rank contract by handing the caller's observer straight to
 * RoomApi.getCpRankList, so both the result and any error arrive through that observer.
 */
package com.jalvetor.mutter.home.model;

import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.home.bean.NewCpRankBean;

import java.util.List;

public class CpRankModel implements com.jalvetor.mutter.home.contract.CpRankModel{
    @Override
    public void getCpRank(ApiObserver<List<NewCpRankBean>> observer) {

        RoomApi.getCpRankList(observer);

    }
}
