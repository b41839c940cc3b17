package com.jalvetor.mutter.utils;

import java.util.List;

/**
 * Small objects kept between launches (configs, the level-badge table), stored as JSON in the
 * preferences through {@link SpHelper}.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public <T> T getObject(String key, Class<T> type) {
        return SpHelper.getInstance().getObject(key, type);
    }

    public <T> List<T> getList(String key, Class<T> type) {
        return SpHelper.getInstance().getList(key, type);
    }

    public void putObject(String key, Object value) {
        SpHelper.getInstance().putObject(key, value);
    }

    public void remove(String key) {
        SpHelper.getInstance().remove(key);
    }
}
