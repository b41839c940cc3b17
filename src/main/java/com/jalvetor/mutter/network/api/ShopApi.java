/*
 * Wraps shop, package-goods, gift and roll requests in static methods that all reach the
 * HttpManager api service through one private accessor. Each method resolves its endpoint key just
 * before the call, then either returns the raw BaseResult stream or finishes the chain and
 * subscribes the caller's observer. loadPackages forwards to getPackageGoods unchanged.
 * getRollShopList2 and getBuyShopList2 share the service method getGoodsMapByType and differ only
 * in key. Nothing is cached between calls.
 */
package com.jalvetor.mutter.network.api;

import ai.zile.app.base.retrofit.BaseResult;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The shop, the package (owned goods) and the roll machine, in the form of ServiceApi: each call
 * looks up its endpoint by key through UrlUtils.getHostUrl when it runs. Methods that take an
 * observer map the reply through HttpManager.BaseBeanMapper, switch threads with
 * ApiSchedulers.getIoMainTransformer and subscribe that observer; methods that return the call
 * leave mapping, threading and subscription to the caller.
 */
public class ShopApi {

    /**
     * Looks the service up on every use instead of holding it in a field, so each request goes
     * through whatever getApiService returns at that moment.
     */
    private static MutterApi api() {
        return HttpManager.getInstance().getApiService();
    }

