package com.jalvetor.mutter.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson conversions for the response interceptor, which turns the loose "ext" objects of an answer
 * into beans by writing them out and reading them back. A null or malformed input reads as null
 * instead of throwing, since a bad side field must not fail the response it came with.
 */
public final class JsonConverter {
    private static final Gson GSON = new Gson();

    private JsonConverter() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
