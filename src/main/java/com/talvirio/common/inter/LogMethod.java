/*
 * The media targets a LogCore instance can send its event logs to.
 */
package com.talvirio.common.inter;

/**
 * 日志回传的媒体
 */
public enum LogMethod {
    TOUTIAO, AIQILIN, TAPTAP, UCGISM, GDTACTION, MONITOR
}
