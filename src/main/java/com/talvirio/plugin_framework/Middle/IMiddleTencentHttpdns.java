/*
 * Abstract HTTPDNS plugin, set up with the app's DNS credentials, a debug flag and a timeout.
 * Lookups come in pairs. getAddrByName returns one address and getAddrsByName returns a
 * MiddleIpSetBean. Their Async forms return nothing, so their results can only come through the
 * observer given to setHttpDnsResponseObserver.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Application;

import com.talvirio.plugin_framework.beab.MiddleIpSetBean;
import com.talvirio.plugin_framework.callback.IHttpdnsListener;

/**
 * 腾讯 HTTPDNS 插件
 */
public abstract class IMiddleTencentHttpdns {

    public abstract void init(Application application, String appID, String dnsid, String dnskey, String dnsIp, boolean debug, int timeout);

    public abstract String getAddrByName(String domain);

    public abstract void getAddrByNameAsync(String domain);

    public abstract MiddleIpSetBean getAddrsByName(String domain);

    public abstract void getAddrsByNameAsync(String domain);

    public abstract void setHttpDnsResponseObserver(IHttpdnsListener observer);

}
