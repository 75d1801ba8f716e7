package com.pelraria.lib.common.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for text that is not JSON of the given type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Never returns null: empty or invalid JSON gives an empty list.
     */
    public static <T> List<T> parseList(String json, Class<T> type) {
        List<T> list = null;
        try {
            list = GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
