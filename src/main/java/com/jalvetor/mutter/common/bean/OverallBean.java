/*
 * Binds the server's global-settings section to the StaticResourceItem contract. Generic code can
 * then compare getCurrentVersion with getLastVersion and store the data through getDbDao.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import org.greenrobot.greendao.AbstractDao;

/**
 * Static resource 104, field g: the global settings row read through GoodsResourceManager.getOverallItem().
 * The version last stored is kept in the preferences under "STATIC_RESOURCE_VERSION_GLOBAL".
 */
public class OverallBean implements StaticStateResourceBean.StaticResourceItem<OverallItemBean> {
    public String version;
    public OverallItemBean data;

    @Override
    public int getStaticResourceType() {
        return 104;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getOverallItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        // Reads back what updateVersion last wrote under the same key. Both methods must use
        // identical key text, or the section looks changed on every check.
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GLOBAL");
    }

    @Override
    public void updateVersion(String version) {
        // Overwrites the stored version; until this runs, getLastVersion keeps returning the old
        // value.
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_GLOBAL", version);
    }

    @Override
    public OverallItemBean getData() {
        return data;
    }
}
