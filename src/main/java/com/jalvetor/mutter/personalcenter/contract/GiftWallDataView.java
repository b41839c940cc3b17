/*
 * View contract for gift wall data: a level, a count, and GiftWallPerInfo lists grouped under
 * Integer keys in a map.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;

import java.util.List;
import java.util.Map;

/**
 * 礼物墙管理界面
 */
public interface GiftWallDataView extends BaseView{
    void showGiftLevel(int levelGrade);

    void showGiftCount(int count);

    void showGiftMap(Map<Integer, List<GiftWallPerInfo>> typeList);
}
