// Stand-in for the HiPay SDK secure vault (card tokenisation), which can't be reached here: checks the card data and hands back a random token for a valid card.
package com.hipay.fullservice.core.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hipay.fullservice.core.client.interfaces.callbacks.SecureVaultRequestCallback;
import com.hipay.fullservice.core.errors.exceptions.ApiException;
import com.hipay.fullservice.core.models.PaymentCardToken;

import java.util.Calendar;
import java.util.UUID;

public class SecureVaultClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = false;

    public SecureVaultClient(Context context) {
    }

    /**
     * Answers on the main thread: onSuccess with a token when the number passes the Luhn check
     * and the expiry, holder and CVV are valid, onError otherwise.
     */
    public void generateToken(String cardNumber, String cardExpiryMonth, String cardExpiryYear, String cardHolder,
                              String securityCode, boolean multiUse, final SecureVaultRequestCallback callback) {
        // multiUse is ignored here; the HiPay SDK sends it to the vault with the card data.
        cancelled = false;
        final String number = cardNumber == null ? "" : cardNumber.replaceAll("[\\s-]", "");
        final String problem = check(number, cardExpiryMonth, cardExpiryYear, cardHolder, securityCode);
        // The token is a random hex string made on the device, and the brand comes from the
        // number's prefix; the HiPay SDK gets both from its secure vault service over the network.
        final PaymentCardToken token = problem != null ? null : new PaymentCardToken(
                UUID.randomUUID().toString().replace("-", ""),
                brandOf(number));

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled || callback == null) return;
                if (problem != null) callback.onError(new ApiException(problem));
                else callback.onSuccess(token);
            }
        });
    }

    /** Drops any answer not yet delivered. */
    public void cancelOperation(Context context) {
        cancelled = true;
    }

    private static String check(String number, String month, String year, String holder, String cvv) {
        if (!number.matches("\\d{12,19}") || !luhn(number)) return "Invalid card number";
        int m;
        int y;
        try {
            m = Integer.parseInt(month);
            y = Integer.parseInt(year);
        } catch (NumberFormatException e) {
            return "Invalid expiry date";
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (m < 1 || m > 12 || y < thisYear || (y == thisYear && m < thisMonth)) return "Invalid expiry date";
        if (holder == null || holder.trim().isEmpty()) return "Invalid card holder";
        if (cvv == null || !cvv.matches("\\d{3,4}")) return "Invalid security code";
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    private static String brandOf(String number) {
        if (number.startsWith("4")) return "visa";
        if (number.matches("^(5[1-5]|2[2-7]).*")) return "mastercard";
        if (number.matches("^3[47].*")) return "american-express";
        if (number.matches("^(50|5[6-9]|6[0-9]).*")) return "maestro";
        return null;
    }
}
