/*
 * Loads the room tab list from the object that SpHelper stores under tab_home. When that object is
 * missing or empty, a single tab with category 1 is used instead. The result is also kept in a
 * static list.
 */
package com.jalvetor.mutter.utils;

import com.jalvetor.mutter.manage.bean.ConfigRoomTabBean;
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomTabCache {

    //房间页面选项卡
    private static List<RoomTabInfo> roomTabs = new ArrayList <>();


    //加载房间标题
    public static ArrayList<RoomTabInfo> loadRoomTabs() {
        ArrayList<RoomTabInfo> tabInfos = new ArrayList <>();
        ConfigRoomTabBean bean = SpHelper.getInstance().getObject("tab_home", ConfigRoomTabBean.class);
        // A null object, a null list and an empty list all produce the single fallback tab.
        if (bean == null || bean.getRoomCategory2() == null || bean.getRoomCategory2().size() <= 0) {
            RoomTabInfo pro = new RoomTabInfo();
            pro.setCategory("1");
            pro.setTitle("推荐");
            tabInfos.add(pro);
        } else {
            tabInfos.addAll(bean.getRoomCategory2());
        }

        // The static roomTabs list ends up holding exactly this call's result. Nothing else in
        // this class reads it.
        roomTabs.clear();
        roomTabs.addAll(tabInfos);

        return tabInfos;
    }

}
