/*
 * Payment adapter that says it supports every method name and uses the new payment flow, and
 * passes each pay request to the single XhhdDalmetroSdk instance.
 */
package com.dalmetro.sdk;

import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.zoo.PayParams;

public class XhhdDalmetroPay extends IPay {
    @Override
    public boolean isSupportMethod(String funName) {
        return true;
    }

    @Override
    public boolean isNewPayment() {
        return true;
    }

    @Override
    public void pay(PayParams payParams) {
        // Delegates to the single shared XhhdDalmetroSdk instance.
        XhhdDalmetroSdk.getInstance().pay(payParams);
    }

}
