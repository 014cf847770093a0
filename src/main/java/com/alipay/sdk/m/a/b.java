/*
 * Handles Collection types. Serializing walks any Iterable into an ArrayList of f.b results.
 * Deserializing picks a concrete collection for the declared type, then fills it by decoding each
 * element of an org.json.alipay.a value with e.a against the first type argument.
 */
package com.alipay.sdk.m.a;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

public final class b implements i, j {
    @Override
    public final boolean a(Class<?> cls) {
        return Collection.class.isAssignableFrom(cls);
    }

    @Override
    public final Object a(Object obj) throws IllegalAccessException {
        List arrayList = new ArrayList();
        for (Object element : (Iterable) obj) {
            arrayList.add(f.b(element));
        }
        return arrayList;
    }

    /**
     * Returns the first concrete class, in check order, that can be assigned to cls. A declared
     * Set or Collection gets a HashSet, because HashSet is checked before the others, and a
     * declared List gets an ArrayList. Any other type must have a no-argument constructor.
     */
    public static Collection<Object> a(Class<?> cls, Type type) {
        // This exact-match check comes first because AbstractCollection is a supertype of HashSet
        // and would otherwise get a set.
        if (cls == AbstractCollection.class) {
            return new ArrayList();
        }
        if (cls.isAssignableFrom(HashSet.class)) {
            return new HashSet();
        }
        if (cls.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet();
        }
        if (cls.isAssignableFrom(TreeSet.class)) {
            return new TreeSet();
        }
        if (cls.isAssignableFrom(ArrayList.class)) {
            return new ArrayList();
        }
        // EnumSet has no public constructor, so the enum class is taken from the first type
        // argument.
        if (cls.isAssignableFrom(EnumSet.class)) {
            Type elementType;
            if (type instanceof ParameterizedType) {
                elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                elementType = Object.class;
            }
            return EnumSet.noneOf((Class) elementType);
        }
        try {
            return (Collection) cls.newInstance();
        } catch (Exception unused) {
            throw new IllegalArgumentException("create instane error, class " + cls.getName());
        }
    }

    @Override
    public final Object a(Object obj, Type type) throws IllegalAccessException, InstantiationException {
        if (!obj.getClass().equals(org.json.alipay.a.class)) {
            return null;
        }
        Class cls = com.alipay.sdk.m.b.a.a(type);
        org.json.alipay.a jsonArray = (org.json.alipay.a) obj;
        Collection collection = a(cls, type);
        // Only a parameterized type supplies an element type, so a raw collection type reaches the
        // throw below.
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            for (int i = 0; i < jsonArray.a(); i++) {
                collection.add(e.a(jsonArray.a(i), elementType));
            }
            return collection;
        }
        throw new IllegalArgumentException("Does not support the implement for generics.");
    }
}
