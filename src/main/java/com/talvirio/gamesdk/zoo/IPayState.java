/*
 * Three outcome callbacks for a payment: success carries the XHHDPayParams, failure an untyped
 * object, and a caught error its Exception.
 */
package com.talvirio.gamesdk.zoo;

import com.talvirio.gamesdk.bean.XHHDPayParams;

/**
 * 支付结果
 */
public interface IPayState {
    void getPayResultBySuc(XHHDPayParams xhhdPayParams);

    void getPayResultByFailed(Object o);

    void getPayResultByErrCatch(Exception e);
}
