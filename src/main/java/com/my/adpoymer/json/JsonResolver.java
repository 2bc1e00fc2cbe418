package com.my.adpoymer.json;

import com.google.gson.Gson;

/** JSON to objects and back. Field names are the JSON keys; transient fields are skipped. */
public class JsonResolver {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson(Object object, Class<?> clazz) {
        return GSON.toJson(object, clazz);
    }
}
