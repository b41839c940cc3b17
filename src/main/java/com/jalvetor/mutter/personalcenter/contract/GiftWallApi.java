/*
 * Contract for the gift wall in two steps: load the list of GiftWallPerBean, then pass that list
 * to loadGiftWallInfo to get GiftWallPerInfo lists keyed by Integer.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;

import java.util.List;
import java.util.Map;

/**
 * 礼物墙api
 */
public interface GiftWallApi {
    void loadGiftWall(ApiObserver<List<GiftWallPerBean>> observer);
    void loadGiftWallInfo(List<GiftWallPerBean> itemsList, ApiObserver<Map<Integer, List<GiftWallPerInfo>>> observer);
}
