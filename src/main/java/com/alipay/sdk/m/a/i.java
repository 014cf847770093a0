/*
 * Deserializer contract: a class test, then a conversion that returns null to decline so that e
 * tries the next deserializer.
 */
package com.alipay.sdk.m.a;

import java.lang.reflect.Type;

public interface i {
    boolean a(Class<?> cls);

    Object a(Object obj, Type type) throws IllegalAccessException, InstantiationException;
}
