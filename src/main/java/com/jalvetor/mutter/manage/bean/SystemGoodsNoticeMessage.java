/*
 * Carries a goods notice: a type code, a picture, an extend string, FontInfo text pieces, an
 * isRoom int and a route, with plain accessors and no avatar field.
 */
package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.ui.room.bean.FontInfo;

import java.util.List;

public class SystemGoodsNoticeMessage {

    /**
     * Stored as given; nothing here checks it against the listed codes.
     */
    private int globalType;  //全服通知,可供前端判断不同情况显示 0=送礼物  1=开宝箱 2= 当前房间，开出稀有坐骑
    private String goodsPic;  //礼物图片，或者扭蛋抽到礼物图片
    private String extend;      //武魂所属角色名字
    /**
     * Null until setDesc is called; no empty list is created by default.
     */
    private List<FontInfo> desc;
    private int isRoom;
    private String route; //路由 路由不存在，没有路由滚跑道中不提供可点击查看的页面

    public List<FontInfo> getDesc() {
        return desc;
    }

    public String getExtend() {
        return extend;
    }

    public int getGlobalType() {
        return globalType;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public int getIsRoom() {
        return isRoom;
    }

    public String getRoute() {
        return route;
    }

    public void setDesc(List<FontInfo> desc) {
        this.desc = desc;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Accepts any int, including codes beyond those listed at the field.
     */
    public void setGlobalType(int globalType) {
        this.globalType = globalType;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setIsRoom(int isRoom) {
        this.isRoom = isRoom;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
