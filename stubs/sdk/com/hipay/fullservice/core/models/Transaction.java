// Stand-in for the HiPay SDK transaction, which can't be reached here: the GatewayClient stand-in's answer to an order, carried in a Bundle between activities.
package com.hipay.fullservice.core.models;

import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;

public class Transaction {

    public enum TransactionState {
        TransactionStateUnknown,
        TransactionStateCompleted,
        TransactionStateForwarding,
        TransactionStatePending,
        TransactionStateDeclined,
        TransactionStateError
    }

    /** Electronic commerce indicator. */
    public enum ECI {
        /**
         * Only this one indicator is defined in this stub; the HiPay SDK enum lists further ECI
         * values.
         */
        SecureECommerce(7);

        private final int value;

        ECI(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String transactionReference;
    private final TransactionState state;
    private final String orderId;
    private final Float amount;
    private final String currency;
    private final String paymentProduct;
    private final String reason;
    private final URL forwardUrl;

    public Transaction(String transactionReference, TransactionState state, String orderId, Float amount,
                       String currency, String paymentProduct, String reason, URL forwardUrl) {
        this.transactionReference = transactionReference;
        this.state = state;
        this.orderId = orderId;
        this.amount = amount;
        this.currency = currency;
        this.paymentProduct = paymentProduct;
        this.reason = reason;
        this.forwardUrl = forwardUrl;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public TransactionState getState() {
        return state;
    }

    public String getOrderId() {
        return orderId;
    }

    public Float getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPaymentProduct() {
        return paymentProduct;
    }

    /** Why the transaction was declined or failed, or null. */
    public String getReason() {
        return reason;
    }

    /** Page the customer must be sent to (3-D Secure, hosted method), or null. */
    public URL getForwardUrl() {
        return forwardUrl;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("transaction_reference", transactionReference);
        bundle.putString("state", state != null ? state.name() : null);
        bundle.putString("order_id", orderId);
        if (amount != null) bundle.putFloat("amount", amount);
        bundle.putString("currency", currency);
        bundle.putString("payment_product", paymentProduct);
        bundle.putString("reason", reason);
        bundle.putString("forward_url", forwardUrl != null ? forwardUrl.toString() : null);
        return bundle;
    }

    public static Transaction fromBundle(Bundle bundle) {
        if (bundle == null) return null;
        TransactionState state;
        try {
            state = TransactionState.valueOf(bundle.getString("state", ""));
        } catch (IllegalArgumentException e) {
            state = TransactionState.TransactionStateUnknown;
        }
        URL forwardUrl = null;
        String forward = bundle.getString("forward_url");
        if (forward != null) {
            try {
                forwardUrl = new URL(forward);
            } catch (MalformedURLException ignored) {
            }
        }
        return new Transaction(
                bundle.getString("transaction_reference"),
                state,
                bundle.getString("order_id"),
                bundle.containsKey("amount") ? bundle.getFloat("amount") : null,
                bundle.getString("currency"),
                bundle.getString("payment_product"),
                bundle.getString("reason"),
                forwardUrl);
    }
}
