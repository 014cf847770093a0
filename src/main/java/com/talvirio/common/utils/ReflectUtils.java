/*
 * Loads a class by name, can create an instance through its no-argument constructor, and invokes a
 * public method chosen by name and argument types. reflect returns a wrapper with no object, so
 * method then works only for static methods. newInstance returns a new wrapper holding the
 * instance.
 */
package com.talvirio.common.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * @Desc 按类名反射调用; 找不到类、构造或方法时抛 RuntimeException
 */
public class ReflectUtils {

    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public ReflectUtils newInstance() {
        try {
            // Needs an accessible no-argument constructor; any failure, including an exception
            // from the constructor, becomes a RuntimeException.
            return new ReflectUtils(type, type.newInstance());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 调用第一个名字相同、参数能接收 args 的公有方法 (包装类可传给基本类型参数)
     */
    public void method(String name, Object... args) {
        // getMethods includes inherited public methods in no defined order, so when several
        // overloads match, which one runs is not fixed.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                try {
                    // For a wrapper from reflect the object is null, which invoke accepts only for
                    // static methods.
                    method.invoke(object, args);
                    return;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // For a primitive parameter, element 0 of a new one-element array is a boxed default
            // whose class is the wrapper type; int maps to Integer.
            Class<?> type = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
            // A null argument fits any reference parameter but no primitive one.
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
