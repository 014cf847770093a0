/*
 * Plain holder of an initialization outcome: a flag and a message. isInit stays false until
 * setInit(true) is called, and message stays null until it is set.
 */
package com.talvirio.gamesdk.zoo;

/**
 * 初始化结果
 */
public class InitResult {
    private boolean isInit;
    private String message;

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
