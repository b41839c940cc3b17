/*
 * Caches the ring goods list returned by ServiceApi.fetchFingerEquityList and looks goods up by
 * id.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.manage.bean.RingGoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class RingGoodsCache {

    private static RingGoodsCache instance;

    private List<RingGoodsInfo> ringGoods = new ArrayList<>();

    private RingGoodsCache(){

    }

    public static RingGoodsCache getInstance(){
        if(instance == null){
            instance = new RingGoodsCache();
        }

        return instance;
    }

    private void fetchRingGoods(){
        // A successful response replaces the whole list, while an error leaves the earlier
        // contents untouched.
        ServiceApi.fetchFingerEquityList(new ApiObserver<List<RingGoodsInfo>>() {
            @Override
            public void onSuccess(List<RingGoodsInfo> ringGoodsInfos) {
                ringGoods.clear();
                ringGoods.addAll(ringGoodsInfos);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Lookups see only entries that onSuccess has already stored. While the list is empty, each
     * call starts another fetch, then scans the list as it stands and returns null if no goods
     * match.
     */
    public RingGoodsInfo findGoodsById(int id){
        if(ringGoods.isEmpty()){
            fetchRingGoods();
        }

        for (RingGoodsInfo ringGood : ringGoods) {
            if(ringGood.getGoodsId() == id){
                return ringGood;
            }
        }

        return null;
    }

    /**
     * Fetches again whatever the list currently holds.
     */
    public void refresh(){
        fetchRingGoods();
    }
}
