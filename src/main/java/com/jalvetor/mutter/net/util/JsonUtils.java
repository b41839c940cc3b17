/*
 * String and time checks: a JSON syntax test, a one-hour recency test, and the preference key that
 * ResponseValidityInterceptor uses.
 */
package com.jalvetor.mutter.net.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean isJsonString(String jsonString) {
        if (jsonString == null || jsonString.trim().isEmpty()) return false;
        jsonString = jsonString.trim();
        try {
            // After trimming, only text starting with { or [ can pass; a bare value such as 42 or
            // "x" returns false.
            if (jsonString.startsWith("{")) {
                new JSONObject(jsonString);
                return true;
            } else if (jsonString.startsWith("[")) {
                new JSONArray(jsonString);
                return true;
            }
        } catch (JSONException ignored) {
        }
        return false;
    }
    public static boolean isWithinOneHour(long timestamp) {
        long currentTime = System.currentTimeMillis();
        // A timestamp of 0 is never recent, while a future timestamp gives a negative difference
        // and counts as recent.
        return timestamp != 0 && currentTime - timestamp <= 3600000;
    }

    /**
     * 获取 HTTPS 验证错误的键值
     */
    public static String getHttpsVerifyErrorKey() {
        return "HTTPS_VERIFY_ERROR";
    }
}
