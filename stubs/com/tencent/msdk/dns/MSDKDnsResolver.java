// Stand-in for Tencent's HTTPDNS SDK (com.tencent.msdk.dns.MSDKDnsResolver): no HTTPDNS server is asked;
// names resolve through the system resolver (InetAddress). getAddrByName answers "v4;v6", with "0"
// for a family that has no address.
package com.tencent.msdk.dns;

import android.content.Context;
import android.util.Log;

import com.tencent.msdk.dns.core.IpSet;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver instance = new MSDKDnsResolver();
    private HttpDnsResponseObserver observer;

    public static MSDKDnsResolver getInstance() {
        return instance;
    }

    /**
     * Every argument is dropped, including timeout, so a lookup waits as long as the system
     * resolver takes rather than giving up after the configured timeout as the real SDK does.
     */
    public void init(Context context, String appId, String dnsId, String dnsKey, String dnsIp, boolean debug, int timeout) {
        Log.d("MSDKDnsResolver", "init " + appId + " " + dnsId);
    }

    public void setHttpDnsResponseObserver(HttpDnsResponseObserver observer) {
        this.observer = observer;
    }

    public IpSet getAddrsByName(String domain) {
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        List<String> all = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                (address instanceof Inet4Address ? v4 : v6).add(address.getHostAddress());
                all.add(address.getHostAddress());
            }
        } catch (UnknownHostException e) {
            Log.d("MSDKDnsResolver", "unresolved " + domain);
        }
        return new IpSet(v4.toArray(new String[0]), v6.toArray(new String[0]), all.toArray(new String[0]));
    }

    public String getAddrByName(String domain) {
        IpSet ipSet = getAddrsByName(domain);
        return (ipSet.v4Ips.length > 0 ? ipSet.v4Ips[0] : "0") + ";" + (ipSet.v6Ips.length > 0 ? ipSet.v6Ips[0] : "0");
    }

    public void getAddrByNameAsync(final String domain, final String tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyObserver(tag, domain, getAddrByName(domain));
            }
        }).start();
    }

    public void getAddrsByNameAsync(final String domain, final String tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyObserver(tag, domain, getAddrsByName(domain));
            }
        }).start();
    }

    private void notifyObserver(String tag, String domain, Object result) {
        if (observer != null) {
            observer.onHttpDnsResponse(tag, domain, result);
        }
    }
}
