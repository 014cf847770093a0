/*
 * Each constant is built with one string, which is stored unchanged and returned by getValue().
 */
package com.talvirio.common.logic.track.task;

/**
 * 点击统计事件，getValue() 为上报的事件名
 */
public enum EnumEvent {
    ;

    private final String value;

    EnumEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
