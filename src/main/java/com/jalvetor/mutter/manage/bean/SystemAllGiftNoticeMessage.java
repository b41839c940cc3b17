/*
 * Carries a gift notice: an avatar, a list of FontInfo text pieces, an isRoom int and a route
 * string, each with plain accessors.
 */
package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.ui.room.bean.FontInfo;

import java.util.List;

public class SystemAllGiftNoticeMessage {

    private String avatar;
    private List<FontInfo> desc;
    /**
     * Stored as a raw int; this class gives no meaning to its values.
     */
    private int isRoom;
    private String route; //路由 路由不存在，没有路由滚跑道中不提供可点击查看的页面

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns null until setDesc is called.
     */
    public List<FontInfo> getDesc() {
        return desc;
    }

    public int getIsRoom() {
        return isRoom;
    }

    public String getRoute() {
        return route;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDesc(List<FontInfo> desc) {
        this.desc = desc;
    }

    public void setIsRoom(int isRoom) {
        this.isRoom = isRoom;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
