package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.utils.SpHelper;

import org.greenrobot.greendao.AbstractDao;

/**
 * Static resource 111, field goods_shop (query key shop_info): only its version is kept; a changed version lights the shop's "new" tip.
 * The version last stored is kept in the preferences under "STATIC_RESOURCE_VERSION_SHOP_NEW".
 */
public class GoodsShopBean implements StaticStateResourceBean.StaticResourceItem<Object> {
    public String version;
    public Object data;

    @Override
    public int getStaticResourceType() {
        return 111;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        // No table: only the version is tracked.
        return null;
    }

    @Override
    public String getLastVersion() {
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_SHOP_NEW");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_SHOP_NEW", version);
    }

    @Override
    public Object getData() {
        return data;
    }
}
