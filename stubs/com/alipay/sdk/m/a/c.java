// Stands in for com.alipay.sdk.m.a.c of Alipay's app SDK: the mapper's handler for enums.
package com.alipay.sdk.m.a;

import java.lang.reflect.Type;

/**
 * Enums are written by name and read back by name.
 */
public final class c implements i, j {
    @Override
    public final boolean a(Class<?> cls) {
        return Enum.class.isAssignableFrom(cls);
    }

    @Override
    public final Object a(Object obj) {
        return ((Enum) obj).name();
    }

    @Override
    public final Object a(Object obj, Type type) {
        if (!(obj instanceof String)) {
            return null;
        }
        return Enum.valueOf((Class) com.alipay.sdk.m.b.a.a(type), (String) obj);
    }
}
