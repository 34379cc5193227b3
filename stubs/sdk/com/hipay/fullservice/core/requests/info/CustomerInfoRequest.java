// Stand-in for the HiPay SDK customer block of an order request, which can't be reached here: a person plus the e-mail the app sets.
package com.hipay.fullservice.core.requests.info;

public class CustomerInfoRequest extends PersonalInfoRequest {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
