package com.jalvetor.mutter.avatar;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Addresses of the app's server. The endpoints are named by key; the server hands out the key to
 * path table (putHostUrls, kept in the database between launches). Relative paths, image paths and
 * keys without an entry are resolved against the server's base URL, which is a setting:
 * the system property {@value #PROPERTY_BASE_URL}, else the preference {@value #PREF_BASE_URL}
 * (file {@value #PREFS}), else the string resource {@code server_base_url} (this machine).
 */
public class UrlUtils {

    public static final String PROPERTY_BASE_URL = "coolcp.server.url";
    public static final String PREFS = "server_config";
    public static final String PREF_BASE_URL = "server_base_url";

    /** Small-avatar image style of the image host (the same one SvgaUtils appends by hand). */
    private static final String SMALL_AVATAR_STYLE = "x-oss-process=style/avatar_compress_small";

    /** Endpoint key to address, as the server sent it. */
    public static Map<String, String> hostUrls = new ConcurrentHashMap<>();

    public static void putHostUrls(Map<String, String> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                hostUrls.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The server's base URL (ends with "/"). */
    public static String getServerBaseUrl() {
        String url = System.getProperty(PROPERTY_BASE_URL);
        Context context = NanApplication.appContext;
        if (TextUtils.isEmpty(url) && context != null) {
            url = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_BASE_URL, null);
            if (TextUtils.isEmpty(url)) {
                url = context.getString(R.string.server_base_url);
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = "http://127.0.0.1:8080/";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Points the app at another server (kept in the preferences). */
    public static void setServerBaseUrl(Context context, String url) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_BASE_URL, url).apply();
    }

    /** The full address of the endpoint with this key ("" when the server named no such key). */
    public static String getHostUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = hostUrls.get(key);
        if (TextUtils.isEmpty(value) && Uri.parse(key).getScheme() != null) {
            // An address already resolved (callers pass getHostUrl(getHostUrl(k)) + query) stays as it is.
            return key;
        }
        return TextUtils.isEmpty(value) ? "" : toFullUrl(value);
    }

    public static String getUrl(String key) {
        return getHostUrl(key);
    }

    public static String getConfigUrl(String key) {
        return getHostUrl(key);
    }

    public static String getBaseUrl(String key) {
        return getHostUrl(key);
    }

    public static String getH5Url(String key) {
        return getHostUrl(key);
    }

    /** An address as it is when absolute, else resolved against the server's base URL. */
    public static String toFullUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (Uri.parse(path).getScheme() != null) {
            return path;
        }
        if (path.startsWith("//")) {
            return "http:" + path;
        }
        return getServerBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Whether the address is on one of the app's own hosts (the server's, or one the server named in its address
     * table), over https or the server's own scheme; only those get the session token and ids.
     */
    public static boolean isAppHost(String target) {
        Uri uri = Uri.parse(target);
        Uri server = Uri.parse(getServerBaseUrl());
        String host = uri.getHost();
        if (host == null || !("https".equalsIgnoreCase(uri.getScheme()) || server.getScheme().equalsIgnoreCase(uri.getScheme()))) {
            return false;
        }
        if (host.equalsIgnoreCase(server.getHost())) {
            return true;
        }
        for (String value : hostUrls.values()) {
            if (host.equalsIgnoreCase(Uri.parse(toFullUrl(value)).getHost())) {
                return true;
            }
        }
        return false;
    }

    /** Image and resource paths the server sends are relative to its base URL. */
    public static String resolveImageUrl(String path) {
        return toFullUrl(path);
    }

    public static String getRealHeadPath(String path) {
        return toFullUrl(path);
    }

    public static String getFullUrl(String path) {
        return toFullUrl(path);
    }

    public static String resolveUrl(String path) {
        return toFullUrl(path);
    }

    public static String formatUrl(String path) {
        return toFullUrl(path);
    }

    public static String getImageUrl(String path) {
        return toFullUrl(path);
    }

    public static String buildImageUrl(String path) {
        return toFullUrl(path);
    }

    public static String asRoomImageUrl(String path) {
        return toFullUrl(path);
    }

    public static String getFileUrl(String path) {
        return toFullUrl(path);
    }

    /** The address with the small-avatar style of the image host. */
    public static String toSmallAvatarStyle(String url) {
        if (TextUtils.isEmpty(url) || url.contains(SMALL_AVATAR_STYLE)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + SMALL_AVATAR_STYLE;
    }

    public static String appendSmallAvatarStyle(String path) {
        return toSmallAvatarStyle(resolveImageUrl(path));
    }

    /** Adds key=value (URL-encoded) to the query of the address. */
    public static String appendQueryParam(String url, String key, String value) {
        if (url == null) {
            url = "";
        }
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String pair = Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value);
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String sep = !base.contains("?") ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + pair + fragment;
    }

    public static String addParam(String url, String key, String value) {
        return appendQueryParam(url, key, value);
    }

    /** Adds from=&lt;where the page was opened from&gt; (left out when empty). */
    public static String appendFromParam(String url, String from) {
        return TextUtils.isEmpty(from) ? url : appendQueryParam(url, "from", from);
    }

    public static String appendParam(String url, String key, String value, String from) {
        return appendFromParam(appendQueryParam(url, key, value), from);
    }

    public static String addParamWithSource(String url, String key, String value, String from) {
        return appendParam(url, key, value, from);
    }

    /** appendParam plus the kind of entry (type) the page was opened from. */
    public static String appendTrackedParam(String url, String key, String value, int type, String from) {
        return appendQueryParam(appendParam(url, key, value, from), "type", String.valueOf(type));
    }
}
