package com.alipay.sdk.m.a;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Every Set target gets the set kind b picks for the declared type. A raw Set decodes its elements
 * as Object.class.
 */
public final class k implements i {
    @Override
    public final boolean a(Class<?> cls) {
        return Set.class.isAssignableFrom(cls);
    }

    @Override
    public final Object a(Object obj, Type type) throws IllegalAccessException, InstantiationException {
        if (!obj.getClass().equals(org.json.alipay.a.class)) {
            return null;
        }
        org.json.alipay.a jsonArray = (org.json.alipay.a) obj;
        Set set = (Set) b.a(com.alipay.sdk.m.b.a.a(type), type);
        Type elementType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        for (int i = 0; i < jsonArray.a(); i++) {
            set.add(e.a(jsonArray.a(i), elementType));
        }
        return set;
    }
}
