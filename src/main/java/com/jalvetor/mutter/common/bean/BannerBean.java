/*
 * Describes the home banner static resource: the payload's version and BannerItemBean list, the
 * greenDAO DAO for those rows, and a stored version string kept by SpHelper under one key.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 首页滚动轮播图
 */

public class BannerBean implements StaticStateResourceBean.StaticResourceItem<List<BannerItemBean>> {
    public String version;
    public List<BannerItemBean> data;

    @Override
    public int getStaticResourceType() {
        // Type code 102 separates this resource from the codes the sibling beans return, such as
        // 100 and 107.
        return 102;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getBannerItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_HOME_BANNER");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_HOME_BANNER", version);
    }

    @Override
    public List<BannerItemBean> getData() {
        return data;
    }

}
