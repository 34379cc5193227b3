// Stand-in for the HiPay SDK card token, which can't be reached here: what the SecureVaultClient stand-in returns for a valid card.
package com.hipay.fullservice.core.models;

public class PaymentCardToken {

    private final String token;
    private final String brand;
    private final String pan;

    public PaymentCardToken(String token, String brand, String pan) {
        this.token = token;
        this.brand = brand;
        this.pan = pan;
    }

    public String getToken() {
        return token;
    }

    /** Payment product code of the card ("visa", "mastercard", ...), or null when unknown. */
    public String getBrand() {
        return brand;
    }

    /** Masked card number, e.g. "411111******1111". */
    public String getPan() {
        return pan;
    }
}
