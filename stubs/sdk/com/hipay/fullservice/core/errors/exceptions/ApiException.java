// Stand-in for the HiPay SDK API error, which can't be reached here: an exception with the gateway's status and API codes, carried in a Bundle between activities.
package com.hipay.fullservice.core.errors.exceptions;

import android.os.Bundle;

public class ApiException extends Exception {

    private final Integer statusCode;
    private final Integer apiCode;

    public ApiException(String message, Integer statusCode, Integer apiCode) {
        super(message);
        this.statusCode = statusCode;
        this.apiCode = apiCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public Integer getApiCode() {
        return apiCode;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("message", getMessage());
        if (statusCode != null) bundle.putInt("code", statusCode);
        if (apiCode != null) bundle.putInt("api_code", apiCode);
        return bundle;
    }

    public static ApiException fromBundle(Bundle bundle) {
        if (bundle == null) return new ApiException(null, null, null);
        return new ApiException(
                bundle.getString("message"),
                bundle.containsKey("code") ? bundle.getInt("code") : null,
                bundle.containsKey("api_code") ? bundle.getInt("api_code") : null);
    }
}
