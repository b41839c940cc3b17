package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.common.bean.GoodsItemBean;

import java.util.Comparator;

/**
 * A gift as the gift-wall pages show it: the goods, how many were got, the notice type of the goods, who sent it,
 * and the display priority (sortP) of goods the user has not got yet.
 */
public class GiftWallPerInfo {
    public int goodsId;
    public int getNum;
    public String goodsName;
    public String goodsPic;
    public int goodsNoticeType;
    public String fromUserName;
    public String fromUserHeadPic;
    public String fromUserSurfing;
    public int sortP;

    /**
     * An entry for a goods item of the goods cache that the user has not got (count 0).
     */
    public static GiftWallPerInfo getInfo(GoodsItemBean goods) {
        GiftWallPerInfo info = new GiftWallPerInfo();
        try {
            info.goodsId = Integer.parseInt(goods.id);
        } catch (NumberFormatException ignored) {
        }
        info.goodsName = goods.name;
        info.goodsPic = goods.icon;
        info.goodsNoticeType = goods.noticeType;
        info.sortP = goods.showSort;
        return info;
    }

    /**
     * Lower sortP first.
     */
    public static class CompareBySortP implements Comparator<GiftWallPerInfo> {
        @Override
        public int compare(GiftWallPerInfo o1, GiftWallPerInfo o2) {
            return Integer.compare(o1.sortP, o2.sortP);
        }
    }
}
