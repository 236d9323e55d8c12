/*
 * Static JSON helpers that share one Gson instance, which is reusable across calls.
 */
package com.veltatix.base.utils;

import com.google.gson.Gson;

/**
 * JSON through Gson.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return null for null or empty JSON
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes a Type, such as one from a TypeToken, so generic results like lists keep their element
     * type.
     */
    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        return GSON.fromJson(json, type);
    }
}
