/*
 * Wraps an IMiddleTencentHttpdns object from the base helper: init passes all seven settings
 * through unchanged, including debug and timeout, and getAddrByName resolves one domain per call.
 */
package com.talvirio.common.logic.httpdns;

import android.app.Application;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleTencentHttpdns;

/**
 * @Desc 腾讯 HTTPDNS，请求前按域名取 IP
 */
public class HttpdnsHelper extends BaseIMiddleHelper {

    private IMiddleTencentHttpdns httpdns;

    public HttpdnsHelper() {
        super("com.talvirio.tencenthttpdns.HttpDnsManager");
        if (isSuccessful()) {
            httpdns = (IMiddleTencentHttpdns) getNewInstance();
        }
    }

    public void init(Application application, String accountID, String dnsID, String encryptKey, String serverIp, boolean debug, int timeout) {
        if (isSuccessful()) {
            httpdns.init(application, accountID, dnsID, encryptKey, serverIp, debug, timeout);
        }
    }

    /**
     * @return "ipv4;ipv6", each "0" when absent; "0" without the plug-in
     */
    public String getAddrByName(String domain) {
        if (isSuccessful()) {
            return httpdns.getAddrByName(domain);
        }
        // The single string "0", not "0;0", so splitting it on ';' yields one element rather than
        // the two a real lookup result gives.
        return "0";
    }
}
