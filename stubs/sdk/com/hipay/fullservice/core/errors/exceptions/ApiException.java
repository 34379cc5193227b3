// Stand-in for the HiPay SDK API error, which can't be reached here: an exception with the gateway's message, read back from a Bundle between activities.
package com.hipay.fullservice.core.errors.exceptions;

import android.os.Bundle;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public static ApiException fromBundle(Bundle bundle) {
        return new ApiException(bundle == null ? null : bundle.getString("message"));
    }
}
