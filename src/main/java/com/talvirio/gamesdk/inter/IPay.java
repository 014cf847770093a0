/*
 * Abstract pay plugin that pays a PayParams order and reports, by name, which functions it
 * supports.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.zoo.PayParams;

/**
 * pay 插件
 */
public abstract class IPay {
    public abstract boolean isSupportMethod(String funName);

    public abstract boolean isNewPayment();

    public abstract void pay(PayParams payParams);
}
