/*
 * Each MMKV id gets a numeric handle the first time it is asked for, and each handle owns one map
 * from key to boxed value. The library's Java side passes that handle back into every encode and
 * decode call here. Both maps are static and guarded by the class monitor. Nothing here clears
 * them, so stored values outlast any single MMKV instance.
 */
package com.jalvetor.testing;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * MMKV's native store under Robolectric, which can't load the library's Android native code: the key-value files
 * are maps in memory for the test JVM, behind the library's own Java API (its native methods only are replaced).
 * Registered for every test in robolectric.properties, with com.tencent.mmkv instrumented.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * Maps a handle to its key-value map, which file() creates empty on first use. Values are kept
     * boxed (Boolean, Integer and so on) or as arrays.
     */
    private static final Map<Long, Map<String, Object>> files = new HashMap<>();
    /**
     * Maps an id to its handle. A handle is the number of ids registered before it plus one, so
     * the first id gets 1 and no id ever gets 0.
     */
    private static final Map<String, Long> handles = new HashMap<>();

    /**
     * No root directory is used, so nothing is ever written to disk.
     */
    @Implementation
    protected static void jniInitialize(String rootDir, int logLevel) {
    }

    /**
     * The mode and crypt key are ignored, so every call lands on the same map.
     */
    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handle("mmkv.default");
    }

    /**
     * Mode, crypt key and root path are ignored, so an id always gives the same handle and map.
     * For example, first "a" gives 1, then "b" gives 2, and "a" again gives 1.
     */
    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        return handle(mmapID);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    /**
     * The size is read inside computeIfAbsent before the new id is added, which is what makes the
     * handles count up from 1.
     */
    private static synchronized long handle(String id) {
        return handles.computeIfAbsent(id, key -> (long) handles.size() + 1);
    }

    private static synchronized Map<String, Object> file(long handle) {
        return files.computeIfAbsent(handle, key -> new HashMap<>());
    }

    /**
     * A null value removes the key instead of storing null; this is how removeValueForKey and a
     * null string, set or byte array clear a key. The result is always true. This block takes the
     * same monitor as the synchronized file(), so the lookup and the change happen as one step.
     */
    private static boolean put(long handle, String key, Object value) {
        synchronized (ShadowMMKV.class) {
            if (value == null) {
                file(handle).remove(key);
            } else {
                file(handle).put(key, value);
            }
        }
        return true;
    }

    /**
     * A value of another type counts as missing. After encodeInt(h, "n", 5), decodeLong(h, "n", 7)
     * returns 7, because an Integer is not a Long. A missing key gives null, which is not an
     * instance of any type, so the default comes back.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, Class<T> type, T defaultValue) {
        synchronized (ShadowMMKV.class) {
            Object value = file(handle).get(key);
            return type.isInstance(value) ? (T) value : defaultValue;
        }
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, Boolean.class, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, Integer.class, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, Long.class, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, Float.class, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, Double.class, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, String.class, defaultValue);
    }

    /**
     * Stores a copy, so later changes to the caller's array don't reach the store.
     */
    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    /**
     * Duplicates are dropped and order is not kept: a stored {"a","a","b"} comes back as two names
     * in HashSet order.
     */
    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        String[] value = get(handle, key, String[].class, null);
        return value == null ? null : new HashSet<>(Arrays.asList(value)).toArray(new String[0]);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    /**
     * Returns a copy, so the caller can't change the stored bytes.
     */
    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        byte[] value = get(handle, key, byte[].class, null);
        return value == null ? null : value.clone();
    }

    /**
     * True for a key of any type, even one that a typed decode would answer with its default.
     */
    @Implementation
    protected boolean containsKey(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            return file(handle).containsKey(key);
        }
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        put(handle, key, null);
    }
}
