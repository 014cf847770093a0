/*
 * Serializes any object to text in two steps. b reduces it through the first matching serializer
 * whose result is non-null, then a renders that reduced value as plain text, a list or a map. The
 * serializers call back into b for nested values, so the reduction is recursive.
 */
package com.alipay.sdk.m.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class f {
    /**
     * g accepts every class and always returns a map, so as the last entry it catches whatever the
     * earlier serializers decline.
     */
    public static List<j> serializers = new ArrayList();

    static {
        serializers.add(new l());
        serializers.add(new d());
        serializers.add(new c());
        serializers.add(new h());
        serializers.add(new b());
        serializers.add(new a());
        serializers.add(new g());
    }

    public static String a(Object obj) throws IllegalAccessException {
        if (obj == null) {
            return null;
        }
        Object toSerializable = b(obj);
        // The reduced value's class decides the output. The first check sends its toString through
        // org.json.alipay.b.c, Collection results become org.json.alipay.a text, and Map results
        // become org.json.alipay.b text.
        if (com.alipay.sdk.m.b.a.a(toSerializable.getClass())) {
            return org.json.alipay.b.c(toSerializable.toString());
        }
        if (Collection.class.isAssignableFrom(toSerializable.getClass())) {
            return new org.json.alipay.a((List) toSerializable).toString();
        }
        if (Map.class.isAssignableFrom(toSerializable.getClass())) {
            return new org.json.alipay.b((Map) toSerializable).toString();
        }
        throw new IllegalArgumentException("Unsupported Class : " + toSerializable.getClass());
    }

    public static Object b(Object obj) throws IllegalAccessException {
        if (obj == null) {
            return null;
        }
        Iterator it = serializers.iterator();
        while (it.hasNext()) {
            j serializer = (j) it.next();
            if (serializer.a(obj.getClass())) {
                Object serialize = serializer.a(obj);
                if (serialize != null) {
                    return serialize;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
    }
}
