/*
 * Lists the optional plugin operations: switching login and logging out.
 */
package com.talvirio.gamesdk.plugin;

/**
 * 插件方法名，名字即插件里 isSupportMethod 检查的字符串
 */
public enum MethodName {
    switchLogin,
    logout
}
