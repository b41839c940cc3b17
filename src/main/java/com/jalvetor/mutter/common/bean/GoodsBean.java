/*
 * Wraps the goods static resource, a version plus a GoodsItemBean list, and links it to the
 * GoodsItemBean greenDAO DAO and to a version string stored by SpHelper under one key.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class GoodsBean implements StaticStateResourceBean.StaticResourceItem<List<GoodsItemBean>> {
    public String version;
    public List<GoodsItemBean> data;

    @Override
    public int getStaticResourceType() {
        // Resource type 108; each bean shown here returns its own distinct code.
        return 108;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        // Looks the DAO up through the DatabaseManager singleton on every call instead of caching
        // it.
        return DatabaseManager.getInstance().getDaoSession().getGoodsItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GOODS");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_GOODS", version);
    }

    @Override
    public List<GoodsItemBean> getData() {
        return data;
    }
}
