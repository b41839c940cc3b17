package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.ui.personalcenter.event.LuckTimeChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.event.PackageChangeEvent;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.event.PackageNotifiyEvent;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The signed-in user's backpack of sendable goods (gifts won in the roll machine, lucky boxes,
 * exchange goods), as the gift panels show it, and the user's free roll counts of luck types 2
 * and 3. Loaded after sign-in ({@link #refresh()}) and again when the server says the backpack
 * changed; sending a gift from the backpack writes back the count the server returned.
 */
public class PackageManager2 {

    /** Goods types kept in the backpack: gifts (2), lucky gifts (11) and exchange goods (112). */
    public static final String PACKAGE_GOODS_TYPES = "2,11,112";

    public static final PackageManager2 instance = new PackageManager2();

    public static PackageManager2 getInstance() {
        return instance;
    }

    private final List<PackageInfoPurBean> packages = new ArrayList<>();
    private UserGiftTimesInfoBean luckTimesInfo2;
    private UserGiftTimesInfoBean luckTimesInfo3;

    private PackageManager2() {
    }

    /** Reloads the backpack and both free roll counts (after sign-in). */
    public void refresh() {
        requestPackages(false, true);
        requestLuckTimes2();
        requestLuckTimes3();
    }

    /**
     * Loads the backpack from the server.
     *
     * @param hasNew       new goods arrived: the package page is told to reload
     * @param notifyChange the gift panels are told to rebuild their backpack tab
     */
    public void requestPackages(final boolean hasNew, final boolean notifyChange) {
        HttpManager.getInstance().getApiService()
                .getPackage(UrlUtils.getHostUrl("goods_types"), PACKAGE_GOODS_TYPES, 0, true)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(new ApiObserver<HashMap<Integer, List<PackageInfoPurBean>>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, List<PackageInfoPurBean>> map) {
                        List<PackageInfoPurBean> loaded = new ArrayList<>();
                        if (map != null) {
                            for (List<PackageInfoPurBean> list : map.values()) {
                                if (list != null) {
                                    loaded.addAll(list);
                                }
                            }
                        }
                        synchronized (packages) {
                            packages.clear();
                            packages.addAll(loaded);
                        }
                        if (hasNew) {
                            PackageNotifiyEvent.postEvent();
                        }
                        if (notifyChange) {
                            EventBus.getDefault().post(new PackageChangeEvent());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /** Free rolls of the roll machine (luck type 2). */
    public void requestLuckTimes2() {
        requestLuckTimes(2);
    }

    /** Free rolls of luck type 3 (its info also says whether the room shows the lucky button). */
    public void requestLuckTimes3() {
        requestLuckTimes(3);
    }

    private void requestLuckTimes(final int luckType) {
        HttpManager.getInstance().getApiService()
                .getGiftTimes(UrlUtils.getHostUrl("luck_times"), luckType)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(new ApiObserver<UserGiftTimesInfoBean>() {
                    @Override
                    public void onSuccess(UserGiftTimesInfoBean info) {
                        if (luckType == 2) {
                            luckTimesInfo2 = info;
                        } else {
                            luckTimesInfo3 = info;
                        }
                        EventBus.getDefault().post(new LuckTimeChangeEvent(luckType));
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    public UserGiftTimesInfoBean getLuckTimesInfo2() {
        return luckTimesInfo2;
    }

    public void setLuckTimesInfo2(UserGiftTimesInfoBean luckTimesInfo2) {
        this.luckTimesInfo2 = luckTimesInfo2;
    }

    public UserGiftTimesInfoBean getLuckTimesInfo3() {
        return luckTimesInfo3;
    }

    /**
     * Writes back the count of a goods the server returned after it was sent from the backpack
     * (a goods with nothing left stays as an empty entry until the next load).
     */
    public void updatePackage(int goodsId, int num) {
        synchronized (packages) {
            for (PackageInfoPurBean bean : packages) {
                if (bean.getGoodsId() == goodsId) {
                    bean.setNum(Math.max(num, 0));
                }
            }
        }
        EventBus.getDefault().post(new PackageChangeEvent());
    }

    /** The same write-back, as the content gift screens call it. */
    public void updateGoodsNum(int goodsId, int num) {
        updatePackage(goodsId, num);
    }

    /** Adds won goods (roll machine) to the backpack: to the entry of that goods, else a new one. */
    public void addPackage(GoodsItemBean goods, int count, int goodsExchange, int type) {
        int goodsId;
        try {
            goodsId = Integer.parseInt(goods.getId());
        } catch (NumberFormatException e) {
            return;
        }
        synchronized (packages) {
            for (PackageInfoPurBean bean : packages) {
                if (bean.getGoodsId() == goodsId) {
                    bean.setNum(bean.getNum() + count);
                    EventBus.getDefault().post(new PackageChangeEvent());
                    return;
                }
            }
            PackageInfoPurBean bean = new PackageInfoPurBean();
            bean.setGoodsId(goodsId);
            bean.setName(goods.getName());
            bean.setGoodsIoc(goods.getIcon());
            bean.setGoodsWorth(goods.getWorth());
            bean.setGoodsType(goods.getType());
            bean.setNum(count);
            bean.setGoodsExchange(goodsExchange);
            bean.setType(type);
            packages.add(bean);
        }
        EventBus.getDefault().post(new PackageChangeEvent());
    }

    /** The backpack as the gift panels list it (a copy); used-up entries only with {@code includeEmpty}. */
    public List<PackageInfoPurBean> getPackageInfoPurBeanList(boolean includeEmpty) {
        List<PackageInfoPurBean> list = new ArrayList<>();
        synchronized (packages) {
            for (PackageInfoPurBean bean : packages) {
                if (includeEmpty || bean.getNum() > 0) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** The backpack for the gift panel of one's own room. */
    public List<PackageInfoPurBean> getGiftPanelPackageData() {
        return getPackageInfoPurBeanList(false);
    }

    /** The backpack for the exchange gift panel. */
    public List<PackageInfoPurBean> getPackageExchangeList() {
        return getPackageInfoPurBeanList(false);
    }

    /** The backpack for the gift panel of feed content. */
    public List<PackageInfoPurBean> getPackageDynamicList() {
        return getPackageInfoPurBeanList(false);
    }
}
