/*
 * Adapts the splash-page section to StaticResourceItem. It reports kind 105, hands back the
 * version and list from the reply, points to the SplashPageItemBean table, and reads or writes the
 * last stored version in preferences.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Static resource 105, field first_page (query key index_page): the splash pages.
 * The version last stored is kept in the preferences under "STATIC_RESOURCE_VERSION_START_PAGE".
 */
public class SplashPageBean implements StaticStateResourceBean.StaticResourceItem<List<SplashPageItemBean>> {
    public String version;
    public List<SplashPageItemBean> data;

    @Override
    public int getStaticResourceType() {
        return 105;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getSplashPageItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        // Must use the same key text as updateVersion below, or the stored version is never found
        // and the section looks new on every check.
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_START_PAGE");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_START_PAGE", version);
    }

    @Override
    public List<SplashPageItemBean> getData() {
        // Returns the list field itself, or null if it was never set.
        return data;
    }
}
