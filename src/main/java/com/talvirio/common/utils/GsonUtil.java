/*
 * Wraps one shared Gson instance for object and JSON conversion, plus a helper that reorders a
 * JSON object's top-level keys.
 */
package com.talvirio.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson 转换
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * 对象转 JSONObject, 值为 null 的字段不输出
     */
    public static JSONObject toJsonWithGson(Object object) throws JSONException {
        // Converts by serializing to text with Gson and reparsing that text with org.json.
        return new JSONObject(GSON.toJson(object));
    }

    public static String toJsonStringWithGson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseJsonWithGson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 第一层 key 按升序排列, 值不变
     */
    public static String sortJson(String json) {
        // Throws if the text is not a JSON object, for example an array or malformed input.
        JsonObject source = JsonParser.parseString(json).getAsJsonObject();
        JsonObject sorted = new JsonObject();
        // Only top-level keys are sorted: {"b":1,"a":{"d":2,"c":3}} becomes
        // {"a":{"d":2,"c":3},"b":1}, and the nested object keeps its order.
        for (String key : new TreeSet<String>(source.keySet())) {
            sorted.add(key, source.get(key));
        }
        return sorted.toString();
    }
}
