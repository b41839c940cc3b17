/*
 * Keeps local copies of server static resources current, each keyed by a numeric type code.
 * fetchStaticState builds a query that carries the locally stored version for that type and
 * requests it from the resource host. The caller passes the response to updateStaticState, which
 * picks the matching item of the bean and hands it to syncResourceItem. That method compares the
 * item's last and current versions. When they differ, it replaces the item's greenDAO table on an
 * IO thread, stores the new version, posts the item on EventBus and reports true on the main
 * thread. Type -1001 bypasses the DAO and is saved through SpHelper.
 */
package com.jalvetor.mutter.model;

import android.text.TextUtils;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.callback.StaticStateCallback;
import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.common.bean.UserPolicyItemBean;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StaticResourceModel implements StaticStateCallback {

    /**
     * 网络请求静态资源
     */
    private void requestResourceByUrl(String param, ApiObserver<StaticStateResourceBean> observer) {
        // Resource host URL followed by the query string, for example "?gift=" plus the stored
        // gift version.
        String url = UrlUtils.getHostUrl("resource") + param;
        RoomApi.requestStaticResource(url, observer);
    }

    @Override
    public void updateStaticState(int type, StaticStateResourceBean dataStaticSourceBean, ApiObserver<Boolean> apiObserver) {
        // Each code selects one field of the response bean. fetchStaticState uses the same codes,
        // so a new resource needs a case in both switches.
        switch (type) {
            case -1001:
                // The lamp-speed version is saved whenever the item exists, but the item itself is
                // saved and success reported only when it has data. A missing item or missing data
                // leaves the observer uncalled.
                if (dataStaticSourceBean.horse_race_lamp_speed != null) {
                    SpHelper.getInstance().putString("STATIC_RESOURCE_LAMP_SPEED_VERSION", dataStaticSourceBean.horse_race_lamp_speed.getVersion());
                    if (dataStaticSourceBean.horse_race_lamp_speed.getData() != null) {
                        SpHelper.getInstance().putObject("STATIC_RESOURCE_LAMP_SPEED", dataStaticSourceBean.horse_race_lamp_speed);
                        apiObserver.onSuccess(true);
                    }
                }
                break;
            case 100:
                syncResourceItem(dataStaticSourceBean.room_type, apiObserver);
                break;
            case 102:
                syncResourceItem(dataStaticSourceBean.banner, apiObserver);
                break;
            case 103:
                syncResourceItem(dataStaticSourceBean.android_recharge_config, apiObserver);
                break;
            case 112:
                syncResourceItem(dataStaticSourceBean.goods_lock, apiObserver);
                break;
            case 110:
                syncResourceItem(dataStaticSourceBean.policy, apiObserver);
                break;
            case 105:
                syncResourceItem(dataStaticSourceBean.first_page, apiObserver);
                break;
            case 106:
                syncResourceItem(dataStaticSourceBean.android_info, apiObserver);
                break;
            case 107:
                syncResourceItem(dataStaticSourceBean.voice_random, apiObserver);
                break;
            case 108:
                syncResourceItem(dataStaticSourceBean.goods, apiObserver);
                break;
            case 109:
                syncResourceItem(dataStaticSourceBean.gift, apiObserver);
                break;
            case 111:
                syncResourceItem(dataStaticSourceBean.goods_shop, apiObserver);
                break;
            case 104:
                syncResourceItem(dataStaticSourceBean.g, apiObserver);
                break;
            // Unknown types return without calling the observer.
            default:
                break;
        }
    }

    @Override
    public void fetchStaticState(int type, ApiObserver<StaticStateResourceBean> apiObserver) {
        String param = null;
        switch (type) {
            case -1001:
                // Sends the version stored under the same key that updateStaticState writes for
                // -1001. Some query keys differ from the bean field names, such as index_page for
                // first_page and room_rand for voice_random.
                param = "?horse_race_lamp_speed=" + SpHelper.getInstance().getString("STATIC_RESOURCE_LAMP_SPEED_VERSION");
                break;
            case 100:
                param = "?room_type=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_VOICE_TAG_TYPE");
                break;
            case 102:
                param = "?banner=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_HOME_BANNER");
                break;
            case 103:
                param = "?android_recharge_config=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST");
                break;
            case 112:
                param = "?goods_lock=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GIFT_BIOGRAPHY");
                break;
            case 110:
                param = "?policy=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_POLICY");
                break;
            case 105:
                param = "?index_page=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_START_PAGE");
                break;
            case 106:
                param = "?android_info=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_UPGRADE_INFO");
                break;
            case 107:
                param = "?room_rand=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_RANDOM_DOOR");
                break;
            case 108:
                param = "?goods=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GOODS");
                break;
            case 109:
                param = "?gift=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GIFT");
                break;
            case 111:
                param = "?shop_info=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_SHOP_NEW");
                break;
            case 104:
                param = "?g=" + SpHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GLOBAL");
                break;
        }
        requestResourceByUrl(param, apiObserver);
    }

    /**
     * 同步静态资源
     */
    public void syncResourceItem(StaticStateResourceBean.StaticResourceItem resourceItem,
                                 ApiObserver<Boolean> apiObserver) {

        // A missing item in the response counts as an error, not as "no change".
        if (resourceItem == null) {
            apiObserver.onError(new ApiException(-9, "数据基类 = null，无法往下执行"));
            return;
        }

        //如果服务器有下发版本号,且作比对以判定数据是否变更.
        String oldVersion, newVersion;
        oldVersion = resourceItem.getLastVersion();
        newVersion = resourceItem.getCurrentVersion();
        // The data counts as unchanged when the old version is non-empty and equals the new one,
        // or when the server sent no current version. For example: last "5" and current "5" is
        // unchanged; last "" and current "5" triggers a rewrite; current "" is unchanged whatever
        // the last version is.
        if ((!TextUtils.isEmpty(oldVersion) && oldVersion.equals(newVersion))
                || TextUtils.isEmpty(resourceItem.getCurrentVersion())) {
            final org.greenrobot.greendao.AbstractDao localBaseDao = resourceItem.getDbDao();
            if (localBaseDao != null) {
                List listBeans = localBaseDao.loadAll();
                // If versions match but the local table is empty, the item's version is reset to
                // "" and an error is reported instead of success.
                if (listBeans == null || listBeans.size() <= 0) {
                    resourceItem.updateVersion("");
                    apiObserver.onError(new ApiException(-9, "数据为空"));
                } else {
                    LogUtils.v("StaticResourceManager__",
                            "静态资源类型：" + resourceItem.getStaticResourceType()
                                    + "：无变化");

                    // false means nothing changed; true is reported only after a completed
                    // rewrite.
                    apiObserver.onSuccess(false);
                }
            } else {
                LogUtils.v("StaticResourceManager__",
                        "静态资源类型：" + resourceItem.getStaticResourceType()
                                + "：无变化");
                apiObserver.onSuccess(false);
            }

            return;
        }

        // Database work runs inside this Observable, subscribed on the IO scheduler and observed
        // on the Android main thread.
        final Observable<Integer> cacheDataObservable =
                Observable.create(
                        e -> {
                            Object dataSourceBeans = resourceItem.getData();
                            final org.greenrobot.greendao.AbstractDao localBaseDao = resourceItem.getDbDao();
                            if (localBaseDao != null) {

                                // Policy data (type 110) is cast to UserPolicyItemBean and flagged
                                // show before it is saved.
                                if (resourceItem.getStaticResourceType() == 110
                                        && dataSourceBeans != null) {
                                    ((UserPolicyItemBean) dataSourceBeans).show = true;
                                }
                                // The table is cleared before inserting, so rows missing from the
                                // new data do not survive. With null data the table ends up empty,
                                // yet the version still advances.
                                localBaseDao.deleteAll();

                                if (dataSourceBeans != null) {
                                    // List data is inserted in one transaction; a single object
                                    // becomes one row.
                                    if (dataSourceBeans instanceof List) {
                                        //数据基类已经是List对象
                                        localBaseDao.insertOrReplaceInTx((List) dataSourceBeans);
                                    } else {
                                        localBaseDao.insertOrReplace(dataSourceBeans);
                                    }
                                }

                                // The version is stored only after the writes finish. An exception
                                // thrown earlier in this lambda is routed by Observable.create to
                                // the error handler, and the old version stays in place.
                                resourceItem.updateVersion(resourceItem.getCurrentVersion());

                            } else {
                                //没有本地数据库Dao
                                resourceItem.updateVersion(resourceItem.getCurrentVersion());
                            }
                            // Emits a single value and never completes; the subscriber only
                            // handles that one value.
                            e.onNext(resourceItem.getStaticResourceType());
                        });

        cacheDataObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        type -> {
                            LogUtils.v(
                                    "StaticResourceManager__",
                                    "静态资源类型：" + resourceItem.getStaticResourceType() + "：" + "更新数据库成功");

                            // Posts the item itself on the default EventBus, so subscribers learn
                            // which type was refreshed.
                            EventBus.getDefault().post(resourceItem);
                            apiObserver.onSuccess(true);
                        },
                        throwable -> {
                            LogUtils.v("StaticResourceManager__",
                                    "静态资源类型：" + resourceItem.getStaticResourceType() + "：" + "更新数据库失败：" + throwable.getMessage());
                            // The failure message is wrapped in an ApiException with code -9, the
                            // same code used by the other failures in this method.
                            apiObserver.onError(new ApiException(-9, throwable.getMessage()));
                        });
    }
}
