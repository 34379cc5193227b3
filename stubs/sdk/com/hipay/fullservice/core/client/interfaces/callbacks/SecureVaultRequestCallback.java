// Stand-in for the HiPay SDK card tokenisation callback, which can't be reached here: receives the SecureVaultClient stand-in's answer on the main thread.
package com.hipay.fullservice.core.client.interfaces.callbacks;

import com.hipay.fullservice.core.models.PaymentCardToken;

public abstract class SecureVaultRequestCallback {

    public void onSuccess(PaymentCardToken paymentCardToken) {
    }

    public void onError(Exception error) {
    }
}
