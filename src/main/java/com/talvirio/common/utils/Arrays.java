/*
 * Null-tolerant membership test over an object array using equals.
 */
package com.talvirio.common.utils;

public class Arrays {

    /**
     * 数组中是否有与 value 相等的元素; 数组为 null 时为 false
     */
    public static <T> boolean contain(T[] array, T value) {
        if (array == null) {
            return false;
        }
        for (T item : array) {
            // A null element matches only a null value, so equals is never called on null.
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
