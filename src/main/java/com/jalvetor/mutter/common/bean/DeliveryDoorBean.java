/*
 * Carries the delivery door resource as a version string plus a DeliveryDoorItemBean list, and
 * links it to the DeliveryDoorDao and to a version string stored by SpHelper, so both the payload
 * version and the stored one are reachable through the shared interface.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DeliveryDoorBean implements StaticStateResourceBean.StaticResourceItem<List<DeliveryDoorItemBean>> {
    public String version;
    public List<DeliveryDoorItemBean> data;

    @Override
    public int getStaticResourceType() {
        return 107;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getDeliveryDoorDao();
    }

    @Override
    public String getLastVersion() {
        // This key must match the one written in updateVersion; change both together.
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_RANDOM_DOOR");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_RANDOM_DOOR", version);
    }

    @Override
    public List<DeliveryDoorItemBean> getData() {
        return data;
    }
}
