// Stands in for org.json.alipay.a of Alipay's app SDK: its JSON array, here on Android's org.json.
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;

public final class a {
    final JSONArray array;

    /**
     * Malformed text throws IllegalArgumentException.
     */
    public a(String json) {
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Nested lists and maps become nested JSON arrays and objects.
     */
    public a(Collection collection) {
        array = new JSONArray(collection);
    }

    a(JSONArray array) {
        this.array = array;
    }

    public int a() {
        return array.length();
    }

    /**
     * A nested array or object comes back as a or b, JSON null as null.
     */
    public Object a(int index) {
        return b.wrap(array.opt(index));
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
