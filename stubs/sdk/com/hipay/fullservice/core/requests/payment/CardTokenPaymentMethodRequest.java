// Stand-in for the HiPay SDK card-token payment method, which can't be reached here: keeps the token, ECI and 3-D Secure indicator the app sets.
package com.hipay.fullservice.core.requests.payment;

import com.hipay.fullservice.core.models.Transaction;

public class CardTokenPaymentMethodRequest {

    public enum AuthenticationIndicator {
        Bypass(0),
        IfAvailable(1),
        Mandatory(2);

        private final int value;

        AuthenticationIndicator(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The indicator with this value, or null for an unknown value. */
        public static AuthenticationIndicator fromIntegerValue(Integer value) {
            if (value == null) return null;
            for (AuthenticationIndicator indicator : values()) {
                if (indicator.value == value) return indicator;
            }
            return null;
        }
    }

    private final String cardToken;
    private final Transaction.ECI eci;
    private final AuthenticationIndicator authenticationIndicator;

    public CardTokenPaymentMethodRequest(String cardToken, Transaction.ECI eci, AuthenticationIndicator authenticationIndicator) {
        this.cardToken = cardToken;
        this.eci = eci;
        this.authenticationIndicator = authenticationIndicator;
    }

    public String getCardToken() {
        return cardToken;
    }

    public Transaction.ECI getEci() {
        return eci;
    }

    public AuthenticationIndicator getAuthenticationIndicator() {
        return authenticationIndicator;
    }
}
