/*
 * Holds the gift list resource as groups of gifts per send type, and flattens them for the shared
 * static resource contract, which expects a plain list of GoodsGiftItemBean. The version is kept
 * under one SpHelper key and rows go through the GoodsGiftItemBean DAO.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 礼物列表
 *
 */

public class GoodsGiftListBean implements StaticStateResourceBean.StaticResourceItem<List<GoodsGiftItemBean>> {
    public String version;
    public List<GiftListData> data;

    @Override
    public int getStaticResourceType() {
        return 109;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getGoodsGiftItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GIFT");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_GIFT", version);
    }

    @Override
    public List<GoodsGiftItemBean> getData() {
        // Null and empty input both give null, not an empty list.
        if (data == null || data.size() == 0) {
            return null;
        }
        List<GoodsGiftItemBean> goodsGiftLit = new ArrayList<>();
        // Output keeps group order, then item order within each group; sortNum is not consulted.
        // Example: group 1 with gifts a and b, then group 3 with gift c, gives [a, b, c] with send
        // type ids 1, 1, 3.
        for (GiftListData itemData : data) {
            List<GoodsGiftItemBean> list = itemData.goods;
            for (GoodsGiftItemBean goodsItemBean : list) {
                // Tags the same objects held in the group, not copies, so data sees the change
                // too; every group needs a non-null goods list for this loop.
                goodsItemBean.setGoodsSendTypeId(itemData.goodsSendTypeId);
                goodsItemBean.setGoodsSendTypeName(itemData.goodsSendTypeName);
                goodsGiftLit.add(goodsItemBean);
            }
        }
        return goodsGiftLit;
    }

    /**
     * 按赠送类型分组的礼物
     */
    public static class GiftListData {
        public String goodsSendTypeIoc;
        public int goodsSendTypeId;
        public String goodsSendTypeName;
        public int sortNum;
        public List<GoodsGiftItemBean> goods;
    }
}
