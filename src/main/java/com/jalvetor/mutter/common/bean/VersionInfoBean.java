/*
 * Exposes the app-version section through StaticResourceItem: kind 106, the version from the
 * reply, the VersionInfoItem table for storage, and a preference entry for the last stored
 * version. Generic code can then tell whether this section changed.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import org.greenrobot.greendao.AbstractDao;

/**
 * Static resource 106, field android_info: the newest app version.
 * The version last stored is kept in the preferences under "STATIC_RESOURCE_VERSION_UPGRADE_INFO".
 */
public class VersionInfoBean implements StaticStateResourceBean.StaticResourceItem<VersionInfoItem> {
    public String version;
    public VersionInfoItem data;

    @Override
    public int getStaticResourceType() {
        return 106;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getVersionInfoItemDao();
    }

    @Override
    public String getLastVersion() {
        // Reads back what updateVersion last wrote; both methods must keep the key text identical.
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_UPGRADE_INFO");
    }

    @Override
    public void updateVersion(String version) {
        // Until this runs, getLastVersion keeps returning the previous value.
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_UPGRADE_INFO", version);
    }

    @Override
    public VersionInfoItem getData() {
        return data;
    }
}
