// Stand-in for the HiPay SDK person block of an order request, which can't be reached here: keeps the names and country the app sets.
package com.hipay.fullservice.core.requests.info;

public class PersonalInfoRequest {

    private String firstname;
    private String lastname;
    private String country;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
