// Stand-in for Tencent's HTTPDNS SDK (com.tencent.msdk.dns.HttpDnsResponseObserver): the answer to an
// asynchronous lookup, under the tag the lookup was given.
package com.tencent.msdk.dns;

public interface HttpDnsResponseObserver {
    void onHttpDnsResponse(String tag, String domain, Object ipResultSemicolonSep);
}
