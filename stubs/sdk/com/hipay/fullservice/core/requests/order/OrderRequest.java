// Stand-in for the HiPay SDK order request, which can't be reached here: an order plus the payment product and payment method the app sets.
package com.hipay.fullservice.core.requests.order;

import com.hipay.fullservice.core.requests.payment.CardTokenPaymentMethodRequest;

public class OrderRequest extends OrderRelatedRequest {

    private String paymentProductCode;
    private CardTokenPaymentMethodRequest paymentMethod;

    public String getPaymentProductCode() {
        return paymentProductCode;
    }

    public void setPaymentProductCode(String paymentProductCode) {
        this.paymentProductCode = paymentProductCode;
    }

    public CardTokenPaymentMethodRequest getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(CardTokenPaymentMethodRequest paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
