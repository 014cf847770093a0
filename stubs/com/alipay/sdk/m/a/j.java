// Stands in for com.alipay.sdk.m.a.j of Alipay's app SDK: the serializer side of the JSON mapper's handlers.
package com.alipay.sdk.m.a;

/**
 * A null result from the first method declines the value, so f tries the next handler.
 */
public interface j {
    Object a(Object obj) throws IllegalAccessException;

    boolean a(Class<?> cls);
}
