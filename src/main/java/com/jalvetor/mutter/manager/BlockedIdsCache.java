/*
 * Holds one eagerly built instance that pulls a list of integer ids from the server and keeps it
 * in memory.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.RoomApiRequests;

import java.util.List;

public class BlockedIdsCache {


    private BlockedIdsCache() {
    }

    private static final BlockedIdsCache instance = new BlockedIdsCache();

    public static BlockedIdsCache getInstance() {
        return instance;
    }

    private List<Integer> blockedIds;

    /**
     * 从服务端拉取id列表并缓存
     */
    public void  fetchBlockedIds(){
        // A successful reply replaces the cached list outright. An error is ignored, so the last
        // list stays, or null before any success.
        RoomApiRequests.getRankWeekGoodsList(new ApiObserver<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> list) {
                blockedIds=list;
            }

            @Override
            public void onError(ApiException error) {

            }
        });
    }
}
