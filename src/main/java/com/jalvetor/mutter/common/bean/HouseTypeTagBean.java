/*
 * Describes the house type tag resource, type 100, with the payload version and item list, the
 * HouseTypeTagItemBean DAO, and a version string kept under its own SpHelper key.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class HouseTypeTagBean implements StaticStateResourceBean.StaticResourceItem<List<HouseTypeTagItemBean>> {
    /**
     * Unlike in the sibling beans, these fields are private and have no setters; nothing in this
     * class assigns them, and it reads them only through getCurrentVersion and getData.
     */
    private String version;
    private List<HouseTypeTagItemBean> data;

    @Override
    public int getStaticResourceType() {
        return 100;
    }

    @Override
    public String getCurrentVersion() {
        return this.version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getHouseTypeTagItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_VOICE_TAG_TYPE");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_VOICE_TAG_TYPE", version);
    }

    @Override
    public List<HouseTypeTagItemBean> getData() {
        return this.data;
    }
}
