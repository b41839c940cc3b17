/*
 * Keeps one process-wide wrapper around a private SharedPreferences file named lamma_sp. The file
 * is opened when the class is first loaded, so NanApplication.appContext must already be set
 * before getInstance is used. Typed getters return fixed defaults (false, 0 or an empty string)
 * for missing keys, and objects and lists are stored as JSON strings through JsonUtils. Every
 * write or removal uses apply(), which updates memory at once and writes to disk in the
 * background.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvetor.mutter.base.app.NanApplication;

import java.util.List;

public class SpHelper {

    /**
     * This instance is created eagerly. If appContext is null at class load, the constructor
     * throws and the class stays unusable afterwards.
     */
    private static final SpHelper instance = new SpHelper();
    private SharedPreferences prefs;

    private SpHelper() {
        prefs = NanApplication.appContext.getSharedPreferences("lamma_sp", Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance() {
        return instance;
    }


    /**
     * 清空引导提示相关的标志位
     */
    public void clearTipFlags() {
        // Each remove opens and applies its own editor, so the keys are cleared one at a time
        // rather than in one batch.
        remove("ROOM_INVITE_TIP");
        remove("PUBLISH_DYNAMIC_INFO");
        remove("IS_HAVE_FRIEND_DYNAMIC_NEWS");
        remove("CHANNEL_OR_NEW_GIFT");
        //清空soul标签提示标志
        remove("GUIDE_SOUL_MATCH");
        remove("GUIDE_COMPLETE_SOUL_TAG");
        remove("DISTRIBUTE_FRIENDS");
        //清空房间pk的提示
        remove("ROOM_PK_GUIDE");
        //清空首页轮播图资源版本
        remove("STATIC_RESOURCE_VERSION_HOME_BANNER");
        //每日介绍
        getInstance().putInt("EVERDAY_INTRODUCE", 6);
        // The EVERDAY_INTRODUCE key just above is reset to 6 instead of removed, so later reads
        // see 6 rather than getInt's default of 0.
        remove("ROOM_GIFT_TIMER");
        //房间第一次获取礼物
        remove("ROOM_GIFT_FIRST_GET");
        // 是否放置过房间礼物数据
        remove("IS_PUT_ROOM_GIFT_DATAS");
        //清空防沉迷标志
        remove("HEALTH_OPEN_STATUS");
        remove("HEALTH_MINORITY_STATUS");
        remove("HEALTH_MINORITY_IS_SHOW");
    }

    /**
     * 清空所有资源版本号
     */
    public void clearResourceVersions() {
        //首页轮播图
        remove("STATIC_RESOURCE_VERSION_HOME_BANNER");
        //充值辣椒列表
        remove("STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST");
        //全局配置
        remove("STATIC_RESOURCE_VERSION_GLOBAL");
        //启动页
        remove("STATIC_RESOURCE_VERSION_START_PAGE");
        //升级信息
        remove("STATIC_RESOURCE_VERSION_UPGRADE_INFO");
        remove("STATIC_RESOURCE_VERSION_RANDOM_DOOR");
        //商品列表
        remove("STATIC_RESOURCE_VERSION_GOODS");
        //礼物列表
        remove("STATIC_RESOURCE_VERSION_GIFT");
        remove("STATIC_RESOURCE_VERSION_POLICY");
        //商铺
        remove("STATIC_RESOURCE_VERSION_SHOP_NEW");
        //声音标签类型
        remove("STATIC_RESOURCE_VERSION_VOICE_TAG_TYPE");
        remove("STATIC_RESOURCE_VERSION_GIFT_BIOGRAPHY");
    }

    /**
     * A missing key reads as false; getBooleanOrDefault lets the caller pick the default.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    /**
     * A missing key reads as an empty string and is still handed to JsonUtils; any parse exception
     * is swallowed, so null means either absent or malformed data.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String value = getString(key);
        T res = null;
        try {
            res = JsonUtils.fromJson(value, clazz);
        } catch (Exception ignore) {
        }
        return res;
    }

    /**
     * Same rule as getObject: a failed parse gives null, not an empty list.
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String value = getString(key);
        List<T> res = null;
        try {
            res = JsonUtils.fromJsonArray(value, clazz);
        } catch (Exception ignore) {
        }
        return res;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Stores the object as a JSON string under key, to be read back with getObject or getList and
     * a matching class.
     */
    public void putObject(String key, Object o) {
        putString(key, JsonUtils.toJson(o));
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Writes exactly as putInt does.
     */
    public void putIntValue(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Removing a key that is not present changes nothing.
     */
    public void remove(String tag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(tag);
        editor.apply();
    }
}
