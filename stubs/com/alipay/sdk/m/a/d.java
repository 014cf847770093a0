// Stands in for com.alipay.sdk.m.a.d of Alipay's app SDK: the mapper's handler for maps.
package com.alipay.sdk.m.a;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Maps are written with String keys sorted, null values left out like g does. Reading picks the map
 * kind the declared type asks for; keys and values go through e with the declared type arguments.
 */
public final class d implements i, j {
    @Override
    public final boolean a(Class<?> cls) {
        return Map.class.isAssignableFrom(cls);
    }

    @Override
    public final Object a(Object obj) throws IllegalAccessException {
        Map treeMap = new TreeMap();
        for (Object entry : ((Map) obj).entrySet()) {
            Object value = f.b(((Map.Entry) entry).getValue());
            if (value != null) {
                treeMap.put(String.valueOf(((Map.Entry) entry).getKey()), value);
            }
        }
        return treeMap;
    }

    @Override
    public final Object a(Object obj, Type type) throws IllegalAccessException, InstantiationException {
        if (!obj.getClass().equals(org.json.alipay.b.class)) {
            return null;
        }
        org.json.alipay.b jsonObject = (org.json.alipay.b) obj;
        Class cls = com.alipay.sdk.m.b.a.a(type);
        Map map;
        if (cls.isAssignableFrom(LinkedHashMap.class)) {
            map = new LinkedHashMap();
        } else if (cls.isAssignableFrom(TreeMap.class)) {
            map = new TreeMap();
        } else {
            map = (Map) cls.newInstance();
        }
        Type keyType = String.class;
        Type valueType = Object.class;
        if (type instanceof ParameterizedType) {
            keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
            valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
        }
        Iterator<String> keys = jsonObject.a();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(e.a((Object) key, keyType), e.a(jsonObject.a(key), valueType));
        }
        return map;
    }
}
