package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import org.greenrobot.greendao.AbstractDao;

/**
 * Static resource 110, field policy: the privacy-policy notice. StaticResourceModel marks the item show before storing it.
 * The version last stored is kept in the preferences under "STATIC_RESOURCE_VERSION_POLICY".
 */
public class UserPolicyBean implements StaticStateResourceBean.StaticResourceItem<UserPolicyItemBean> {
    public String version;
    public UserPolicyItemBean data;

    @Override
    public int getStaticResourceType() {
        return 110;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getUserPolicyItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_POLICY");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_POLICY", version);
    }

    @Override
    public UserPolicyItemBean getData() {
        return data;
    }
}
