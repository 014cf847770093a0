/*
 * Hooks a request calls in order. splicingCommonData may rewrite the parameter map before
 * encoding. onParseResponse turns a 200 body into an object, which onResponse receives, and every
 * other outcome goes to onFailure.
 */
package com.talvirio.common.network;

import java.util.Map;

/**
 * 请求回调: splicingCommonData 在发送时调用, 其余在主线程回调
 */
public abstract class HttpCallback {

    /**
     * 拼接公共参数, 传入的是 Builder.params 的同一个 map, 返回的 map 即为发送的参数
     */
    public Map<String, String> splicingCommonData(Map<String, String> params) {
        // The default adds nothing and sends the caller's map unchanged.
        return params;
    }

    /**
     * 解析响应体, 返回值交给 onResponse
     */
    public abstract Object onParseResponse(String result);

    public abstract void onResponse(Object response);

    /**
     * 网络异常为 -1, 否则为 HTTP 状态码
     */
    public abstract void onFailure(int code, String errorMsg);
}
