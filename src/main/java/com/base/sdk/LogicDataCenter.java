/*
 * Eagerly created singleton holding one InitConfig; getInitConfig returns null until setInitConfig
 * runs, and each set replaces the last.
 */
package com.base.sdk;

import com.talvirio.center.sdk.bean.InitConfig;

/**
 * 中间层数据：Application 阶段解析出的 InitConfig
 */
public class LogicDataCenter {
    private static final LogicDataCenter instance = new LogicDataCenter();

    private InitConfig initConfig;

    public static LogicDataCenter getInstance() {
        return instance;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }
}
