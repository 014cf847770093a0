package com.talvirio.gamesdk.bean;

/**
 * 旧的初始化参数，与 com.talvirio.plugin_framework.InitDataConfig 相同
 */
@Deprecated
public class InitDataConfig extends com.talvirio.plugin_framework.InitDataConfig {
}
