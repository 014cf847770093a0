/*
 * Read and remove access to objects stored by key.
 */
package com.talvirio.center.sdk.utils.diskcache;

/**
 * 对象缓存
 */
public interface Cache {
    Object getObject(String key);

    void remove(String key);
}
