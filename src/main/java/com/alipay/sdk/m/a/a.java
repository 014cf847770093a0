/*
 * Converts Java arrays in both directions. Serializing passes each element through f.b and
 * collects the results in an ArrayList. Deserializing builds a typed array from an
 * org.json.alipay.a value and decodes each element with e.a against the array's component type.
 */
package com.alipay.sdk.m.a;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class a implements i, j {
    @Override
    public final boolean a(Class<?> cls) {
        return cls.isArray();
    }

    @Override
    public final Object a(Object obj) throws IllegalAccessException {
        int i = 0;
        List arrayList = new ArrayList();
        int length = Array.getLength(obj);
        while (i < length) {
            arrayList.add(f.b(Array.get(obj, i)));
            i++;
        }
        return arrayList;
    }

    @Override
    public final Object a(Object obj, Type type) throws IllegalAccessException, InstantiationException {
        // Any other input class returns null, which makes e.a move on to the next deserializer in
        // its list.
        if (!obj.getClass().equals(org.json.alipay.a.class)) {
            return null;
        }
        org.json.alipay.a jsonArray = (org.json.alipay.a) obj;
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        Class componentType = ((Class) type).getComponentType();
        int length = jsonArray.a();
        Object newInstance = Array.newInstance(componentType, length);
        for (int i = 0; i < length; i++) {
            Array.set(newInstance, i, e.a(jsonArray.a(i), componentType));
        }
        return newInstance;
    }
}
