// Stand-in for the HiPay SDK card token, which can't be reached here: what the SecureVaultClient stand-in returns for a valid card.
package com.hipay.fullservice.core.models;

public class PaymentCardToken {

    private final String token;
    private final String brand;

    public PaymentCardToken(String token, String brand) {
        this.token = token;
        this.brand = brand;
    }

    public String getToken() {
        return token;
    }

    /** Payment product code of the card ("visa", "mastercard", ...), or null when unknown. */
    public String getBrand() {
        return brand;
    }
}
