// Stands in for com.alipay.sdk.m.a.h of Alipay's app SDK: the mapper's handler for dates.
package com.alipay.sdk.m.a;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Dates are written as epoch milliseconds and read back from them.
 */
public final class h implements i, j {
    @Override
    public final boolean a(Class<?> cls) {
        return Date.class.isAssignableFrom(cls);
    }

    @Override
    public final Object a(Object obj) {
        return ((Date) obj).getTime();
    }

    @Override
    public final Object a(Object obj, Type type) {
        if (!(obj instanceof Number)) {
            return null;
        }
        return new Date(((Number) obj).longValue());
    }
}
