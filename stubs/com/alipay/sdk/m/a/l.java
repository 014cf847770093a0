// Stands in for com.alipay.sdk.m.a.l of Alipay's app SDK: the mapper's handler for simple values.
package com.alipay.sdk.m.a;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * Primitives, their boxes and String, written as themselves. A target declared Object takes a simple
 * value as it comes, so raw collections keep their elements.
 */
public final class l implements i, j {
    @Override
    public final boolean a(Class<?> cls) {
        return com.alipay.sdk.m.b.a.a(cls) || cls == Object.class;
    }

    @Override
    public final Object a(Object obj) {
        return obj;
    }

    @Override
    public final Object a(Object obj, Type type) {
        if (obj instanceof org.json.alipay.a || obj instanceof org.json.alipay.b) {
            return null;
        }
        Class<?> cls = com.alipay.sdk.m.b.a.a(type);
        String value = obj.toString();
        if (cls == Object.class) {
            return obj;
        }
        if (cls == String.class) {
            return value;
        }
        if (cls == boolean.class || cls == Boolean.class) {
            return Boolean.valueOf(value);
        }
        if (cls == char.class || cls == Character.class) {
            return value.charAt(0);
        }
        BigDecimal number = new BigDecimal(value);
        if (cls == int.class || cls == Integer.class) {
            return number.intValue();
        }
        if (cls == long.class || cls == Long.class) {
            return number.longValue();
        }
        if (cls == short.class || cls == Short.class) {
            return number.shortValue();
        }
        if (cls == byte.class || cls == Byte.class) {
            return number.byteValue();
        }
        if (cls == float.class || cls == Float.class) {
            return number.floatValue();
        }
        return number.doubleValue();
    }
}
