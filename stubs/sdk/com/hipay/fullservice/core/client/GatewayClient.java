// Stand-in for the HiPay SDK payment gateway client, which can't be reached here: checks the order and answers UNPAID (a declined transaction) unless test code has called setPaidForTests(true).
package com.hipay.fullservice.core.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hipay.fullservice.core.client.config.ClientConfig;
import com.hipay.fullservice.core.client.interfaces.callbacks.OrderRequestCallback;
import com.hipay.fullservice.core.errors.exceptions.ApiException;
import com.hipay.fullservice.core.models.Transaction;
import com.hipay.fullservice.core.requests.order.OrderRequest;

import java.util.UUID;

public class GatewayClient {

    /** Only tests may switch this on; the app never does, so no order is ever paid by itself. */
    private static volatile boolean paidForTests = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = false;

    public GatewayClient(Context context) {
    }

    /** Test hook: true makes every valid order come back completed, false (default) declined. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /**
     * Answers on the main thread: onError for an unconfigured client or an incomplete order,
     * otherwise onSuccess with a declined transaction (completed only when paid for tests).
     */
    public void requestNewOrder(final OrderRequest request, final String signature, final OrderRequestCallback callback) {
        cancelled = false;

        final ApiException problem = check(request, signature);
        final Transaction transaction;
        if (problem != null) {
            transaction = null;
        } else {
            boolean paid = paidForTests;
            transaction = new Transaction(
                    UUID.randomUUID().toString(),
                    paid ? Transaction.TransactionState.TransactionStateCompleted : Transaction.TransactionState.TransactionStateDeclined,
                    request.getOrderId(),
                    request.getAmount(),
                    request.getCurrency(),
                    request.getPaymentProductCode(),
                    paid ? null : "Paiement refusé",
                    null);
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled || callback == null) return;
                if (problem != null) callback.onError(problem);
                else callback.onSuccess(transaction);
            }
        });
    }

    /** Drops any answer not yet delivered. */
    public void cancelOperation(Context context) {
        cancelled = true;
    }

    private static ApiException check(OrderRequest request, String signature) {
        ClientConfig config = ClientConfig.getInstance();
        if (config.getEnvironment() == null || isBlank(config.getUsername()) || isBlank(config.getPassword())) {
            return new ApiException("Client configuration is missing");
        }
        if (request == null || isBlank(request.getOrderId()) || request.getAmount() == null
                || request.getAmount() <= 0f || isBlank(request.getCurrency())) {
            return new ApiException("Order id, amount and currency are required");
        }
        if (isBlank(request.getPaymentProductCode())) {
            return new ApiException("Payment product is required");
        }
        if (isBlank(signature)) {
            return new ApiException("Order signature is required");
        }
        return null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
