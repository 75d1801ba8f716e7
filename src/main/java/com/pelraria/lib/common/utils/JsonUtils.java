package com.pelraria.lib.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelraria.lib.common.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }

    /**
     * Never returns null: empty or invalid JSON gives an empty list.
     */
    public static <T> List<T> parseList(String json, Class<T> type) {
        List<T> list = null;
        try {
            list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
