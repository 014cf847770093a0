/*
 * Maps objects to and from field-by-field form by reflection, walking each class up to but not
 * including Object. Serializing reduces every non-null field value through f.b and stores it in a
 * TreeMap keyed by field name. Deserializing creates the target with its no-argument constructor,
 * then sets each field whose name b(name) accepts, decoding the value with e.a against the field's
 * generic type.
 */
package com.alipay.sdk.m.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public final class g implements i, j {
    @Override
    public final boolean a(Class<?> cls) {
        // Matches every class, which is why both registries keep it last.
        return true;
    }

    @Override
    public final Object a(Object obj) throws IllegalAccessException {
        // TreeMap sorts the keys by field name. Superclasses are visited after subclasses, so a
        // non-null superclass field replaces a subclass field with the same name.
        Map treeMap = new TreeMap();
        Class cls = obj.getClass();
        while (true) {
            Field[] declaredFields = cls.getDeclaredFields();
            if (cls.equals(Object.class)) {
                return treeMap;
            }
            if (declaredFields != null && declaredFields.length > 0) {
                for (Field field : declaredFields) {
                    Object serializable;
                    // this$0 is the hidden reference an inner class holds to its outer instance;
                    // skipping it keeps the outer object out of the result.
                    if (field == null || obj == null || "this$0".equals(field.getName())) {
                        serializable = null;
                    } else {
                        boolean isAccessible = field.isAccessible();
                        field.setAccessible(true);
                        Object value = field.get(obj);
                        if (value != null) {
                            field.setAccessible(isAccessible);
                            serializable = f.b(value);
                        } else {
                            serializable = null;
                        }
                    }
                    if (serializable != null) {
                        treeMap.put(field.getName(), serializable);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
    }

    @Override
    public final Object a(Object obj, Type type) throws IllegalAccessException, InstantiationException {
        if (!obj.getClass().equals(org.json.alipay.b.class)) {
            return null;
        }
        org.json.alipay.b jsonObject = (org.json.alipay.b) obj;
        // type must be a plain Class here, since a parameterized type fails this cast.
        Class cls = (Class) type;
        Object newInstance = cls.newInstance();
        while (!cls.equals(Object.class)) {
            Field[] declaredFields = cls.getDeclaredFields();
            if (!(declaredFields == null || declaredFields.length <= 0)) {
                for (Field field : declaredFields) {
                    String name = field.getName();
                    Type genericType = field.getGenericType();
                    if (jsonObject.b(name)) {
                        field.setAccessible(true);
                        field.set(newInstance, e.a(jsonObject.a(name), genericType));
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return newInstance;
    }
}
