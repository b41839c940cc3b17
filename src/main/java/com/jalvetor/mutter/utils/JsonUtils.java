/*
 * Wraps one shared Gson instance, built once with a fixed date format, to turn objects into JSON
 * and to parse JSON into a class, a list of a class, or a generic Type.
 */
package com.jalvetor.mutter.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private static Gson gson;

    static {

        // gson is null when the class first loads, so this guard always passes. Dates use the
        // "yyyy-MM-dd HH:mm:ss" pattern.
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            gson = builder.create();
        }
    }

    public static String toJson(Object obj) {
        if (gson != null) {
            return gson.toJson(obj);
        }
        return null;
    }

    public static <T> T fromJson(String jsonStr, Class<T> type) {
        T obj = null;
        if (gson == null) {
            return null;
        }
        // Null or empty input returns null. Malformed JSON is printed in the catch below and also
        // yields null.
        if (jsonStr == null || jsonStr.length() <= 0) {
            return null;
        }
        try {
            obj = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    public static <T> List<T> fromJsonArray(String jsonStr, Class<T> type) {
        List<T> list = new ArrayList<T>();
        JsonArray jsonArray;
        if (gson != null) {
            // Input must be a JSON array. Null, malformed or non-array input throws to the caller,
            // since nothing here catches it.
            jsonArray = JsonParser.parseString(jsonStr).getAsJsonArray();
            for (JsonElement jsonObject : jsonArray) {
                list.add(gson.fromJson(jsonObject, type));
            }
        }
        return list;
    }

    /**
     * Parse failures are printed and logged, and null is returned. Pass a full generic Type to
     * build collections such as lists of a class.
     */
    public static <T> T fromJsonType(String json, Type type) {
        T t = null;
        try {
            if (gson != null) {
                t = gson.fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(e.getMessage());
        }
        return t;
    }
}
