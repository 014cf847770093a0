// Stands in for com.alipay.sdk.m.b.a of Alipay's app SDK: the JSON mapper's type helpers.
package com.alipay.sdk.m.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class a {
    /**
     * Simple values: primitives, their boxes and String.
     */
    public static boolean a(Class<?> cls) {
        return cls.isPrimitive() || cls == String.class || cls == Boolean.class || cls == Character.class
                || cls == Integer.class || cls == Long.class || cls == Short.class || cls == Byte.class
                || cls == Float.class || cls == Double.class;
    }

    /**
     * The raw class of a declared type. Generic arrays, wildcards and type variables are refused.
     */
    public static Class<?> a(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return a(((ParameterizedType) type).getRawType());
        }
        throw new IllegalArgumentException("Unsupported type : " + type);
    }
}
