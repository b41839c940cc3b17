package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean;

import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;

/**
 * A gift of the light-up gift wall: the gift-wall entry plus whether the user has lit it up.
 */
public class GiftWallPerInfo2 extends GiftWallPerInfo {
    public boolean isLighten;

    /**
     * An unlit entry for a goods item of the goods cache, filled as GiftWallPerInfo.getInfo fills it.
     */
    public static GiftWallPerInfo2 getInfo(GoodsItemBean goods) {
        GiftWallPerInfo base = GiftWallPerInfo.getInfo(goods);
        GiftWallPerInfo2 info = new GiftWallPerInfo2();
        info.goodsId = base.goodsId;
        info.goodsName = base.goodsName;
        info.goodsPic = base.goodsPic;
        info.goodsNoticeType = base.goodsNoticeType;
        info.sortP = base.sortP;
        return info;
    }

    /**
     * Lower sortP first.
     */
    public static class CompareBySortP extends GiftWallPerInfo.CompareBySortP {
    }
}
