// Stands in for org.json.alipay.b of Alipay's app SDK: its JSON object, here on Android's org.json.
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public final class b {
    final JSONObject object;

    /**
     * Malformed text throws IllegalArgumentException.
     */
    public b(String json) {
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Keys keep the map's order; nested lists and maps become nested JSON arrays and objects.
     */
    public b(Map map) {
        object = new JSONObject(map);
    }

    b(JSONObject object) {
        this.object = object;
    }

    /**
     * The string as a quoted JSON literal.
     */
    public static String c(String str) {
        return JSONObject.quote(str);
    }

    /**
     * True when the key holds a value other than JSON null.
     */
    public boolean b(String key) {
        return !object.isNull(key);
    }

    /**
     * A nested array or object comes back as a or b, JSON null or a missing key as null.
     */
    public Object a(String key) {
        return wrap(object.opt(key));
    }

    public Iterator<String> a() {
        return object.keys();
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new b((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new a((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