    /**
     * 背包物品（goodsTypesStr：逗号分隔的物品类型）
     */
    public static void getPackageGoods(String goodsTypesStr, int isDisintegrated, boolean isSend, ApiObserver<HashMap<Integer, List<PackageInfoPurBean>>> observer) {
        // The key goods_types differs from the method name, so in this class keys cannot be
        // derived from method names and must be checked one by one.
        String url = UrlUtils.getHostUrl("goods_types");
        // goodsTypesStr goes out as one string, e.g. "1,2,3", with no splitting or validation
        // here; the observer receives a HashMap from Integer keys to lists of PackageInfoPurBean.
        api().getPackage(url, goodsTypesStr, isDisintegrated, isSend)
                .map(new HttpManager.BaseBeanMapper<HashMap<Integer, List<PackageInfoPurBean>>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 背包列表（同 getPackageGoods）
     */
    public static void loadPackages(String goodsTypesStr, int isDisintegrated, boolean isSend, ApiObserver<HashMap<Integer, List<PackageInfoPurBean>>> observer) {
        // An alias with the same key, arguments and observer, so any change to getPackageGoods
        // changes this as well.
        getPackageGoods(goodsTypesStr, isDisintegrated, isSend, observer);
    }

    /**
     * 使用背包物品
     */
    public static void useGoods(int userGoodsId, int count, ApiObserver<List<GoodsNumInfoPerBean>> observer) {
        // count is forwarded with no range check, so zero or negative values reach the server as
        // given; the reply is a list of GoodsNumInfoPerBean.
        String url = UrlUtils.getHostUrl("goods_convert");
        api().convertUserGoods(url, userGoodsId, count)
                .map(new HttpManager.BaseBeanMapper<List<GoodsNumInfoPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 装扮/卸下背包物品（goodsStatus：1 佩戴，2 卸下）
     */
    public static void setGoodsStatus(int userGoodsId, int goodsStatus, ApiObserver<Object> observer) {
        String url = UrlUtils.getHostUrl("goods_state");
        // goodsStatus is an int passed straight through, so values outside the two listed above
        // are not rejected here; the observer receives an untyped Object.
        api().setGoodsStatus(url, userGoodsId, goodsStatus)
                .map(new HttpManager.BaseBeanMapper<Object>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 解锁契约位
     */
    public static void unlockContractSlot(int uid, int contractId, ApiObserver<Object> observer) {
        String url = UrlUtils.getHostUrl("unlock_contract_slot");
        // uid precedes contractId in the service call; both are ints, so swapping them compiles
        // and sends the wrong ids.
        api().unlockContractSlot(url, uid, contractId)
                .map(new HttpManager.BaseBeanMapper<Object>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 商城兑换物品
     */
    public static Flowable<BaseResult<List<GoodsNumInfoPerBean>>> exchangeShopGoods2(int goodsShopId, int goodsNum) {
        String url = UrlUtils.getHostUrl("exchange_goods");
        // Returns the unmapped stream with no thread switch, so the caller must subscribe and
        // schedule it and read the BaseResult itself.
        return api().convertShopGoods(url, goodsShopId, goodsNum);
    }

    /**
     * 转盘商城列表：回复按物品类型（文字）分组
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Flowable<BaseResult<HashMap<?, ?>>> getRollShopList2(int goodsType) {
        String url = UrlUtils.getHostUrl("roll_shop_list");
        // The raw cast retypes the service's stream as BaseResult<HashMap<?, ?>> with no runtime
        // check, so a mismatch between what the service declares and what callers read out of the
        // map shows up only where entries are used.
        return (Flowable) api().getGoodsMapByType(url, goodsType);
    }

    /**
     * 购买商城列表：回复按物品类型（文字）分组
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Flowable<BaseResult<HashMap<?, ?>>> getBuyShopList2(int goodsType) {
        String url = UrlUtils.getHostUrl("buy_shop_list");
        // Same service method and cast as getRollShopList2; only the key differs, so both lists
        // share one reply shape.
        return (Flowable) api().getGoodsMapByType(url, goodsType);
    }

    /**
     * 礼物列表（按页）
     */
    public static void loadGoods(int tabType, int page, ApiObserver<List<GoodsNumInfoPerBean>> observer) {
        String url = UrlUtils.getHostUrl("goods_list");
        // tabType and page follow the url in that order; the observer receives a list of
        // GoodsNumInfoPerBean.
        api().getGoodsList(url, tabType, page)
                .map(new HttpManager.BaseBeanMapper<List<GoodsNumInfoPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 礼物列表（按类型分页，extKey 为扩展字段）
     */
    public static void loadGoodsPage(String type, int page, String extKey, ApiObserver<List<GoodsNumInfoPerBean>> observer) {
        String url = UrlUtils.getHostUrl("goods_page");
        // type is a String here, and extKey is forwarded unchanged after page.
        api().getGoodsPage(url, type, page, extKey)
                .map(new HttpManager.BaseBeanMapper<List<GoodsNumInfoPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 标签下的礼物列表
     */
    public static void loadGoodsByTab(int tabIndex, int size, ApiObserver<List<GoodsNumInfoPerBean>> observer) {
        String url = UrlUtils.getHostUrl("goods_tab_list");
        // tabIndex and size are both ints and reach the service in declared order.
        api().getGoodsByTab(url, tabIndex, size)
                .map(new HttpManager.BaseBeanMapper<List<GoodsNumInfoPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 商城信息（按页）
     */
    public static void loadShopInfo(int page, int type, int size, ApiObserver<ShopInfoPurBean> observer) {
        String url = UrlUtils.getHostUrl("shop_info");
        // page, type and size reach the service in declared order; the observer receives a single
        // ShopInfoPurBean.
        api().getShopInfoPage(url, page, type, size)
                .map(new HttpManager.BaseBeanMapper<ShopInfoPurBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 筛选后的礼物列表
     */
    public static void loadFilteredGoods(int ctype, int ukci, int model, String sendId, ApiObserver<List<GoodsNumInfoPerBean>> observer) {
        String url = UrlUtils.getHostUrl("goods_filter_list");
        // ctype, ukci and model are ints forwarded in declared order, followed by the String
        // sendId.
        api().getFilteredGoods(url, ctype, ukci, model, sendId)
                .map(new HttpManager.BaseBeanMapper<List<GoodsNumInfoPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 背包标签
     */
    @SuppressWarnings({"rawtypes"})
    public static void loadPackageTabs(int total, ApiObserver<HashMap> observer) {
        String url = UrlUtils.getHostUrl("package_tabs");
        // The observer is typed on a raw HashMap, so keys and values reach it as Object and need
        // casting.
        api().getPackageTabs(url, total)
                .map(new HttpManager.BaseBeanMapper<HashMap>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 赠送物品
     */
    public static void sendGoods(int location, int viewType, int id, ApiObserver<Object> observer) {
        String url = UrlUtils.getHostUrl("goods_send");
        // location, viewType and id are three ints in a row, so the service receives them strictly
        // in this order.
        api().sendGoodsItem(url, location, viewType, id)
                .map(new HttpManager.BaseBeanMapper<Object>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 赠送礼物（ktype：物品，target：接收用户）
     */
    public static void sendItem(int ktype, int target, ApiObserver<Object> observer) {
        String url = UrlUtils.getHostUrl("goods_send_item");
        // ktype precedes target in the service call; the reply data is untyped.
        api().sendGoodsToUser(url, ktype, target)
                .map(new HttpManager.BaseBeanMapper<Object>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 转盘抽奖
     */
    public static void rollLottery(int status, int rollCount, ApiObserver<RollResultPurBean> observer) {
        String url = UrlUtils.getHostUrl("roll_lottery");
        // status and rollCount are forwarded with no check; the observer receives a
        // RollResultPurBean.
        api().rollLottery(url, status, rollCount)
                .map(new HttpManager.BaseBeanMapper<RollResultPurBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 转盘规则
     */
    public static void loadRollRule(ApiObserver<String> observer) {
        String url = UrlUtils.getHostUrl("roll_rule");
        // Takes no arguments but the url; the mapped reply is a String.
        api().getRollRule(url)
                .map(new HttpManager.BaseBeanMapper<String>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 商城标签
     */
    @SuppressWarnings({"rawtypes"})
    public static void loadShopTabs(int tabType, ApiObserver<HashMap> observer) {
        String url = UrlUtils.getHostUrl("shop_tabs");
        // Raw HashMap again, as in loadPackageTabs; only tabType is sent.
        api().getShopTabs(url, tabType)
                .map(new HttpManager.BaseBeanMapper<HashMap>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 标签下的商城物品
     */
    public static void loadShopItems(int tabId, ApiObserver<List<ShopInfoPurBean>> observer) {
        String url = UrlUtils.getHostUrl("luck_shop_list");
        // The key luck_shop_list differs from the method name; the observer receives a list of
        // ShopInfoPurBean, not a single one as in loadShopInfo.
        api().getLuckShopList(url, tabId)
                .map(new HttpManager.BaseBeanMapper<List<ShopInfoPurBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }
}
