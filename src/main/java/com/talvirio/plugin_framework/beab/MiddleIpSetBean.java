/*
 * Holds one lookup's addresses in three public arrays, split into v4 and v6 plus a combined list.
 * The constructor stores the arrays it is given as they are.
 */
package com.talvirio.plugin_framework.beab;

import java.util.Arrays;

/**
 * HTTPDNS 解析结果
 */
public class MiddleIpSetBean {
    public String[] v4Ips;
    public String[] v6Ips;
    public String[] ips;

    public MiddleIpSetBean(String[] v4Ips, String[] v6Ips, String[] ips) {
        this.v4Ips = v4Ips;
        this.v6Ips = v6Ips;
        this.ips = ips;
    }

    @Override
    public String toString() {
        // Arrays.toString lists each array's elements and prints "null" for a missing array, so a
        // partial or failed result can still be logged.
        return "MiddleIpSetBean{" +
                "v4Ips=" + Arrays.toString(v4Ips) +
                ", v6Ips=" + Arrays.toString(v6Ips) +
                ", ips=" + Arrays.toString(ips) +
                '}';
    }
}
