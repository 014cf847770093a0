/*
 * Builds and sends one HTTP request per Builder. execute merges common parameters through the
 * callback and encodes the body on the calling thread. send then runs on HttpManager's background
 * thread, with optional HTTPDNS host substitution and retries. deliverResponse or deliverFailure
 * post the outcome to the main thread. The Builder's fields are read on both threads, because send
 * reads url, method, headers and retryCount when it runs rather than when execute is called.
 */
package com.talvirio.common.network;

import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.XHHDLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求
 * <p>
 * 请求体: params(Map) 为该 map 的 JSON 文本, params(String) 原样; isBase64 时再 Base64,
 * isRSA 时再用 RSAUtils.RSA_KEY 加密。响应体原样交给 HttpCallback.onParseResponse。
 */
public class RequestHelper {

    /**
     * Applies to both connect and read, in milliseconds, so each attempt can wait up to 10 s to
     * connect and up to 10 s per read.
     */
    private static final int TIMEOUT = 10 * 1000;

    public static class Builder {
        private HttpMethod method;
        private String url;
        private Map<String, String> params;
        private String json;
        private Map<String, String> headers;
        private HttpCallback callback;
        private boolean isRSA;
        private boolean isBase64;
        private boolean isLog;
        /**
         * Total number of attempts, not extra ones; values below 1 still make one attempt.
         */
        private int retryCount = 1;
        private HttpdnsHelper httpdnsHelper;

        public Builder(HttpMethod method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder params(String json) {
            this.json = json;
            return this;
        }

        public Builder header(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder isRSA(boolean isRSA) {
            this.isRSA = isRSA;
            return this;
        }

        public Builder isBase64(boolean isBase64) {
            this.isBase64 = isBase64;
            return this;
        }

        public Builder isLog(boolean isLog) {
            this.isLog = isLog;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setHttpdnsHelper(HttpdnsHelper httpdnsHelper) {
            this.httpdnsHelper = httpdnsHelper;
            return this;
        }

        /**
         * 公共参数与签名在当前线程拼接, 请求在后台线程发送, 回调在主线程
         */
        public void execute() {
            // Only the map form gets common parameters; a JSON string passed through
            // params(String) is sent without them.
            if (params != null && callback != null) {
                params = callback.splicingCommonData(params);
            }
            final String body;
            try {
                // When both forms are set, the map wins and the string is ignored; an encoding
                // error is reported as code -1 without touching the network.
                body = encode(params != null ? new JSONObject(params).toString() : json);
            } catch (Exception e) {
                deliverFailure(-1, e.getMessage());
                return;
            }
            // The body text is fixed before queueing, so later changes to the params map do not
            // alter what is sent.
            HttpManager.execute(new Runnable() {
                @Override
                public void run() {
                    send(body);
                }
            });
        }

        private String encode(String text) throws Exception {
            // With neither form set, an empty body is sent.
            if (text == null) {
                text = "";
            }
            // Logging happens before Base64 and RSA, so the log shows the plain text.
            if (isLog) {
                XHHDLogger.getInstance().d("request " + url + " : " + text);
            }
            if (isBase64) {
                text = Base64.encode(text.getBytes("utf-8"));
            }
            // Order matters: with both flags the Base64 text is what gets encrypted, so the
            // receiver must RSA-decrypt first and then Base64-decode.
            if (isRSA) {
                text = new RSAUtils().encryptByPublicKey(text, RSAUtils.RSA_KEY);
            }
            return text;
        }

        private void send(String body) {
            int code = -1;
            String msg = "";
            // 失败时重试, 共请求 retryCount 次
            for (int i = 0; i < Math.max(retryCount, 1); i++) {
                HttpURLConnection connection = null;
                try {
                    // Each attempt resolves the host again and opens a fresh connection.
                    connection = (HttpURLConnection) resolve().openConnection();
                    connection.setRequestMethod(method.name());
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    connection.setDoOutput(true);
                    if (headers != null) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("utf-8"));
                    out.close();
                    code = connection.getResponseCode();
                    // Any other status falls through to the next attempt, and only the last
                    // attempt's status and message are reported; for example, retryCount 3 with
                    // three 500 responses calls onFailure once with 500.
                    if (code == HttpURLConnection.HTTP_OK) {
                        deliverResponse(read(connection.getInputStream()));
                        return;
                    }
                    msg = connection.getResponseMessage();
                } catch (Exception e) {
                    // Network and I/O errors become code -1 for onFailure.
                    code = -1;
                    msg = e.getMessage();
                } finally {
                    if (connection != null) {
                        // The return on success still passes through here, after the body has
                        // already been read.
                        connection.disconnect();
                    }
                }
            }
            deliverFailure(code, msg);
        }

        /**
         * 设置了 HTTPDNS 时用解析出的第一个 IP 替换域名 (结果为 "v4;v6", 无结果为 "0")
         */
        private URL resolve() throws Exception {
            URL target = new URL(url);
            if (httpdnsHelper != null) {
                String ips = httpdnsHelper.getAddrByName(target.getHost());
                // Only the part before the first ';' is used; a null result behaves like no result
                // and keeps the original host.
                String ip = ips == null ? "" : ips.split(";")[0];
                if (ip.length() > 0 && !"0".equals(ip)) {
                    // getPort is -1 when the URL has no explicit port, which keeps the scheme's
                    // default; getFile keeps the path and query.
                    target = new URL(target.getProtocol(), ip, target.getPort(), target.getFile());
                }
            }
            return target;
        }

        private String read(InputStream in) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Bytes are decoded only once at the end, so a multi-byte UTF-8 character split across
            // two 4096-byte reads stays intact.
            return out.toString("utf-8");
        }

        private void deliverResponse(final String result) {
            if (isLog) {
                XHHDLogger.getInstance().d("response " + url + " : " + result);
            }
            HttpManager.executeMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // Parsing also runs on the main thread, right before onResponse; with no
                        // callback the result is dropped.
                        callback.onResponse(callback.onParseResponse(result));
                    }
                }
            });
        }

        private void deliverFailure(final int code, final String msg) {
            // Failures are logged whether or not isLog is set.
            XHHDLogger.getInstance().e("request fail " + url + " : " + code + " " + msg);
            HttpManager.executeMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        }
    }
}
