package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Static resource 103, field android_recharge_config: the recharge price list shown in the wallet. SilverPaymentManager also caches it as JSON.
 * The version last stored is kept in the preferences under "STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST".
 */
public class InvestListBean implements StaticStateResourceBean.StaticResourceItem<List<InvestListItemBean>> {
    public String version;
    public List<InvestListItemBean> data;

    @Override
    public int getStaticResourceType() {
        return 103;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getInvestListItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST");
    }

    @Override
    public void updateVersion(String version) {
        SpHelper.getInstance().putString("STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST", version);
    }

    @Override
    public List<InvestListItemBean> getData() {
        return data;
    }
}
