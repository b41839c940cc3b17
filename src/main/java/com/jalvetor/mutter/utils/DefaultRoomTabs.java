/*
 * Builds the room page's tab list and keeps a static record of the last list loaded or saved.
 * loadTabs reads the room categories from the config held by AppConfigManager, uses two built-in
 * tabs when there are none, and stores the result in roomTabs. saveTabs compares a new list with
 * that record, first by size and then by category order. On any difference it replaces the record
 * and writes the list back into the config. Call loadTabs first, because saveTabs compares against
 * whatever roomTabs already holds.
 */
package com.jalvetor.mutter.utils;

import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;

import java.util.ArrayList;
import java.util.List;

public class DefaultRoomTabs {

    //房间页面选项卡
    private static List<RoomTabInfo> roomTabs = new ArrayList <>();


    /**
     * Returns a new list of five fixed tabs in display order, with category ids 3, 4, 1, 2 and 5.
     * This method neither reads nor writes roomTabs.
     */
    public static ArrayList<RoomTabInfo> defaultTabs() {
        ArrayList<RoomTabInfo> tabInfos = new ArrayList <>();
        RoomTabInfo pro = new RoomTabInfo();
        pro.setCategory("3");
        pro.setTitle("暖心树洞");
        tabInfos.add(pro);
        RoomTabInfo c_quick = new RoomTabInfo();
        c_quick.setCategory("4");
        c_quick.setTitle("连麦哄睡");
        tabInfos.add(c_quick);
        RoomTabInfo c_romance = new RoomTabInfo();
        c_romance.setCategory("1");
        c_romance.setTitle("王者荣耀");
        tabInfos.add(c_romance);
        RoomTabInfo c_entertainment = new RoomTabInfo();
        c_entertainment.setCategory("2");
        c_entertainment.setTitle("和平精英");
        tabInfos.add(c_entertainment);
        RoomTabInfo c_mystique = new RoomTabInfo();
        c_mystique.setCategory("5");
        c_mystique.setTitle("叫醒服务");
        tabInfos.add(c_mystique);
        return tabInfos;
    }


    //加载房间标题
    public static ArrayList<RoomTabInfo> loadTabs() {
        ArrayList<RoomTabInfo> tabInfos = new ArrayList <>();
        ConfigBean bean = AppConfigManager.Companion.getInstance().getConfig();
        // A null config, a null category list and an empty list all lead to the same fallback: two
        // tabs, category 99 first and then category 1.
        if (bean == null || bean.getRoomCategory() == null || bean.getRoomCategory().size() <= 0) {
            RoomTabInfo co = new RoomTabInfo();
            co.setCategory("99");
            co.setTitle("热门");
            tabInfos.add(co);
            RoomTabInfo pro = new RoomTabInfo();
            pro.setCategory("1");
            pro.setTitle("推荐");
            tabInfos.add(pro);
        } else {
            // addAll adds the config's own RoomTabInfo objects by reference, so the returned list
            // and roomTabs share those objects with the config.
            tabInfos.addAll(bean.getRoomCategory());
        }

        // roomTabs is the baseline that saveTabs compares against, and it starts empty. It is
        // cleared first so that it mirrors only this call's result.
        roomTabs.clear();
        roomTabs.addAll(tabInfos);

        return tabInfos;
    }

    //保存房间标题，有变化时返回true
    public static boolean saveTabs(List<RoomTabInfo> tabInfos) {
        // A size difference alone counts as a change. For example, 3 recorded tabs against 4 new
        // ones returns true without comparing any categories.
        if (tabInfos.size() != roomTabs.size()) {
            roomTabs.clear();
            roomTabs.addAll(tabInfos);

            // The list is persisted only when a config exists. Without one, roomTabs is still
            // replaced and true is still returned.
            ConfigBean bean = AppConfigManager.Companion.getInstance().getConfig();
            if (bean != null) {
                bean.setRoomCategory(tabInfos);
                AppConfigManager.Companion.getInstance().setConfig(bean);
            }
            return true;
        }

        // When the sizes match, categories are compared position by position, and the first
        // mismatch takes the same replace-and-persist path. A recorded tab whose category is null
        // is skipped, so it never counts as different.
        for (int i = 0; i < roomTabs.size(); i++) {
            if (roomTabs.get(i).getCategory() != null && !roomTabs.get(i).getCategory().equals(tabInfos.get(i)
                    .getCategory())) {
                //说明房间标题进行了排序或者增删
                roomTabs.clear();
                roomTabs.addAll(tabInfos);
                ConfigBean bean = AppConfigManager.Companion.getInstance().getConfig();
                if (bean != null) {
                    bean.setRoomCategory(tabInfos);
                    AppConfigManager.Companion.getInstance().setConfig(bean);
                }
                return true;
            }
        }
        // Sizes and categories all match, so nothing is written. Tabs that differ only in their
        // titles count as unchanged.
        return false;
    }


}
