/*
 * Follows the same contract as the other static resource beans for gift biography entries: payload
 * version and list, the GoodsGiftBiographyDao, and a version string persisted under its own
 * SpHelper key.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class GoodsGiftBiographyBean implements StaticStateResourceBean.StaticResourceItem<List<GoodsGiftBiographyItem>> {
    public String version;
    public List<GoodsGiftBiographyItem> data;

    @Override
    public int getStaticResourceType() {
        return 112;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getGoodsGiftBiographyDao();
    }

    @Override
    public String getLastVersion() {
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GIFT_BIOGRAPHY");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_GIFT_BIOGRAPHY", version);
    }

    @Override
    public List<GoodsGiftBiographyItem> getData() {
        // Returns the list held in the field itself, with no copy, and null when nothing was set.
        return data;
    }

}
