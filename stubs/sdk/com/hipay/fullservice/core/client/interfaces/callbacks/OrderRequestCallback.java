// Stand-in for the HiPay SDK order callback, which can't be reached here: receives the GatewayClient stand-in's answer on the main thread.
package com.hipay.fullservice.core.client.interfaces.callbacks;

import com.hipay.fullservice.core.models.Transaction;

public abstract class OrderRequestCallback {

    public void onSuccess(Transaction transaction) {
    }

    public void onError(Exception error) {
    }
}
