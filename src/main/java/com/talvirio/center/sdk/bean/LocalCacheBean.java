/*
 * Serializable wrapper around a public list of UserBean, which is itself Serializable; the list
 * object assigned must be serializable too.
 */
package com.talvirio.center.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 本地缓存的历史账号，最新的在前
 */
public class LocalCacheBean implements Serializable {
    public List<UserBean> list;
}
