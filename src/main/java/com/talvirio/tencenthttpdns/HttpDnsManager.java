/*
 * Wraps the Tencent HTTPDNS resolver singleton behind the IMiddleTencentHttpdns hooks. Each method
 * calls MSDKDnsResolver.getInstance(), so all of them share the one resolver that init configures.
 * Synchronous lookups return either one address string or a MiddleIpSetBean built from the v4, v6
 * and combined IP arrays. Asynchronous lookups are tagged with a timestamp that the registered
 * observer receives back.
 */
package com.talvirio.tencenthttpdns;

import android.app.Application;
import android.util.Log;

import com.tencent.msdk.dns.HttpDnsResponseObserver;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tencent.msdk.dns.core.IpSet;
import com.talvirio.plugin_framework.Middle.IMiddleTencentHttpdns;
import com.talvirio.plugin_framework.beab.MiddleIpSetBean;
import com.talvirio.plugin_framework.callback.IHttpdnsListener;

import java.util.Objects;

public class HttpDnsManager extends IMiddleTencentHttpdns {


    @Override
    public String getAddrByName(String domain) {
        Log.d("Gsdk", "获取httpdns-ip");
        return MSDKDnsResolver.getInstance().getAddrByName(domain);
    }

    @Override
    public void getAddrByNameAsync(String domain) {
        // The tag is the decimal string of System.currentTimeMillis(), so two requests made in the
        // same millisecond carry the same tag.
        MSDKDnsResolver.getInstance().getAddrByNameAsync(domain, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public MiddleIpSetBean getAddrsByName(String domain) {
        IpSet ipSet = MSDKDnsResolver.getInstance().getAddrsByName(domain);
        // A null IpSet becomes null rather than an empty bean, so callers must null-check the
        // result.
        return ipSet!=null?new MiddleIpSetBean(ipSet.v4Ips, ipSet.v6Ips, ipSet.ips):null;
    }

    @Override
    public void getAddrsByNameAsync(String domain) {
        MSDKDnsResolver.getInstance().getAddrsByNameAsync(domain, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void init(Application application, String appID, String dnsid, String dnskey, String dnsIp, boolean debug, int timeout) {
        Log.d("Gsdk", "初始化httpdns");
        MSDKDnsResolver.getInstance().init(application, appID, dnsid, dnskey, dnsIp, debug, timeout);
    }

    @Override
    public void setHttpDnsResponseObserver(IHttpdnsListener observer) {
        // Each call builds a new anonymous observer and hands it to the shared resolver.
        MSDKDnsResolver.getInstance().setHttpDnsResponseObserver(new HttpDnsResponseObserver() {
            @Override
            public void onHttpDnsResponse(String tag, String domain, Object ipResultSemicolonSep) {
                // the tag is the request timestamp passed to the async lookups
                System.currentTimeMillis();
                Long.parseLong(tag);
                Objects.toString(ipResultSemicolonSep);
            }
        });
    }
}
