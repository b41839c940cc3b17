package com.jalvetor.mutter.common.bean;

import org.greenrobot.greendao.AbstractDao;

/**
 * The server's static resources, one section per kind, each with its version: the app keeps each
 * section in its own table and asks again only for sections whose version changed.
 */
public class StaticStateResourceBean {

    /** Room types and their tags. */
    public HouseTypeTagBean room_type;
    /** Home banners. */
    public BannerBean banner;
    /** Goods. */
    public GoodsBean goods;
    /** Gifts. */
    public GoodsGiftListBean gift;
    /** Random room doors. */
    public DeliveryDoorBean voice_random;
    public LampSpeed horse_race_lamp_speed;
    public InvestListBean android_recharge_config;
    /** Silver coin recharge options. */
    public InvestListBean android_silver_recharge_config;
    public GoodsGiftBiographyBean goods_lock;
    public UserPolicyBean policy;
    public SplashPageBean first_page;
    public VersionInfoBean android_info;
    public GoodsShopBean goods_shop;
    public OverallBean g;

    /**
     * One section of the static resources: its kind, the version the server sent, the table it
     * is kept in and the version last stored.
     */
    public interface StaticResourceItem<T> {
        int getStaticResourceType();

        String getCurrentVersion();

        AbstractDao getDbDao();

        String getLastVersion();

        void updateVersion(String version);

        T getData();
    }
}
